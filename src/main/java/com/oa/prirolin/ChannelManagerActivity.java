/*
 * Lets the user edit their channel list: a drag grid shows the selected channels and a second grid
 * shows the rest. Channels come from ChannelStore. When the store has no selected ones, titles
 * parsed from a cached preference string are used instead. onCreate loads that fallback and binds
 * the views, and onResume builds or updates both adapters. Adding or removing a channel sets
 * BaseApplication.isLocked, so leaving the screen starts a ChannelRefreshThread instead of
 * finishing directly. The state field decides whether a tap on the user grid picks a page or
 * removes a channel. PageHolder.page holds the current page index.
 */
package com.oa.prirolin;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.adapter.DragAdapter;
import com.oa.prirolin.adapter.OtherAdapter;
import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.base.BaseXINActivity;
import com.oa.prirolin.db.DatabaseHelper;
import com.oa.prirolin.domain.PageHolder;
import com.oa.prirolin.domain.TitleInfo;
import com.oa.prirolin.signin.ChannelStore;
import com.oa.prirolin.ui.widget.DragGrid;
import com.oa.prirolin.ui.widget.GridViewEX;
import com.oa.prirolin.util.PreferenceHelper;
import com.oa.prirolin.util.TitleParser;
import com.oa.prirolin.util.UiThreadRunner;

import java.util.ArrayList;
import java.util.List;

public class ChannelManagerActivity extends BaseXINActivity implements AdapterView.OnItemClickListener {
    private ChannelStore channelStore;
    private DragAdapter dragAdapter;
    private DragGrid dragGrid;
    private View scrollView;
    private View addSubscribeButton;
    private View backButton;
    private GridViewEX otherGridView;
    private OtherAdapter otherAdapter;
    private TextView editButton;
    private boolean saved;
    private DatabaseHelper dbHelper;
    /**
     * Fallback list parsed from the cached preference; stays null when nothing is cached.
     */
    private ArrayList<TitleInfo> fetchedTitles;
    private ArrayList<TitleInfo> selectedTitles = new ArrayList();
    private ArrayList<TitleInfo> unselectedTitles = new ArrayList();
    private int state = 0; // 0: browse, 1: edit
    private StringBuffer textBuffer = new StringBuffer();
    Handler mHandler = new Handler();

    /**
     * Keeps PageHolder.page on the same channel when the entry at position is removed. A removal
     * before the page shifts it down by one, e.g. page 3 and position 1 give 2. Removing the
     * current page when it is the last entry moves to the one before, e.g. page 4 in a 5-entry
     * list gives 3. The check reads the current size of selectedTitles.
     */
    private void adjustPageIndex(int position) {
        int page = PageHolder.page;
        if (position < page || (position == page && position == selectedTitles.size() - 1)) {
            page--;
        }
        PageHolder.page = page;
    }

    /**
     * Inserts the video channel at index 1 of the fallback list unless that slot already has the
     * same type. A one-entry list gets it appended, and an empty list is left alone.
     */
    private void addVideoChannel() {
        TitleInfo videoChannel = createVideoChannel();
        // Index 1 is read only when the list has at least two entries.
        if (fetchedTitles.size() > 0 && (fetchedTitles.size() < 2 || !fetchedTitles.get(1).getType().equals(videoChannel.getType()))) {
            fetchedTitles.add(1, videoChannel);
        }
    }

    /**
     * The video entry is marked selected and has diy 0, so removing it sends it back to the other
     * grid.
     */
    private TitleInfo createVideoChannel() {
        TitleInfo titleInfo = new TitleInfo();
        titleInfo.setDiy(0);
        titleInfo.selected = 1;
        titleInfo.setName(getResources().getString(R.string.video));
        titleInfo.setType("799999");
        return titleInfo;
    }

    /**
     * Appends each fallback entry, in list order, to selectedTitles when its selected flag is 1
     * and to unselectedTitles otherwise. Does nothing when the fallback is null or empty.
     */
    private void splitChannels() {
        if (fetchedTitles != null && fetchedTitles.size() > 0) {
            for (int i = 0; i < fetchedTitles.size(); i++) {
                if (fetchedTitles.get(i).getSelected() == 1) {
                    selectedTitles.add(fetchedTitles.get(i));
                } else {
                    unselectedTitles.add(fetchedTitles.get(i));
                }
            }
        }
    }

    private void refreshChannels() {
        setupAdapters();
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(new ChannelManagerBackListener(this));
        editButton.setOnClickListener(new ChannelManagerEditListener(this));
        addSubscribeButton.setOnClickListener(new ChannelManagerMenuListener(this));
    }

    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_up, R.anim.slide_out_up);
    }

    public int getState() {
        return state;
    }

    /**
     * Creates the database helper and store on first use, then replaces both lists with the
     * store's selected and other channels. Only when the store has no selected channels are the
     * fallback titles split in.
     */
    public List<TitleInfo> loadChannels() {
        if (dbHelper == null) {
            dbHelper = new DatabaseHelper(this);
        }
        if (channelStore == null) {
            channelStore = ChannelStore.getInstance(dbHelper);
        }
        selectedTitles = (ArrayList<TitleInfo>) channelStore.getSelectedChannels();
        unselectedTitles = (ArrayList<TitleInfo>) channelStore.getOtherChannels();
        if (selectedTitles == null || selectedTitles.size() == 0) {
            splitChannels();
        }
        return selectedTitles;
    }

    /**
     * Returns to browse mode and restores the edit button's icon. Then it either starts a refresh
     * thread, when a channel was added or removed, or closes the screen.
     */
    public void exitEditMode() {
        setState(0);
        editButton.setText("");
        editButton.setBackgroundResource(R.drawable.addorde_tabl_edit);
        // isLocked is set by addUserChannel and removeUserChannel and is not cleared anywhere in
        // this class.
        if (BaseApplication.isLocked) {
            new ChannelRefreshThread(this).start();
        } else {
            finish();
        }
    }

    /**
     * When the cached channel text is present it is parsed into fetchedTitles and the video
     * channel is added. Otherwise fetchedTitles keeps its previous value.
     */
    public void fetchRemoteChannels() {
        String string = PreferenceHelper.getString((Context) this, "http://tjv1.guangsu.com/app/columns02", (String) null);
        if (!TextUtils.isEmpty(string)) {
            fetchedTitles = TitleParser.parseTitles(string, 0);
            addVideoChannel();
        }
    }

    public void findViews() {
        editButton = (TextView) findViewById(R.id.tv_edit);
        dragGrid = (DragGrid) findViewById(R.id.userGridView);
        otherGridView = (GridViewEX) findViewById(R.id.otherGridView);
        addSubscribeButton = findViewById(R.id.iv_add_subscribe);
        backButton = findViewById(R.id.top_back);
        scrollView = findViewById(R.id.sv);
    }

    /**
     * The first call creates both adapters, attaches them and makes this activity the item-click
     * listener of both grids. Later calls, e.g. from each onResume, reload from the store and push
     * the new lists into the existing adapters. findViews must have run first so the grids exist.
     */
    public void setupAdapters() {
        loadChannels();
        if (dragAdapter == null) {
            dragAdapter = new DragAdapter(this, selectedTitles);
            dragAdapter.setOnRespondListener(new ChannelDragListener(this));
            dragGrid.setAdapter(dragAdapter);
            if (otherAdapter == null) {
                otherAdapter = new OtherAdapter(this, unselectedTitles);
            }
            otherGridView.setAdapter(otherAdapter);
            otherGridView.setOnItemClickListener(this);
            dragGrid.setOnItemClickListener(this);
            return;
        }
        dragAdapter.update(selectedTitles);
        otherAdapter.update(unselectedTitles);
    }

    /**
     * Clears the store, then saves the selected list and the list held by the other-channel
     * adapter; nothing happens while saved is true.
     */
    public void saveChannels() {
        if (!saved) {
            if (dbHelper == null) {
                dbHelper = new DatabaseHelper(this);
            }
            ChannelStore.getInstance(dbHelper).clear();
            ChannelStore.getInstance(dbHelper).saveSelectedChannels(selectedTitles);
            ChannelStore.getInstance(dbHelper).saveOtherChannels(otherAdapter.getChannnelLst());
        }
    }

    /**
     * The first back press leaves edit mode. A back press in browse mode goes through
     * exitEditMode, which refreshes or closes.
     */
    public void onBackPressed() {
        if (getState() == 1) {
            setEditMode(false);
        } else {
            exitEditMode();
        }
    }

    /**
     * Loading the fallback channels and finding the views here means onResume's setupAdapters has
     * grids to bind and data to fall back on.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setSupportSildingFinish(false);
        View inflate = View.inflate(this, R.layout.addordel_tab, null);
        setContentView(inflate);
        inflate.setPadding(0, BaseApplication.launchCount, 0, 0);
        UiThreadRunner.useDefaultStatusBar(this);
        fetchRemoteChannels();
        findViews();
        bindClickListeners();
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        switch (adapterView.getId()) {
            case R.id.otherGridView:
                addUserChannel(adapterView, view, i);
                return;
            case R.id.userGridView:
                if (getState() == 1) {
                    removeUserChannel((ViewGroup) adapterView, view, i);
                    return;
                }
                GridView gridView = dragGrid;
                // PageHolder.page is an adapter position. Subtracting the first visible position
                // turns it into a child index among the views on screen, e.g. page 7 with first
                // visible 5 gives child 2. getChildAt returns null when that item is off screen.
                ViewGroup viewGroup = (ViewGroup) gridView.getChildAt(PageHolder.page - gridView.getFirstVisiblePosition());
                if (viewGroup != null) {
                    ((TextView) viewGroup.findViewById(R.id.text_item)).setSelected(false);
                }
                View textItem = view.findViewById(R.id.text_item);
                View findViewById = view.findViewById(R.id.rl_text_item);
                // The tapped item becomes the highlighted one and the new current page before the
                // screen is left.
                textItem.setSelected(true);
                findViewById.setSelected(true);
                PageHolder.page = i;
                exitEditMode();
                return;
            default:
                return;
        }
    }

    protected void onResume() {
        super.onResume();
        refreshChannels();
    }

    /**
     * Ignores positions at or past the end of the selected list. The first two entries, positions
     * 0 and 1, stay in place.
     */
    void removeUserChannel(ViewGroup viewGroup, View view, int position) {
        if (position >= selectedTitles.size()) {
            return;
        }

        BaseApplication.isLocked = true;
        adjustPageIndex(position);

        if (position != 0 && position != 1) {
            TitleInfo titleInfo = (TitleInfo) selectedTitles.get(position);
            // Built-in channels (diy 0) go back to the top of the other grid; custom ones are
            // instead dropped from the subscription string in preferences.
            if (titleInfo.getDiy().intValue() == 0) {
                otherAdapter.addItem(0, titleInfo);
                otherAdapter.notifyDataSetChanged();
            } else {
                String string = PreferenceHelper.getString(UiThreadRunner.getContext(), "subscribe_channel", (String) null);
                int i = PreferenceHelper.getInt(UiThreadRunner.getContext(), "subscribe_channel_count", 0);
                if (!TextUtils.isEmpty(string) && string.contains(titleInfo.getName())) {
                    i--;
                    // Names are stored wrapped in pipes, so removing B from "|A||B|" leaves "|A|"
                    // and the count goes from 2 to 1. Both values are written back even when the
                    // name was not found.
                    string = string.replace("|" + titleInfo.getName() + "|", "");
                }
                PreferenceHelper.putInt2(UiThreadRunner.getContext(), "subscribe_channel_count", i);
                PreferenceHelper.putString(UiThreadRunner.getContext(), "subscribe_channel", string);
            }
            // setRemove marks the position and remove takes it out of the drag adapter.
            dragAdapter.setRemove(position);
            dragAdapter.remove();
        }
    }

    /**
     * With false while editing, this switches to browse mode. In browse mode it switches to edit
     * mode whatever the argument. Calling it with true while already editing only refreshes the
     * adapter. The drag adapter receives the resulting state so its items redraw.
     */
    public void setEditMode(boolean isEditing) {
        if (getState() == 1 && !isEditing) {
            setState(0);
            editButton.setText("");
            editButton.setBackgroundResource(R.drawable.addorde_tabl_edit);
        } else if (getState() == 0) {
            editButton.setText(UiThreadRunner.getStringRes(R.string.complete));
            editButton.setBackgroundResource(R.color.transparent);
            setState(1);
        }

        if (dragAdapter != null) {
            dragAdapter.setCurrentState(getState());
            dragAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Moves the tapped entry from the other grid into the selected grid: it is added to the drag
     * adapter, with the adapter hidden around the change, and flagged selected. It is then removed
     * from the other adapter by position. Setting isLocked makes leaving the screen trigger a
     * refresh.
     */
    private void addUserChannel(AdapterView<?> adapterView, View view, int position) {
        BaseApplication.isLocked = true;
        TitleInfo titleInfo = ((OtherAdapter) adapterView.getAdapter()).getItem(position);
        dragAdapter.setVisible(false);
        dragAdapter.addItem(titleInfo);
        titleInfo.setSelected(1);
        dragAdapter.setVisible(true);
        dragAdapter.notifyDataSetChanged();
        otherAdapter.setRemove(position);
        otherAdapter.remove();
    }

    public void setState(int state) {
        this.state = state;
    }
}
