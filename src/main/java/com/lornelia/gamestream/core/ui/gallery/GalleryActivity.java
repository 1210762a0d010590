/*
 * Opened through launchForGalleryActivity, which packs the start index and the image URLs into the
 * intent. onCreate reads them back and gives the URLs to a ViewPager whose tap listener finishes
 * the activity. It also keeps an n/total label in step with the current page.
 */
package com.lornelia.gamestream.core.ui.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.adapter.GalleryVpAdapter;
import com.lornelia.gamestream.core.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/** Shows the pictures of a plan full screen, one a page, from the one tapped; a tap closes it. */
public class GalleryActivity extends Activity {
    private static final String KEY_POSITION = "com.lornelia.gamestream.KEY_GALLERY_POSITION";
    private static final String KEY_IMAGE_URLS = "com.lornelia.gamestream.KEY_GALLERY_IMAGE_URLS";

    public static void launchForGalleryActivity(Context context, int position, List<String> imageUrls) {
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putExtra(KEY_POSITION, position);
        // Copied into an ArrayList because this intent extra takes one; a null list throws here.
        intent.putStringArrayListExtra(KEY_IMAGE_URLS, new ArrayList<>(imageUrls));
        CommonUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_activity_gallery);
        final List<String> imageUrls = getIntent().getStringArrayListExtra(KEY_IMAGE_URLS);
        final TextView indicator = (TextView) findViewById(R.id.tv_gallery_indicator);
        ViewPager pager = (ViewPager) findViewById(R.id.vp_gallery);
        pager.setAdapter(new GalleryVpAdapter(imageUrls, new GalleryVpAdapter.OnTapListener() {
            @Override
            public void onTap() {
                finish();
            }
        }));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A one-based label: page index 2 of 5 shows 3/5.
                indicator.setText((position + 1) + "/" + imageUrls.size());
            }
        });
        int position = getIntent().getIntExtra(KEY_POSITION, 0);
        pager.setCurrentItem(position);
        // Set by hand as well, because a fresh ViewPager told to show item 0 is already there and
        // fires no onPageSelected; for any other start item, the listener added above sets the
        // same text.
        indicator.setText((position + 1) + "/" + imageUrls.size());
    }
}
