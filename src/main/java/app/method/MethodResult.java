package app.method;

/** The result of a method call, as the app's handlers see it. */
public interface MethodResult extends plugin.MethodResult {
}
