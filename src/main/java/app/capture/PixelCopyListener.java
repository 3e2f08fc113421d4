/*
 * Ends one capture request once PixelCopy reports back: a failed copy frees the target bitmap and
 * sends copy_failed to the method result, while a finished copy has its crop rectangle measured
 * from the bitmap's own size and handed, with bitmap, activity and result, to a mode-6
 * WebViewCallbackRunnable.
 */
package app.capture;

import android.graphics.Bitmap;
import android.view.PixelCopy;

import app.method.MethodResult;
import app.webview.WebViewCallbackRunnable;

import com.appcreator.appcreator_mobile.MainActivity;

/**
 * Takes the end of a SurfaceView's PixelCopy: a copied frame is cropped and encoded on a thread of
 * its own, as a TextureView's frame is; a failed copy is answered with an error.
 */
public final class PixelCopyListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final Bitmap bitmap;
    public final MainActivity activity;
    public final RectCalculator rectCalculator;
    public final MethodResult result;

    public PixelCopyListener(Bitmap bitmap, MainActivity activity, RectCalculator rectCalculator, MethodResult result) {
        this.bitmap = bitmap;
        this.activity = activity;
        this.rectCalculator = rectCalculator;
        this.result = result;
    }

    @Override
    public final void onPixelCopyFinished(int copyResult) {
        // Any code other than SUCCESS recycles the bitmap first, so the caller must not touch it
        // after a failure; the return keeps the worker thread from starting.
        if (copyResult != PixelCopy.SUCCESS) {
            this.bitmap.recycle();
            this.result.error("copy_failed", "PixelCopy failed with " + copyResult, null);
            return;
        }
        // The rectangle comes from the bitmap's real size, and the work runs on a fresh thread,
        // off the thread that delivered this callback.
        new Thread(new WebViewCallbackRunnable(this.rectCalculator.calculate(this.bitmap.getWidth(), this.bitmap.getHeight()), this.bitmap, this.activity, this.result, 6)).start();
    }
}
