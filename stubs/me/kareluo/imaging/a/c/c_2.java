// Stand-in for the closed (obfuscated) kareluo Imaging editor: keeps the opened picture, draws no edits.
package me.kareluo.imaging.a.c;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

/**
 * Decodes a picture file named by a file: Uri (IMGFileDecoder).
 */
public class c_2 extends b_2 {
    private final Uri uri;

    public c_2(Uri uri) {
        this.uri = uri;
    }

    @Override
    public Bitmap a(BitmapFactory.Options options) {
        String path = uri.getPath();
        if (path == null) {
            return null;
        }
        return BitmapFactory.decodeFile(path, options);
    }
}
