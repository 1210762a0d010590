/*
 * Shows the messages held by the MessageManager singleton in a ListView and observes the manager
 * for changes. onCreate gets the manager, builds the list, copies its messages into the adapter,
 * and registers as an observer; onDestroy unregisters. When a notification arrives, update closes
 * any loading dialog and reloads the list for the success type.
 */
package com.oa.prirolin.message;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.base.BaseActivity;
import com.oa.prirolin.ui.widget.LoadingDialog;
import com.oa.prirolin.utils.AppContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 消息列表界面
 * 
 */
public class MessageListActivity extends BaseActivity implements Observer {

	private TextView titleView;
	private ImageView leftButton;
	private ListView listView;
	private MessageAdapter adapter;
	List<MessageItem> messages = new ArrayList<MessageItem>();
	MessageManager messageManager;
	LoadingDialog loadingDialog ;

	/** 更新消息列表 */
	private void refreshMessages() {
		// The manager's list is copied into a new ArrayList, so the adapter holds this snapshot
		// rather than the manager's own list.
		messages = new ArrayList<MessageItem>(messageManager.getMessages());
		adapter.items = messages;
		adapter.notifyDataSetChanged();
	}

	/** 初始化顶部标题栏 */
	private void initTitleBar() {
		titleView = (TextView) findViewById(R.id.text_titlebar_title);
		leftButton = (ImageView) findViewById(R.id.imgbtn_titlebar_left);
		titleView.setText(getResources().getString(R.string.title_message));
	}

	/** 初始化列表 */
	private void initListView() {
		listView = (ListView) findViewById(R.id.msgListView);
		adapter = new MessageAdapter(this, this.messages);
		listView.setAdapter(adapter);
		// initListView runs before refreshMessages, so messages is still empty here. The dialog
		// therefore appears whenever the manager's loading flag is true.
		if(messages==null||messages.size()==0){
			if(messageManager.loading==true){
				loadingDialog=LoadingDialog.create(this);
				loadingDialog.show();
			}
		}
	}

	/** 绑定监听器 */
	private void bindListeners() {
		leftButton.setOnClickListener(new LeftButtonListener(this));
	}

	/** 当用户点击返回键关闭Activity时才调用此方法 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		//执行返回动画
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_messagelist);
		// 获取消息管理类
		messageManager = MessageManager.getInstance(this);
		initListView();
		AppContext.addActivity(this);
		// 刷新消息列表
		refreshMessages();
		initTitleBar();
		bindListeners();
		// 注册观察者
		messageManager.addObserver(this);
	}

	@Override
	protected void onDestroy() {
		// 注销观察者
		messageManager.deleteObserver(this);
		super.onDestroy();
	}

	@Override
	public void update(Observable observable, Object data) {
		// data must be a non-null Integer; anything else fails on the cast or the unboxing.
		int type = (Integer) data;
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// Every type except -100 passes this check, but only type 54 reloads the list from the
		// manager.
		if (type != -100) {
			if (type == 54) {// 获取消息数据成功
				messages = new ArrayList<MessageItem>(MessageManager.getInstance(this).getMessages());
				adapter.items = messages;
				adapter.notifyDataSetChanged();
			}
			if(messages==null||messages.size()==0){
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}
		}
	}
}
