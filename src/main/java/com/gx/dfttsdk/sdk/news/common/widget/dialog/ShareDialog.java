/*
 * Shows a bottom sheet of four font-size radio buttons and reports the picked size as its index in
 * text, "0" to "3", through OnShareListener.onShare, then closes. The current size comes in as the
 * same kind of index string and is checked before any listener is attached. The cancel button
 * closes the dialog without a report.
 */
package com.gx.dfttsdk.sdk.news.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.gx.dfttsdk.sdk.news.R;

/**
 * 详情页底部弹出的字号选择（小、标准、大、特大），当前档位已选中；选中一档即回调它的档位并关闭
 */
public class ShareDialog extends Dialog {

    public interface OnShareListener {
        void onShare(String id);
    }

    /**
     * The array order defines the index: small 0, normal 1, big 2, huge 3.
     */
    private static final int[] OPTION_IDS = {R.id.rb_font_small, R.id.rb_font_normal, R.id.rb_font_big, R.id.rb_font_huge};

    /**
     * "0" to "3" checks that option; null or any other text checks none.
     */
    private final String selectedId;
    private OnShareListener onShareListener;

    public ShareDialog(Context context, String selectedId) {
        super(context, R.style.shdn_comment_dialog);
        this.selectedId = selectedId;
    }

    public void setOnShareListener(OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shdsn_dialog_font_size);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RadioGroup group = (RadioGroup) findViewById(R.id.rg_font_size);
        for (int i = 0; i < OPTION_IDS.length; i++) {
            // Checked before the change listener is set, so the preset neither fires onShare nor
            // closes the dialog.
            if (String.valueOf(i).equals(selectedId)) {
                ((RadioButton) findViewById(OPTION_IDS[i])).setChecked(true);
            }
        }
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The index of checkedId is sent as text; for example, the big option sends "2".
                // Without a listener the dialog still closes.
                for (int i = 0; i < OPTION_IDS.length; i++) {
                    if (OPTION_IDS[i] == checkedId && onShareListener != null) {
                        onShareListener.onShare(String.valueOf(i));
                    }
                }
                // Every change closes the dialog. Tapping the option that is already checked is no
                // change, so the dialog stays open until another size or cancel is tapped.
                dismiss();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
