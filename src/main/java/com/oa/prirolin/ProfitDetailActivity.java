/*
 * Lists profit records in a ListView through a FavoriteAdapter that shares this activity's
 * favorites list. onCreate sets the layout, wires the title bar and empty view, attaches the
 * adapter, then calls loadProfit, which builds form parameters from account, device and app data
 * plus a date range and hands them to a ProfitDetailThread. parseProfitDetails turns a JSON
 * response into FavoritesItem entries whose topic is the record title and whose source line joins
 * a formatted date with the bonus amount.
 */
package com.oa.prirolin;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.adapter.FavoriteAdapter;
import com.oa.prirolin.api.http.AppInfo;
import com.oa.prirolin.base.BaseActivity;
import com.oa.prirolin.domain.LoginInfo;
import com.oa.prirolin.domain.TopNewsInfo;
import com.oa.prirolin.entity.FavoritesItem;
import com.oa.prirolin.util.AppConfig;
import com.oa.prirolin.utils.ActivityHelper;

import app.device.DeviceUtils;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfitDetailActivity extends BaseActivity
  implements View.OnClickListener
{
  /**
   * String forms of 0 and 1; loadProfit picks one into a local according to login state.
   */
  private static String zeroValue = "0";
  private static String oneValue = "1";
  TextView emptyText;
  private TextView titleText;
  private TextView editText;
  private ImageView backButton;
  FavoriteAdapter adapter;
  private ListView listView;
  /**
   * Handed to FavoriteAdapter in onCreate and appended to by parseProfitDetails, so this same
   * instance must be kept rather than reassigned.
   */
  private List<FavoritesItem> favorites = new ArrayList();

  /**
   * Created while the activity is constructed on the main thread, so it posts to the main looper.
   */
  Handler handler = new Handler();

  public void initViews()
  {
    this.titleText = ((TextView)findViewById(R.id.tv_title));
    this.titleText.setText(getString(R.string.profit_detail_title));

    this.editText = ((TextView)findViewById(R.id.tv_edit));
    this.editText.setVisibility(View.INVISIBLE);

    this.backButton = ((ImageView)findViewById(R.id.top_back));
    this.backButton.setOnClickListener(this);

    this.emptyText = ((TextView)findViewById(R.id.tv_empty));
    this.emptyText.setText(getString(R.string.no_profit));
    this.listView = ((ListView)findViewById(R.id.listview));
    // With the empty view set, the no_profit text shows whenever the adapter has no rows.
    this.listView.setEmptyView(this.emptyText);
  }

  /**
   * Expects an object with a "data" array whose elements each carry url, title, dt and bonus, all
   * read as strings. Parsing stops at the first element missing a key, and items added before it
   * are kept.
   */
  public void parseProfitDetails(String paramString)
  {
    try
    {
      JSONObject localJSONObject1 = new JSONObject(paramString);
      JSONArray localJSONArray = localJSONObject1.getJSONArray("data");
      for (int i = 0; ; i++)
      {
        if (i >= localJSONArray.length())
          return;
        JSONObject localJSONObject2 = localJSONArray.getJSONObject(i);

        FavoritesItem localFavoritesItem = new FavoritesItem();
        TopNewsInfo localTopNewsInfo = localFavoritesItem.getTopNewsInfo();
        localTopNewsInfo.setUrl(localJSONObject2.getString("url"));
        localTopNewsInfo.setTopic(localJSONObject2.getString("title"));

        // dt in yyyyMMdd form becomes year年month月day日, followed by the make_profit text, the bonus
        // string and the profit text; an unparsable dt makes formatDate return null, which
        // concatenation renders as the text "null".
        String str1 = formatDate(localJSONObject2.getString("dt"));
        String str2 = getString(R.string.make_profit) + localJSONObject2.getString("bonus") + getString(R.string.profit);

        localTopNewsInfo.setSource(str1 + str2);

        this.favorites.add(localFavoritesItem);
      }
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }

  /**
   * Reformats yyyyMMdd into the 年月日 form and returns null on ParseException. SimpleDateFormat is
   * lenient by default, so out-of-range parts roll over instead of failing; for example, month 13
   * becomes January of the next year.
   */
  public String formatDate(String paramString)
  {
    String str = null;
    SimpleDateFormat localSimpleDateFormat1 = new SimpleDateFormat("yyyyMMdd");
    try
    {
      Date localDate = localSimpleDateFormat1.parse(paramString);
      SimpleDateFormat localSimpleDateFormat2 = new SimpleDateFormat("yyyy年MM月dd日");
      str = localSimpleDateFormat2.format(localDate);
      return str;
    }
    catch (ParseException localParseException)
    {
      localParseException.printStackTrace();
    }return str;
  }

  /**
   * Builds the request as name/value pairs: the account id, device ids, app channel, fixed app and
   * OS labels, the URL-encoded device model, a date range that ends today, and the configured key.
   */
  public void loadProfit()
  {
    new AQuery(this);
    new HashMap();
    AccountManager localAccountManager = AccountManager.getInstance(ActivityHelper.getContext());
    LoginInfo localLoginInfo = localAccountManager.loadLoginInfo(ActivityHelper.getContext());
    String str1 = null;
    String str2 = zeroValue;
    // When logged out, accid stays null; BasicNameValuePair accepts a null value and rejects only
    // a null name.
    if (localAccountManager.isLoggedIn())
    {
      str1 = localLoginInfo.getAccid();
      String str7 = oneValue;
    }
    System.out.println("accid=" + str1);
    new HashMap();
    ArrayList localArrayList = new ArrayList();
    BasicNameValuePair localBasicNameValuePair1 = new BasicNameValuePair("accid", str1);
    localArrayList.add(localBasicNameValuePair1);
    BasicNameValuePair localBasicNameValuePair2 = new BasicNameValuePair("Uid", DeviceUtils.getUniqueId(ActivityHelper.getContext()));
    localArrayList.add(localBasicNameValuePair2);
    BasicNameValuePair localBasicNameValuePair3 = new BasicNameValuePair("AndroidId", DeviceUtils.getAndroidId(ActivityHelper.getContext()));
    localArrayList.add(localBasicNameValuePair3);
    BasicNameValuePair localBasicNameValuePair4 = new BasicNameValuePair("Appqid", AppInfoHelper.getAppChannel(this));
    localArrayList.add(localBasicNameValuePair4);
    BasicNameValuePair localBasicNameValuePair5 = new BasicNameValuePair("Softname", "wnbrowser");
    localArrayList.add(localBasicNameValuePair5);
    BasicNameValuePair localBasicNameValuePair6 = new BasicNameValuePair("SoftID", "gsbAndroid");
    localArrayList.add(localBasicNameValuePair6);
    BasicNameValuePair localBasicNameValuePair7 = new BasicNameValuePair("os", "Android");
    localArrayList.add(localBasicNameValuePair7);
    BasicNameValuePair localBasicNameValuePair8 = new BasicNameValuePair("os_version", "Android");
    localArrayList.add(localBasicNameValuePair8);
    String str3 = AppInfo.model;
    // The one-argument URLEncoder.encode uses the platform default charset.
    BasicNameValuePair localBasicNameValuePair9 = new BasicNameValuePair("Device", URLEncoder.encode(str3));
    localArrayList.add(localBasicNameValuePair9);
    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyyMMdd");
    long l = System.currentTimeMillis();
    Calendar localCalendar = Calendar.getInstance();
    localCalendar.roll(2, -3);
    localSimpleDateFormat.format(localCalendar.getTime());
    // endtime is today's date in the same yyyyMMdd form.
    String str4 = localSimpleDateFormat.format(new Date());
    BasicNameValuePair localBasicNameValuePair10 = new BasicNameValuePair("starttime", "20150701");
    localArrayList.add(localBasicNameValuePair10);
    BasicNameValuePair localBasicNameValuePair11 = new BasicNameValuePair("endtime", str4);
    localArrayList.add(localBasicNameValuePair11);
    String str5 = AppConfig.keyValue;
    BasicNameValuePair localBasicNameValuePair12 = new BasicNameValuePair("key", str5);
    localArrayList.add(localBasicNameValuePair12);

    // The request runs on a separate thread that is given this activity and the pair list.
    ProfitDetailThread localProfitDetailThread = new ProfitDetailThread(this, localArrayList);
    localProfitDetailThread.start();
  }

  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    default:
      break;
    case R.id.top_back:
      // The back icon acts like the system back key.
      onBackPressed();
      break;
    }
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_profit);
    ActivityHelper.onActivityCreated(this);
    initViews();
    // The adapter is attached before loadProfit starts the request.
    this.adapter = new FavoriteAdapter(this, this.favorites);
    this.listView.setAdapter(this.adapter);
    loadProfit();
  }
}
