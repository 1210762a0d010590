/*
 * Carries a tab's title, icon and custom layout as declared in XML, so a tab layout can build a
 * real tab from them. The values are read once, in the constructor, from the TabItem styleable.
 */
package com.oa.prirolin.ui.widget.tablayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.design.R;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.view.View;

/**
 * 通过配置来生成对应的Tab
 */
public final class TabItem extends View {
  final CharSequence /* 标题 */text;
  final Drawable /* 图标 */ icon;
  final int /* 自定义布局 */layoutResId;

  @SuppressLint("RestrictedApi") public TabItem(Context context, AttributeSet attrs) {
    super(context, attrs);
    TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.TabItem);
    text = a.getText(R.styleable.TabItem_android_text);
    icon = a.getDrawable(R.styleable.TabItem_android_icon);
    // A value of 0 means no custom layout was given.
    layoutResId = a.getResourceId(R.styleable.TabItem_android_layout, 0);
    // The typed array is recycled only after all three reads, because it may not be read after
    // recycling.
    a.recycle();
  }
}
