/*
 * Callers keep the first view for which isInstanceOfAny returns true.
 */
package app.channel;

import android.view.View;

/** Matches views, as MainActivity.findRenderSurface does when it looks for the render surface. */
public interface ChannelHandler {
    boolean isInstanceOfAny(View view);
}
