// Stand-in for the closed (obfuscated) kareluo Imaging editor: keeps the opened picture, draws no edits.
package me.kareluo.imaging.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import me.kareluo.imaging.a.c_2;
import me.kareluo.imaging.a.e_2;

/**
 * The editor view (IMGView): shows the picture and gives it back on save. Modes, pen colour and
 * stickers are kept as state; the only edit applied to the picture is a clip-mode rotation.
 */
public class IMGView extends ImageView {
    private Bitmap image;
    private c_2 mode = c_2.NONE;
    private int penColor = Color.RED;
    private final List<e_2> stickers = new ArrayList<e_2>();
    /** Rotation in degrees made in clip mode and not yet applied. */
    private int clipRotation;

    public IMGView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        image = bitmap;
        super.setImageBitmap(bitmap);
    }

    /** saveBitmap: the picture with the applied edits. */
    public Bitmap h() {
        // This stub gives back the picture as opened or turned by a finished clip; the library
        // also paints doodles, mosaics, text and the crop into it.
        return image;
    }

    /** getMode. */
    public c_2 d() {
        return mode;
    }

    /** setMode; entering clip mode starts with no rotation. */
    public void a(c_2 mode) {
        if (mode == c_2.CLIP && this.mode != c_2.CLIP) {
            setClipRotation(0);
        }
        this.mode = mode;
    }

    /** setPenColor. */
    public void a(int color) {
        penColor = color;
    }

    /** addStickerText. */
    public void a(e_2 text) {
        // Only listed here, never drawn or saved; the library shows the text on the picture as a
        // sticker.
        stickers.add(text);
    }

    /** doneClip: applies the clip-mode rotation to the picture and leaves clip mode. */
    public void a() {
        if (clipRotation % 360 != 0 && image != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(clipRotation);
            setImageBitmap(Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true));
        }
        setClipRotation(0);
        mode = c_2.NONE;
    }

    /** cancelClip: drops the clip-mode rotation and leaves clip mode. */
    public void b() {
        setClipRotation(0);
        mode = c_2.NONE;
    }

    /** resetClip: drops the clip-mode rotation. */
    public void c() {
        setClipRotation(0);
    }

    /** doRotate: turns the picture a quarter to the left, shown until the clip is done. */
    public void g() {
        setClipRotation(clipRotation - 90);
    }

    /** undoDoodle: no strokes are drawn in this editor, so there is none to take back. */
    public void i() {
    }

    /** undoMosaic: no mosaic is drawn in this editor, so there is none to take back. */
    public void j() {
    }

    private void setClipRotation(int degrees) {
        clipRotation = degrees;
        setRotation(degrees);
    }
}
