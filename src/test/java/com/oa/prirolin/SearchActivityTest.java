/*
 * Runs the search flow the way the program does, with the main screen in between. startMain builds
 * the main screen or hands it a new intent, and searchScreen builds the search screen from the
 * exact intent the main screen asked for. close hands the search screen's result back to the main
 * screen by hand and lets its follow-up steps run. The fields main, search and request carry this
 * chain from call to call, and the @After hook destroys whatever is still alive. Search history
 * lives in the search_history preferences, which one test seeds and later checks is gone.
 */
package com.oa.prirolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.dorlatra.wnbrowser.FreshServer;
import com.dorlatra.wnbrowser.StandIn;
import com.iflytek.cloud.SpeechRecognizer;
import com.oa.prirolin.domain.PageHolder;
import com.oa.prirolin.util.AppConfig;
import com.oa.prirolin.util.UrlEncoder;
import com.oa.prirolin.view.WebViewController;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;


/**
 * The search screen as the main screen opens it for the widget's search button: history, hot words from the server,
 * the button that turns from cancel to search, the result in the main screen's tab, clearing the history.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A fresh server state per test keeps hot words and coin balances the same in every test.
     */
    @Rule
    public final FreshServer fresh = new FreshServer();
    private ActivityController<MainActivity> main;
    private ActivityController<SearchActivity> search;
    /**
     * The intent the main screen used to start the search; close passes this same intent back with
     * the result so the main screen can match it to its request.
     */
    private Intent request;

    @After
    public void finish() {
        // The search screen goes first, then the main screen beneath it; either may already be
        // destroyed by close or never started.
        if (search != null && !search.get().isDestroyed()) {
            search.pause().stop().destroy();
        }
        if (main != null && !main.get().isDestroyed()) {
            main.pause().stop().destroy();
        }
    }

    /**
     * A null key opens the search screen empty; a key is a hot word sent by the widget and
     * searched at once.
     */
    private static Intent widget(String key) {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("SearchProvider", "rl_research").putExtra("SearchProviderKey", key);
    }

    /** The widget's search button reaches the main screen, which opens the search screen for request 12. */
    private SearchActivity open(Intent intent) throws Exception {
        startMain(intent);
        return searchScreen();
    }

    private void startMain(Intent intent) throws Exception {
        // The first start resets the main screen's statics and builds it; later starts reuse the
        // live screen and deliver the intent as a new one, as a second widget tap would.
        if (main == null) {
            PageHolder.sIsShowMenu = false;
            MainActivity.windowList = null;
            MainActivity.pendingUrl = null;
            main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        } else {
            main.newIntent(intent);
        }
        StandIn.settle();
    }

    private SearchActivity searchScreen() throws Exception {
        // Request code 12 is the one the main screen uses for search; the intent is kept for
        // close, and the search screen is built from it, extras included.
        ShadowActivity.IntentForResult next = Shadows.shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(SearchActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(12, next.requestCode);
        request = next.intent;
        search = Robolectric.buildActivity(SearchActivity.class, request).setup();
        StandIn.settle();
        return search.get();
    }

    /** The search screen closes: Android hands its result to the main screen, whose start-up steps then run. */
    private void close() throws Exception {
        ShadowActivity shadow = Shadows.shadowOf(search.get());
        assertTrue(search.get().isFinishing());
        // The result goes over by hand with the saved request intent, before the search screen is
        // destroyed; the 800 ms idle lets the main screen's delayed steps run, and settle lets
        // their requests finish.
        Shadows.shadowOf(main.get()).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
        search.pause().stop().destroy();
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        StandIn.settle();
    }

    private static List<String> shown(Activity activity, int list) {
        ListAdapter adapter = ((ListView) activity.findViewById(list)).getAdapter();
        List<String> items = new ArrayList<>();
        // A list with no adapter yet reads as empty instead of failing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            items.add(String.valueOf(adapter.getItem(i)));
        }
        return items;
    }

    private static String button(SearchActivity activity) {
        return ((TextView) activity.findViewById(R.id.search_button)).getText().toString();
    }

    @Test
    public void typedSearchOpensInTheMainTabAndLandsInHistory() throws Exception {
        SearchActivity activity = open(widget(null));
        // While the search screen is up, the main screen's root is invisible; after close it must
        // be visible again.
        assertEquals(View.INVISIBLE, main.get().getRootView().getVisibility());
        assertEquals("取消", button(activity));
        assertTrue(shown(activity, R.id.lv_search_history).isEmpty());
        // The hot words come from the server, under their title; the first one is marked hot.
        ListView hot = (ListView) activity.findViewById(R.id.lv_hot_words);
        // The hot-word adapter has one extra row, its title, at position 0, so view 1 is the
        // server's first word and view 2 its second.
        assertEquals(fresh.state().hotWords().size() + 1, hot.getAdapter().getCount());
        View first = hot.getAdapter().getView(1, null, hot);
        assertEquals(fresh.state().hotWords().get(0), ((TextView) first.findViewById(R.id.text_hotwords)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.img_hot).getVisibility());

        // Typing turns cancel into search; spaces alone count as empty.
        activity.searchInput.setText("  ");
        // Text made of spaces alone keeps the cancel label; real text switches the button to the
        // search label.
        assertEquals("取消", button(activity));
        activity.searchInput.setText("天气 预报");
        assertEquals("百度一下", button(activity));
        activity.findViewById(R.id.search_button).performClick();
        close();
        assertEquals(View.VISIBLE, main.get().getRootView().getVisibility());
        // The result lands in the main screen's current tab as the search URL followed by the
        // encoded query, space included.
        assertEquals(AppConfig.baiduSearchUrl + UrlEncoder.encode("天气 预报"), main.get().getCurrentWebView().getUrl());

        // Next time the search shows in the history; a hot word searches straight away.
        activity = open(widget(null));
        assertEquals("[天气 预报]", shown(activity, R.id.lv_search_history).toString());
        hot = (ListView) activity.findViewById(R.id.lv_hot_words);
        // Row 2 is hotWords().get(1) because of the title row; clicking it finishes the search
        // screen at once.
        hot.getAdapter().getView(2, null, hot).performClick();
        close();
        assertEquals(AppConfig.baiduSearchUrl + UrlEncoder.encode(fresh.state().hotWords().get(1)),
                main.get().getCurrentWebView().getUrl());
    }

    @Test
    public void widgetHotWordIsSearchedAtOnce() throws Exception {
        open(widget("周末去哪儿玩"));
        close();
        assertEquals(View.VISIBLE, main.get().getRootView().getVisibility());
        assertEquals(AppConfig.baiduSearchUrl + UrlEncoder.encode("周末去哪儿玩"), main.get().getCurrentWebView().getUrl());
        // A new search screen lists the widget's word in its history, so a widget search is
        // recorded like a typed one.
        assertEquals("[周末去哪儿玩]", shown(open(widget(null)), R.id.lv_search_history).toString());
    }

    @Test
    public void historyOrderFilterAndClearing() throws Exception {
        // The history is stored as a JSON array string, newest first, so seeding it before the
        // screen opens shows [b, a].
        app.getSharedPreferences("search_history", Context.MODE_PRIVATE).edit()
                .putString("history", "[\"b\",\"a\"]").apply();
        SearchActivity activity = open(widget(null));
        assertEquals("[b, a]", shown(activity, R.id.lv_search_history).toString());
        // The newest search goes first, and a search made before moves up instead of showing twice.
        activity.searchInput.setText("a");
        // Typing a filters the list to [a]. The editor action 4 then searches it, and the repeated
        // a moves to the front, giving [a, b] without a duplicate.
        assertEquals("[a]", shown(activity, R.id.lv_search_history).toString());
        activity.searchInput.onEditorAction(4);
        close();
        assertEquals("[a, b]", shown(activity = open(widget(null)), R.id.lv_search_history).toString());
        ListView history = (ListView) activity.findViewById(R.id.lv_search_history);
        // Row 1 of [a, b] is b; searching it from the list moves it back to the front, giving [b,
        // a].
        history.performItemClick(null, 1, 1);
        close();
        activity = open(widget(null));
        assertEquals("[b, a]", shown(activity, R.id.lv_search_history).toString());

        // With text typed the clear button only clears it; on an empty box it asks to clear the history.
        activity.searchInput.setText("x");
        activity.findViewById(R.id.iv_clear_voice).performClick();
        assertEquals("", activity.searchInput.getText().toString());
        // Clears the recorded dialogs, so getLatestDialog returns the confirmation that this
        // second click opens and not an earlier one.
        ShadowDialog.reset();
        activity.findViewById(R.id.iv_clear_voice).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        assertTrue(shown(activity, R.id.lv_search_history).isEmpty());

        // An empty query searches nothing: Enter is taken, cancel closes without a result and the main screen shows.
        activity.searchInput.onEditorAction(4);
        // With the box empty, the editor action does not finish the screen. The button, now
        // showing cancel, does finish it with RESULT_CANCELED, and the history key is then gone
        // entirely.
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.search_button).performClick();
        close();
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(activity).getResultCode());
        assertEquals(View.VISIBLE, main.get().getRootView().getVisibility());
        assertNull(app.getSharedPreferences("search_history", Context.MODE_PRIVATE).getString("history", null));
    }

    @Test
    public void hotWordServerError() throws Exception {
        // The hot-word service fails: the list stays empty, and the next screen asks again.
        fresh.state().hotWords().clear();
        // An empty hot-word list on the server makes the request fail and the screen sets no
        // adapter; reset restores the words, and the next search screen asks again and shows them.
        SearchActivity activity = open(widget(null));
        assertNull(((ListView) activity.findViewById(R.id.lv_hot_words)).getAdapter());
        activity.findViewById(R.id.search_button).performClick();
        close();
        fresh.state().reset();
        activity = open(widget(null));
        ListView hot = (ListView) activity.findViewById(R.id.lv_hot_words);
        View first = hot.getAdapter().getView(1, null, hot);
        assertEquals(fresh.state().hotWords().get(0), ((TextView) first.findViewById(R.id.text_hotwords)).getText().toString());
    }

    @Test
    public void voiceSearch() throws Exception {
        // The widget's voice button opens the voice dialog; nobody speaks, so after the silence it offers a retry.
        startMain(new Intent(app, MainActivity.class).putExtra("SearchProvider", "iv_voice"));
        // The voice key makes the main screen open the voice dialog instead of the search screen.
        // After four seconds with no speech, the retry row shows, the wave hides, and the
        // description contains 10118.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_open).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.waveLineView).getVisibility());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_des)).getText().toString().contains("10118"));
        // Listening again; what is said is searched, in the main screen's tab.
        dialog.findViewById(R.id.ll_open).performClick();
        assertEquals("正在倾听", ((TextView) dialog.findViewById(R.id.tv_des)).getText().toString());
        // The heard text closes the dialog, and the main screen then requests the search screen
        // with request 12, which searchScreen picks up as it does for a typed search.
        SpeechRecognizer.getRecognizer().hear("明天天气");
        assertFalse(dialog.isShowing());
        searchScreen();
        close();
        assertEquals(AppConfig.baiduSearchUrl + UrlEncoder.encode("明天天气"), main.get().getCurrentWebView().getUrl());
    }

    @Test
    public void searchPageEarnsTaskCoinsOnce() throws Exception {
        // Signed in by phone: the server's sign-in answer brings the search page's keyword and address flags.
        Activity login = Robolectric.buildActivity(com.prirolin.activity.LoginByPhoneActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_accountname)).setText("13800000001");
        ((EditText) login.findViewById(R.id.edit_password)).setText("123456");
        // The phone login goes through the server; coins is read only after it, so the later
        // comparison counts only what the search page pays.
        login.findViewById(R.id.btn_login).performClick();
        StandIn.settle();
        int coins = fresh.state().coins("10001");
        open(widget("春季养生小常识"));
        close();
        // The result page hands its text to the program as its script does once loaded; the first time pays.
        WebViewController.JsBridge page = (WebViewController.JsBridge) Shadows.shadowOf(
                (android.webkit.WebView) main.get().getCurrentWebView().getChildAt(0)).getJavascriptInterface("java_obj");
        // The bridge registered as java_obj is called directly with a head whose title holds the
        // keyword, as the page's script would call it; the first call adds 10 coins and the two
        // repeats add nothing.
        page.getSource("<head><title>春季养生小常识_百度搜索</title></head>");
        StandIn.settle();
        assertEquals(coins + 10, fresh.state().coins("10001"));
        page.getSource("<head><title>春季养生小常识_百度搜索</title></head>");
        StandIn.settle();
        page.getSource("<head><title>春季养生小常识_百度搜索</title></head>");
        StandIn.settle();
        assertEquals(coins + 10, fresh.state().coins("10001"));
    }
}
