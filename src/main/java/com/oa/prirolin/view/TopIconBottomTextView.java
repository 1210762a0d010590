/*
 * Compound view that inflates a layout holding an icon above a text label and fills them from
 * TopIcon styled attributes. The constructor reads each attribute present, then applies only
 * values that differ from their unset state. Absent attributes leave the inflated layout's own
 * icon, text, colour, size and icon dimensions in place.
 */
package com.oa.prirolin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;

/**
 * 自定义View  上面图标  下面文字
 */
public class TopIconBottomTextView extends RelativeLayout {

    private Drawable icon;
    private  int iconHeight;
    private int iconWidth;
    private   String  text;
    private   int  textColor;
    private   int  textSize;
    private ImageView iconView;
    private TextView textView;
    private Context context;
    public TopIconBottomTextView(Context context) {
        this(context, null);
    }

    public TopIconBottomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        //加载布局文件
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout's children directly, so the lookups
        // below find them inside this view.
        View view = inflater.inflate(R.layout.top_icon_layout, this);
        iconView = (ImageView) view.findViewById(R.id.top_icon);
        textView = (TextView) view.findViewById(R.id.bottom_text);

        //obtainStyledAttributes获得我们在attr.xml中声明的自定义样式  TopIcon是自定义样式名称   attrs是xml文件中写在控件中的属性集合
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TopIcon, 0, 0);
        // getIndexCount and getIndex visit only attributes set in the XML, so fields for absent
        // attributes keep 0 or null.
        int count = typedArray.getIndexCount();
        //通过循环给属性赋值
        for (int i = 0; i < count; i++) {
            int index = typedArray.getIndex(i);
            // Case numbers are positions in the TopIcon styleable: icon, icon height, icon width,
            // text, text colour, text size.
            switch (index) {
                case 0:
                    this.icon = typedArray.getDrawable(index);
                    break;
                case 1:
                    this.iconHeight = typedArray.getDimensionPixelSize(index, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()));
                    break;
                case 2:
                    this.iconWidth = typedArray.getDimensionPixelSize(index, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()));
                    break;
                case 3:
                    this.text = typedArray.getString(index);
                    break;
                case 4:
                    this.textColor = typedArray.getColor(index, Color.BLACK);
                    break;
                case 5:
                    // Kept in pixels, so it is applied below with COMPLEX_UNIT_PX rather than as
                    // sp.
                    this.textSize = typedArray.getDimensionPixelSize(index, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
                    break;
            }
        }
        //最后记得调用recycle释放typedArray
        typedArray.recycle();
        if (icon != null){
            iconView.setImageDrawable(icon);
        }
        // Empty text is treated like no text and leaves the layout's own label.
        if (text != null && !text.equals("")){
            textView.setText(text);
        }
        // A colour of 0 counts as unset here, so an explicit fully transparent colour is not
        // applied.
        if (textColor != 0){
            textView.setTextColor(textColor);
        }
        if (textSize != 0){
            textView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        // Icon size changes only when both width and height are non-zero; the cast requires the
        // inflated icon's parent to be a RelativeLayout.
        if (iconWidth != 0 && iconHeight != 0){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)iconView.getLayoutParams();
            layoutParams.width = iconWidth;
            layoutParams.height = iconHeight;
            iconView.setLayoutParams(layoutParams);
        }
    }
}
