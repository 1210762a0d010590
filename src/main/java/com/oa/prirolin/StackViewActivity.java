/*
 * Lists the windows held in MainActivity.windowList as stacked cards and uses the iv_anim image as
 * an overlay for entry and exit animations. onCreate binds views, registers with EventBus, and
 * builds a LadderLayoutManager RecyclerView whose StackAdapter draws each WindowInfo's bitmap and
 * title. Back and tv_back both run animateToSelected, which places the overlay over the selected
 * card and starts a 350 ms animation, while removeWindow deletes a window and moves the selection.
 * The screen talks to the rest of the app through EventBus, posting string events and receiving
 * sticky WindowInfo events in message.
 */
package com.oa.prirolin;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miraria.core.StatusBarConfig;
import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.signin.ElevationItemDecoration;
import com.oa.prirolin.domain.WindowInfo;
import com.oa.prirolin.util.AppConfig;
import com.oa.prirolin.view.LadderLayoutManager;
import com.oa.prirolin.view.StackItemTouchHelper;
import com.oa.prirolin.view.VerticalSampleItemLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StackViewActivity extends Activity {


    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.rl_content)
    FrameLayout rl_content;
    private StackAdapter adapter;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.iv_anim)
    ImageView iv_anim;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.fl_bottom)
    FrameLayout fl_bottom;

    LadderLayoutManager layoutManager;
    List<WindowInfo> windowList;
    // set while a horizontal swipe is far enough to dismiss the touched card
    boolean dismissPending;
    /**
     * Set in onTouch once a move passes 10 px on either axis, and cleared on the next down.
     */
    boolean dragging;
    /**
     * Overlay size animateToSelected falls back to when no view can be found for the selected
     * position.
     */
    int fallbackHeight;
    int fallbackWidth;

    @Override
    public void finish() {
        super.finish();
        // Zero resources turn off the window exit animation that finish would otherwise play.
        overridePendingTransition(0, 0);
    }

    /**
     * Sticky, so a WindowInfo posted before this activity registered is still delivered, possibly
     * during the register call in onCreate; it runs on the main thread because it changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void message(WindowInfo windowInfo) {
        if (!windowList.contains(windowInfo)) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) iv_anim.getLayoutParams();
            int width = BaseApplication.screenWidth2;
            int height = BaseApplication.screenHeight2;
            lp.width = width;
            lp.height = height;
            // A top margin equal to the overlay's height places it one full height below the top
            // of its parent before the animator starts.
            lp.topMargin = height;
            lp.leftMargin = 0;
            iv_anim.setLayoutParams(lp);
            iv_anim.setImageBitmap(windowInfo.bitmap);
            iv_anim.setVisibility(View.VISIBLE);
            // Animates a fraction from 0 to 1 over 300 ms, handing each frame and the end to
            // listeners built with this activity and the new window.
            final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
            valueAnimator.addUpdateListener(new StackViewAnimatorUpdateListener(this));
            valueAnimator.addListener(new StackViewAnimatorEndListener(this, windowInfo));
            valueAnimator.setDuration(300);
            valueAnimator.start();
        }
    }

    private StatusBarConfig mobileWindowHelper;

    @Override
    public void onBackPressed() {
        // Does not call super, so back never finishes directly; animateToSelected finishes at once
        // only when there is no window.
        animateToSelected();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        setTheme(R.style.DayTheme);
        applyStatusBar(this,R.color.transparent,true);
        setContentView(R.layout.activity_vertical_card);
        ButterKnife.bind(this);
        // This can be null. The loop below, animateToSelected and the adapter check for that.
        windowList = MainActivity.windowList;
        // Registration comes after windowList and the views are set, because a sticky WindowInfo
        // can reach message during this call and message reads both.
        EventBus.getDefault().register(this);
        layoutManager = new LadderLayoutManager(1.1f).setChildDecoration(new ElevationItemDecoration(getResources().getDimension(R.dimen.item_max_elevation)));
        layoutManager.setMaxVisibleCount(7);
        // 70 dp converted to pixels; on a 3.0 density screen that is 210 px.
        layoutManager.setItemOffset((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, getResources().getDisplayMetrics()));
        rcv = (RecyclerView) findViewById(R.id.rcv);
        rcv.setLayoutManager(layoutManager);
        new StackItemTouchHelper().attachToRecyclerView(rcv);
        adapter = new StackAdapter();
        rcv.setAdapter(adapter);
        int position = 0;
        // The first selected window gives the start position and its bitmap goes on the overlay;
        // with none selected the position stays 0 and the overlay is left as the layout defines
        // it.
        if (windowList != null) {
            for (int i = 0; i < windowList.size(); i++) {
                WindowInfo windowInfo = windowList.get(i);
                if (windowInfo.isSelected) {
                    position = i;
                    iv_anim.setImageBitmap(windowInfo.bitmap);
                    iv_anim.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
        // Queued on the RecyclerView rather than run now, so the start position is handled after
        // onCreate returns.
        rcv.post(new StackViewUpdateRunnable(this, position));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        iv_anim.setImageBitmap(null);
    }

    @OnClick(R.id.iv_add)
    public void onIvAddClicked() {
        // Delivered to any subscriber taking a String; this activity subscribes only to
        // WindowInfo.
        EventBus.getDefault().post("create_window");

    }

    @OnClick(R.id.tv_back)
    public void onTvBackClicked() {
        animateToSelected();

    }

    /**
     * Adds the translucent status flag on KITKAT and later, then creates the StatusBarConfig once
     * and reuses it on later calls; any exception is caught and ignored, so onCreate carries on.
     */
    public void applyStatusBar(Activity activity, int color, boolean isTransparent) {
        try {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                setTranslucentFlag(activity, true);
            }
            if (mobileWindowHelper == null) {
                mobileWindowHelper = new StatusBarConfig(activity);
            }
            mobileWindowHelper.setTransparent(isTransparent);
            mobileWindowHelper.setStatusBarColor(color);
            mobileWindowHelper.apply(false, activity);
        } catch (Exception e) {

        }
    }

    @TargetApi(19)
    private static void setTranslucentFlag(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    void scrollToAndFocus(int i) {
        rcv.scrollToPosition(i);
        // Queued after the scroll request, so StackViewScrollRunnable runs once the scroll has
        // been asked for.
        rcv.post(new StackViewScrollRunnable(this, i));
    }

    /**
     * Picks the first selected window, or marks the first window selected when none is; an empty
     * or null list finishes the activity at once with no animation.
     */
    public void animateToSelected() {
        WindowInfo selectedWindow = null;
        int windowIndex = 0;
        // A null windowList skips this loop and is handled by the check below.
        for (int i = 0; windowList != null && i < windowList.size(); i++) {
            if (windowList.get(i).isSelected) {
                selectedWindow = windowList.get(i);
                windowIndex = i;
                break;
            }
        }
        if (selectedWindow == null) {
            if (windowList == null || windowList.size() == 0) {
                finish();
                return;
            }
            selectedWindow = windowList.get(0);
            selectedWindow.isSelected = true;
        }
        // Posted only once a window is selected; the empty-list path above returns without
        // posting.
        EventBus.getDefault().post("select_window");
        int i = windowIndex;
        // findViewByPosition looks the card up by adapter position; the two fallbacks ask for the
        // child at index i among the currently attached views.
        View v = layoutManager.findViewByPosition(i);
        if (v == null) {
                v = rcv.getChildAt(i);
        }
        if (v == null) {
            v = layoutManager.getChildAt(i);
        }
        float destWidth = getResources().getDimensionPixelSize(R.dimen.dialog_message_height);
        float destHight = getResources().getDimensionPixelSize(R.dimen.padding_textscan);
        int[] location = new int[2];
        // With no view, location stays {0, 0}, so destY is just destHight / 2.
        if (v != null) {
            v.getLocationOnScreen(location);
        }
        final float destX = destWidth / 2;
        final float destY = destHight / 2 + location[1];
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) iv_anim.getLayoutParams();
        // The overlay is the card inset by half the destination size on each side: a 1080x1600
        // card with destWidth 100 and destHight 60 gives 980x1540 at left 50 and top 30 plus the
        // card's screen y.
        final int width = v != null ? (int) (v.getWidth() - destWidth) : fallbackWidth;
        final int height = v != null ? (int) (v.getHeight() - destHight) : fallbackHeight;
        lp.width = width;
        lp.height = height;
        lp.topMargin = (int) destY;
        lp.leftMargin = (int) destX;
        iv_anim.setLayoutParams(lp);
        iv_anim.setImageBitmap(selectedWindow.bitmap);
        iv_anim.setVisibility(View.VISIBLE);
        if (v != null) {
            ViewCompat.setAlpha(v, 0f);
        }
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        // The update listener receives the start size and offsets computed above; the end listener
        // gets only the activity.
        valueAnimator.addUpdateListener(new StackViewZoomUpdateListener(this, width, destWidth, height, destY, destX));
        valueAnimator.addListener(new StackViewZoomEndListener(this));
        valueAnimator.setDuration(350);
        valueAnimator.start();
    }

    public void removeWindow(RecyclerView.ViewHolder holder) {
        // NO_POSITION is -1, so a holder that is no longer bound fails this range check and
        // nothing is removed; windowList must not be null here.
        int pos = holder.getAdapterPosition();
        if (pos >= 0 && pos < windowList.size()) {
            WindowInfo windowInfo = windowList.remove(pos);
            if (windowInfo.webViewPage != null) {
               windowInfo.webViewPage.destroyWebView();
                windowInfo.webViewPage = null;
            }
            EventBus.getDefault().post(AppConfig.eventBusRefreshWindowKey);
            adapter.notifyItemRemoved(pos);
            // When the removed window was selected, the one before it takes over, or the new first
            // one when index 0 was removed: removing the selected window at 3 selects index 2,
            // removing it at 0 selects the former index 1.
            if (windowList.size() > 0 && windowInfo.isSelected) {
                int nextSelected = pos - 1;
                if (nextSelected < 0) {
                    nextSelected = 0;
                }
                windowList.get(nextSelected).isSelected = true;
                adapter.notifyDataSetChanged();
            }
        }
    }

    class StackAdapter extends RecyclerView.Adapter<StackAdapter.StackViewHolder> {
        final StackViewActivity activity = StackViewActivity.this;

        private StackAdapter() {
        }

        @Override
        public void onBindViewHolder(final StackViewHolder holder, int position) {
            final WindowInfo menuItem = windowList.get(position);
            holder.thumbnail.setImageBitmap(menuItem.bitmap);
            holder.titleView.setText(menuItem.title);
            // Selected window titles are opaque blue, all others opaque grey.
            if (menuItem.isSelected) {
                holder.titleView.setTextColor(0xFF52ACE5);
            } else {
                holder.titleView.setTextColor(0xFF555555);
            }
            // Reset on every bind because onTouch shifts itemLayout during a swipe, and a recycled
            // holder would otherwise show the previous card's offset.
            ViewCompat.setTranslationX(holder.itemLayout, 0);
            holder.itemLayout.setOnClickListener(new StackWindowClickListener(this, menuItem));


        }

        @Override
        public int getItemCount() {
            return windowList == null ? 0 : windowList.size();
        }

        @Override
        public StackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StackViewHolder(LayoutInflater.from(StackViewActivity.this).inflate(R.layout.item_vertical, parent, false));
        }

        class StackViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {
            final StackAdapter adapter = StackAdapter.this;
            VerticalSampleItemLayout itemLayout;
            ImageView thumbnail;
            FrameLayout closeButton;
            TextView titleView;
            float downX;
            float downY;

            public StackViewHolder(View itemView) {
                super(itemView);
                itemLayout = (VerticalSampleItemLayout) itemView.findViewById(me.kareluo.imaging.R.id.container);
                thumbnail = (ImageView) itemView.findViewById(R.id.iv);
                closeButton = (FrameLayout) itemView.findViewById(R.id.iv_close);
                titleView = (TextView) itemView.findViewById(R.id.tv_title);
                closeButton.setOnClickListener(new StackViewItemClickListener(this, StackAdapter.this));
                itemView.setOnTouchListener(this);

            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        dismissPending = false;
                        downX = event.getRawX();
                        downY = event.getRawY();
                        dragging = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float currentX = event.getRawX();
                        float currentY = event.getRawY();
                        float dx = Math.abs(currentX - downX);
                        float dy = Math.abs(currentY - downY);
                        // A move counts as a horizontal swipe once it passes 10 px and is wider
                        // than tall; the card then follows the finger and parents are asked not to
                        // intercept, so the RecyclerView does not take the gesture over.
                        if (dx > 10 && dy < dx) {
                            ViewCompat.setTranslationX(itemLayout, currentX - downX);
                            ((ViewGroup) v).requestDisallowInterceptTouchEvent(true);
                        }
                        // Dismissal needs more than 300 px of horizontal travel that also exceeds
                        // the vertical travel: 350 px right with 40 px down sets it, while 200 px
                        // right only moves the card.
                        if (dx > 300 && dy < dx) {
                            dismissPending = true;
                        } else {
                            dismissPending = false;
                        }
                        if (dx > 10 || dy > 10) {
                            dragging = true;
                        } else {
                            dragging = false;
                        }
                        break;
                    // Releases the intercept lock, then either slides the card off by its full
                    // width toward the side it was dragged to or springs it back to 0, each over
                    // 200 ms.
                    case MotionEvent.ACTION_UP:
                        ((ViewGroup) v).requestDisallowInterceptTouchEvent(false);
                        if (dismissPending) {
                            ViewCompat.animate(itemLayout).translationX(ViewCompat.getTranslationX(itemLayout) > 0 ? itemLayout.getMeasuredWidth() : -itemLayout.getMeasuredWidth()).setDuration(200).setListener(new StackViewSwipeRemoveAnimatorListener(this)).start();
                        } else {
                            ViewCompat.animate(itemLayout).translationX(0).setDuration(200).setListener(new StackViewResetAnimatorListener(this)).start();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        ((ViewGroup) v).requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Returns true, consuming the event, only while a dismiss is pending.
                return dismissPending;
            }


        }

    }

}
