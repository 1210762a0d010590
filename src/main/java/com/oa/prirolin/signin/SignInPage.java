/*
 * Builds and drives the daily sign-in view. The constructor inflates the layout and binds the
 * invite, coin, money and friend counters from the logged-in account's LoginInfo. The grid shows
 * sign-in days through the inner SignAdapter. Sign-in JSON arrives from a request answered by
 * SignInfoCallback, or from the cached config_signinfos string through applySignInfo, which parses
 * it, refills the grid and builds the banner carousel. sign() posts the sign request. One shake
 * ValueAnimator is shared by the animation, sign and pause/resume methods, and the last shown coin
 * and money figures persist per account.
 */
package com.oa.prirolin.signin;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.BaseTaskActivity;
import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.domain.LoginInfo;
import com.oa.prirolin.entity.Sign;
import com.oa.prirolin.entity.SignInfo;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.mobiletool.SettingParser;
import com.oa.prirolin.mobiletool.ToastUtils;
import com.oa.prirolin.ui.widget.LoadingDialog;
import com.oa.prirolin.util.AppConfig;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.util.DateUtil;
import com.oa.prirolin.util.FontSizeTagHandler;
import com.oa.prirolin.util.ImageLoader;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.view.BannerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SignInPage {
	/**
	 * At most one animator exists. startShakeAnimation builds one only while this is null, and
	 * sign and applySignInfo cancel and null it. pauseAnimation only cancels it, so
	 * resumeAnimation restarts the same instance.
	 */
	private ValueAnimator animator;
	private boolean firstUpdate = true; //首次更新时不覆盖旧金币数
	 Context context;
	private LinearLayout rootView;

	 GridView gridView;

	private final BannerView bannerView;

	SignInfo signInfo;

	private final TextView inviteCodeView;
	private final View inviteContent;
	final TextView inviteTipsView;
	TextView coinsToMoneyView;
	private final TextView copyInviteCodeView;
	private final TextView inviteCodeTipsView;
	private final ImageView tipsImage;
	TextView friendsView;
	TextView coinsView;
	Button inviteButton;
	/**
	 * This field is static, so every SignInPage shares it. The constructor loads it from the key
	 * accid + "_sOldCoins", and updateCoinsAndMoney rewrites it after its first call.
	 */
	static int oldCoins;
	/**
	 * This field is static and shared like oldCoins. It is read from accid + "_sOldMoneys" and
	 * saved back as the double's string form when money is refreshed directly.
	 */
	static double oldMoney;
	TextView moneyView;
	TextView getMoneyView;
	SignAdapter adapter;
	LoadingDialog loadingDialog;
	Sign sign;
	
	public SignInPage(Context context) {
		this.context = context;
		rootView = (LinearLayout) View.inflate(context, R.layout.layout_sign, null);
		gridView = (GridView) rootView.findViewById(R.id.gv_sign);
		bannerView = rootView.findViewById(R.id.bannerview);
		inviteCodeView = (TextView) rootView.findViewById(R.id.tv_invitecode);
		inviteContent = rootView.findViewById(R.id.ll_invite_content);
		inviteTipsView = (TextView) rootView.findViewById(R.id.tv_invite_tips);
		coinsToMoneyView = (TextView) rootView.findViewById(R.id.tv_coins_to_money);
		copyInviteCodeView =(TextView) rootView.findViewById(R.id.tv_copy_invitecode);
		inviteCodeTipsView = (TextView) rootView.findViewById(R.id.tv_invitecode_tips);
		tipsImage = rootView.findViewById(R.id.iv_tips);
		// Restores the counters persisted under the current account id, so a new page first shows
		// the figures from the last visit.
		oldCoins = SettingParser.toInt(Setting.getParam(context,
                AccountManager.getInstance(null).getAccid()+ "_sOldCoins", ""));

		oldMoney = SettingParser.toDouble(Setting.getParam(context,
                AccountManager.getInstance(null).getAccid()+ "_sOldMoneys", ""));
		
		rootView.findViewById(R.id.rl_invite).setOnClickListener(new HomeClickListener(this,context));
		
		friendsView=(TextView) rootView.findViewById(R.id.tv_friends);
		coinsView=(TextView) rootView.findViewById(R.id.tv_coins);
        // Html.fromHtml passes the custom size tag to FontSizeTagHandler, here with 17, which
        // sizes the number above the label.
        coinsView.setText(Html.fromHtml("<font color= '#222222'>"+"<big><b><size>"+oldCoins+"</size></b></big>"+"</font>"+
                "<br>金币", null,
                new FontSizeTagHandler(17)));
		inviteButton= (Button) rootView.findViewById(R.id.btn_inputinvite);
		moneyView=(TextView) rootView.findViewById(R.id.tv_money);
		getMoneyView=(TextView) rootView.findViewById(R.id.tv_getmoney);
		getMoneyView.setOnClickListener(new ExchangeClickListener(this,context));
		friendsView.setOnClickListener(new MasterClickListener(this,context));
		coinsView.setOnClickListener(new IncomeClickListener(this,context));
		moneyView.setOnClickListener(new IncomeDetailClickListener(this,context));
		adapter=new SignAdapter(context);
		gridView.setAdapter(adapter);
		
		updateInviteViews(context);
		// The invite block may already be filled, but it stays hidden until applySignInfo reveals
		// it once sign-in data is applied.
		inviteContent.setVisibility(View.GONE);
	}
	
	

	/**
	 * A logged-in user sees the button only if no master user name is stored and
	 * AppConfig.inviteCodeBound is false. A logged-out user always sees it, and that branch only
	 * sets visibility.
	 */
	private void updateInviteButton(){
		// 显示隐藏输入邀请码视图
		if (AccountManager.getInstance(context).isLoggedIn()) {
			if (TextUtils.isEmpty(AccountManager
					.getInstance(context).loadLoginInfo(context)
					.getMasterUserName())
					&& !AppConfig.inviteCodeBound) {
				inviteButton.setVisibility(View.VISIBLE);
				inviteButton.setOnClickListener(new InviteClickListener(this));
			} else {
				inviteButton.setVisibility(View.GONE);
			}
		} else {
			inviteButton.setVisibility(View.VISIBLE);
		}
	}




	/**
	 * 若今日未显示过提示，则显示tips图片
	 */
	final void updateTipsImage() {
		// Reads the millisecond time stored under invite_iv_tips_show plus the account id. The tip
		// shows unless that time falls on today. INVISIBLE keeps its layout space.
		if (!DateUtil.isSameDay(System.currentTimeMillis(), SettingParser.toLong(Setting.getParam(UiThreadRunner.getContext(),"invite_iv_tips_show" +
				AccountManager.getInstance(null).getAccid(),""))) ) {
			tipsImage.setVisibility(View.VISIBLE);
		} else {
			tipsImage.setVisibility(View.INVISIBLE);
		}
	}
	
	
	public void sign(){
		// 禁止快速点击
		if(JsonUtils.isFastClick((Activity) context)){
			return;
		}
		//停止动画
		if(animator != null){
			animator.cancel();
			animator = null;
		}
		//已签到不能再签
		if(signInfo!=null && signInfo.getIsSignToday()==1){
			ToastUtils.showBottomMessage("今日已签到，明日再来吧！");
			return;
		}
		// The dialog is created once on the first tap and reused after that.
		if(loadingDialog == null){
			loadingDialog = LoadingDialog.create(context);
			loadingDialog.setMessage(context.getString(R.string.please_wait));
		}
		loadingDialog.show();
		
		String sinid=AccountManager.getInstance(context).getAccid();
        // The request carries the account id, its computed fingerprint and the shared common
        // parameters. SignCallback receives the reply along with this page.
        String url = "https://www.appserver.example/api/Sign.aspx?UserName="+sinid+"&FingerPrint="
                +AccountManager.computeFingerprint(sinid)+ JsonUtils.getCommonParams();
		NetworkHelper.postRequest(context, url, null, String.class, false, true,
				new SignCallback(this));
	}
	
public LinearLayout getRootView() {
		return rootView;
	}
	
	public void pauseAnimation() {
		if (animator != null) {
			animator.cancel();
		}
	}

	public void resumeAnimation() {
		if (animator != null) {
			animator.start();
		}
		updateInviteButton();
	}
	
	/**
	 * 刷新邀请视图界面
	 */
	public void refreshInviteViews(){
		updateInviteViews(context);
	}
	
	/**
	 * 刷新邀请信息
	 */
	public void refreshInviteInfo(){
		// 刷新金币余额
		if (AccountManager.getInstance(context).isLoggedIn()) {
			final LoginInfo info = AccountManager
					.getInstance(context).loadLoginInfo(context);
			coinsView.post(new CoinUpdateTask(this,info));
		}
	}
	
	public void refreshAll(){
		// 刷新金币余额  零钱 
				updateCoinsAndMoney(false);
	}
	
	/**
	 * The first call keeps the persisted oldCoins on screen. Each later call takes the current
	 * coins from LoginInfo, saves them under the account key and redraws. With isMoney true,
	 * MoneyUpdateTask updates the money counter after 200 ms. Otherwise the current money is
	 * stored, persisted and shown at once.
	 */
	public void updateCoinsAndMoney(boolean isMoney){
    	LoginInfo info = AccountManager.getInstance(context).loadLoginInfo(context);
		if(firstUpdate){ 
			firstUpdate = false;
		}else{
			oldCoins = info.getCurrentCoins();
			Setting.saveIntParam(context,AccountManager.getInstance(null).getAccid() + "_sOldCoins",
		
					oldCoins);
		}
		
		// Zero coins hide the estimate. Otherwise coins are divided by the rate, e.g. 12345 coins
		// at rate 10000 gives 1.2345, shown as 约1.23元 by the pattern ######0.00.
		if (info.getCurrentCoins() == 0) {
			coinsToMoneyView.setVisibility(View.GONE);
		} else {
			coinsToMoneyView.setVisibility(View.VISIBLE);
			DecimalFormat format = new DecimalFormat("######0.00");
			coinsToMoneyView.setText("约"
					+ format.format(((double) info.getCurrentCoins())
							/ SettingParser.toDouble(info.getRate()))
					+ "元");
		}
		coinsView.setText(Html.fromHtml(
				"<font color= '#222222'>"+"<big><b><size>"+oldCoins+"</size></b></big>"+"</font>"+
						"<br>金币",
				null, new FontSizeTagHandler(17)));
		
		if(isMoney){
			moneyView.postDelayed(new MoneyUpdateTask(this,info), 200);
		}else{
			oldMoney = SettingParser.toDouble(info.getCurrentMoney());
			
			Setting.saveParam(context,
					AccountManager.getInstance(null).getAccid()+"_sOldMoneys",oldMoney+"");
			moneyView.setText(Html.fromHtml(
					"<font color= '#222222'>"+"<big><b><size>"+formatMoney(oldMoney+"")+"</size></b></big>"
							+"</font>"+"<br>零钱", null,
					new FontSizeTagHandler(17)));
		}
		
	
	}
	
	/**
	 * A logged-in user gets the invite tips, code, coin estimate, friend count and money from
	 * LoginInfo. A logged-out user gets "--" and zeros with the estimate hidden. Both paths end by
	 * refreshing the tips image.
	 */
	public void updateInviteViews(Context context) {
		updateInviteButton();
		if (AccountManager.getInstance(context).isLoggedIn()) {
			final LoginInfo info = AccountManager
					.getInstance(context).loadLoginInfo(context);
			
			inviteCodeTipsView.setText(Html.fromHtml(
					"<font color= '#222222'>"+"<size>点击邀请好友</size>"+"</font>"+
							"<br>"+info.getInviteCodeTips(),
					null, new FontSizeTagHandler(16)));
			inviteCodeView.setText(info.getInviteCode());
			// 显示多少金币可以换算多少钱
			if (info.getCurrentCoins() == 0) {
				coinsToMoneyView.setVisibility(View.GONE);
			} else {
				coinsToMoneyView.setVisibility(View.VISIBLE);
				DecimalFormat format = new DecimalFormat("######0.00");
				coinsToMoneyView.setText("约"
						+ format.format(((double) info.getCurrentCoins())
								/ SettingParser.toDouble(info.getRate()))
						+ "元");
			}
			
			friendsView.setText(Html.fromHtml(
					"<font color= '#222222'>"+"<big><b><size>"+info.getPupilCount()+"</size></b></big>"
							+"</font>"+"<br>好友", null,
					new FontSizeTagHandler(17)));
			
	
			moneyView.setText(Html.fromHtml(
					"<font color= '#222222'>"+"<big><b><size>"+formatMoney(info.getCurrentMoney())+"</size></b></big>"
							+"</font>"+"<br>零钱", null,
					new FontSizeTagHandler(17)));
			
			// The copy listener is rebound on each refresh, so copying uses the LoginInfo just
			// loaded.
			copyInviteCodeView.setOnClickListener(new CopyInviteCodeListener(this,context,info));
			
		} else {
			inviteCodeView.setText("--");
			friendsView.setText(Html.fromHtml(
					"<font color= '#222222'>"+"<big><b><size>"+"0"+"</size></b></big>"
							+"</font>"+"<br>好友", null,
					new FontSizeTagHandler(17)));
			coinsView.setText(Html.fromHtml(
					"<font color= '#222222'>"+"<big><b><size>"+"0"+"</size></b></big>"
							+"</font>"+"<br>金币", null,
					new FontSizeTagHandler(17)));
			
		
			moneyView.setText(Html.fromHtml(
					"<font color= '#222222'>"+"<big><b><size>"+"0"+"</size></b></big>"
							+"</font>"+"<br>零钱", null,
					new FontSizeTagHandler(17)));
			coinsToMoneyView.setVisibility(View.GONE);
		}
		//更新tipsImage
		updateTipsImage();
	}
	
	/**
	 * The cleanCache flag and the activity are not used here. They are passed through to
	 * SignInfoCallback along with this page.
	 */
	public void loadSignInfo(boolean cleanCache,final BaseTaskActivity activity){
		//加载签到信息
		String signid=AccountManager.getInstance(context).getAccid();
        String url = "https://www.appserver.example/api/GetSignInfo.aspx"
                + "?UserName=" + signid+"&FingerPrint="
                +AccountManager.computeFingerprint(signid)+ JsonUtils.getCommonParams();
		NetworkHelper.postRequest(context, url, null, String.class, false, true,
				new SignInfoCallback(this,activity,cleanCache));
	}

	/**
	 * Replays the JSON last stored under config_signinfos. An empty value leaves the page
	 * untouched. The start flag is passed as applySignInfo's second argument.
	 */
	public void loadCachedSignInfo(boolean start) {
		String result = Setting.getParam(context,
                "config_signinfos", "");
		if(!TextUtils.isEmpty(result)){
			applySignInfo(result, start);
		}
	}
	
	/**
	 * 根据请求返回的签到信息填充界面
	 * @param result 签到信息json
	 */
	void applySignInfo(String result,boolean cleanCache){
		// Returns early once the hosting activity is destroyed, so a late reply touches no views.
		if(NetworkHelper.isActivityDestroyed(context)){
			return;
		}
		if(animator != null){
			animator.cancel();
			animator = null;
		}
		inviteContent.setVisibility(View.VISIBLE);
		// signInfo is replaced even if parsing yields null. In that case the grid keeps its old
		// list and the banner is hidden.
		signInfo = JsonUtils.fromJson(SignInfo.class, result);
		//更新签到列表
		if(signInfo!=null && signInfo.getSignList() != null){
			adapter.setSignList(signInfo.getSignList());
		}
		// SignTipsUpdater runs 500 ms later on the grid's queue, after the adapter has the new
		// list.
		gridView.postDelayed(new SignTipsUpdater(this), 500);
		
		// 按宽高比固定轮播图高度
		int lrMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_20);
		int width = BaseApplication.screenWidth - lrMargin;
		// Integer math gives width*71/328. For example, a 1080 px screen with a 60 px margin gives
		// width 1020 and height 220 after truncation.
		int height = width * 71 / (164 * 2);
		JsonUtils.setViewSize(bannerView, width, height);
		
		//轮播图
		if(signInfo!=null &&signInfo.getBanner()!=null && signInfo.getBanner().size()>0){
			bannerView.setVisibility(View.VISIBLE);
			List<View> list=new ArrayList<>();
			// Each banner gets its own full-size ImageView loaded by Glide, with color_eb as the
			// placeholder and a click listener bound to that banner's data.
			for(int i=0;i<signInfo.getBanner().size();i++){
				ImageView iv = new ImageView(context);
				iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				final SignInfo.BannerBean bannerBean=signInfo.getBanner().get(i);
				DrawableRequestBuilder<String> builder = Glide.with(context).load(bannerBean.getImgUrl());
				builder.placeholder(R.color.color_eb);
				builder.into(iv);
				list.add(iv);
				iv.setOnClickListener(new BannerClickListener(this, bannerBean));
			}
			bannerView.setViews(list);
			// Auto-play and looping are turned on only for two or more images. A single image
			// turns auto-play off and leaves the loop flag as it was.
			if(signInfo.getBanner().size()>1){
				// 开启自动轮播
				bannerView.setAutoPlay(true);
				// 开启循环播放
				bannerView.setLoop(true);
			}else{
				bannerView.setAutoPlay(false);
			}
		}else{
			bannerView.setVisibility(View.GONE);
		}
		
	}
	/**
	 * Does nothing while an animator exists, even a cancelled one kept by pauseAnimation. A new
	 * one moves through 0, -30, 0, -10, 0 over 1000 ms with overshoot, repeats forever, and
	 * applies its values to view through TranslationAnimListener.
	 */
	void startShakeAnimation(View view){
		if(animator == null){
			animator = ValueAnimator.ofFloat(0, -30, 0,-10,0);
			animator.setInterpolator(new OvershootInterpolator());
			animator.addUpdateListener(new TranslationAnimListener(this,view));
			animator.setDuration(1000);
			animator.setRepeatCount(ValueAnimator.INFINITE);
			animator.start();
		}
	}


	/**
	 * Backs the sign-in grid with the day list from applySignInfo. The outer field lets the
	 * per-item listeners reach the page.
	 */
	public class SignAdapter extends BaseAdapter {

		final SignInPage outer = SignInPage.this;

		private Context context;

		private List<SignInfo.SignListBean> signList = new ArrayList<>();

		public SignAdapter(Context context) {
			this.context = context;
		}
		
		public void setSignList(List<SignInfo.SignListBean> signList){
			// The list is kept by reference. A null list gives a count of zero, so getItem is
			// never reached.
			this.signList = signList;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return signList == null ? 0 : signList.size();
		}

		@Override
		public Object getItem(int i) {
			return signList.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			ViewHolder holder;
			// A new cell is inflated only when there is no view to recycle. Recycled cells reuse
			// the holder stored in their tag.
			if(view == null){
				view = LayoutInflater.from(context).inflate(R.layout.layout_item_sign, null);
				holder = new ViewHolder();
				holder.prizeView = (TextView) view.findViewById(R.id.tv_coins);
				holder.dayView = (TextView) view.findViewById(R.id.tv_day);
				holder.contentView = (View) view.findViewById(R.id.fl_content);
				holder.chestImage =  view.findViewById(R.id.iv_baoxiang);
				holder.selectedImage=view.findViewById(R.id.iv_selected);
				view.setTag(holder);
			}else{
				holder = (ViewHolder) view.getTag();
			}
			final SignInfo.SignListBean item = (SignInfo.SignListBean) getItem(i);
			// Cells without an icon show prize text by isSign: 0 is unsigned, 1 is signed with a
			// tick, and any other value shows 点击签到 in the highlight colour. Cells with an icon
			// show a chest image, and the day is highlighted only for state 2.
			if(TextUtils.isEmpty(item.getIcon())){
				holder.chestImage.setVisibility(View.INVISIBLE);
				holder.prizeView.setVisibility(View.VISIBLE);
				if(item.getIsSign()==0){//0--未签到
					holder.dayView.setText(item.getDay());
					holder.prizeView.setText("+"+item.getPrize());
					holder.prizeView.setTextColor(0xffdb9b06);
					holder.prizeView.setBackgroundResource(R.drawable.bg_sign_item);
					holder.selectedImage.setVisibility(View.INVISIBLE);
					holder. dayView.setTextColor(0xff999999);
				}else if(item.getIsSign()==1){//1--已签到
					holder.dayView.setText(item.getDay());
					holder.prizeView.setText("+"+item.getPrize());
					holder.prizeView.setBackgroundResource(R.drawable.bg_sign_item_grey);
					holder.prizeView.setTextColor(0xffd2d2d2);
					holder.selectedImage.setVisibility(View.VISIBLE);
					holder. dayView.setTextColor(0xff999999);
				}else{//2--未签到
					holder.prizeView.setText("+"+item.getPrize());
					holder.prizeView.setTextColor(0xffdb9b06);
					holder.prizeView.setBackgroundResource(R.drawable.bg_sign_item);
					holder.selectedImage.setVisibility(View.INVISIBLE);
					holder. dayView.setText("点击签到");
					holder. dayView.setTextColor(0xffdb9b06);
				}
			}else{
				holder.chestImage.setVisibility(View.VISIBLE);
				holder.selectedImage.setVisibility(View.INVISIBLE);
				holder.prizeView.setVisibility(View.INVISIBLE);
				holder. dayView.setText(item.getDay());
				if(item.getIsSign()==2){
					holder. dayView.setTextColor(0xffdb9b06);
				}else{
					holder. dayView.setTextColor(0xff999999);
				}
				ImageLoader.loadImage((Activity) context, item.getIcon(), holder.chestImage);
			}
			
			// The listener is rebound on every bind, so a recycled cell acts on its current item.
			view.setOnClickListener(new SignItemClickListener(this,item));
			return view;
		}
		
		private class ViewHolder{
			private TextView prizeView;
			private TextView dayView;
			private View contentView;
			private ImageView chestImage;
			private ImageView selectedImage;
		}
	}
	
	/**
	 * Null, empty or unparseable input gives 0.00. Other values get two decimals, e.g. "3.456"
	 * becomes 3.46.
	 */
	String formatMoney(String money){
		String mon="0.00";
		
		try {
			if(money!=null && !TextUtils.isEmpty(money)){
				DecimalFormat format = new DecimalFormat("######0.00");
				mon=format.format(Double.parseDouble(money));
			}
		} catch (Exception e) {
			e.getMessage();
		}
		return mon;
	}
}
