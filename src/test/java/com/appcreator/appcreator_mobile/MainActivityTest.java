/*
 * Robolectric tests drive MainActivity's capture channel through the in-process messenger and
 * check its answers. capture sends one method call with the fixed RECT, then pumps the main looper
 * until the Recorder holds exactly one answer. Each answer is a list: its first item is the kind
 * of answer, such as success or notImplemented, and for an error its second item is the code. The
 * first test decodes a successful PNG and checks its size. The second moves one activity through
 * lifecycle states and content views to reach each error code, then calls PixelCopyListener and
 * CallbackRunnable directly for the copy and encode failures.
 */
package com.appcreator.appcreator_mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.TextureView;
import android.widget.FrameLayout;

import app.Recorder;
import app.capture.PixelCopyListener;
import app.capture.RectCalculator;
import app.coroutine.MethodCall;
import app.webview.CallbackRunnable;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class MainActivityTest {
    /**
     * Under the xhdpi qualifier the first test expects this 30 by 40 rectangle back as a 60x80
     * PNG, twice each side.
     */
    private static final Map<String, Integer> RECT = Map.of("x", 10, "y", 20, "width", 30, "height", 40);

    /** Calls captureRect on the activity's channel and waits for its one answer. */
    static List<Object> capture(MainActivity activity, String method) throws InterruptedException {
        Recorder result = new Recorder();
        activity.binaryMessenger.invokeMethod(MainActivity.CAPTURE_CHANNEL, new MethodCall(method, RECT, null), result);
        // Waits at most 500 rounds of 10 ms, about 5 s; each round first runs what was posted to
        // the main looper.
        for (int i = 0; i < 500 && result.calls.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // No answer at all, or a second answer to the same call, fails the test here.
        assertEquals(1, result.calls.size());
        return result.calls.get(0);
    }

    @Test
    public void capturesTheRectangleOfTheRenderSurfaceAsPng() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Object> answer = capture(activity, "captureRect");
        // Starts as the whole answer, so a failed capture prints its error list and fails the
        // equality below instead of throwing on the cast.
        Object size = answer;
        if (answer.get(0).equals("success")) {
            java.awt.image.BufferedImage png = ImageIO.read(new ByteArrayInputStream((byte[]) answer.get(1)));
            size = png.getWidth() + "x" + png.getHeight();
        }
        System.out.println("captureRect -> " + size);
        assertEquals("60x80", size);
        assertTrue((Boolean) answer.get(2));
    }

    @Test
    public void answersEachFailureWithItsError() throws Exception {
        // Only created, so the activity has no window yet; this is the state that must give
        // no_window.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity activity = controller.get();
        // A method the handler does not know gets notImplemented as its first item.
        assertEquals("notImplemented", capture(activity, "other").get(0));
        assertEquals("no_window", capture(activity, "captureRect").get(1));
        // From here the activity is resumed and visible, so captures pass the window check and
        // fail later on.
        controller.start().resume().visible();

        // A TextureView that has drawn no frame must give no_frame; idling first lets the new view
        // be attached.
        activity.setContentView(new TextureView(activity));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no_frame", capture(activity, "captureRect").get(1));

        // A FrameLayout holds no render surface at all, which must give no_surface.
        activity.setContentView(new FrameLayout(activity));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no_surface", capture(activity, "captureRect").get(1));

        Recorder result = new Recorder();
        Bitmap frame = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // A failed copy must answer copy_failed and recycle the bitmap it was given.
        new PixelCopyListener(frame, activity, new RectCalculator(new MethodCall("captureRect", null, null), 1f), result).onPixelCopyFinished(PixelCopy.ERROR_UNKNOWN);
        assertEquals("copy_failed", result.calls.get(0).get(1));
        assertTrue(frame.isRecycled());

        // Empty image bytes must fail to encode; this is the second answer recorded on the same
        // Recorder.
        new CallbackRunnable(new byte[0], result, 6).run();
        assertEquals("encode_failed", result.calls.get(1).get(1));
    }
}
