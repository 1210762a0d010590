/*
 * Names two notification events: a push message clicked or dismissed.
 */
package com.gx.dfttsdk.sdk.push.common.help;

/**
 * 事件类型
 */
public enum EventEnum{
	SDK_PUSH_NOTIFICATION_CLICKED,//通知栏消息点击
	SDK_PUSH_NOTIFICATION_CANCELED //通知栏消息取消
}
