// Stand-in for the support library's cursor loader (obfuscated name kept as the app calls it),
// handing on to the platform's CursorLoader.
package a.a.a.b;

import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;

public class c extends CursorLoader {
    public c(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }

    /** Runs the query now and returns its cursor. */
    public Cursor f() {
        return loadInBackground();
    }
}
