/*
 * A hint dialog with a message and one OK button, and the static show helpers build, fill and
 * display it in one call. The close control is hidden and cancelling is turned off, so the OK
 * button is the only way to close it. The optional callback runs after that button dismisses the
 * dialog.
 */
package com.lornelia.cloudpcsdk.cloudpc.wiget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lornelia.cloudpcsdk.R;

public class OneBtnDialog extends BaseDialog {

    private TextView mContentView;
    private Button mOkBtn;

    public static void show(Context context, String hint){
        OneBtnDialog dialog = new OneBtnDialog(context);
        dialog.setHint(hint);
        dialog.show();
    }

    public static void show(Context context, String hint, String btnName){
        OneBtnDialog dialog = new OneBtnDialog(context);
        dialog.setHint(hint);
        dialog.setOkBtnName(btnName);
        dialog.show();
    }

    public static void show(Context context, String hint, OCallBack callBack){
        OneBtnDialog dialog = new OneBtnDialog(context);
        dialog.setHint(hint);
        dialog.setCallback(callBack);
        dialog.show();
    }

    public OneBtnDialog(Context context) {
        super(context, R.layout.dl_dialog_onebtn);
        setTitle(getString(R.string.dl_hint));
        setCloseVisiable(false);
        // This overrides the base dialog's cancelable setting, so the back key does not close it.
        setCancelable(false);
        // These are indices into Dimens.ids, not pixels. They are turned into sizes when show lays
        // out the window.
        setDialogSize(620, 400);
        mContentView = (TextView) findView(R.id.dialog_onebtn_content);
        mOkBtn = (Button) findView(R.id.dialog_onebtn_ok);
        mOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The callback is optional, and a dialog without one just closes.
                if (mCallback != null)
                    mCallback.oneBtnClicked();
            }
        });
    }

    public String getHint(){
        return mContentView.getText().toString();
    }

    OCallBack mCallback;
    public void setCallback(OCallBack callBack) {
        mCallback = callBack;
    }

    public interface OCallBack{
        void oneBtnClicked();
    }

    public void setHint(String hint){
        if (hint != null)
            mContentView.setText(hint);
    }

    public void setOkBtnName(String ok){
        // A null or empty name keeps the button text from the layout.
        if (!TextUtils.isEmpty(ok))
            mOkBtn.setText(ok);
    }

    public void setHint(String hint, int gravity){
        // Gravity is set only together with a non-null hint, so a null hint changes neither the
        // text nor the gravity.
        if (hint != null) {
            mContentView.setText(hint);
            mContentView.setGravity(gravity);
        }
    }
}
