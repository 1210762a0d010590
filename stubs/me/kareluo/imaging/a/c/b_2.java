// Stand-in for the closed (obfuscated) kareluo Imaging editor: keeps the opened picture, draws no edits.
package me.kareluo.imaging.a.c;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes the picture to edit (IMGDecoder); a(options) decodes with the given options, or only
 * reads the size when they say so.
 */
public abstract class b_2 {
    public abstract Bitmap a(BitmapFactory.Options options);
}
