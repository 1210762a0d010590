/*
 * A full-screen pager over pictures passed in the intent. IMAGE_INFO holds a serialised list of
 * ImageInfo, whose big image URLs become Type items for NewsImagePreviewAdapter, and CURRENT_ITEM
 * picks the first page. A text label shows the page number and the total and is updated on every
 * page change. With no pictures, the activity finishes at once.
 */
package com.gx.dfttsdk.sdk.news.common.widget.gallerypreview;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.Type;
import com.gx.dfttsdk.sdk.news.business.adapter.NewsImagePreviewAdapter;
import com.gx.dfttsdk.sdk.news.common.widget.ninegridview.ImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 看大图：左右翻看文章里的图片，从点的那张开始；点图片或留白处关闭。
 * 参数：IMAGE_INFO（图片列表）、CURRENT_ITEM（开始的那张）
 */
public class ImagePreviewActivity extends FragmentActivity {

    public static final String IMAGE_INFO = "IMAGE_INFO";
    public static final String CURRENT_ITEM = "CURRENT_ITEM";

    private TextView indexText;
    private int total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shdsn_activity_image_preview);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_preview);
        indexText = (TextView) findViewById(R.id.tv_index);

        List<Type> items = new ArrayList<>();
        Object infos = getIntent().getSerializableExtra(IMAGE_INFO);
        // Anything other than a List leaves the list empty, which closes the screen below.
        if (infos instanceof List) {
            for (Object info : (List<?>) infos) {
                Type item = new Type();
                // Only the big image URL is carried over; the thumbnail is not used here.
                item.setPicUrl(((ImageInfo) info).getBigImageUrl());
                items.add(item);
            }
        }
        total = items.size();
        if (total == 0) {
            // The return stops onCreate before the pager is set up with an empty adapter.
            finish();
            return;
        }
        // Clamped into range: with 5 pictures, 9 opens the last and -1 the first; a missing extra
        // opens the first.
        int current = Math.max(0, Math.min(getIntent().getIntExtra(CURRENT_ITEM, 0), total - 1));
        NewsImagePreviewAdapter adapter = new NewsImagePreviewAdapter(this, items);
        adapter.buildDisplayOptions(R.drawable.shdsn_ic_news_pic_placeholder, R.drawable.shdsn_ic_news_pic_placeholder);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // false skips the scroll animation.
        viewPager.setCurrentItem(current, false);
        // setCurrentItem reports no page change when the page is already current (position 0), so
        // the label is set directly.
        showIndex(current);
    }

    private void showIndex(int position) {
        // position is 0-based, so the third of five pictures passes 3 and 5 to the string.
        indexText.setText(getString(R.string.shdsn_image_preview_index, position + 1, total));
    }
}
