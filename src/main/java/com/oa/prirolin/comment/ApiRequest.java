package com.oa.prirolin.comment;

import android.content.Context;
import android.text.TextUtils;

import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.util.AppConfig;
import com.oa.prirolin.util.AppUtil;
import com.oa.prirolin.util.DeviceUtils;
import com.oa.prirolin.util.NetworkUtil;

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
		initParams();
	}

	/**
	 * Subclass override this method to prepare parameters of request. And
	 * subclass would call this method firstly.
	 */
	protected void initParams() {
		appVersion = AppConfig.appVersion;
		appTypeId = "wnbrowser";
		density = BaseApplication.screenDensity;
		pixel = AppUtil.getContext().getResources().getDisplayMetrics().widthPixels + "x"
				+ AppUtil.getContext().getResources().getDisplayMetrics().heightPixels;
		deviceUid = BaseApplication.imei;
		requestTime = System.currentTimeMillis();
		rawDeviceId = DeviceUtils.getDeviceId();
		deviceId = URLEncoder.encode(rawDeviceId);
		netId = DeviceUtils.getNetId(AppUtil.getContext());
		imsi = DeviceUtils.getImsi(AppUtil.getContext());
		androidId = DeviceUtils.getAndroidId(AppUtil.getContext());
		packageName = AppUtil.getContext().getPackageName();
		appQid = AppConfig.appQid;
		version =  NetworkUtil.getVersion(AppUtil.getContext());
		softType = "gsbAndroid";
		softName = "wnbrowser";
		osType = "Android" + NetworkUtil.getOsVersion();
		qid=null;
		loadUserInfo();
	}

	protected void loadUserInfo() {
		AccountManager accountManager = AccountManager.getInstance(AppUtil.getContext());
		if (accountManager.isOnLine()) {
			accountId = accountManager.loadLoginInfo(AppUtil.getContext()).getAccid();
			nickname = accountManager.loadLoginInfo(AppUtil.getContext()).getNickname();
			userPic = "";
			if (TextUtils.isEmpty(userPic)) {
				int sex = accountManager.loadLoginInfo(AppUtil.getContext()).getSex();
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
		return sb.substring(0, sb.length() - 1);
	}

}
