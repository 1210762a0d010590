/*
 * Lists the apps of one group from the cached game list, where the group is chosen by the TITLE
 * string in the starting intent. initView reads the title and sets up the RecyclerView and its
 * GameAppAdapter, then loadAppList finds a matching cached group, removes the browser's own
 * package and puts uninstalled apps before installed ones. Nothing is fetched from the network
 * here, so with no cache, no groups or no matching group the list stays empty.
 */
package com.oa.prirolin.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.control.FontedTextView;
import com.oa.prirolin.control.MyImageView;
import com.oa.prirolin.adapter.GameAppAdapter;
import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.base.BaseXINActivity;
import com.oa.prirolin.entity.GameDateList;
import com.oa.prirolin.utils.ActivityHelper;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.utils.ObjectCache;

import java.util.ArrayList;
import java.util.List;

public class GameListActivity2 extends BaseXINActivity {
    @BindView(R.id.title_left)
    MyImageView titleLeft;
    @BindView(R.id.title_right)
    MyImageView titleRight;
    @BindView(R.id.title)
    FontedTextView title;
    @BindView(R.id.main_title)
    View titleLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    private GameAppAdapter adapter;
    private String gameTitle;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportSildingFinish(false);
        setContentView(R.layout.activity_gamelist2);
        ActivityHelper.onActivityCreated(this);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initView() {
        // The title labels the bar and also selects the group in loadAppList.
        gameTitle = getIntent().getStringExtra("TITLE");
        title.setText(gameTitle);
        titleLeft.setImageResource(R.drawable.ic_arrow_back_white_24dp);
        titleLeft.setVisibility(View.VISIBLE);
        titleLeft.setOnClickListener(new GameList2BackClickListener(this));
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(llm);
        // The adapter must exist before loadAppList runs, because loadAppList fills it.
        adapter = new GameAppAdapter(this);
        recyclerview.setAdapter(adapter);
        loadAppList();
        applyTitleStyle();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void applyTitleStyle() {
        if (BaseApplication.isNightMode) {
            titleLayout.setBackgroundResource(R.color.night_tab_background);
            title.setTextColor(getResources().getColor(R.color.white_night));
        } else {
            titleLayout.setBackgroundResource(R.color.bg_titlebar1);
            title.setTextColor(getResources().getColor(R.color.white));
        }
        titleLayout.setElevation(8f);
    }


    private void loadAppList() {
        GameDateList gameData = (GameDateList) ObjectCache.get(this).getAsObject("GameDateList");
        if (gameData == null || gameData.getDeskList().size() <= 0) {
            return;
        }
        for (GameDateList.DeskListBean bean : gameData.getDeskList()) {
            if (bean != null) {
                // The first matching group that has a non-empty app list is used and the break
                // ends the search there. A matching group with no apps lets the loop go on to
                // later groups.
                if (gameTitle.equals(bean.getTitle())) {
                    List<GameDateList.DeskListBean.AppListBean> apps = bean.getAppList();
                    if (apps != null && apps.size() > 0) {
                        List<GameDateList.DeskListBean.AppListBean> notInstallList = new ArrayList<>();
                        List<GameDateList.DeskListBean.AppListBean> installList = new ArrayList<>();
                        for (GameDateList.DeskListBean.AppListBean game : apps) {
                            // Because of trim(), a package name with surrounding spaces still
                            // matches the browser's package.
                            String pkg = game.getPackageX().trim();
                            // The browser itself is not listed
                            if (TextUtils.isEmpty(pkg) || !"com.dorlatra.wnbrowser".equals(pkg)) {
                                // Install state is checked once, when the screen opens, and
                                // onResume does not refresh the order.
                                boolean isInstalled = JsonUtils.isAppInstalled(this, pkg);
                                if (isInstalled) {
                                    installList.add(game);
                                } else {
                                    notInstallList.add(game);
                                }
                            }
                        }
                        // Installed apps are shown after the others
                        notInstallList.addAll(installList);
                        // For example, apps A (installed), B, C (installed), D give B, D, A, C,
                        // and each group keeps its cached order. The list goes in the adapter's
                        // second slot with the first left null.
                        adapter.setData(null, notInstallList);
                        break;
                    }
                }
            }
        }
    }
}
