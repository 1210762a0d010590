/*
 * Invite-friends screen. It builds a three-page pager of invite, my-friends and wake-up fragments
 * under a TabScrollView. Tab selection and the left title button are wired through small listener
 * classes. The screen opens on the tab index passed as the "position" intent extra.
 * selectedPosition is shared with TabSelectListener, which updates it and moves the pager whenever
 * a tab is chosen.
 */
package com.oa.prirolin;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.adapter.FragmentAdapter;
import com.oa.prirolin.base.BaseActivity;
import com.oa.prirolin.base.BaseXINActivity;
import com.oa.prirolin.control.MyImageView;
import com.oa.prirolin.ui.widget.RuleViewPager;
import com.oa.prirolin.fragemnt.InviteFriendFragment;
import com.oa.prirolin.fragemnt.MyFriendFragment;
import com.oa.prirolin.fragemnt.WakeUpFriendFragment;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.widget.TabScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请好友页
 */
public class MasterActivity extends BaseXINActivity {
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private List<Fragment> fragments = new ArrayList<>();
    private InviteFriendFragment inviteFriendFragment;
    private MyFriendFragment myFriendFragment;
    private WakeUpFriendFragment wakeUpFriendFragment;
    private FragmentAdapter adapter;
    RuleViewPager viewPager;
    /**
     * Current page index; it is package-private so TabSelectListener can write it, and it defaults
     * to the first tab.
     */
    int selectedPosition = 0;
    private TabScrollView tabScrollView;
    private String[] titles;

    private View titleBar;
    private MyImageView leftButton;
    private MyImageView rightButton;
    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportSildingFinish(false);
        setContentView(R.layout.fos_decor_main);
        UiThreadRunner.applyStatusBarColor(MasterActivity.this, -1);
        // Records the page visit under the invite_student key, both with the base activity and as
        // a Umeng analytics event.
        BaseActivity.addInterfaceStart("invite_student");
        MobclickAgent.onEvent(MasterActivity.this, "invite_student");
        titleBar = findViewById(R.id.main_title);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText("邀请好友");
        leftButton = (MyImageView) findViewById(R.id.title_left);
        rightButton = (MyImageView) findViewById(R.id.title_right);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setImageResource(R.drawable.ic_arrow_back_black_24dp);
        // Tab i drives pager page i, so this title array and the fragments list below must stay in
        // the same order.
        titles = getResources().getStringArray(R.array.master_titles);
        tabScrollView = (TabScrollView) findViewById(R.id.tabscrollview);
        tabScrollView.setTabColors(Color.parseColor("#fffb5959"),  Color.parseColor("#ff333333"), R.drawable.bg_orange_fos_tab_shape);
        tabScrollView.setTitles(titles);
        // The pager belongs to the TabScrollView; the activity keeps a reference so it can attach
        // the adapter and select pages directly.
        viewPager = tabScrollView.getViewPager();
        viewPager.setSwipeEnabled(true);
        inviteFriendFragment = InviteFriendFragment.newInstance();
        myFriendFragment = MyFriendFragment.newInstance();
        wakeUpFriendFragment = WakeUpFriendFragment.newInstance();
        fragments.add(inviteFriendFragment);
        fragments.add(myFriendFragment);
        fragments.add(wakeUpFriendFragment);
        adapter = new FragmentAdapter(getSupportFragmentManager(),
                fragments);
        viewPager.setAdapter(adapter);
        tabScrollView.setOnTabChangeListener(new TabSelectListener(this));
        leftButton.setOnClickListener(new MasterCloseListener(this));
        Intent intent = getIntent();
        // Without an intent or extra the screen opens on page 0; any other index is passed to
        // setCurrentItem unchecked.
        if (intent != null) {
            selectedPosition = intent.getIntExtra("position", 0);
        }
        tabScrollView.getViewPager().setCurrentItem(selectedPosition);
    }
}
