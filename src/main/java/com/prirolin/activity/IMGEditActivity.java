/*
 * Image-editor screen built on IMGEditBaseActivity. It loads the source picture from the
 * "IMAGE_URI" intent extra and passes the editing callbacks on to the base class's field a. There
 * are two save paths: g() stores a JPEG in the public DCIM/Camera folder and registers it with the
 * media store, while e() writes to the "IMAGE_SAVE_PATH" extra and hands that path to
 * ActionUtil.share.
 */
package com.prirolin.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import com.oa.prirolin.util.ActionUtil;
import com.oa.prirolin.util.ToastUtils;

import me.kareluo.imaging.IMGEditBaseActivity;
import me.kareluo.imaging.a.c_2;
import me.kareluo.imaging.a.e_2;
import me.kareluo.imaging.a.c.b_2;

public class IMGEditActivity extends IMGEditBaseActivity {
    @Override
    protected void g() {
        // When a.h() yields null, nothing is saved and the screen stays open.
        Bitmap bitmap = a.h();
        if (bitmap != null) {
            // The name is "qnllq_" plus the current time in milliseconds, so repeated saves get
            // distinct names.
            saveBitmap(bitmap,"qnllq_"+System.currentTimeMillis());
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG named cameraPicDirName plus ".jpg" under DCIM/Camera
     * on external storage. It then inserts the bitmap into MediaStore with the file path as title,
     * broadcasts a media-scan request for the file and shows a toast.
     */
    public void saveBitmap(Bitmap bitmap,String cameraPicDirName) {
        // 首先保存图片
        String appDir = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
        File file = null;
        String path = null;
        Intent intent;
        FileOutputStream fos  = null;
         try {
             file = new File(appDir, cameraPicDirName+".jpg");
             path = file.toString();
             fos = new FileOutputStream(path);
             bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
         } catch (Exception e) {
             e.getStackTrace();
         } finally {
            try {
                if (null != fos){
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
         }
        // Save the image
        MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, path, null);

        // Notify the image has changed
        intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        sendBroadcast(intent);

        ToastUtils.showShortMessage(this, "图片保存成功");
    }



    @Override
    public void k() {
        c_2 mode = a.d();
        // Only the DOODLE and MOSAIC modes lead to a call on a; in any other mode k() does
        // nothing.
        if (mode == c_2.DOODLE) {
            a.i();
        } else if (mode == c_2.MOSAIC) {
            a.j();
        }
    }

    @Override
    public void h() {
        a.g();
    }

    @Override
    public void d() {
    }

    @Override
    public void f() {
        a.b();
        // After a.b(), b receives 1 when the resulting mode is CLIP and 0 otherwise; c() makes the
        // same check after a.a().
        b(a.d() == c_2.CLIP ? 1 : 0);
    }

    @Override
    public void i() {
        a.c();
    }

    @Override
    public void c() {
        a.a();
        b(a.d() == c_2.CLIP ? 1 : 0);
    }

    @Override
    public void b() {
        finish();
    }

    @Override
    public void e() {
        // When this extra is absent or empty, saving is skipped and the screen finishes with
        // RESULT_CANCELED.
        final String path = getIntent().getStringExtra("IMAGE_SAVE_PATH");{
            if (!TextUtils.isEmpty(path) ) {
                Bitmap bitmap = a.h();
                if (bitmap!=null){
                    FileOutputStream fos  = null;
                    try {
                        fos  = new FileOutputStream(path);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    } catch (FileNotFoundException e1) {
                        e1.printStackTrace();
                    }finally {
                        try {
                            if (null != fos){
                                fos.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    ActionUtil actionUtil = new ActionUtil(IMGEditActivity.this);
                    // The freshly written path is passed to share, with ImgEditFinishListener as
                    // the listener.
                    actionUtil.share(null, null, null, path, new ImgEditFinishListener(this));
                    // Returns without finishing; the screen stays open while ImgEditFinishListener
                    // waits for the upload.
                    return ;
                }
            }
        }
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void a(e_2 item) {
        a.a(item);
    }

    @Override
    public Bitmap a() {
        final Intent intent = getIntent();
        if (intent == null) {
            return null;
        }

        // Without an intent or an "IMAGE_URI" extra, the method returns null.
        final Uri imageUri = intent.getParcelableExtra("IMAGE_URI");
        if (imageUri == null) {
            return null;
        }

        b_2 provider = null;
        if (!TextUtils.isEmpty(imageUri.getPath())) {
            // Only the "file" and "asset" schemes get a provider; any other scheme, or an empty
            // path, leads to a null return.
            switch (imageUri.getScheme()) {
                case "file":
                    provider = new me.kareluo.imaging.a.c.c_2(imageUri);
                    break;
                case "asset":
                    provider = new me.kareluo.imaging.a.c.a_2(IMGEditActivity.this, imageUri);
                    break;
                default:
                    break;
            }
        }

        if (provider == null) {
            return null;
        }

        // The sample size comes from how far each side exceeds 1024. A 3000-pixel width gives
        // 3000/1024 ≈ 2.93, which rounds to 3 and is passed to the a_2 helper; for the height,
        // Math.max keeps the larger factor.
        final int maxSize = 1024;
        Bitmap bitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // While inJustDecodeBounds is set, outWidth and outHeight are read after this first call;
        // the flag is cleared before the second call, whose bitmap is returned.
        options.inJustDecodeBounds = true;
        provider.a(options);
        if (options.outWidth > maxSize) {
            options.inSampleSize = me.kareluo.imaging.a.f.a_2.a(Math.round(options.outWidth / (1.0f * maxSize)));
        }
        if (options.outHeight > maxSize) {
            options.inSampleSize = Math.max(options.inSampleSize, me.kareluo.imaging.a.f.a_2.a(Math.round(options.outHeight / (1.0f * maxSize))));
        }
        options.inJustDecodeBounds = false;
        bitmap = provider.a(options);
        if (bitmap == null) {
            return null;
        }
        return bitmap;
    }

    @Override
    public void a(c_2 mode) {
        // Choosing the active mode again turns it off by switching to NONE; b(1) follows only when
        // the new mode is CLIP.
        if (a.d() == mode) {
            mode = c_2.NONE;
        }
        a.a(mode);
        l();
        if (mode == c_2.CLIP) {
            b(1);
        }
    }

    @Override
    public void a(int index) {
        a.a(index);
    }
}
