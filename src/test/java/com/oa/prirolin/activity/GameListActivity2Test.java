/*
 * Puts a hand-built GameDateList into ObjectCache under "GameDateList", opens GameListActivity2
 * with a TITLE extra, and reads the names its RecyclerView shows. app and desk build the beans,
 * and names forces a measure and layout so that the list creates its child views. The tests cover
 * the chosen desk, the dropping of the browser's own package, the detail-page launch for an app
 * that is not installed, the back button, and the empty cases.
 */
package com.oa.prirolin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.WebviewPageActivity;
import com.oa.prirolin.entity.GameDateList;
import com.oa.prirolin.entity.GameDateList.DeskListBean;
import com.oa.prirolin.entity.GameDateList.DeskListBean.AppListBean;
import com.oa.prirolin.utils.ObjectCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The desk app list reads the cached game data and lists the apps of the desk its TITLE names. */
@RunWith(RobolectricTestRunner.class)
public class GameListActivity2Test {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Only name, package and detail are set. Detail is the page that opens for an app that is not
     * installed.
     */
    private static AppListBean app(String name, String pkg, String detail) {
        AppListBean bean = new AppListBean();
        bean.setName(name);
        bean.setPackageX(pkg);
        bean.setDetail(detail);
        return bean;
    }

    private static DeskListBean desk(String title, AppListBean... apps) {
        DeskListBean desk = new DeskListBean();
        desk.setTitle(title);
        // The apps go into an ArrayList copy, which, unlike the fixed-size view from
        // Arrays.asList, can have entries removed or added by code that reads the desk.
        desk.setAppList(new ArrayList<>(Arrays.asList(apps)));
        return desk;
    }

    private GameListActivity2 open(String title) {
        Intent intent = new Intent(app, GameListActivity2.class).putExtra("TITLE", title);
        return Robolectric.buildActivity(GameListActivity2.class, intent).setup().get();
    }

    static List<String> names(RecyclerView list) {
        // Without a measure and layout the RecyclerView has no children. The 1080×1920 bounds
        // decide how many rows get laid out, so only rows that fit there are read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_game_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void listsTheNamedDeskAndOpensAnAppsPage() {
        GameDateList data = new GameDateList();
        data.setDeskList(Arrays.asList(
                desk("棋牌", app("象棋", "com.example.chess", "http://pcgame.vendor.example/chess")),
                desk("休闲", app("浏览器", "com.dorlatra.wnbrowser", ""),
                        app("消消乐", "com.example.match", "http://pcgame.vendor.example/match"))));
        // The screen reads the desk data from this cache key, not from the network.
        ObjectCache.get(app).put("GameDateList", data);

        GameListActivity2 activity = open("休闲");
        assertEquals("休闲", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // The browser itself is left out of its own list.
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Of the two apps in 休闲 only 消消乐 remains, because com.dorlatra.wnbrowser is the browser's
        // own package.
        assertEquals(Arrays.asList("消消乐"), names(list));

        // An app that isn't installed opens its detail page.
        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewPageActivity.class.getName(), next.getComponent().getClassName());
        // The url extra is the app's detail field.
        assertEquals("http://pcgame.vendor.example/match", next.getStringExtra("url"));

        activity.findViewById(R.id.title_left).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsNothingWithoutCacheOrMatchingDesk() {
        // With nothing cached the adapter is empty, and with a cache that lacks the 休闲 desk it
        // stays empty as well.
        assertEquals(0, ((RecyclerView) open("休闲").findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        GameDateList data = new GameDateList();
        data.setDeskList(Arrays.asList(desk("棋牌", app("象棋", "com.example.chess", "x"))));
        ObjectCache.get(app).put("GameDateList", data);
        assertEquals(0, ((RecyclerView) open("休闲").findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }
}
