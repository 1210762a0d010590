/*
 * Shows game or desk app entries in a RecyclerView, each row an icon, a name and tips from
 * item_game_app. setData merges both lists into one item list and redraws. onBindViewHolder fills
 * a Holder and sets a click that tries to launch the app by package name; if JsonUtils.launchApp
 * returns false, it opens the entry's detail URL. The context must be an Activity, because both
 * binding and clicks cast it.
 */
package com.oa.prirolin.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.entity.GameApp;
import com.oa.prirolin.entity.GameDateList;
import com.oa.prirolin.util.ImageLoader;
import com.oa.prirolin.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Games of the game page (first list of setData) or apps of one desk (second list): icon, name
 * and tips; a click opens the installed app, else its detail page.
 */
public class GameAppAdapter extends RecyclerView.Adapter<GameAppAdapter.Holder> {
    private final Context mContext;
    /**
     * Games come first, then apps; because GameApp extends AppListBean, both kinds fit in this one
     * list.
     */
    private final List<GameDateList.DeskListBean.AppListBean> items = new ArrayList<>();
    private int type;

    public GameAppAdapter(Context context) {
        mContext = context;
    }

    /**
     * Either argument may be null and is then skipped, and two nulls leave the list empty. For
     * example, 3 games and 2 apps give 5 rows, with the games at positions 0 to 2.
     */
    public void setData(List<GameApp> games, List<GameDateList.DeskListBean.AppListBean> apps) {
        items.clear();
        if (games != null) items.addAll(games);
        if (apps != null) items.addAll(apps);
        notifyDataSetChanged();
    }

    /** 0 for the standard list, else the senior list. */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_game_app, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final GameDateList.DeskListBean.AppListBean app = items.get(position);
        holder.name.setText(app.getName());
        holder.tips.setText(app.getTips());
        // R.color.line fills the icon view until the image has loaded.
        ImageLoader.loadImageWithPlaceholder((Activity) mContext, app.getIcon(), R.color.line, holder.icon);
        // A new listener is set on each bind, so a recycled row never keeps the click of the entry
        // it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // launchApp returning false is the only path to the detail page, so an installed
                // app is always preferred over its page.
                if (!JsonUtils.launchApp(mContext, app.getPackageX())) {
                    JsonUtils.openUrl((Activity) mContext, app.getDetail());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView tips;

        Holder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_game_icon);
            name = (TextView) itemView.findViewById(R.id.tv_game_name);
            tips = (TextView) itemView.findViewById(R.id.tv_game_tips);
        }
    }
}
