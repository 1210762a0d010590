// Stand-in for the closed (obfuscated) kareluo Imaging editor: keeps the opened picture, draws no edits.
package me.kareluo.imaging;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.kareluo.imaging.a.c_2;
import me.kareluo.imaging.a.e_2;
import me.kareluo.imaging.view.IMGView;

/**
 * Base screen of the picture editor (IMGEditBaseActivity): opens the picture that a() gives in
 * the editor view held in field a, or finishes when there is none. The subclass answers the
 * editor's actions.
 */
public abstract class IMGEditBaseActivity extends Activity {
    /** Operation panel shown: 0 = edit tools, 1 = clip tools. */
    private int opDisplay;

    protected IMGView a;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap bitmap = a();
        if (bitmap == null) {
            finish();
            return;
        }
        a = new IMGView(this);
        a.setImageBitmap(bitmap);
        // The editor's bottom bar: cancel (onCancelClick) and done (onDoneClick).
        LinearLayout bar = new LinearLayout(this);
        // This stub offers only cancel and done; the library's screen also has doodle, mosaic,
        // text and clip buttons, a colour picker and a clip panel, which call the other handlers.
        bar.addView(button("取消", new View.OnClickListener() {
            public void onClick(View v) {
                b();
            }
        }), new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(button("完成", new View.OnClickListener() {
            public void onClick(View v) {
                e();
            }
        }), new LinearLayout.LayoutParams(0, -2, 1));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(a, new LinearLayout.LayoutParams(-1, 0, 1));
        root.addView(bar, new LinearLayout.LayoutParams(-1, -2));
        setContentView(root);
    }

    private TextView button(String text, View.OnClickListener listener) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(listener);
        return button;
    }

    /** setOpDisplay: 0 shows the edit tools, 1 the clip tools. */
    public void b(int op) {
        // Only stored in this stub; the library also switches which tool panel is shown.
        opDisplay = op;
    }

    /** updateModeUI: the mode buttons follow a.d(); this screen has no buttons to update. */
    public void l() {
    }

    /** getBitmap: the picture to edit, or null. */
    public abstract Bitmap a();

    /** onModeClick. */
    public abstract void a(c_2 mode);

    /** onText. */
    public abstract void a(e_2 text);

    /** onColorChanged. */
    public abstract void a(int color);

    /** onCancelClick. */
    public abstract void b();

    /** onDoneClipClick. */
    public abstract void c();

    public abstract void d();

    /** onDoneClick. */
    public abstract void e();

    /** onCancelClipClick. */
    public abstract void f();

    /** onRotateClipClick. */
    public abstract void h();

    /** onResetClipClick. */
    public abstract void i();

    /** onUndoClick. */
    public abstract void k();

    protected abstract void g();
}
