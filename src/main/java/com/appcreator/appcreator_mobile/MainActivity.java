/*
 * Sets up the engine's native side, the capture method channel and the webview plugin, and
 * supplies the depth-first search that finds the TextureView or SurfaceView a capture reads from.
 */
package com.appcreator.appcreator_mobile;

import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import app.webview2.WebViewChannelHandler;
import app.webview2.WebViewPlugin;

import channel.BinaryMessenger;

import io.flutter.embedding.android.FlutterActivity;

/**
 * The app's start. Its capture channel answers captureRect with the PNG bytes of a rectangle of
 * the render surface, and it starts the webview plugin.
 */
public class MainActivity extends FlutterActivity {
    public static final String CAPTURE_CHANNEL = "com.appcreator.appcreator_mobile/capture";

    /**
     * One matcher built from the two surface classes; it is static, so every search reuses it.
     */
    private static final WebViewChannelHandler RENDER_SURFACES = new WebViewChannelHandler(new Class<?>[]{TextureView.class, SurfaceView.class}, 0);

    @Override
    public void configureFlutterEngine(BinaryMessenger messenger) {
        messenger.setMethodCallHandler(CAPTURE_CHANNEL, new WebViewChannelHandler(this, 0));
        new WebViewPlugin(messenger);
    }

    /** The first TextureView or SurfaceView in the tree under root, depth first, or null. */
    public static View findRenderSurface(View root) {
        if (RENDER_SURFACES.isInstanceOfAny(root)) {
            return root;
        }
        // Children are searched in index order, each subtree fully before the next, so a root
        // holding [LinearLayout[SurfaceView], TextureView] yields the SurfaceView; a root that
        // matches itself returns before its children are looked at.
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findRenderSurface(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
