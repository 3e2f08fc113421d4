// Stand-in for Flutter's activity: shows a SurfaceView as the render surface and hands its
// in-process messenger to the app's configure hook. No engine runs.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.SurfaceView;

import channel.BinaryMessenger;

public class FlutterActivity extends Activity {
    public final BinaryMessenger binaryMessenger = new BinaryMessenger();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new SurfaceView(this));
        configureFlutterEngine(binaryMessenger);
    }

    /**
     * Empty here; Flutter's default registers the generated plugins.
     */
    public void configureFlutterEngine(BinaryMessenger messenger) {
    }
}
