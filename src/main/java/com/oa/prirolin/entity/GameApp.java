package com.oa.prirolin.entity;

/**
 * One game of the game page lists; it carries the same fields as an app entry of a desk group.
 */
public class GameApp extends GameDateList.DeskListBean.AppListBean {
}
