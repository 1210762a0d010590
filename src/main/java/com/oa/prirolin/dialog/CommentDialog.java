/*
 * Bottom-anchored comment input dialog whose colors and icons follow BaseApplication.isNightMode
 * at construction time. The constructor inflates the layout, wires the views, applies the theme,
 * attaches CommentTextWatcher for the counter and post color, and sizes the window, so every view
 * field is set before any callback runs. The select icon flips the sync state and its icon.
 * Tapping post hands the trimmed text and a 0 or 1 sync flag to the registered CommentListener. A
 * pre-IME key on the root layout closes the dialog through CommentImeListener, and closing hides
 * the soft keyboard first.
 */
package com.oa.prirolin.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.application.BaseApplication;
import com.gx.dfttsdk.sdk.news.common.widget.commentview.EventPreImeRelativeLayout;

@SuppressLint("InflateParams")
public class CommentDialog extends Dialog {

    private RelativeLayout bottomLayout, editLayout;
    private TextView descText;
    /**
     * Package-private so CommentTextWatcher can update the counter and the post label color.
     */
    TextView numberText, postText;
    private ImageView selectIcon;
    /**
     * Package-private so CommentTextWatcher can read the current text.
     */
    EditText commentEdit;
    private EventPreImeRelativeLayout rootLayout;

    private EventPreImeRelativeLayout.OnPreImeKeyListener imeListener = new CommentImeListener(this);

    /**
     * Starts false for each new dialog; the select icon flips it, and post sends it as 1 or 0.
     */
    private boolean synchrony = false;

    private Context context;

    private CommentListener listener;

    public CommentDialog(Context context, int style) {
        super(context, style);
        this.context = context;
        initViews();
    }

    /**
     * Hides the keyboard before closing when a view holds focus.
     */
    @Override
    public void dismiss() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = this.getCurrentFocus();
        if (focus != null)
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        super.dismiss();
    }

    private void initViews() {

        // Inflated with a null parent, so the root's XML layout params are not applied;
        // configureWindow sets the window size explicitly instead.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_comment_synchrony, null);
        setContentView(view);

        rootLayout = (EventPreImeRelativeLayout) view.findViewById(R.id.layout_root);
        rootLayout.setEventPreImeRelativeLayoutListener(imeListener);

        editLayout = (RelativeLayout) view.findViewById(R.id.layout_edit);
        bottomLayout = (RelativeLayout) view.findViewById(R.id.layout_bottom);

        descText = (TextView) view.findViewById(R.id.tv_des);
        postText = (TextView) view.findViewById(R.id.tv_post);
        numberText = (TextView) view.findViewById(R.id.tv_number);


        selectIcon = (ImageView) view.findViewById(R.id.iv_select);
        commentEdit = (EditText) view.findViewById(R.id.et_comment);

        // Both clickable views share one handler that dispatches on the view ID.
        selectIcon.setOnClickListener(new ActionClickListener());
        postText.setOnClickListener(new ActionClickListener());

        // Must run after all the view lookups, because it touches every view field.
        applyTheme();

        addTextWatcher();
        configureWindow();
    }

    private void addTextWatcher() {
        commentEdit.addTextChangedListener(new CommentTextWatcher(this));
    }

    private void configureWindow() {
        Resources res = context.getResources();
        float density = res.getDisplayMetrics().density;

        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is 155 dp converted to pixels; at a density of 2.0 that is 310 px, and at 3.0
        // it is 465 px.
        lp.height = (int) (155 * density);
        window.setAttributes(lp);
    }

    /**
     * Flips the flag, then shows the synced or unsynced icon that matches the current day or night
     * mode.
     */
    private void toggleSynchrony() {
        synchrony = !synchrony;
        if (synchrony) {
            if (BaseApplication.isNightMode)
                selectIcon.setImageResource(R.drawable.comment_synchrony_night);
            else
                selectIcon.setImageResource(R.drawable.comment_synchrony_day);
        } else {

            if (BaseApplication.isNightMode)
                selectIcon.setImageResource(R.drawable.comment_not_synchrony_night);
            else
                selectIcon.setImageResource(R.drawable.comment_not_synchrony_day);
        }
    }

    private void applyTheme() {
        // Called only from initViews, so the colors reflect the mode at construction; the icon is
        // set to unsynced to match synchrony starting false.
        if (BaseApplication.isNightMode) {
            bottomLayout.setBackgroundColor(Color.parseColor("#222222"));
            descText.setTextColor(Color.parseColor("#6a6a6a"));
            postText.setTextColor(Color.parseColor("#6a6a6a"));
            numberText.setTextColor(Color.parseColor("#555555"));
            commentEdit.setTextColor(Color.parseColor("#6a6a6a"));
            commentEdit.setHintTextColor(Color.parseColor("#555555"));
            selectIcon.setImageResource(R.drawable.comment_not_synchrony_night);
            editLayout.setBackgroundResource(R.drawable.bg_comment_edittext_night);
        } else {
            bottomLayout.setBackgroundColor(Color.parseColor("#f8f8f8"));
            descText.setTextColor(Color.parseColor("#888888"));
            postText.setTextColor(Color.parseColor("#888888"));
            numberText.setTextColor(Color.parseColor("#BABABA"));
            commentEdit.setTextColor(Color.parseColor("#333333"));
            commentEdit.setHintTextColor(Color.parseColor("#BABABA"));
            selectIcon.setImageResource(R.drawable.comment_not_synchrony_day);
            editLayout.setBackgroundResource(R.drawable.bg_comment_edittext_day);
        }
    }

    /**
     * Disabling clicks on the icon freezes the sync choice at its current value.
     */
    public void setSelectClickable(boolean clickable) {
        selectIcon.setClickable(clickable);
    }

    public void setCommentListener(CommentListener commentListener) {
        this.listener = commentListener;
    }

    private class ActionClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.iv_select:
                    toggleSynchrony();
                    break;
                case R.id.tv_cancel:
                    if (listener != null)
                        listener.onCancel();
                    break;
                case R.id.tv_post:
                    // Whitespace-only text trims to length zero, so nothing is posted; the
                    // listener receives this same trimmed string.
                    int count = commentEdit.getText().toString().trim().length();
                    if (count > 0) {

                        int sync = synchrony ? 1 : 0;

                        // Without a registered listener, a post tap does nothing, and the dialog
                        // stays open either way.
                        if (listener != null)
                            listener.onPost(commentEdit.getText().toString().trim(), sync);
                    }
                    break;
            }
        }

    }

    /**
     * Callback for the dialog's result; sync is 1 when the toggle is on and 0 otherwise.
     */
    public interface CommentListener {
        void onCancel();

        void onPost(String content, int sync);
    }
}
