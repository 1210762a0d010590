/*
 * News screen that turns parallel arrays of category names and ids, passed in its arguments, into
 * one BaiduNewsItemFragment tab each, shown in a ViewPager under a custom TabLayout. The type
 * argument picks the layout and is handed to every tab except the one with id "1003". Video data
 * events from the event bus, and the refresh, update and reset calls, go to whichever tab is
 * selected, found by its pager position in the fragments list.
 */
package com.oa.prirolin.fragemnt;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.adapter.PageAdapter;
import com.oa.prirolin.entity.TabInfo;
import com.oa.prirolin.entity.VideoDataBean;
import com.oa.prirolin.ui.widget.tablayout.TabLayout;
import com.oa.prirolin.util.BindEventBus;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  新闻tab页
 */
@BindEventBus
public class BaiduNewsFragment extends BaiduBaseFragment {
    @BindView(R.id.ll_news)
    FrameLayout ll_news;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpaper)
    ViewPager viewpaper;
    @BindView(R.id.view_line)
    View view_line;
    private PageAdapter pageAdapter;
    String[] categories;
    String[] categoryIds;
    ArrayList<BaiduBaseFragment> fragments = new ArrayList<>();
    /**
     * Used when no arguments are given; when arguments exist but lack "type", getInt yields 0.
     */
    private int type = 5;

    public int getType() {
        return type;
    }

    @Override
    public int getLayoutId() {
        // Called from onCreateView, after onCreate has read type, so a type 6 fragment uses the
        // video layout and any other type the news layout.
        if (getType()==6){
            return R.layout.fragment_video;
        }
        return R.layout.fragment_news;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        ArrayList<String> titles = new ArrayList<>();
        // categoryIds is indexed in step with categories, so it needs at least as many entries.
        for (int i = 0; i < categories.length; i++) {
            titles.add(categories[i]);
            BaiduBaseFragment fragment;
            fragment = new BaiduNewsItemFragment();
            TabInfo tabInfo = new TabInfo();
            tabInfo.id = categoryIds[i];
            tabInfo.title = categories[i];
            tabInfo.position = i;
            // Example: with type 5 and ids "1001" and "1003", the tabs get types 5 and 3.
            if (tabInfo.id.equals("1003"))
            tabInfo.type = 3;
            else
            tabInfo.type = type;
            Bundle bundle = new Bundle();
            bundle.putSerializable("Serializable", tabInfo);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        // Titles and fragments share indexes, and the lookups below take the fragment at the
        // pager's current position from this list.
        pageAdapter = new PageAdapter(getChildFragmentManager(), titles, fragments);
        this.viewpaper.setOffscreenPageLimit(1);
        this.viewpaper.setAdapter(pageAdapter);
        this.tabLayout.setTabMode(1);
        this.tabLayout.setTabGravity(0);
        this.tabLayout.setScrollEnabled(true);
        this.tabLayout.setIndicatorEnabled(true);
        this.tabLayout.setupWithViewPager(viewpaper);
    }

    @Override
    public void initListeners() {

    }

    /**
     * 接收视频数据消息，交给当前tab页处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void message(VideoDataBean videoDataBean) {
        if (videoDataBean == null)
            return;
        // Only events tagged with this screen's own type are handled, so screens of other types
        // ignore the same event.
        if (videoDataBean.getTabType()!=getType())
            return;
        BaiduNewsItemFragment fragment = (BaiduNewsItemFragment) fragments.get(viewpaper.getCurrentItem());
        fragment.loadRelatedNews(videoDataBean);
    }

    public View getLineView() {
        return view_line;
    }
    public  FrameLayout getNewsLayout(){
        return ll_news;
    }

    @Override
    public void showError() {

    }

    @Override
    public void complete() {

    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            this.categories = getArguments().getStringArray("news_cate");
            this.categoryIds = getArguments().getStringArray("news_cate_ids");
            this.type = getArguments().getInt("type");
        }
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    public ViewPager getViewPager() {
        return viewpaper;
    }

    /**
     * 当前tab页item刷新
     */
    public void refreshCurrentItem() {
        BaiduNewsItemFragment fragment = (BaiduNewsItemFragment) fragments.get(viewpaper.getCurrentItem());
        fragment.refresh();
    }

    public void updateCurrentItem() {
        if (viewpaper!=null){
            BaiduNewsItemFragment fragment = (BaiduNewsItemFragment) fragments.get(viewpaper.getCurrentItem());
            fragment.onPostLoad();
        }

    }
    public void resetToFirstPage() {
        if (viewpaper!=null){
         // false switches without a scroll animation; the reset then applies to the first tab.
         viewpaper.setCurrentItem(0,false);
            BaiduNewsItemFragment fragment = (BaiduNewsItemFragment) fragments.get(viewpaper.getCurrentItem());
            fragment.reset();

        }

    }
}
