/*
 * Builds a profile screen with the user's name, avatar and profit counts, a fixed six-cell
 * function grid, a three-row menu list and a record feed. onCreate inflates the layout, registers
 * with AppContext, wires views in initViews and calls loadData, which caches the account manager
 * and login info and starts an AQuery JSON request for records. onResume rereads login info,
 * redraws the header through refreshUserInfo, then starts a profit sync, through ProfitSyncTask
 * when logged in and otherwise through syncProfit. onResume relies on the accountManager that
 * loadData sets during onCreate.
 */
package com.oa.prirolin;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.dorlatra.wnbrowser.R;
import com.miraria.mobiletool.NumberUtils;
import com.oa.prirolin.activity.LoginActivity;
import com.oa.prirolin.activity.UserCenterActivity;
import com.oa.prirolin.base.BaseXINActivity;
import com.oa.prirolin.data.account.AccountManager;
import com.oa.prirolin.data.account.ProfitSyncTask;
import com.oa.prirolin.domain.LoginInfo;
import com.oa.prirolin.ui.widget.AutoTextView;
import com.oa.prirolin.ui.widget.GridViewEX;
import com.oa.prirolin.util.AppContext;
import com.oa.prirolin.util.PrefsHelper;
import com.oa.prirolin.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntegralActivity extends BaseXINActivity
  implements View.OnClickListener
{
  /**
   * Static, so the flag set by the make-money button outlives this instance and is shared by every
   * IntegralActivity.
   */
  public static boolean shareCompleted = false;
  public AutoTextView detailText;
  AccountManager accountManager;
  private ImageView avatarView;
  private Button makeMoneyButton;
  TextView totalProfitText;
  TextView yesterdayProfitText;
  TextView todayProfitText;
  private LoginInfo loginInfo;
  private ListView menuList;
  private ScrollView scrollView;
  private RelativeLayout profileLayout;
  private GridViewEX functionGrid;
  /**
   * Parallel to functionTitles: entry i of each array fills grid cell i, and getCount uses the
   * titles length, so both arrays must keep the same length, six here.
   */
  private int[] functionIcons = { R.drawable.my_intergral, R.drawable.exchange_store, R.drawable.exchange_record, R.drawable.favor, R.drawable.mi_yq_icon, R.drawable.gold_rule };
  private int[] functionTitles = { R.string.my_intergral, R.string.exchange_store, R.string.exchange_record, R.string.favorites_title, R.string.ic_invite, R.string.jifen_store };
  /**
   * Reset to false on every onResume.
   */
  boolean refreshPending;
  /**
   * Filled by parseRecords and emptied in onDestroy; parsed entries are appended, never replaced.
   */
  public List<ProfitRecord> records = new ArrayList();
  public String recordUrl = "http://profit.example/public/api?type=eh&hnum=50";
  int pendingCount = 0;
  Handler handler = new Handler();
  private TextView nickNameText;
  LinearLayout exchangeLayout;

  /**
   * Each entry maps "img" to a drawable id and "txt" to a label, the two keys MenuListAdapter
   * reads back.
   */
  private List<Map<String, Object>> menuItems = new ArrayList();
  /**
   * onDestroy removes its pending code-0 messages and then nulls the field.
   */
  public Handler uiHandler = new IntegralHandler(this);

  AdapterView.OnItemClickListener functionClickListener = new FunctionItemClickListener(this);

  AdapterView.OnItemClickListener menuClickListener = new MenuItemClickListener(this);

  /**
   * True only when both checks pass; it uses the context from AppContext, while refreshUserInfo
   * and onClick pass this activity.
   */
  final boolean isLoggedIn()
  {
    return (AccountManager.getInstance(AppContext.get()).isLoggedIn()) && (AccountManager.getInstance(AppContext.get()).hasAccount());
  }

  public void initViews()
  {
    this.scrollView = ((ScrollView)findViewById(R.id.scrollview));
    // The -1 values are MATCH_PARENT, so the scroll view fills its parent in both directions.
    this.scrollView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
    this.profileLayout = ((RelativeLayout)findViewById(R.id.tx));
    this.profileLayout.setOnClickListener(this);

    this.functionGrid = ((GridViewEX)findViewById(R.id.function_gridView));
    this.functionGrid.setOnItemClickListener(this.functionClickListener);
    FunctionGridAdapter localFunctionGridAdapter = new FunctionGridAdapter();
    this.functionGrid.setAdapter(localFunctionGridAdapter);

    this.menuList = ((ListView)findViewById(R.id.listView));
    // Runs before the adapter is set so getCount sees all three rows; calling it a second time
    // would append duplicate rows.
    initMenuItems();
    MenuListAdapter localMenuListAdapter = new MenuListAdapter();
    this.menuList.setAdapter(localMenuListAdapter);
    this.menuList.setOnItemClickListener(this.menuClickListener);

    this.totalProfitText = ((TextView)findViewById(R.id.total_profit));
    this.yesterdayProfitText = ((TextView)findViewById(R.id.yesterday_profit));
    this.todayProfitText = ((TextView)findViewById(R.id.today_profit));
    this.nickNameText = ((TextView)findViewById(R.id.nick_name_tv));
    this.avatarView = ((ImageView)findViewById(R.id.icon));
    this.detailText = ((AutoTextView)findViewById(R.id.title_detail));
    this.makeMoneyButton = ((Button)findViewById(R.id.go_makemoney));
    this.makeMoneyButton.setOnClickListener(this);
    this.exchangeLayout = ((LinearLayout)findViewById(R.id.exchange_layout));
  }

  /**
   * Appends one ProfitRecord per array element, reading account, time and name as strings. A
   * missing key throws JSONException, which ends the loop at that element: records added before it
   * stay, and later ones are skipped.
   */
  public void parseRecords(JSONArray paramJSONArray)
  {
    try
    {
      // The loop ends by returning once i reaches the length, so an empty array adds nothing.
      for (int i = 0; ; i++)
      {
        if (i >= paramJSONArray.length())
          return;
        JSONObject localJSONObject = paramJSONArray.getJSONObject(i);

        ProfitRecord localProfitRecord = new ProfitRecord();
        localProfitRecord.setAccount(localJSONObject.getString("account"));
        localProfitRecord.setTime(localJSONObject.getString("time"));
        localProfitRecord.setName(localJSONObject.getString("name"));

        this.records.add(localProfitRecord);
      }
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }

  public void refreshUserInfo()
  {
    // User data is shown only when logged in, with login info loaded and an account present;
    // otherwise the default avatar and the not-logged-in text are shown.
    if ((AccountManager.getInstance(this).isLoggedIn()) && (this.loginInfo != null) && (AccountManager.getInstance(this).hasAccount()))
    {
      // Only null falls back to the account name; an empty nickname is still shown as is.
      if (this.loginInfo.getNickname() != null)
        this.nickNameText.setText(this.loginInfo.getNickname());
      else {
        this.nickNameText.setText(this.loginInfo.getAccount());
      }
      // Sex 0, 1 and 2 select the default, boy and girl icons; any other value leaves the avatar
      // unchanged.
      if (this.loginInfo.getSex() == 0)
        this.avatarView.setBackgroundResource(R.drawable.headicon_default);
      else if (this.loginInfo.getSex() == 1)
        this.avatarView.setBackgroundResource(R.drawable.headico_boy);
      else if (this.loginInfo.getSex() == 2)
        this.avatarView.setBackgroundResource(R.drawable.headico_girl);
      // The today field shows the stored share_count preference, 0 when absent; a stored 3 shows
      // "3".
      int i = PrefsHelper.getInt(AppContext.get(), "share_count", 0);
      String str = String.valueOf(i);
      this.todayProfitText.setText(str);
    }
    else
    {
      this.avatarView.setBackgroundResource(R.drawable.headicon_default);
      this.nickNameText.setText(R.string.drawer_right_tip_no_login);
    }
  }

  public void initMenuItems()
  {
    HashMap localHashMap1 = new HashMap();
    localHashMap1.put("img", Integer.valueOf(R.drawable.mi_icon01));
    localHashMap1.put("txt", getString(R.string.sys_notice));

    this.menuItems.add(localHashMap1);
    HashMap localHashMap2 = new HashMap();
    localHashMap2.put("img", Integer.valueOf(R.drawable.mi_icon02));
    localHashMap2.put("txt", getString(R.string.sys_feedback));
    this.menuItems.add(localHashMap2);
    HashMap localHashMap3 = new HashMap();
    localHashMap3.put("img", Integer.valueOf(R.drawable.mi_icon03));
    localHashMap3.put("txt", getString(R.string.sys_setting));
    this.menuItems.add(localHashMap3);
  }

  /**
   * Caches the account manager that onResume later uses, then starts an asynchronous JSONArray
   * request for recordUrl with a callback that holds this activity.
   */
  public void loadData()
  {
    this.accountManager = AccountManager.getInstance(AppContext.get());
    this.loginInfo = this.accountManager.getLoginInfo(AppContext.get());

    new AQuery(this).ajax(this.recordUrl, JSONArray.class, new RecordsAjaxCallback(this));
  }

  public void syncProfit()
  {
    // Login info is read even when there is no account, but the thread starts only when hasAccount
    // is true.
    AccountManager localAccountManager = AccountManager.getInstance(getApplicationContext());
    LoginInfo localLoginInfo = localAccountManager.getLoginInfo(AppContext.get());
    if (localAccountManager.hasAccount())
    {
      AccountSyncThread localAccountSyncThread = new AccountSyncThread(this, localLoginInfo);
      localAccountSyncThread.start();
    }
  }

  @Override
  public void onClick(View paramView)
  {
    Intent localIntent;
    switch (paramView.getId())
    {
    default:
      break;
    case R.id.tx:
      // Users who are logged in and have an account go to UserCenterActivity with extra type=2,
      // and all others go to LoginActivity; both use request code 1 and the same
      // slide-in-from-right transition.
      if ((AccountManager.getInstance(this).isLoggedIn()) && (AccountManager.getInstance(this).hasAccount()))
      {
        localIntent = new Intent(this, UserCenterActivity.class);
        localIntent.putExtra("type", 2);
        startActivityForResult(localIntent, 1);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
      }
      else
      {
        startActivityForResult(new Intent(this, LoginActivity.class), 1);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
      }
      break;
    case R.id.go_makemoney:
      // RESULT_OK is returned to the caller before finishing.
      setResult(RESULT_OK);
      // Set after setResult and before finish, so the static flag is already true when this screen
      // closes.
      shareCompleted = true;
      ToastUtil.show(this, R.string.share_to_make_money);
      finish();
    }
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.mefragment_layout);
    // Registration comes before loadData, which calls AppContext.get().
    AppContext.register(this);
    initViews();
    loadData();
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // Pending code-0 messages are removed before the handler reference is cleared.
    this.uiHandler.removeMessages(0);
    this.uiHandler = null;
    if (this.records != null)
      this.records.clear();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // Login info is reread on every resume, so the header reflects the current state each time the
    // screen returns.
    this.loginInfo = this.accountManager.getLoginInfo(AppContext.get());
    this.refreshPending = false;
    refreshUserInfo();
    if (this.accountManager.isLoggedIn())
    {
      ProfitSyncTask localProfitSyncTask = new ProfitSyncTask();
      localProfitSyncTask.sync(AppContext.get(), this.loginInfo, null, this);
    }
    else
    {
      syncProfit();
    }
  }

  /**
   * One cell per functionTitles entry; getItem returns null and getItemId returns the position, so
   * only the position identifies a cell.
   */
  private class FunctionGridAdapter extends BaseAdapter
  {
    private FunctionGridAdapter()
    {
    }

    @Override
    public int getCount()
    {
      return IntegralActivity.this.functionTitles.length;
    }

    @Override
    public Object getItem(int paramInt)
    {
      return null;
    }

    @Override
    public long getItemId(int paramInt)
    {
      return paramInt;
    }

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
      IntegralActivity.ViewHolder localViewHolder;
      // View-holder reuse: child views are looked up and cached in the tag once at inflation, and
      // recycled views read them back from the tag.
      if (paramView == null)
      {
        paramView = View.inflate(IntegralActivity.this, R.layout.profit_function_grid_item, null);

        localViewHolder = new IntegralActivity.ViewHolder();
        localViewHolder.iconView = ((ImageView)paramView.findViewById(R.id.iv_icon));

        localViewHolder.nameView = ((TextView)paramView.findViewById(R.id.tv_name));

        localViewHolder.badgeView = ((TextView)paramView.findViewById(R.id.task_count));

        paramView.setTag(localViewHolder);
      }
      else
      {
        localViewHolder = (IntegralActivity.ViewHolder)paramView.getTag();
      }

      // The badge is hidden on every bind, including recycled views.
      localViewHolder.badgeView.setVisibility(View.GONE);
      localViewHolder.nameView.setText(IntegralActivity.this.functionTitles[paramInt]);
      localViewHolder.iconView.setBackgroundResource(IntegralActivity.this.functionIcons[paramInt]);
      return paramView;
    }
  }

  /**
   * Holds one element of the records JSON; time has a setter but no getter here.
   */
  class ProfitRecord
  {
    public String account;
    public String name;
    public String time;

    public String getAccount()
    {
      return this.account;
    }

    public String getName()
    {
      return this.name;
    }

    public void setAccount(String paramString)
    {
      this.account = paramString;
    }

    public void setName(String paramString)
    {
      this.name = paramString;
    }

    public void setTime(String paramString)
    {
      this.time = paramString;
    }
  }

  class MenuListAdapter extends BaseAdapter
  {
    MenuListAdapter()
    {
    }

    /**
     * Bounds are set to the minimum size because setCompoundDrawables, unlike the
     * WithIntrinsicBounds variant, draws a drawable only at the bounds it already has.
     */
    private Drawable loadIconDrawable(int paramInt)
    {
      Drawable localDrawable = IntegralActivity.this.getResources().getDrawable(paramInt);
      localDrawable.setBounds(0, 0, localDrawable.getMinimumWidth(), localDrawable.getMinimumHeight());
      return localDrawable;
    }

    @Override
    public int getCount()
    {
      return IntegralActivity.this.menuItems.size();
    }

    @Override
    public Object getItem(int paramInt)
    {
      return IntegralActivity.this.menuItems.get(paramInt);
    }

    @Override
    public long getItemId(int paramInt)
    {
      // Every row reports id 0, so rows are told apart only by position.
      return 0L;
    }

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
      Map localMap = (Map)IntegralActivity.this.menuItems.get(paramInt);
      IntegralActivity.ViewHolder localViewHolder;
      if (paramView == null)
      {
        localViewHolder = new IntegralActivity.ViewHolder();
        paramView = View.inflate(IntegralActivity.this, R.layout.setting_item, null);

        localViewHolder.iconView = ((ImageView)paramView.findViewById(R.id.img));

        localViewHolder.nameView = ((TextView)paramView.findViewById(R.id.txt));

        paramView.setTag(localViewHolder);
      }
      else
      {
        localViewHolder = (IntegralActivity.ViewHolder)paramView.getTag();
      }

      // The stored Integer goes through toString and back through NumberUtils.toInt to get the
      // drawable id; each row gets that icon on the left and the same go_quick1 drawable on the
      // right.
      localViewHolder.nameView.setText(localMap.get("txt").toString());
      localViewHolder.nameView.setCompoundDrawables(loadIconDrawable(NumberUtils.toInt(localMap.get("img").toString())), null, loadIconDrawable(R.drawable.go_quick1), null);

      return paramView;
    }
  }

  /**
   * Shared by both adapters; the menu adapter never sets badgeView, so it stays null in menu rows.
   */
  class ViewHolder
  {
    public TextView badgeView;
    public ImageView iconView;
    public TextView nameView;

    ViewHolder()
    {
    }
  }
}
