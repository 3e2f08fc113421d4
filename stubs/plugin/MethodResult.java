// Stand-in for the method result type that Flutter's plugins are handed: a ResultHandler.
package plugin;

public interface MethodResult extends channel.ResultHandler {
}
