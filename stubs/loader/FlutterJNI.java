// Stand-in for the Flutter engine's JNI bridge: no engine runs, so it keeps that the prefetch ran.
package loader;

public class FlutterJNI {
    public boolean defaultFontManagerPrefetched;

    public void prefetchDefaultFontManager() {
        defaultFontManagerPrefetched = true;
    }
}
