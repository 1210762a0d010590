/*
 * Shows an income share screen. onCreate renders a share image from the logged-in account's invite
 * code and total money, displays it, then fills a horizontal RecyclerView with four selectable
 * image templates. ShareAdapter draws each ShareItem with its normal or selected drawable and
 * gives every image a click listener built with the adapter, holder and position. The item list is
 * one shared object: the adapter keeps the reference it is given and the selection listener
 * receives the same list, so every bind reads the selected flags from it. The @BindView fields are
 * usable only after ButterKnife.bind runs in onCreate.
 */
package com.oa.prirolin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.base.BaseXINActivity;
import com.oa.prirolin.control.FontedTextView;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.util.ImageLoader;
import com.oa.prirolin.util.ShareImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareActivity extends BaseXINActivity {
    @BindView(R.id.top_back)
    ImageView topBack;
    @BindView(R.id.tv_title)
    FontedTextView title;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.main)
    RelativeLayout main;
    @BindView(R.id.ll_share)
    LinearLayout ll_share;
    @BindView(R.id.iv_content)
    ImageView iv_content;
    ShareAdapter adapter;
    File shareImage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportSildingFinish(false);
        setContentView(R.layout.activity_share);
        // Must follow setContentView; until it runs, every @BindView field is null.
        ButterKnife.bind(this);
        UiThreadRunner.applyStatusBarColor(this, Color.WHITE);
        title.setText("晒收入");
        topBack.setImageResource(R.drawable.ic_arrow_back_black_24dp);
        topBack.setVisibility(View.VISIBLE);
        // Account info is loaded twice, once for the invite code and once for the total money, and
        // the value returned is wrapped in a File for the loader below.
        shareImage = new File(ShareImageUtil.createShareImage(ShareActivity.this, AccountManager.getInstance(ShareActivity.this).loadLoginInfo(ShareActivity.this).getInviteCode(), AccountManager.getInstance(ShareActivity.this).loadLoginInfo(ShareActivity.this).getAllMoney(), "share_image_1.png", Color.YELLOW, 220, 720));
        ImageLoader.loadImageFromFile(this, shareImage, iv_content);
        initLayoutManager();
        initShareList();

    }

    private void initShareList() {
        adapter = new ShareAdapter(this);
        recyclerView.setAdapter(adapter);
        List<ShareItem> items = new ArrayList<>();
        // Only the first template starts selected, so the first row is drawn with share_1_select.
        items.add(new ShareItem(R.drawable.share_1, R.drawable.share_1_select, true));
        items.add(new ShareItem(R.drawable.share_2, R.drawable.share_2_select, false));
        items.add(new ShareItem(R.drawable.share_3, R.drawable.share_3_select, false));
        items.add(new ShareItem(R.drawable.share_4, R.drawable.share_4_select, false));
        // The adapter keeps this list itself, not a copy, so the click listener below works on the
        // same ShareItem objects the adapter draws.
        adapter.setItems(items);
        adapter.setOnItemClickListener(new ShareImageSelectListener(this, items));
        ll_share.setOnClickListener(new ShareSaveClickListener(this));
    }

    private void initLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Stores itself as the item view's tag, so code holding only the view can get back to its
     * holder.
     */
    static class SpeedHourHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv)
        ImageView speedImage;

        public SpeedHourHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setTag(this);
        }
    }

    static class ShareItem {
        int normalResId;
        int selectedResId;
        boolean selected;

        public ShareItem(int normal, int selected, boolean _selected) {
            normalResId = normal;
            selectedResId = selected;
            this.selected = _selected;
        }
    }

    public static class ShareAdapter extends RecyclerView.Adapter<SpeedHourHolder> {
        private Context context = null;
        private List<ShareItem> items;
        public OnItemClickListener itemClickListener;

        public ShareAdapter(Context c) {
            this.context = c;
        }

        /**
         * Until this runs items is null and getItemCount would throw a NullPointerException.
         */
        public void setItems(List<ShareItem> i) {
            items = i;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public SpeedHourHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with no parent means layout params declared on the root of layout_image
            // are not applied.
            View view = View.inflate(context, R.layout.layout_image, null);
            SpeedHourHolder holder = new SpeedHourHolder(view);
            return holder;
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            itemClickListener = onItemClickListener;
        }

        @Override
        public void onBindViewHolder(final SpeedHourHolder holder, int position) {
            ShareItem item = items.get(position);
            if (item != null) {
                int resId = item.selected ? item.selectedResId : item.normalResId;
                // Casts context to Activity, so the adapter must be created with an Activity, as
                // ShareActivity does.
                ImageLoader.loadImageFromResource((Activity) context, resId, holder.speedImage);
            }
            // A new listener is made on every bind, carrying the position this holder was bound
            // at.
            holder.speedImage.setOnClickListener(new SpeedHourClickListener(this, holder, position));
        }

        public interface OnItemClickListener {
            void onItemClick(View view, int position);
        }
    }
}
