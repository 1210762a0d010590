/*
 * A full-width comment box at the bottom of the screen. The send button passes the edit text's
 * current text to the InputListener, and the cancel button calls the listener's dismiss. Neither
 * button closes the dialog itself, so the listener decides when it goes away. Without a listener,
 * both buttons do nothing.
 */
package com.gx.dfttsdk.sdk.news.common.widget.commentview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.gx.dfttsdk.sdk.news.R;

/**
 * 写评论的输入框（贴在屏幕底部）：发送把文字交给监听者，取消关闭
 */
public class CommentInputDialog extends Dialog {

    public interface InputListener {
        void dismiss();

        /**
         * This dialog always passes 0 as likeCount.
         */
        void submit(String commentText, int likeCount);
    }

    /**
     * May be set before or after the dialog is shown, since it is read on each click.
     */
    private InputListener inputListener;

    public CommentInputDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shdsn_dialog_comment_input);
        // The window settings follow setContentView in onCreate, so the box spans the screen at
        // the bottom.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final EditText editText = (EditText) findViewById(R.id.et_comment);
        findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputListener != null) {
                    // The text is sent as typed, even when empty or only spaces, and the box is
                    // not cleared.
                    inputListener.submit(editText.getText().toString(), 0);
                }
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputListener != null) {
                    inputListener.dismiss();
                }
            }
        });
    }
}
