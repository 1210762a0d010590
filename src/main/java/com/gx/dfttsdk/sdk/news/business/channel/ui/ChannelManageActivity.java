/*
 * Runs the channel management screen: a draggable grid of the user's channels and a grid of other
 * channels, both backed by lists the adapters share with this activity. After onCreate the
 * presenter loads channels and hands them back through setUserChannels and setOtherChannels, and
 * the first of these also snapshots the user list as a backup. Subscribing, removing and dragging
 * edit the lists in place and then call refreshSelection to re-find the selected tag and redraw.
 * The close button, the back key and tapping a user channel outside edit mode all go through
 * applyFontSizes, which posts pending changes and the chosen index on the event bus before
 * closing.
 */
package com.gx.dfttsdk.sdk.news.business.channel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gx.dfttsdk.news.core.common.infrastructure.bijection.RequiresPresenter;
import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.news.core_framework.utils.commons_lang3_simple.StringUtils;
import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.ColumnTag;
import com.gx.dfttsdk.sdk.news.bean.enumparams.EventEnum;
import com.gx.dfttsdk.sdk.news.business.adapter.ChannelOtherAdapter;
import com.gx.dfttsdk.sdk.news.business.channel.helper.ChannelListDiff;
import com.gx.dfttsdk.sdk.news.business.channel.presenter.ChannelManagePresenter;
import com.gx.dfttsdk.sdk.news.common.base.BaseActivity;
import com.gx.dfttsdk.sdk.news.common.widget.DfttOtherGridView;
import com.gx.dfttsdk.sdk.news.common.widget.draggridview.DragGrid;
import com.gx.dfttsdk.sdk.news.common.widget.draggridview.DragGridAdapter;

import java.util.Collections;
import java.util.LinkedList;

@RequiresPresenter(ChannelManagePresenter.class)
public class ChannelManageActivity extends BaseActivity<ChannelManagePresenter> {
    /**
     * Intent extra key under which the caller passes the currently selected ColumnTag; read in
     * initData.
     */
    public static final String EXTRA_SELECTED_COLUMN_TAG = "SELECTED_COLUMNTAG";

    //我的频道集合
    LinkedList<ColumnTag> userChannels = new LinkedList<>();
    /**
     * Filled only in setUserChannels, so saveChannelChanges always compares against the list as
     * first loaded.
     */
    private LinkedList<ColumnTag> userChannelsBackup; //我的频道备份
    private DragGrid userGrid;
    private DragGridAdapter userAdapter;
    private ImageView closeButton;


    //其他频道集合
    private LinkedList<ColumnTag> otherChannels = new LinkedList<>();
    private DfttOtherGridView otherGrid;
    private ChannelOtherAdapter otherAdapter;

    //编辑按钮
    private TextView editButton;

    // 频道管理是否处于编辑状态
    boolean editing = false;
    //当前选中的频道索引
    int selectedIndex = -1;
    /**
     * Read from the intent; refreshSelection matches it by key and name, so it must be set before
     * any channel list arrives.
     */
    private ColumnTag selectedTag;  //当前选中的频道

    private Intent intent;


    /**
     * 点击其他频道中的某个频道
     * 说明：将该频道加入我的频道
     * */
    private void getAttrDimension(int selectedItemIndex) {
        // The tag is moved from the other list to the user list and saved at once, unlike
        // removals, which are saved only when edit mode ends or the screen closes.
        ColumnTag selectedItemData = otherChannels.get(selectedItemIndex);
        selectedItemData.setSubscribed(true);  //加入我的频道
        otherChannels.remove(selectedItemIndex);
        userChannels.add(selectedItemData);
        refreshSelection();
        saveChannelChanges();  //用户选择的频道发生改变
    }

    final void applyFontSizes() {
        if (editing) {
            // Edits still pending in edit mode are saved before closing.
            saveChannelChanges();
        }
        // 用户选中某个频道
        if (selectedIndex >= 0) {
            // The presenter itself is the posted event, and its data and type are overwritten for
            // each post, so the CHANNEL_MODIFY event from saveChannelChanges goes out first and
            // only then is the object reused for the selected index; -1 means nothing was chosen,
            // so no selection event is sent.
            presenter.data = selectedIndex;
            presenter.type = EventEnum.CHANNEL_MODIFY_SELECTED;
            eventBus.post(presenter);
        }
        super.closeActivity(true);
    }

    /**
     * 进入编辑模式/完成
     * */
    final void toggleEditMode() {
        editing = !editing;

        editButton.setText(editing ? "完成" : "编辑");
        // refreshSelection redraws both grids, flagging each user tag with the new mode and
        // highlighting the selected tab only outside edit mode.
        refreshSelection();
    }

    /**
     * 保存频道变更
     * */
    final void saveChannelChanges() {
        // Posts and persists only when ChannelListDiff reports a difference from the backup, so
        // closing without changes sends nothing.
        if (ChannelListDiff.hasChanged(userChannelsBackup, userChannels)) {
            presenter.data = userChannels;
            presenter.type = EventEnum.CHANNEL_MODIFY;
            eventBus.post(presenter);
            getPresenter().saveChannels(userChannels, otherChannels);
        }
    }

    /**
     * 刷新当前被选中的频道的tap
     * */
    final void refreshSelection() {
        // An empty list returns early, leaving selectedIndex as it is and skipping refreshViews.
        if(ObjectUtils.isEmpty(userChannels)){
            return;
        }

        //是否找到选中的频道
        boolean findTheSelectedTag = false;

        // Stops at the first tag that matches selectedTag by both key and name; tags after the
        // match keep their current selected flag.
        for (int i = 0; i < userChannels.size(); i++) {
            ColumnTag tag = userChannels.get(i);
            tag.setSelected(false);  //设为未选中

            if (StringUtils.equals(tag.getKey(), selectedTag.getKey()) &&
                    StringUtils.equals(tag.getName(), selectedTag.getName())) {
                selectedIndex = i;
                findTheSelectedTag = true;
                break;
            }
        }

        // When the tag is not found, a still-valid previous index is kept: with 6 channels,
        // selectedIndex 3 and the selected tag removed, 5 remain and index 3 now names the next
        // channel; only an out-of-range index falls back to 0.
        if (!findTheSelectedTag && (selectedIndex >= userChannels.size() || selectedIndex < 0)) {
            selectedIndex = 0;  //设置当前选中的TAB为第一个
        }

        // 非编辑状态下，当前选中的设置为选中状态
        userChannels.get(selectedIndex).setSelected(!editing);
        refreshViews();
    }

    private void refreshViews() {
        //设置编辑状态的图标显示
        for (int i = 0; i < userChannels.size(); ++i) {
            userChannels.get(i).setEditing(editing);
        }

        // The same list instances back both adapters, so notifying them is enough to redraw after
        // in-place edits.
        userAdapter.setEditing(editing, selectedIndex);
        userAdapter.notifyDataSetChanged();
        otherAdapter.notifyDataSetChanged();
    }

    /**
     * 从我的频道中移除某个频道
     * */
    final void removeFromUserChannels(int removeIndex) {
        // Out-of-range positions are ignored.
        if(removeIndex < 0 || removeIndex >= userChannels.size()){
            return;
        }

        boolean canRemove = removeIndex != 0;  //第一个频道不能删除

        if (canRemove) {
            ColumnTag columnTag = userChannels.get(removeIndex);
            columnTag.setSubscribed(false);

            // A removed special channel returns to the other grid only if its type is GALLERY or
            // EASTNO, and any other special channel leaves both lists; non-special channels always
            // go to the front of the other list.
            if (!columnTag.isSpecial()
                    || StringUtils.equals(columnTag.getChannelType(), "GALLERY")
                    || StringUtils.equals(columnTag.getChannelType(), "EASTNO")) {
                otherChannels.addFirst(columnTag);
            }

            // Nothing is saved here; the change is posted when edit mode ends or the screen
            // closes.
            userChannels.remove(removeIndex);
            refreshSelection();
        }
    }

    @Override
    protected void initView(Bundle bundle) {
        editButton = (TextView) findView(R.id.tv_edit);
        userGrid = (DragGrid) findView(R.id.userGridView);
        otherGrid = (DfttOtherGridView) findView(R.id.otherGridView);
        closeButton = (ImageView) findView(R.id.iv_close);

        //设置我的频道和其他频道的适配器
        userAdapter = new DragGridAdapter(this, userChannels);
        otherAdapter = new ChannelOtherAdapter(this, otherChannels);

        otherGrid.setAdapter(otherAdapter);
        userGrid.setAdapter(userAdapter);
    }

    /**
     * 初始化Listener
     * */
    @Override
    protected void initListener() {

        //关闭Activity
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyFontSizes();
            }
        });

        //编辑我的频道
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving before toggling means leaving edit mode commits the edits, while entering
                // edit mode saves nothing.
                if (editing) {
                    saveChannelChanges();
                }

                toggleEditMode();
            }
        });

        // 设置我的频道的拖动事件
        userAdapter.setDragGridListener(new DragGridAdapter.DragGridListener(){
            @Override
            public void onItemRemoved(int position) {
                removeFromUserChannels(position);         //移除频道
            }

            @Override
            public void onItemMoved(int startPosition, int endPosition) {
                // Adjacent swaps shift the item one step at a time: start 1, end 4 gives offset 3
                // and swaps (1,2), (2,3), (3,4), moving the item to 4 and channels 2 to 4 up by
                // one; start 4, end 1 swaps (4,3), (3,2), (2,1). An offset of 1 or -1 is a single
                // swap, and 0 swaps an item with itself.
                int offset = endPosition - startPosition;
                if (offset > 1) {
                    for(int i = 0; i<offset; ++i){
                        Collections.swap(userChannels,startPosition+i,startPosition+i+1);
                    }
                }
                else if (offset < -1) {
                    int off = Math.abs(offset);
                    for(; off>0; --off){
                        Collections.swap(userChannels,endPosition+off,endPosition+off-1);
                    }
                }
                else {
                    Collections.swap(userChannels,startPosition ,endPosition);
                }

                refreshSelection();         //移动后重新计算选中的频道
            }
            @Override
            public void onStartDrag(int startPosition) {
                // Starting a drag enters edit mode if it is not already on.
                onItemLongPress(startPosition,true);
            }
        });


        //其他频道的点击事件
        otherGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item id, not the position, is used as the index into otherChannels.
                getAttrDimension((int)id);
            }
        });

        //我的频道的点击事件
        userGrid.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(editing){    //移除频道
                    removeFromUserChannels(position);
                }
                else{           //频道被选中，关闭当前Activity
                    // The item id becomes the selected index that applyFontSizes posts.
                    selectedIndex = (int)id;
                    applyFontSizes();
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        applyFontSizes();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Loading starts only after super.onCreate has returned.
        getPresenter().loadChannels();
    }

    @Override
    protected void initData(Bundle bundle) {
        intent = getIntent();
        selectedTag = (ColumnTag) intent.getParcelableExtra(EXTRA_SELECTED_COLUMN_TAG);
    }

    //长按时若不在编辑模式则进入编辑模式
    public void onItemLongPress(int index, boolean state) {
        // Only a long press with state true outside edit mode toggles; otherwise nothing happens.
        if (state && !editing) {
            toggleEditMode();
        }
    }

    public void setUserChannels(LinkedList<ColumnTag> columnTags) {
        userChannels.clear();
        // The backup holds the same tag objects in the same order; both lists are cleared even
        // when the new list is empty, in which case refreshSelection is not called.
        userChannelsBackup.clear();
        if(!ObjectUtils.isEmpty(columnTags)){
            userChannels.addAll(columnTags);
            userChannelsBackup.addAll(userChannels);
            refreshSelection();
        }
    }

    public void setOtherChannels(LinkedList<ColumnTag> columnTags) {
        // An empty list clears otherChannels without notifying the adapter, which is only notified
        // when the new list is non-empty.
        otherChannels.clear();
        if(!ObjectUtils.isEmpty(columnTags)){
            otherChannels.addAll(columnTags);
            otherAdapter.notifyDataSetChanged();
        }
    }

    public LinkedList<ColumnTag> getOtherChannels() {
        return otherChannels;
    }

    public ChannelManageActivity() {
        // The backup is created here so setUserChannels can clear it on the first load.
        userChannelsBackup = new LinkedList<>();
    }

    @Override
    protected int setupContentFrame() {
        return R.layout.shdsn_activity_channel_manage;
    }
};
