// Stand-in for the closed (obfuscated) kareluo Imaging editor: keeps the opened picture, draws no edits.
package me.kareluo.imaging.a.c;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a picture from the app's assets, named by an asset: Uri (IMGAssetFileDecoder).
 */
public class a_2 extends b_2 {
    private final Context context;
    private final Uri uri;

    public a_2(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    @Override
    public Bitmap a(BitmapFactory.Options options) {
        String path = uri.getPath();
        if (path == null) {
            return null;
        }
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(path);
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
