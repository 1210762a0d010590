/*
 * Bottom-aligned dialog that collects a URL and passes it to a TaskCallback. onCreate inflates the
 * layout and wires three helpers that share this dialog's package-private context and listener.
 * ColorTextWatcher recolors the confirm label, SubmitClickListener submits and closes, and
 * CancelClickListener only closes. show widens the window to full width after the base show.
 */
package com.oa.prirolin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;

/**
 * 任务弹出框
 */
public class NewTaskDialog extends Dialog {
    //上下文
    Context context;
    //回调
    TaskCallback listener;

    /**
     * Applies the NewTaskDialog style; views are not looked up until onCreate, which runs on the
     * first show.
     */
    public NewTaskDialog(@NonNull Context context) {
        super(context,R.style.NewTaskDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new_task);
        EditText editText=(EditText)findViewById(R.id.editUrl);
        TextView textView=(TextView)findViewById(R.id.sure);
        //输入文本时，文字颜色黑色
        editText.addTextChangedListener(new ColorTextWatcher(this,editText,textView));
       textView.setOnClickListener(new SubmitClickListener(this,editText ));
       findViewById(R.id.cancel).setOnClickListener(new CancelClickListener(this));
    }

    /**
     * 弹出的dialog，位置，宽高，主要是宽度变宽
     */
    @Override
    public void show() {
        // Window attributes change after super.show() so they apply to the window just shown; 40
        // px of padding on each side keeps the full-width content off the screen edges.
        super.show();
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.gravity= Gravity.BOTTOM;
        p.width=WindowManager.LayoutParams.MATCH_PARENT; //宽度设置为屏幕
        p.height=WindowManager.LayoutParams.WRAP_CONTENT; //高度自适应
        getWindow().getDecorView().setPadding(40,0,40,0);
        getWindow().setAttributes(p); //设置生效
    }

    /**
     * May be set before or after showing, because SubmitClickListener reads the field at click
     * time.
     */
    public void setListener(TaskCallback listener) {
        this.listener = listener;
    }

    /**
     * 定义抽象方法--接口回调
     * 当点击确定时，把输入的内容回调出去
     */
    public interface TaskCallback {
        void onSubmit(String url);
    }
}
