/*
 * Process-wide static flags for the current page, home state, top ad and menu; any code may read
 * or change them directly.
 */
package com.oa.prirolin.domain;

public class PageHolder {

	/**
	 * 标记位，标记当前所在的位置是否为首页
	 */
	public static boolean sIsHomeInner = true;

	/**
	 * 标记位 ，标记当前所在的位置
	 */
	public static int sCurPositionInner = 0;

	/**
	 * 标记位
	 */
	public static boolean sIsOpenTopAd = false;

	/**
	 * 标记位用于标记，当前是否显示菜单
	 */
	public static boolean sIsShowMenu = false;

	public static int page = 0;

}
