/*
 * Collects device, app and login values into fields that subclasses turn into request parameters.
 * The constructor runs initParams, which fills the device and app fields and then calls
 * loadUserInfo. buildQueryString joins name/value pairs into a query string. Because initParams
 * runs inside this constructor, a subclass override executes before the subclass's own field
 * initializers and constructor body.
 */
package com.oa.prirolin.comment;

import android.content.Context;
import android.text.TextUtils;

import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.util.AppConfig;
import com.oa.prirolin.util.UiThreadRunner;
import app.device.DeviceUtils;
import com.oa.prirolin.AppInfoHelper;

import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

public class ApiRequest {
	protected long requestTime;
	protected String deviceUid;
	protected String softType;
	protected String softName;
	protected String appVersion;
	protected String appTypeId;
	protected String version;
	protected String deviceId;
	protected String osType;
	protected float density;
	protected String pixel;
	protected String netId;
	protected String imsi;
	protected String androidId;
	protected String packageName;
	protected String appQid;
	protected String accountId=null;
	protected String nickname=null;
	protected String userPic=null;
	protected String qid=null;
	protected String rawDeviceId;
	protected Context context;

	public ApiRequest(Context context) {
		this.context = context;
		// Runs overridable setup from the constructor, so an override must not rely on subclass
		// fields, which are still unset at this point.
		initParams();
	}

	/**
	 * Subclass override this method to prepare parameters of request. And
	 * subclass would call this method firstly.
	 */
	protected void initParams() {
		appVersion = AppConfig.appVersionName;
		appTypeId = "wnbrowser";
		density = BaseApplication.screenDensity;
		// Screen size as width x height in pixels, for example 1080x1920.
		pixel = UiThreadRunner.getContext().getResources().getDisplayMetrics().widthPixels + "x"
				+ UiThreadRunner.getContext().getResources().getDisplayMetrics().heightPixels;
		deviceUid = BaseApplication.imei;
		requestTime = System.currentTimeMillis();
		rawDeviceId = DeviceUtils.getUniqueId(UiThreadRunner.getContext());
		// Only the device id is URL-encoded; buildQueryString appends every other value unencoded.
		deviceId = URLEncoder.encode(rawDeviceId);
		netId = DeviceUtils.getNetworkType(UiThreadRunner.getContext()).name();
		imsi = DeviceUtils.getImsi(UiThreadRunner.getContext());
		androidId = DeviceUtils.getAndroidId(UiThreadRunner.getContext());
		packageName = UiThreadRunner.getContext().getPackageName();
		appQid = AppInfoHelper.getAppChannel(UiThreadRunner.getContext());
		version =  BaseApplication.getVersionName(UiThreadRunner.getContext());
		softType = "gsbAndroid";
		softName = "wnbrowser";
		osType = "Android" + BaseApplication.osVersion;
		qid=null;
		loadUserInfo();
	}

	protected void loadUserInfo() {
		AccountManager accountManager = AccountManager.getInstance(UiThreadRunner.getContext());
		// Account fields are written only when a user is online; otherwise they keep their current
		// values, which are null on a fresh request.
		if (accountManager.isOnLine()) {
			accountId = accountManager.loadLoginInfo(UiThreadRunner.getContext()).getAccid();
			nickname = accountManager.loadLoginInfo(UiThreadRunner.getContext()).getNickname();
			userPic = "";
			// userPic was just set to empty, so this branch always runs and the picture is chosen
			// by sex: 2 gives the girl image, 1 gives the boy image, and anything else gives the
			// default image.
			if (TextUtils.isEmpty(userPic)) {
				int sex = accountManager.loadLoginInfo(UiThreadRunner.getContext()).getSex();
				if (sex == 2) {
					userPic = "http://img.example/ttapp/girl.png";
				} else if (sex == 1) {
					userPic = "http://img.example/ttapp/boy.png";
				} else {
					userPic = "http://img.example/ttapp/default.png";
				}
			}
		}
	}
	
	public String buildQueryString(List<NameValuePair> paramList) {
		// Null or empty input yields null rather than an empty string.
		if (paramList == null || paramList.size() == 0) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		String key, value;
		for (int i = 0; i < paramList.size(); i++) {
			NameValuePair pair = paramList.get(i);
			key = pair.getName();
			value = pair.getValue();
			sb.append(key);
			sb.append("=");
			sb.append(value);
			sb.append("&");
		}
		// Drops the trailing ampersand. For example, pairs (a,1),(b,2) build a=1&b=2& and return
		// a=1&b=2; a null value is appended as the text null.
		return sb.substring(0, sb.length() - 1);
	}

}
