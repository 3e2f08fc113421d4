// Stand-in for androidx's FileProvider: the content:// Uri that an authority gives a file.
package content;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileUris {
    public static Uri getUriForFile(Context context, String authority, File file) {
        // Any file maps to its absolute path here; FileProvider throws for files outside its
        // configured roots.
        return new Uri.Builder().scheme("content").authority(authority).path(file.getAbsolutePath()).build();
    }
}
