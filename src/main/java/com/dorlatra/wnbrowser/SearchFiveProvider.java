/*
 * Runs a home-screen search widget built from the search layout, using SearchProvider's static
 * helpers to wire its clicks and to handle its broadcasts. Each update binds the voice, QR and
 * search-bar taps, shows a hot word when the presenter returns one, and pushes the views to every
 * given widget id. A logged-in account also reports the widget coin task. Every received broadcast
 * is passed to the shared handler first and then forces a full update.
 */
package com.dorlatra.wnbrowser;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.account.CoinTaskApi;
import com.oa.prirolin.news.BaiduSearchPresenter;

public class SearchFiveProvider extends AppWidgetProvider {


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

        // The click intents built by SearchProvider are aimed at SearchProvider itself, so taps on
        // this widget are handled there. This call acts only if the search action reaches this
        // receiver.
        SearchProvider.handleIntent(context, intent, 1);


        // 由于AppWidgetProvider 是一个BroadcastReceiver
        // 在AppWidgetProvider 接收到指定的广播后，都会调用onUpdate(…)方法
        // 所以此处需要手动调用，以保证widget 可以正确的update
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context); // 获取appWidgetManager对象
        ComponentName componentName = new ComponentName(context, SearchFiveProvider.class);
        onUpdate(context, appWidgetManager, appWidgetManager.getAppWidgetIds(componentName));
    }



    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.search);
        views.setOnClickPendingIntent(R.id.rl_research, SearchProvider.getPendingIntent(context,
                R.id.rl_research));
        views.setOnClickPendingIntent(R.id.iv_voice, SearchProvider.getPendingIntent(context,
                R.id.iv_voice));
        views.setOnClickPendingIntent(R.id.iv_qr, SearchProvider.getPendingIntent(context,
                R.id.iv_qr));

        // A non-empty word is both displayed and carried in the search-bar click. Otherwise the
        // bar gets a click with no key, and the layout's own text stays.
        String key = BaiduSearchPresenter.getInstance().nextHotWord();
        if (!TextUtils.isEmpty(key)) {
            views.setTextViewText(R.id.tv_search, key);
            views.setOnClickPendingIntent(R.id.rl_research, SearchProvider.getPendingIntentWithKey(context,
                    R.id.rl_research, key));
        } else {
            views.setOnClickPendingIntent(R.id.rl_research, SearchProvider.getPendingIntent(context,
                    R.id.rl_research));
        }

        appWidgetManager.updateAppWidget(appWidgetIds, views);

        // Runs on every update whenever the account is logged in, including the updates forced
        // from onReceive.
        if (AccountManager.getInstance(context).isLoggedIn()) {
            CoinTaskApi.addTaskCoinsDefault("h5_search_widgets", "",context);
        }

    }

}
