/*
 * Builds dialogs from a shared frame layout that holds a title, a close control and a content
 * container, into which each subclass's own layout is inflated. Subclasses set up the frame in
 * their constructors through the title, close and size setters. The frame becomes the window's
 * content, and its size is applied, only inside show. Sizes are indices into Dimens.ids, which px
 * turns into pixels.
 */
package com.lornelia.cloudpcsdk.cloudpc.wiget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.sunmoonlib.util.Dimens;

public class BaseDialog extends AlertDialog {

    protected final int DEFAULT_WIDTH = 620;
    protected final int DEFAULT_HEIGHT = 507;

    private View mCloseView;
    private TextView mTitleView;

    private int mWidth = DEFAULT_WIDTH;
    private int mHeight = DEFAULT_HEIGHT;

    private View mDialogView;

    public BaseDialog(Context context, int layout) {
        super(context, R.style.dl_loading_dialog);
        setCancelable(true);
        // Back still cancels but outside taps do not, and subclasses may change whether it can be
        // cancelled after this.
        setCanceledOnTouchOutside(false);

        // It is inflated without a parent, so it stays detached until setDialogView installs it,
        // but findView already works on it.
        mDialogView = getLayoutInflater().inflate(R.layout.dl_dialog_baseview, null);
        View view0 = getLayoutInflater().inflate(layout, null);
        ((ViewGroup) findView(R.id.dialog_baseView_contentView)).addView(view0);

        mTitleView = (TextView) findView(R.id.dialog_baseView_title);

        mCloseView = findView(R.id.dialog_baseView_close);
        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void setDialogView() {
        this.getWindow().setContentView(mDialogView);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // The stored sizes are converted here, so setDialogSize only takes effect when it is
        // called before show.
        params.width = px(mWidth);
        params.height = px(mHeight);
        this.getWindow().setGravity(Gravity.CENTER);
        this.getWindow().setAttributes(params);
    }

    public  View findView(int id) {

        return mDialogView.findViewById(id);
    }

    public int getColor(int id) {
        return getContext().getResources().getColor(id);
    }

    public String getString(int id) {

        return getContext().getResources().getString(id);
    }

    public int px(int size) {

        return getContext().getResources().getDimensionPixelSize(Dimens.ids[size]);
    }

    public void setCloseVisiable(boolean visiable) {
        mCloseView.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }

    public void setDialogSize(int width, int height) {
        // A negative width or height leaves both stored values unchanged.
        if (width >= 0 && height >= 0) {
            mWidth = width;
            mHeight = height;
        }
    }

    public void setTitle(String title) {
        if (title != null)
            mTitleView.setText(title);
    }

    public void setTitleVisiable(boolean visiable) {

        mTitleView.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void show() {
        try {
            // Nothing is shown while the owning activity is finishing. Exceptions from showing or
            // sizing are caught and dropped, so this call never throws.
            if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing())
                return;
            super.show();
            // This runs after super.show(), because AlertDialog installs its own content while
            // showing. Setting the content and attributes afterwards puts the custom frame in its
            // place.
            setDialogView();
        } catch (Exception e) {
        }
    }


}
