/*
 * Screen with three pager pages: a list of WebsiteInfo entries whose selection state lives in
 * websiteInfos, a list of favorite news items, and an expandable list of WebsitesInfo groups. A
 * title bar with left, middle and right buttons changes role with the tab. onCreate loads
 * favorites from FavoritesStore and starts background loads through TaskExecutor. initViews then
 * builds the three lists, wires the listener classes and selects the starting tab. currentTab,
 * websiteInfos, websites and the button fields are package-visible so those listeners can read and
 * change them, and the right button's alpha of 1.0 versus 0.2 serves as its enabled flag.
 */
package com.oa.prirolin;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.customshare.CustomShare;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.adapter.ExpandableListViewAdapter;
import com.oa.prirolin.adapter.FavoriteAdapter;
import com.oa.prirolin.adapter.HistoryListAdapter;
import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.base.BaseActivity;
import com.oa.prirolin.base.BaseXINActivity;
import com.oa.prirolin.db.FavoritesStore;
import com.oa.prirolin.db.HistoryStore;
import com.oa.prirolin.domain.Image;
import com.oa.prirolin.domain.TopNewsInfo;
import com.oa.prirolin.domain.WebsiteInfo;
import com.oa.prirolin.domain.WebsitesInfo;
import com.oa.prirolin.entity.FavoritesItem;
import com.oa.prirolin.signin.TaskExecutor;
import com.oa.prirolin.ui.widget.TabScrollView;
import com.oa.prirolin.util.AppConfig;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.util.WeakMessageHandler;

import java.util.ArrayList;
import java.util.List;

public class FavoritesActivity extends BaseXINActivity implements WeakMessageHandler.MessageListener {
    private TabScrollView tabScrollView;
    private ListView historyListView;
    HistoryListAdapter historyAdapter;
    private ListView favoritesListView;
    ExpandableListView expandableListView;
    private ExpandableListViewAdapter expandableAdapter;
    FavoriteAdapter favoriteAdapter;
    TextView leftButton;
    TextView rightButton;
    TextView midButton;
    private MyPagerAdapter pagerAdapter;
    /**
     * Order is page order: index 0 is the entry list, 1 the favorites list and 2 the expandable
     * list. Tab positions and currentTab use the same indices.
     */
    private ArrayList<View> pageViews = new ArrayList<>();
    private TextView titleText;
    /**
     * Groups shown on page 2; whether this list is empty also decides if the right button is
     * enabled on that page.
     */
    List<WebsitesInfo> websites = new ArrayList<>();
    /**
     * Entries on page 0; their selected flags drive select-all and deletion.
     */
    List<WebsiteInfo> websiteInfos = new ArrayList<>();
    /**
     * Same list instance handed to FavoriteAdapter in initFavorites, which is why reloadFavorites
     * refills it instead of assigning a new list.
     */
    List<FavoritesItem> favoriteItems;
    /**
     * Built on the first showConfirmDialog call and reused by every later call.
     */
    Dialog clearDialog;
    private TextView contentText;
    private TextView descriptionText;
    private TextView cancelButton;
    private TextView sureButton;
    private boolean editing;
    /**
     * Set by FavoritesPageChangeListener and read by the button listener and updateTreeNodes; uses
     * the pageViews indices 0 to 2.
     */
    protected int currentTab = 0;
    /**
     * Starting page, taken from the launching intent's "position" extra; 0 when the intent or
     * extra is absent.
     */
    private int startPosition;
    /**
     * WeakMessageHandler forwards to handleMsg, which ignores every message.
     */
    Handler mHandler = new WeakMessageHandler(this);
    /**
     * Target of the edit result applied in onActivityResult; when null that result is skipped.
     */
    protected WebsiteInfo currentWebsite;

    /**
     * Pager adapter over a fixed list of prebuilt views. Each page object is the view itself, so
     * isViewFromObject is an identity check.
     */
    public class MyPagerAdapter extends PagerAdapter {
        private ArrayList<View> views = new ArrayList<>();

        public MyPagerAdapter(ArrayList<View> views) {
            this.views = views;
        }

        /**
         * Takes the page's view out of the pager; the view stays in the list and is added again by
         * instantiateItem.
         */
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (views.get(position) != null) {
                ((ViewPager) container).removeView(this.views.get(position));
            }
        }

        public int getCount() {
            return this.views.size();
        }

        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        /**
         * A view that already has a parent is removed from the pager before addView, because a
         * View may have only one parent and adding it again would throw.
         */
        public Object instantiateItem(ViewGroup container, int position) {
            if (this.views.get(position) != null && this.views.get(position).getParent() != null) {
                ((ViewPager) container).removeView(this.views.get(position));
            }
            ((ViewPager) container).addView(this.views.get(position));
            return this.views.get(position);
        }

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Required by MessageListener; nothing is done with incoming messages.
     */
    @Override
    public void handleMsg(Message msg) { /* no-op */ }

    /**
     * Rebuilds the expandable adapter from websites. It clears the adapter, appends one TreeNode
     * per group to the adapter's own node list, hands that list back and refreshes, then opens the
     * first group. On page 2 it also sets the right button to 0.2 alpha for no groups and 1.0
     * otherwise.
     */
    final void updateTreeNodes() {
        expandableAdapter.RemoveAll();
        List<ExpandableListViewAdapter.TreeNode> treeNodes = expandableAdapter.GetTreeNode();
        for (int i = 0; i < websites.size(); i++) {
            ExpandableListViewAdapter.TreeNode node = new ExpandableListViewAdapter.TreeNode();
            node.parent = websites.get(i);
            treeNodes.add(node);
        }
        expandableAdapter.UpdateTreeNode(treeNodes);
        expandableAdapter.notifyDataSetChanged();
        if (websites != null && websites.size() > 0) {
            expandableListView.expandGroup(0);
        }
        if (currentTab == 2) {
            if (websites == null || websites.size() == 0) {
                ViewCompat.setAlpha(rightButton, 0.2f);
            } else {
                ViewCompat.setAlpha(rightButton, 1.0f);
            }
        }
    }

    /**
     * Clears the list given to FavoriteAdapter, refills it from a fresh FavoritesStore read, then
     * notifies the adapter.
     */
    final void reloadFavorites() {
        favoriteItems.clear();
        favoriteItems.addAll(new FavoritesStore(this).loadFavorites());
        favoriteAdapter.notifyDataSetChanged();
    }

    /**
     * Favorites are reloaded on every result, whatever the request or result code.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        reloadFavorites();
        // Request 11 with RESULT_OK carries an edited title and url for currentWebsite.
        if (requestCode == 11 && resultCode == RESULT_OK && currentWebsite != null) {
            Bundle extras = data.getExtras();
            String title = extras.getString("title");
            String url = extras.getString("url");
            currentWebsite.setTitle(title);
            currentWebsite.setUrl(url);
            // Only page 0 shows WebsiteInfo entries, so only there is the list redrawn and the
            // change written through HistoryStore.updateByTime.
            if (currentTab == 0) {
                historyAdapter.notifyDataSetChanged();
                new HistoryStore(this, true).updateByTime(currentWebsite);
            }
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide-to-the-right exit after the default back handling, the reverse of the
        // slide used when news is opened.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Order matters here. The layout must be set before initViews looks up the title-bar views,
     * and initFavorites must create favoriteAdapter before initFavoritesList attaches it.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportSildingFinish(false);
        setContentView(R.layout.activity_favorites);
        UiThreadRunner.applyStatusBarColor(this, -1);
        BaseActivity.addInterfaceStart("favorite_mark");
        Intent intent = getIntent();
        if (intent != null) {
            startPosition = intent.getIntExtra("position", 0);
        }
        setNeedBackGesture(false);
        initFavorites();
        initViews();
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    /**
     * Removes every selected entry from websiteInfos in memory and redraws the list. It then
     * passes the removed entries to FavoritesDeleteRunnable on a TaskExecutor thread, which
     * deletes them from storage.
     */
    final void deleteSelectedWebsites() {
        ArrayList deleted = new ArrayList();
        if (websiteInfos != null && websiteInfos.size() > 0) {
            for (int i = 0; i < websiteInfos.size(); i++) {
                if (websiteInfos.get(i).isSelected()) {
                    deleted.add(websiteInfos.remove(i));
                    // Stepping back after a removal makes the element that shifted into index i
                    // get checked too. For example, with selected entries at 2 and 3, removing 2
                    // moves the old 3 to index 2, which the next pass reads.
                    i--;
                }
            }
        }
        if (historyAdapter != null) {
            historyAdapter.notifyDataSetChanged();
        }
        TaskExecutor.getInstance().execute(new FavoritesDeleteRunnable(this, deleted));
    }

    /**
     * Runs FavoritesLoadRunnable on TaskExecutor, so websiteInfos can still be empty when
     * initViews first sets the right button's alpha.
     */
    private void loadWebsites() {
        TaskExecutor.getInstance().execute(new FavoritesLoadRunnable(this));
    }

    /**
     * Page 0 list; long press and tap go to listener classes that hold this activity.
     */
    private void initHistoryList() {
        historyListView = new ListView(this);
        historyListView.setDivider(new ColorDrawable(-986896));
        historyListView.setDividerHeight(1);
        historyAdapter = new HistoryListAdapter(this);
        historyListView.setAdapter(historyAdapter);
        historyListView.setOnItemLongClickListener(new FavoritesHistoryLongClickListener(this));
        historyListView.setOnItemClickListener(new FavoritesItemClickListener(this));
    }

    /**
     * Favorites are read synchronously on the calling thread, while the page 0 data is requested
     * in the background.
     */
    private void initFavorites() {
        editing = false;
        favoriteItems = new FavoritesStore(this).loadFavorites();
        favoriteAdapter = new FavoriteAdapter(this, favoriteItems);
        loadWebsites();
    }

    /**
     * FavoritesGroupLoader runs on TaskExecutor and fills the expandable list later.
     */
    private void loadExpandableData() {
        TaskExecutor.getInstance().execute(new FavoritesGroupLoader(this));
    }

    private void initFavoritesList() {
        favoritesListView = new ListView(this);
        // The list colours depend on night mode.
        if (BaseApplication.isNightMode) {
            favoritesListView.setDivider(new ColorDrawable(-13224394));
        } else {
            favoritesListView.setDivider(new ColorDrawable(-986896));
        }
        favoritesListView.setDividerHeight(1);
        favoritesListView.setAdapter(favoriteAdapter);
        favoritesListView.setOnItemLongClickListener(new FavoriteLongClickListener(this));
        favoriteAdapter.setOnEditListener(new FavoriteEditListener(this));
        favoritesListView.setOnItemClickListener(new FavoriteItemClickListener(this));
    }

    /**
     * Page 2 list with no group indicator, divider or visible selector. Its background follows
     * night mode, and its data is requested before the group-expand listener is attached.
     */
    private void initExpandableList() {
        expandableListView = new ExpandableListView(this);
        expandableListView.setGroupIndicator(null);
        expandableListView.setDivider(null);
        expandableListView.setCacheColorHint(0);
        expandableListView.setSelector(new ColorDrawable(0));
        if (BaseApplication.isNightMode) {
            expandableListView.setBackgroundColor(-14540254);
        } else {
            expandableListView.setBackgroundColor(-1);
        }
        expandableListView.setOnTouchListener(new FavoritesTouchListener(this));
        expandableAdapter = new ExpandableListViewAdapter(this, 18, expandableListView);
        expandableListView.setAdapter(expandableAdapter);
        expandableListView.setOnItemLongClickListener(new FavoritesNoOpLongClickListener(this));
        loadExpandableData();
        expandableListView.setOnGroupExpandListener(new FavoritesGroupExpandListener(this));
    }

    /**
     * Finds the title-bar views, then builds the three lists in page order and wires the title-bar
     * buttons. The right button starts with the delete label. Its alpha comes from websiteInfos,
     * which may still be empty if the background load has not finished.
     */
    public void initViews() {
        tabScrollView = (TabScrollView) findViewById(R.id.tabscrollview);
        leftButton = (TextView) findViewById(R.id.tv_left);
        rightButton = (TextView) findViewById(R.id.tv_right);
        midButton = (TextView) findViewById(R.id.tv_mid);
        titleText = (TextView) findViewById(R.id.tv_title);
        rightButton.setText(R.string.delete_items);
        rightButton.setVisibility(View.VISIBLE);
        initHistoryList();
        initFavoritesList();
        initExpandableList();
        leftButton.setOnClickListener(new SelectAllClickListener(this));
        midButton.setOnClickListener(new DeleteSelectedClickListener(this));
        rightButton.setOnClickListener(new FavoritesButtonClickListener(this));
        pageViews.add(historyListView);
        pageViews.add(favoritesListView);
        pageViews.add(expandableListView);
        pagerAdapter = new MyPagerAdapter(pageViews);
        // Titles are given in the same order as pageViews.
        tabScrollView.setTitles(new String[]{getString(R.string.text_book), getString(R.string.favorites), getString(R.string.text_history)});
        tabScrollView.getPager().setAdapter(pagerAdapter);
        if (websiteInfos == null || websiteInfos.size() == 0) {
            ViewCompat.setAlpha(rightButton, 0.2f);
        } else {
            ViewCompat.setAlpha(rightButton, 1.0f);
        }
        tabScrollView.setOnTabSelectedListener(new FavoritesPageChangeListener(this));
        tabScrollView.getPager().setCurrentItem(startPosition);
        // Sets the title for the starting page directly instead of relying on the tab listener.
        updateTitle(startPosition);
    }

    /**
     * Tabs 0 and 1 get their own titles. Every other value, including 2, falls to the third title.
     */
    final void updateTitle(int tab) {
        if (tab == 0) {
            titleText.setText("书签");
        } else if (tab == 1) {
            titleText.setText("收藏");
        } else {
            titleText.setText("历史");
        }
    }

    /**
     * Sets or clears the selected flag on each page 0 entry, then redraws. A null list or adapter
     * is skipped.
     */
    void selectAll(boolean select) {
        if (websiteInfos != null) {
            for (WebsiteInfo info : websiteInfos) {
                info.setSelected(select);
            }
        }
        if (historyAdapter != null) {
            historyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the shared confirmation dialog. The view and dialog are built only once, but the sure
     * button's listener is replaced on each call so it carries this call's type and targets. A
     * null or empty message leaves the text from the last call, and the description line is hidden
     * every time.
     */
    public void showConfirmDialog(final String message, final int type, FavoritesItem favoritesItem, final WebsiteInfo websiteInfo) {
        if (clearDialog == null) {
            View contentView = getLayoutInflater().inflate(R.layout.dialog_clear_layout, null);
            cancelButton = (TextView) contentView.findViewById(R.id.cancel);
            contentText = (TextView) contentView.findViewById(R.id.text_content);
            descriptionText = (TextView) contentView.findViewById(R.id.text_des);
            sureButton = (TextView) contentView.findViewById(R.id.sure);
            cancelButton.setOnClickListener(new FavoritesDismissListener(this));
            clearDialog = new Dialog(this, R.style.dialog);
            clearDialog.setContentView(contentView);
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the dialog window sizes to its
            // content.
            clearDialog.getWindow().setLayout(-2, -2);
        }
        sureButton.setOnClickListener(new FavoritesDeleteListener(this, type, websiteInfo, favoritesItem));
        if (!TextUtils.isEmpty(message)) {
            contentText.setText(message);
        }
        descriptionText.setVisibility(View.GONE);
        if (!clearDialog.isShowing()) {
            clearDialog.show();
        }
    }

    /**
     * Opens a new FavoritesStore for each call and removes the favorite that matches the given
     * title and url.
     */
    final void addBookmark(String title, String url) {
        new FavoritesStore(this).deleteFavorite(title, url);
    }

    /**
     * Opens the favorite news at this adapter position in NewsDetailActivity. It passes the url
     * and the favorite news type, plus the first image's src when the news has images. The news is
     * stored in FavoritesStore before the screen starts.
     */
    void openHistoryItem(int position) {
        TopNewsInfo news = favoriteAdapter.getItemNews(position);
        Intent intent = new Intent(this, NewsDetailActivity.class);
        intent.putExtra("url", news.getUrl());
        intent.putExtra("newsType", AppConfig.favoriteNewsType);
        if (news.getLbimg() != null && news.getLbimg().size() > 0) {
            intent.putExtra("picUrl", ((Image) news.getLbimg().get(0)).getSrc());
        }
        new FavoritesStore(this).setTopNewsInfo(news);
        // Request code 0; onActivityResult reloads favorites for any code when the screen returns.
        startActivityForResult(intent, 0);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Opens the share panel for one favorite news item.
     */
    void showPopup(FavoritesItem item) {
        TopNewsInfo news = item.getTopNewsInfo();
        CustomShare share = new CustomShare(this, "", null);
        share.setTitle(news.getTopic());
        share.setTitleUrl(news.getUrl());
        share.setText(news.getTopic());
        share.setUrl(news.getUrl());
        share.show();
    }

    /**
     * Same launch as openHistoryItem, but the news comes from a FavoritesItem instead of an
     * adapter position.
     */
    void openFavoriteItem(FavoritesItem item) {
        TopNewsInfo news = item.getTopNewsInfo();
        Intent intent = new Intent(this, NewsDetailActivity.class);
        intent.putExtra("url", news.getUrl());
        intent.putExtra("newsType", AppConfig.favoriteNewsType);
        if (news.getLbimg() != null && news.getLbimg().size() > 0) {
            intent.putExtra("picUrl", ((Image) news.getLbimg().get(0)).getSrc());
        }
        new FavoritesStore(this).setTopNewsInfo(news);
        startActivityForResult(intent, 0);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Builds a popup of text rows next to the anchor. Types 0 and 2 get four rows: delete, edit,
     * send home and shortcut, with the edit row hidden for type 2. Type 1 gets delete and share
     * rows, and any other type leaves the popup empty. The first row gets the larger top padding
     * and the last row the larger bottom padding.
     */
    public void showPopupMenu(View anchor, int type, FavoritesItem item, WebsiteInfo info) {
        PopupWindow popup = new PopupWindow(this);
        popup.setAnimationStyle(R.style.PopupAnimation1);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.common_pop, null);
        int padTop = getResources().getDimensionPixelSize(R.dimen.padding_textscan);
        int padNormal = getResources().getDimensionPixelSize(R.dimen.padding_textscan_nomal);
        TextView row1;
        TextView row2;
        if (type == 0 || type == 2) {
            row1 = (TextView) View.inflate(this, R.layout.textview, null);
            row1.setTextColor(-1);
            row2 = (TextView) View.inflate(this, R.layout.textview, null);
            row2.setTextColor(-1);
            TextView row3 = (TextView) View.inflate(this, R.layout.textview, null);
            row3.setTextColor(-1);
            TextView row4 = (TextView) View.inflate(this, R.layout.textview, null);
            row4.setTextColor(-1);
            row1.setPadding(padNormal, padTop, padNormal, padNormal);
            row2.setPadding(padNormal, padNormal, padNormal, padNormal);
            row3.setPadding(padNormal, padNormal, padNormal, padNormal);
            row4.setPadding(padNormal, padNormal, padNormal, padTop);
            row1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            row2.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            row3.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            row4.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            root.addView(row1);
            root.addView(row2);
            root.addView(row3);
            root.addView(row4);
            if (type == 0) {
                row1.setText(R.string.delete_book);
                row2.setText(R.string.edit_book);
                row2.setVisibility(View.VISIBLE);
            } else {
                row1.setText(R.string.delete_history);
                row2.setText(R.string.edit_history);
                row2.setVisibility(View.GONE);
            }
            row3.setText(R.string.send_home);
            row4.setText(R.string.send_shortcut);
            row1.setOnClickListener(new FavoriteItemMenuClickListener(this, type, info, popup));
            row2.setOnClickListener(new EditUrlClickListener(this, info, popup));
            row3.setOnClickListener(new SendHomeClickListener(this, info, popup));
            row4.setOnClickListener(new ShareClickListener(this, info, popup));
        } else if (type == 1) {
            row1 = (TextView) View.inflate(this, R.layout.textview, null);
            row1.setTextColor(-1);
            row2 = (TextView) View.inflate(this, R.layout.textview, null);
            row2.setTextColor(-1);
            row1.setPadding(padNormal, padTop, padNormal, padNormal);
            row2.setPadding(padNormal, padNormal, padNormal, padTop);
            row1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            row2.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            root.addView(row1);
            root.addView(row2);
            row1.setText(R.string.delete_fav);
            row2.setText(R.string.share);
            row1.setOnClickListener(new DeleteFavoriteClickListener(this, item, popup));
            row2.setOnClickListener(new FavoriteActionClickListener(this, item));
        }
        popup.setContentView(root);
        popup.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_pop));
        // Both -2 values are WRAP_CONTENT, so the popup is as big as its rows.
        popup.setWidth(-2);
        popup.setHeight(-2);
        popup.setTouchable(true);
        popup.setOutsideTouchable(true);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Placed by screen coordinates with Gravity.TOP: x is the anchor's left edge and y its
        // vertical middle. For example, an anchor at y=400 with height 100 puts the popup's top at
        // 450.
        popup.showAtLocation(anchor, Gravity.TOP, location[0], location[1] + anchor.getHeight() / 2);
    }
}
