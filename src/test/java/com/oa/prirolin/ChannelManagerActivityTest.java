/*
 * Exercises the channel manager through the real MainActivity and ChannelManagerActivity. The
 * first test opens the news page and follows its channel button to the manager. There it removes,
 * adds and drags channels between the two grids, then closes the manager and expects the news
 * page's tabs, and those of a fresh process, to show the saved order. The other tests seed a
 * one-channel list in preferences and check how the manager handles it. Every activity built is
 * kept in controllers, so reset can destroy it and clear server state before and after each test.
 */
package com.oa.prirolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.FreshProcess;
import com.dorlatra.wnbrowser.R;
import com.dorlatra.wnbrowser.StandIn;
import com.oa.prirolin.adapter.DragAdapter;
import com.oa.prirolin.fragemnt.BaiduNewsFragment;
import com.oa.prirolin.ui.widget.tablayout.TabLayout;
import com.oa.prirolin.util.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel manager opened from the news page: removing, adding and dragging channels, and the news page's tabs
 * after it closes and after a restart.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelManagerActivityTest {

    /**
     * Holds every controller a test builds, in build order; in the first test, controllers.get(0)
     * is the main screen.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    @After
    public void reset() throws Exception {
        // Server state is reset first, so each test starts from the same served channel lists.
        StandIn.server().routes().state().reset();
        for (ActivityController<?> c : controllers) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        // The first test calls reset itself, which clears this list, so the @After run that
        // follows finds nothing left to destroy.
        controllers.clear();
    }

    private MainActivity openNews() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        controllers.add(main);
        StandIn.settle();
        // item_5 on the bottom bar switches the main screen to its news page; the page is read
        // only after the second settle.
        main.get().getMenuView().getBottomBar().findViewById(R.id.item_5).performClick();
        StandIn.settle();
        return main.get();
    }

    private static List<String> tabs(MainActivity main) {
        TabLayout tabs = ((BaiduNewsFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.fl_news_content)).getTabLayout();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(tabs.getTabAt(i).getText().toString());
        }
        return names;
    }

    /**
     * Only visible cells are named. A visible text_first_item wins over text_item, because a cell
     * can carry either view; a cell without a visible text_first_item falls back to text_item.
     */
    private static List<String> names(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i).getVisibility() == View.VISIBLE) {
                TextView first = grid.getChildAt(i).findViewById(R.id.text_first_item);
                TextView text = grid.getChildAt(i).findViewById(R.id.text_item);
                names.add(first != null && first.getVisibility() == View.VISIBLE ? first.getText().toString()
                        : text.getText().toString());
            }
        }
        return names;
    }

    private static void tapItem(GridView grid, int position) {
        // The position is passed as both the position and the row id. The looper is then idled, so
        // the work the click posts, such as moving a cell between grids, has run before the next
        // read.
        grid.performItemClick(grid.getChildAt(position), position, position);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void chosenChannelsAreSavedAndShownByTheNewsPage() throws Exception {
        MainActivity main = openNews();
        assertEquals("[推荐, 视频, 热点, 图片, 娱乐, 体育]", tabs(main).toString());

        main.findViewById(R.id.iv_news_channel).performClick();
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ChannelManagerActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ChannelManagerActivity> manager =
                Robolectric.buildActivity(ChannelManagerActivity.class, intent).setup();
        controllers.add(manager);
        ChannelManagerActivity activity = manager.get();
        GridView mine = activity.findViewById(R.id.userGridView);
        GridView other = activity.findViewById(R.id.otherGridView);
        assertEquals("[推荐, 视频, 热点, 图片, 娱乐, 体育]", names(mine).toString());
        assertEquals("[财经, 科技]", names(other).toString());

        // Edit, then a tap takes 图片 out and another adds 科技 at the end.
        activity.findViewById(R.id.tv_edit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("完成", ((TextView) activity.findViewById(R.id.tv_edit)).getText().toString());
        // Index 3 of mine is 图片; the next assertions show it removed from mine and placed first in
        // other.
        tapItem(mine, 3);
        assertEquals("[推荐, 视频, 热点, 娱乐, 体育]", names(mine).toString());
        assertEquals("[图片, 财经, 科技]", names(other).toString());
        // After that removal, index 2 of other is 科技, and it is appended to the end of mine.
        tapItem(other, 2);
        assertEquals("[推荐, 视频, 热点, 娱乐, 体育, 科技]", names(mine).toString());

        // A long press picks 科技 up and it is put down where 娱乐 was.
        mine.getOnItemLongClickListener().onItemLongClick(mine, mine.getChildAt(5), 5, 5);
        View target = mine.getChildAt(3);
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_UP at the centre of the cell at index 3 is sent. With 科技 picked up,
        // releasing there puts it at index 3 and shifts 娱乐 and 体育 one place to the right.
        mine.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
                target.getLeft() + target.getWidth() / 2f, target.getTop() + target.getHeight() / 2f, 0));
        ShadowLooper.idleMainLooper();
        assertEquals("[推荐, 视频, 热点, 科技, 娱乐, 体育]", names(mine).toString());

        // Back leaves editing, back again saves and closes; the news page then shows the new channels.
        activity.findViewById(R.id.top_back).performClick();
        activity.findViewById(R.id.top_back).performClick();
        // Closing does not finish at once, so the looper is polled every 10 ms for at most 200
        // rounds, about 2 seconds, before isFinishing is asserted.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(activity.isFinishing());
        // Pausing and resuming the main screen makes its news page pick up the saved channels.
        controllers.get(0).pause().resume();
        StandIn.settle();
        assertEquals("[推荐, 视频, 热点, 科技, 娱乐, 体育]", tabs(main).toString());

        // A new process reads them back.
        reset();
        FreshProcess.newProcess();
        assertEquals("[推荐, 视频, 热点, 科技, 娱乐, 体育]", tabs(openNews()).toString());
    }

    private ActivityController<ChannelManagerActivity> managerWithOneCachedChannel() {
        // The preference key is a URL, and the value is a JSON column list holding only 推荐. It is
        // stored before the manager is built, so the manager reads this list.
        PreferenceHelper.putString(RuntimeEnvironment.getApplication(), "http://tjv1.guangsu.com/app/columns02",
                "[{\"type\":\"toutiao\",\"name\":\"推荐\",\"url\":\"http://news.example/toutiao\",\"isup\":1}]");
        // No intent is given, so the manager starts with Robolectric's default intent.
        ActivityController<ChannelManagerActivity> manager = Robolectric.buildActivity(ChannelManagerActivity.class).setup();
        controllers.add(manager);
        return manager;
    }

    @Test
    public void aSingleCachedChannelGetsTheVideoChannelAfterIt() throws Exception {
        ActivityController<ChannelManagerActivity> manager = managerWithOneCachedChannel();
        assertEquals("[推荐, 视频]", names((GridView) manager.get().findViewById(R.id.userGridView)).toString());
    }

    @Test
    public void aMoveFromANegativePositionIsSkipped() throws Exception {
        ActivityController<ChannelManagerActivity> manager = managerWithOneCachedChannel();
        GridView mine = manager.get().findViewById(R.id.userGridView);
        ((DragAdapter) mine.getAdapter()).exchange(-1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals("[推荐, 视频]", names(mine).toString());
    }
}
