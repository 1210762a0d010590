/*
 * Tests the favorites screen and its three tabs, for bookmarks, news favorites and history. The
 * screen is opened both through the main screen's menu and directly by an intent with a position
 * extra, and the storage rules of HistoryStore are tested too. Data gets in either through the
 * main screen, by visiting pages, using the add-favorite popup and saving in the
 * EditNeturlActivity editor, or by writing to HistoryStore and FavoritesStore before the screen
 * opens. Lists are read from laid-out child views. The screen's fields for adapters, buttons and
 * lists locate the right pager page and check selection. Popups and dialogs are read as the latest
 * ones Robolectric recorded, so each helper acts on the one shown just before it.
 */
package com.oa.prirolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.dorlatra.wnbrowser.StandIn;
import com.oa.prirolin.db.FavoritesStore;
import com.oa.prirolin.db.HistoryStore;
import com.oa.prirolin.domain.TopNewsInfo;
import com.oa.prirolin.domain.WebsiteInfo;
import com.oa.prirolin.entity.FavoritesItem;
import com.oa.prirolin.ui.widget.TabScrollView;
import com.oa.prirolin.view.EditNeturlActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The favorites screen (bookmarks, news favorites and history tabs) as the main screen's menu opens it, and what the
 * main screen puts into its lists.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesActivityTest {

    /**
     * Starts the main screen and every activity opened through it, and finish tears them all down
     * after each test.
     */
    private final MainScreen screens = new MainScreen();
    private MainActivity main;

    @After
    public void finish() {
        screens.finish();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        return screens.open(type, intent);
    }

    private void startMain() throws Exception {
        main = screens.start();
    }

    private static void drain() throws Exception {
        MainScreen.drain();
    }

    /** Opens a page in the main screen's tab; the page reports its title as a web view does once it has loaded. */
    private void visit(String url, String title) throws Exception {
        main.getPageManager().openNewWebPage(url);
        StandIn.settle();
        android.webkit.WebView web = (android.webkit.WebView) main.getCurrentWebView().getChildAt(0);
        // The shadow web view loads nothing and so calls no client callback by itself. The title
        // callback is therefore invoked by hand through the recorded chrome client, and the main
        // screen takes the page title for history and bookmarks from there.
        Shadows.shadowOf(web).getWebChromeClient().onReceivedTitle(web, title);
    }

    private void menu(String title) {
        MainScreen.menu(main, title);
    }

    private static View popupRow(int id) {
        // Reads from the latest popup window shown anywhere in the application. It fails with a
        // null pointer if no popup has been shown.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(id);
    }

    private static View popupRow(String text) {
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return find(popup.getContentView(), text);
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text exactly. Returns
     * null when nothing matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> titles(ViewGroup list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only visible rows that have item_title are counted. History group headers carry
            // item_text instead, so only entries are listed, and only those laid out as children.
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.item_title);
            if (title != null && list.getChildAt(i).getVisibility() == View.VISIBLE) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    private static void layout(View view) {
        // Measures and lays out at a fixed 720 by 1280 so list views create their row children
        // before anything reads them.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    /** The bookmarks tab's list (the first page of the screen's pager). */
    private static ListView bookmarkList(FavoritesActivity activity) {
        ViewGroup pager = ((TabScrollView) activity.findViewById(R.id.tabscrollview)).getPager();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page is found by comparing its adapter with the screen's historyAdapter field,
            // so the order of the pager's children does not matter. If no page matches, an
            // AssertionError is thrown.
            if (pager.getChildAt(i) instanceof ListView && ((ListView) pager.getChildAt(i)).getAdapter() == activity.historyAdapter) {
                layout(pager.getChildAt(i));
                return (ListView) pager.getChildAt(i);
            }
        }
        throw new AssertionError("no bookmarks list");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The favorites screen as the main screen's menu item with that title starts it. */
    private FavoritesActivity openFromMenu(String title) throws Exception {
        menu(title);
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        // The menu must have started FavoritesActivity. The screen is then built from that same
        // intent, so its extras pick the tab.
        assertEquals(FavoritesActivity.class.getName(), intent.getComponent().getClassName());
        return open(FavoritesActivity.class, intent);
    }

    @Test
    public void mainScreenFillsBookmarksAndHistory() throws Exception {
        startMain();
        visit("http://www.site.example/a", "站点A");
        // "Add to favorites" keeps the page as a bookmark; "edit" keeps it under the title typed in the editor.
        menu("添加收藏");
        // tv_add_favorite saves the current page as a bookmark right away, with no editor.
        popupRow(R.id.tv_add_favorite).performClick();
        visit("http://www.site.example/b", "站点B");
        menu("添加收藏");
        popupRow(R.id.tv_edit).performClick();
        // tv_edit starts the editor for a result, with the page's URL filled in.
        ShadowActivity.IntentForResult edit = Shadows.shadowOf(main).getNextStartedActivityForResult();
        EditNeturlActivity editor = open(EditNeturlActivity.class, edit.intent);
        assertEquals("http://www.site.example/b", ((EditText) editor.findViewById(R.id.et_url)).getText().toString());
        ((EditText) editor.findViewById(R.id.et_title)).setText("我的B");
        editor.findViewById(R.id.tv_save).performClick();
        // Robolectric does not pass results between activities, so the editor's result code and
        // data are handed back to main by hand against the same intent.
        Shadows.shadowOf(main).receiveResult(edit.intent, Shadows.shadowOf(editor).getResultCode(),
                Shadows.shadowOf(editor).getResultIntent());

        // History opens on its tab: today's group, newest first.
        FavoritesActivity history = openFromMenu("历史");
        assertEquals("历史", text(history, R.id.tv_title));
        layout(history.expandableListView);
        // There are three groups even though both visits are from today, so the empty groups are
        // still in the adapter.
        assertEquals(3, history.expandableListView.getExpandableListAdapter().getGroupCount());
        assertTrue(history.expandableListView.isGroupExpanded(0));
        // History keeps the page titles reported by the web view. The title 我的B typed for the
        // bookmark does not rename the history entry.
        assertEquals(Arrays.asList("站点B", "站点A"), titles(history.expandableListView));
        // Expanding another group closes the first.
        history.expandableListView.expandGroup(1);
        assertFalse(history.expandableListView.isGroupExpanded(0));

        // Bookmarks, newest first; a tap opens the page in the main screen's tab and leaves the screen.
        FavoritesActivity favorites = openFromMenu("书签/收藏");
        assertEquals("书签", text(favorites, R.id.tv_title));
        ListView bookmarks = bookmarkList(favorites);
        // A, added through the popup, is listed under its URL. B is listed under the title typed
        // in the editor.
        assertEquals(Arrays.asList("http://www.site.example/a", "我的B"), titles(bookmarks));
        bookmarks.performItemClick(bookmarks.getChildAt(0), 0, 0);
        Intent tab = Shadows.shadowOf(favorites).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), tab.getComponent().getClassName());
        // The tap sends the URL to MainActivity as intent data and finishes the favorites screen.
        assertEquals("http://www.site.example/a", tab.getDataString());
        assertTrue(favorites.isFinishing());
    }

    private static WebsiteInfo site(String title, String url, long time) {
        WebsiteInfo info = new WebsiteInfo();
        info.setTitle(title);
        info.setUrl(url);
        // The time is stored as a string of epoch milliseconds.
        info.setTime(String.valueOf(time));
        return info;
    }

    private static List<String> stored(boolean bookmarks) {
        List<String> titles = new ArrayList<>();
        // The flag selects the bookmark store when true and the history store when false. Titles
        // are returned in the order loadAll gives.
        for (WebsiteInfo info : new HistoryStore(RuntimeEnvironment.getApplication(), bookmarks).loadAll()) {
            titles.add(info.getTitle());
        }
        return titles;
    }

    private FavoritesActivity openAt(int position) throws Exception {
        StandIn.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FavoritesActivity.class);
        // Position 0 is left out of the intent so the screen opens on its default bookmarks tab. 1
        // opens news favorites and 2 opens history, as the tests check.
        if (position != 0) {
            intent.putExtra("position", position);
        }
        return open(FavoritesActivity.class, intent);
    }

    private static void longPress(ListView list, int position) {
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, 0);
    }

    private static void confirm(String message) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The message must match exactly. Tapping sure has to close the dialog.
        assertEquals(message, ((TextView) dialog.findViewById(R.id.text_content)).getText().toString());
        dialog.findViewById(R.id.sure).performClick();
        assertFalse(dialog.isShowing());
    }

    /** Bookmarks: edit one through the editor, select all and none, delete the selected, delete one from its menu. */
    @Test
    public void bookmarkActions() throws Exception {
        long now = System.currentTimeMillis();
        HistoryStore store = new HistoryStore(RuntimeEnvironment.getApplication(), true);
        // Saved a second apart, with the oldest first. The list shows them in that same order.
        store.saveWebsite(site("甲", "http://www.site.example/1", now - 3000));
        store.saveWebsite(site("乙", "http://www.site.example/2", now - 2000));
        store.saveWebsite(site("丙", "http://www.site.example/3", now - 1000));
        FavoritesActivity screen = openAt(0);
        ListView list = bookmarkList(screen);
        assertEquals(Arrays.asList("甲", "乙", "丙"), titles(list));

        longPress(list, 1);
        popupRow("编辑书签").performClick();
        ShadowActivity.IntentForResult edit = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        // The screen edits a bookmark with request code 11. The result handed back below goes
        // through the same intent, so the screen can match it.
        assertEquals(11, edit.requestCode);
        EditNeturlActivity editor = open(EditNeturlActivity.class, edit.intent);
        ((EditText) editor.findViewById(R.id.et_title)).setText("乙二");
        editor.findViewById(R.id.tv_save).performClick();
        Shadows.shadowOf(screen).receiveResult(edit.intent, Shadows.shadowOf(editor).getResultCode(),
                Shadows.shadowOf(editor).getResultIntent());
        // Draining lets the screen reload its list after the result.
        drain();
        assertEquals(Arrays.asList("甲", "乙二", "丙"), titles(bookmarkList(screen)));
        assertEquals(Arrays.asList("甲", "乙二", "丙"), stored(true));

        // Edit mode: select all and none by the left button, pick one by its mark, delete the picked.
        screen.rightButton.performClick();
        assertEquals("完成", screen.rightButton.getText().toString());
        assertEquals(View.VISIBLE, screen.leftButton.getVisibility());
        screen.leftButton.performClick();
        assertEquals("取消全选", screen.leftButton.getText().toString());
        // Index 2 is checked as one sample of "all selected". The next tap of the left button
        // clears every selection.
        assertTrue(screen.websiteInfos.get(2).isSelected());
        screen.leftButton.performClick();
        assertFalse(screen.websiteInfos.get(2).isSelected());
        list = bookmarkList(screen);
        // Child 0 is 甲 after the edit. Its item_select mark selects only 甲, and the middle button
        // asks before deleting it.
        list.getChildAt(0).findViewById(R.id.item_select).performClick();
        screen.midButton.performClick();
        confirm("确定删除选中的书签吗？");
        drain();
        assertEquals(Arrays.asList("乙二", "丙"), titles(bookmarkList(screen)));
        assertEquals(Arrays.asList("乙二", "丙"), stored(true));
        screen.rightButton.performClick();
        assertEquals("编辑", screen.rightButton.getText().toString());

        // The long-press menu's delete asks first.
        longPress(bookmarkList(screen), 1);
        // Position 1 of [乙二, 丙] is 丙, whose title appears in the confirmation text.
        popupRow("删除书签").performClick();
        confirm("删除书签:丙?");
        drain();
        assertEquals(Arrays.asList("乙二"), stored(true));
    }

    /**
     * History keeps one row per address (and per title), at most 50, oldest dropped; the screen groups it into
     * today, yesterday and before, newest first; an entry's menu deletes it, "clear" empties it.
     */
    @Test
    public void historyRules() throws Exception {
        long now = System.currentTimeMillis();
        long day = 24L * 3600 * 1000;
        HistoryStore history = new HistoryStore(RuntimeEnvironment.getApplication(), false);
        history.saveWebsite(site("旧标题", "http://www.site.example/a", now - 5000));
        history.saveWebsite(site("页面A", "http://www.site.example/a", now - 4000));
        history.saveWebsite(site("页面A", "http://www.site.example/a2", now - 3000));
        // The same URL saved twice under different titles, then the title 页面A saved with another
        // URL, leave one row titled 页面A. So a repeated URL and a repeated title each replace the
        // earlier row.
        assertEquals(Arrays.asList("页面A"), stored(false));
        // These rows have older timestamps than 页面A but are saved after it. With 1 + 52 = 53 rows
        // and a cap of 50, three go, among them 页面A and 页0. So the cap drops rows by the order
        // they were saved, and loadAll ends with the last saved, 页51, at index 49.
        for (int i = 0; i < 52; i++) {
            history.saveWebsite(site("页" + i, "http://www.site.example/p" + i, now - 200000 + i));
        }
        List<String> kept = stored(false);
        assertEquals(50, kept.size());
        assertFalse(kept.contains("页面A"));
        assertFalse(kept.contains("页0"));
        assertEquals("页51", kept.get(49));
        history.clear();

        history.saveWebsite(site("今天早", "http://www.site.example/t1", now - 2000));
        history.saveWebsite(site("今天晚", "http://www.site.example/t2", now - 1000));
        // One row exactly a day old and one three days old, to land outside today's group.
        history.saveWebsite(site("昨天的", "http://www.site.example/y", now - day));
        history.saveWebsite(site("更早的", "http://www.site.example/o", now - 3 * day));
        FavoritesActivity screen = openAt(2);
        ExpandableListView groups = screen.expandableListView;
        layout(groups);
        // On the history tab the right button is labelled 清空 (clear) rather than 编辑 (edit).
        assertEquals("清空", screen.rightButton.getText().toString());
        assertEquals(Arrays.asList("今天晚", "今天早"), titles(groups));
        // Expanding group 1 collapses group 0, so only yesterday's entry is listed.
        groups.expandGroup(1);
        layout(groups);
        assertEquals(Arrays.asList("昨天的"), titles(groups));
        groups.expandGroup(2);
        layout(groups);
        assertEquals(Arrays.asList("更早的"), titles(groups));
        // With only group 2 open, the children are three headers and then one entry. Child 2 is
        // the header of the group holding the three-day-old row, and child 3, long-pressed below,
        // is that entry 更早的.
        assertEquals("前天", ((TextView) groups.getChildAt(2).findViewById(R.id.item_text)).getText().toString());

        groups.getChildAt(3).performLongClick();
        popupRow("删除历史").performClick();
        confirm("删除历史:更早的?");
        drain();
        // The list is built again with the first group open.
        layout(groups);
        // After the delete the list is rebuilt, and only the first group is open again.
        assertEquals(Arrays.asList("今天晚", "今天早"), titles(groups));
        assertFalse(stored(false).contains("更早的"));

        screen.rightButton.performClick();
        // Clear asks first. Confirming empties both the screen's websites list and the stored
        // history.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        drain();
        assertEquals(0, screen.websites.size());
        assertTrue(stored(false).isEmpty());
    }

    /** News favorites show newest first; the long-press menu deletes one after asking. */
    @Test
    public void newsFavorites() throws Exception {
        // Seconds, not milliseconds. Each topic gets a URL and favorite time one second later than
        // the one before, so 头条二 is the newer.
        long second = System.currentTimeMillis() / 1000;
        for (String topic : new String[] {"头条一", "头条二"}) {
            TopNewsInfo news = new TopNewsInfo();
            news.setTopic(topic);
            news.setUrl("http://mini.newsportal.example/" + second + ".html");
            FavoritesItem item = new FavoritesItem();
            item.setTopNewsInfo(news);
            item.setFavoritesTime(second++);
            new FavoritesStore(RuntimeEnvironment.getApplication()).insertFavorite(item);
        }
        FavoritesActivity screen = openAt(1);
        assertEquals("收藏", text(screen, R.id.tv_title));
        // The news tab hides the right button, so it has no edit mode.
        assertEquals(View.INVISIBLE, screen.rightButton.getVisibility());
        assertEquals("头条二", screen.favoriteItems.get(0).getTopNewsInfo().getTopic());
        ViewGroup pager = ((TabScrollView) screen.findViewById(R.id.tabscrollview)).getPager();
        ListView list = null;
        // The page is found by comparing its adapter with favoriteAdapter. If none matches, list
        // stays null and layout fails.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof ListView && ((ListView) pager.getChildAt(i)).getAdapter() == screen.favoriteAdapter) {
                list = (ListView) pager.getChildAt(i);
            }
        }
        layout(list);
        assertEquals("头条二", ((TextView) list.getChildAt(0).findViewById(R.id.tv_topic_text)).getText().toString());
        // With the newest first, position 1 is 头条一, whose topic appears in the confirmation text.
        longPress(list, 1);
        popupRow("删除收藏").performClick();
        confirm("删除收藏:头条一?");
        drain();
        assertEquals(1, new FavoritesStore(RuntimeEnvironment.getApplication()).loadFavorites().size());
    }
}
