/*
 * Wraps a TopNewsInfo with the time it was favorited, formats that time for display, and passes
 * the TopNewsInfo image lists through ImageSrcUtil.joinImageSrcs.
 */
package com.oa.prirolin.entity;

import com.oa.prirolin.domain.TopNewsInfo;
import com.oa.prirolin.util.ImageSrcUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FavoritesItem {
	
	private static final String sDivideUrl = "||";
	private long favoritesTime;
	private String formatTime;
	/**
	 * Starts non-null, so the null checks below return "" only after setTopNewsInfo(null).
	 */
	private TopNewsInfo topNewsInfo = new TopNewsInfo();
	
	public FavoritesItem() {
	}

	public long getFavoritesTime() {
		return favoritesTime;
	}

	/**
	 * Treats favoritesTime as seconds, so 90 becomes 90000 ms before it is formatted in the JVM's
	 * default time zone. A new SimpleDateFormat is built on each call, so its mutable state is
	 * never shared.
	 */
	public String getFormatFavoritesTime() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date = new Date(favoritesTime*1000L);
		return formatter.format(date);
	}
	
	/**
	 * Stored separately; it is not derived from favoritesTime.
	 */
	public String getFormatTime() {
		return formatTime;
	}
	
	public String getLbimgUrls() {
		if (topNewsInfo == null) {
			return "";
		}
		return ImageSrcUtil.joinImageSrcs(topNewsInfo.getLbimg());
	}
	
	public String getMiniimgUrls() {
		if (topNewsInfo == null) {
			return "";
		}
		return ImageSrcUtil.joinImageSrcs(topNewsInfo.getMiniimg());
	}
	
	public TopNewsInfo getTopNewsInfo() {
		return topNewsInfo;
	}
	
	public void setFavoritesTime(long favoritesTime) {
		this.favoritesTime = favoritesTime;
	}
	
	public void setFormatTime(String formatTime) {
		this.formatTime = formatTime;
	}
	
	public void setTopNewsInfo(TopNewsInfo topNewsInfo) {
		this.topNewsInfo = topNewsInfo;
	}
}
