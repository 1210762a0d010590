/*
 * Checks how the news list renders one News item, using a Robolectric activity and the real row
 * views. One test builds a row through NewsAdapter.getView, changes the same News object and
 * rebinds that row, then drives the tips row and a VideoNewsBigLayout whose listener records each
 * callback. The other test checks that building a one-picture row leaves its news unread. The
 * helper text() folds visibility into the compared string, so each assertion checks what a user
 * would see.
 */
package com.gx.dfttsdk.sdk.news.common.newdisplay.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.bean.Pic;
import com.gx.dfttsdk.sdk.news.bean.enumparams.VideoGenericEnum;
import com.gx.dfttsdk.sdk.news.business.adapter.NewsAdapter;
import com.gx.dfttsdk.sdk.news.common.base.listener.CommentActionListener;
import com.gx.dfttsdk.sdk.news.common.newdisplay.widget.VideoNewsBigLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The news list's rows as the list's adapter makes them: a row shows its news' title, time, counts and source.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsItemDisplayTest {

    /**
     * Any visibility other than VISIBLE, whether INVISIBLE or GONE, yields "(hidden)", so a hidden
     * view never matches its real text. The cast requires the id to name a TextView inside the
     * given row.
     */
    private static String text(View row, int id) {
        TextView view = (TextView) row.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "(hidden)";
    }

    @Test
    public void rowsShowTheirNews() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout list = new FrameLayout(activity);
        // The time is 3 hours and 1 minute before now (10,860,000 ms), so its age falls between
        // three and four hours. Locale.CHINA fixes how the digits are formatted.
        String threeHoursAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(System.currentTimeMillis() - 3 * 3600 * 1000L - 60000);
        News news = new News();
        news.setTitle("今日要闻");
        news.setSource("新华社");
        news.setTime(threeHoursAgo);
        news.setReadCount("12345");
        news.setCommentCount("3");
        // With an empty picture list the row is read through the no-image title id below.
        news.setPics(new ArrayList<Pic>());

        NewsAdapter adapter = new NewsAdapter(activity, Collections.singletonList(news));
        ListView rows = new ListView(activity);
        rows.setAdapter(adapter);
        View row = adapter.getView(0, null, rows);
        assertEquals("今日要闻", text(row, R.id.dftt_newschild_noimg_tv_topic));
        assertEquals("新华社", text(row, R.id.dftt_news_item_source));
        // 12345 reads are asserted as 1.2万阅读: the count is shortened to one decimal place in units
        // of ten thousand.
        assertEquals("1.2万阅读", text(row, R.id.dftt_news_item_readnum));
        assertEquals("3评论", text(row, R.id.dftt_news_item_revnum));
        // A row without tags shows no time; few reads show no count.
        assertEquals("(hidden)", text(row, R.id.dftt_news_item_time));
        news.setReadCount("999");
        // Passing the row back as convertView rebinds the same view, so the 999-read change made
        // on the same News object is read from it without inflating a new row. With 999 reads the
        // count is hidden.
        adapter.getView(0, row, rows);
        assertEquals("(hidden)", text(row, R.id.dftt_news_item_readnum));

        // The "seen up to here" row: just now, else how long ago.
        NewsItemDisplay.TipsItem tips = new NewsItemDisplay.TipsItem();
        // createView must come before bindItem, which fills the view that createView made. The
        // same view is then rebound twice with different createTime values.
        View tipsRow = tips.createView(activity, list);
        news.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(System.currentTimeMillis()));
        tips.bindItem(news);
        assertEquals("刚刚看到这儿", text(tipsRow, R.id.tv_dftt_tips));
        news.setCreateTime(threeHoursAgo);
        tips.bindItem(news);
        assertEquals("3小时前看到这儿", text(tipsRow, R.id.tv_dftt_tips));

        // A video row; comment and share stay hidden, and untappable, while the SDK's config turns them off.
        final List<String> actions = new ArrayList<>();
        VideoNewsBigLayout video = new VideoNewsBigLayout(activity);
        // Each callback is recorded as "position TYPE", so the list's string shows both the row
        // position handed to setData and the enum constant that fired.
        video.setData(news, 4, new CommentActionListener<VideoGenericEnum>() {
            @Override
            public void onAction(int position, VideoGenericEnum type, Object data) {
                actions.add(position + " " + type);
            }
        }, null);
        video.updateViews();
        assertEquals("今日要闻", text(video, R.id.tv_title));
        // INVISIBLE rather than GONE, so the icon keeps its space in the layout.
        assertEquals(View.INVISIBLE, video.findViewById(R.id.iv_video_share).getVisibility());
        video.findViewById(R.id.iv_video_share).performClick();
        // performClick still runs an attached listener on an invisible view, so the empty list
        // shows the tap reached no recorded action.
        assertEquals("[]", actions.toString());
        // A tap on a row whose news has no video still opens its details.
        video.findViewById(R.id.ll_other).performClick();
        assertEquals("[4 VIDEO_DETAILS]", actions.toString());
    }

    @Test
    public void shownOneImageRowStaysUnread() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        News news = new News();
        news.setTitle("今日要闻");
        news.setPics(new ArrayList<Pic>(Collections.singletonList(new Pic())));
        NewsAdapter adapter = new NewsAdapter(activity, Collections.singletonList(news));
        View row = adapter.getView(0, null, new ListView(activity));
        assertEquals("今日要闻", text(row, R.id.dftt_newschild_oneimg_tv_topic));
        assertFalse(news.isRead());
        assertFalse(row.findViewById(R.id.dftt_newschild_oneimg_tv_topic).isSelected());
    }
}
