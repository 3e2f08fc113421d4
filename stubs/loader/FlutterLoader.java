// Stand-in for Flutter's loader: holds the engine's JNI bridge.
package loader;

public class FlutterLoader {
    public final FlutterJNI flutterJNI;

    public FlutterLoader(FlutterJNI flutterJNI) {
        this.flutterJNI = flutterJNI;
    }
}
