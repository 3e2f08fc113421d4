// Stand-in for the Flutter loader's task that prefetches the default font manager.
package loader;

public class FontPrefetchTask {
    public final FlutterLoader loader;

    public FontPrefetchTask(FlutterLoader loader) {
        this.loader = loader;
    }
}
