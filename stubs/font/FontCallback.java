// Stand-in for androidx's font request callback: told the typeface that was retrieved.
package font;

import android.graphics.Typeface;

public abstract class FontCallback {
    public abstract void onFontRetrieved(Typeface typeface);
}
