/*
 * Runs the second search widget, built from the search_four layout, and holds the static helpers
 * that both widget providers share. getPendingIntentWithKey wraps a button id, and optionally a
 * search word, into a broadcast aimed at this receiver. When the user taps, onReceive hands that
 * intent to handleIntent, which maps the button id from either layout to a launch of MainActivity,
 * with extras naming the button. After handling, every broadcast forces onUpdate, which rebinds
 * the clicks, shows a hot word when one exists, updates all widget ids and reports the widget coin
 * task for logged-in accounts.
 */
package com.dorlatra.wnbrowser;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.account.CoinTaskApi;
import com.oa.prirolin.news.BaiduSearchPresenter;

public class SearchProvider extends AppWidgetProvider {

    /**
     * Same as getPendingIntentWithKey with a null key, so the broadcast carries a null search-key
     * extra.
     */
    public static PendingIntent getPendingIntent(Context context, int buttonId) {
        return getPendingIntentWithKey(context, buttonId, null);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        // Runs before the forced update, so the tap's activity launch happens first and the widget
        // is redrawn afterwards.
        handleIntent(context, intent, 0);

        // 由于AppWidgetProvider 是一个BroadcastReceiver
        // 在AppWidgetProvider 接收到指定的广播后，都会调用onUpdate(…)方法
        // 所以此处需要手动调用，以保证widget 可以正确的update
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context); // 获取appWidgetManager对象
        ComponentName componentName = new ComponentName(context, SearchProvider.class);
        onUpdate(context, appWidgetManager, appWidgetManager.getAppWidgetIds(componentName));
    }


    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.search_four);
        views.setOnClickPendingIntent(R.id.iv_voice_4, getPendingIntent(context,
                R.id.iv_voice_4));
        views.setOnClickPendingIntent(R.id.iv_qr_4, getPendingIntent(context,
                R.id.iv_qr_4));

        // An empty or null word leaves the search bar wired to a broadcast with no key, so a tap
        // launches MainActivity without a search word.
        String key = BaiduSearchPresenter.getInstance().nextHotWord();
        if (!TextUtils.isEmpty(key)) {
            views.setTextViewText(R.id.tv_search_4, key);
            views.setOnClickPendingIntent(R.id.rl_research_4, getPendingIntentWithKey(context,
                    R.id.rl_research_4, key));
        } else {
            views.setOnClickPendingIntent(R.id.rl_research_4, getPendingIntent(context,
                    R.id.rl_research_4));
        }

        appWidgetManager.updateAppWidget(appWidgetIds, views);

        if (AccountManager.getInstance(context).isLoggedIn()) {
            CoinTaskApi.addTaskCoinsDefault("h5_search_widgets", "",context);
        }
    }

    public static PendingIntent getPendingIntentWithKey(Context context, int buttonId, String key) {
        Intent intent = new Intent();
        intent.setClass(context, SearchProvider.class);
        intent.setAction("com.dorlatra.wnbrowser.search");
        // Encodes the button id as the data URI, for example id 42 becomes id:42, which
        // handleIntent parses back. Because the data differs per button, each button gets its own
        // PendingIntent even though they all share request code 0.
        intent.setData(Uri.parse("id:" + buttonId));
        intent.putExtra("SearchProviderKey", key);
        // FLAG_UPDATE_CURRENT makes a repeated request for the same button reuse its PendingIntent
        // but replace its extras, so the latest search key wins.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    public static void handleIntent(Context context, Intent intent, int type) {
        // Only the widget's own search action is handled. Other broadcasts, such as system widget
        // updates, pass through with no launch.
        if (intent.getAction().equals("com.dorlatra.wnbrowser.search")) {
            Uri uri = intent.getData();
            int id = -1;
            if (uri != null) {
                // The scheme-specific part is the number after id:, so id:42 yields 42. With no
                // data the id stays -1 and falls to the default branch.
                id = Integer.parseInt(uri.getSchemeSpecificPart());
            }
            switch (id) {
                case R.id.iv_voice:
                case R.id.iv_voice_4: {
                    Intent newActivity = new Intent();
                    newActivity.setComponent(new ComponentName("com.dorlatra.wnbrowser",
                            "com.oa.prirolin.MainActivity"));
                    // NEW_TASK is needed because this context belongs to a broadcast receiver, not
                    // to an activity.
                    newActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    newActivity.putExtra("SearchProvider", "iv_voice");
                    context.startActivity(newActivity);
                    break;
                }
                case R.id.iv_qr:
                case R.id.iv_qr_4:{
                    Intent newActivity = new Intent();
                    newActivity.setComponent(new ComponentName("com.dorlatra.wnbrowser",
                            "com.oa.prirolin.MainActivity"));
                    newActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    newActivity.putExtra("SearchProvider", "iv_qr");
                    context.startActivity(newActivity);
                    break;
                }
                case R.id.rl_research:
                case R.id.rl_research_4:{
                    Intent newActivity = new Intent();
                    newActivity.setComponent(new ComponentName("com.dorlatra.wnbrowser",
                            "com.oa.prirolin.MainActivity"));
                    newActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    newActivity.putExtra("SearchProvider", "rl_research");
                    // Forwards the word the widget showed when the click was wired; it is null
                    // when no hot word was available.
                    newActivity.putExtra("SearchProviderKey", intent.getStringExtra("SearchProviderKey"));
                    context.startActivity(newActivity);
                    break;
                }
                // Unknown ids, including -1, launch nothing.
                default:
                    return;
            }
        }
    }
}
