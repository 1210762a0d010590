/*
 * Shows quick-navigation website entries in a four-column grid, backed by the public websites
 * list. Entries come from replaceWebsites, from addWebsite, and from the SavedUrlStore observer
 * callback, which appends locally saved URLs and queues a handler message so that handleMsg does
 * the refresh. Every change ends in refreshItems, which copies the list into the adapter.
 * addWebsite and logged-in deletes upload the whole list as XML to the remote icon endpoint, while
 * logged-out saves and deletes go to the local store. release detaches everything and leaves the
 * list null.
 */
package com.oa.prirolin.view;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.TextView;

import com.androidquery.util.XmlDom;
import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.MainActivity;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.adapter.QuickNavigationAdapter;
import com.oa.prirolin.db.SavedUrlStore;
import com.oa.prirolin.domain.ListBean;
import com.oa.prirolin.domain.SaveUrlBO;
import com.oa.prirolin.domain.WebsiteInfo;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.mobiletool.ToastUtils;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.util.WeakMessageHandler;
import com.oa.prirolin.util.WeakMessageHandler.MessageListener;
import com.thoughtworks.xstream.XStream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class QuickNavigationView implements OnItemLongClickListener, Observer, MessageListener {
	Context context;
	private View rootView;
	/**
	 * Public and shared with callers; release sets it to null, after which refreshItems treats it
	 * as empty.
	 */
	public List<WebsiteInfo> websites = new ArrayList<WebsiteInfo>();
	/**
	 * Messages sent here come back to handleMsg on this object.
	 */
	Handler handler = new WeakMessageHandler(this);
	private SavedUrlStore dataStore;
	private GridLayoutManager gridLayoutManager;
	private RecyclerView recyclerView;
	QuickNavigationAdapter adapter;

	public QuickNavigationView(Context context) {
		this.context = context;
		this.rootView = LayoutInflater.from(context).inflate(R.layout.quick_navigation_layout, null);
		recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
		adapter = new QuickNavigationAdapter(context, this);
		recyclerView.setAdapter(adapter);
		// The context must be a MainActivity or this cast throws; the store is taken from the menu
		// view rather than created here.
		dataStore = ((MainActivity) context).getMenuView().getNeturlStore();
		// From here on the store's notifications reach update with a HashMap argument, until
		// release removes the observers.
		dataStore.addObserver(this);
	}

	/**
	 * The adapter always receives a fresh list: the sites plus one blank WebsiteInfo as the final
	 * cell, so 3 sites give 4 items. An empty or null list gives no cells at all, not even the
	 * blank one.
	 */
	private void refreshItems() {
		List<Object> items = new ArrayList<Object>();
		if (websites != null && websites.size()>0) {
			items.addAll(websites);
			items.add(new WebsiteInfo());
		}
		adapter.addAll(items);
	}


	/**
	 * The grid manager is created and attached only once, with 4 spans per row and a
	 * HeaderSpanSizeLookup deciding each item's span; later calls only refresh the items.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	private void setupLayoutManager() {
		if (gridLayoutManager == null) {
			gridLayoutManager = new GridLayoutManager(context, 4);
			gridLayoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(this));
			recyclerView.setLayoutManager(gridLayoutManager);
		}
		refreshItems();
	}

	// ----------------------------获取用户会员快捷导航栏信息-----------------------------------
	final void fetchUserIcons() {
		// The FingerPrint is computed from the account id, which is also sent as UserName; the
		// reply is requested as XmlDom and handed to WebsiteInfoCallback.
		String url =
				"https://www.nav-api.example/api/GetUserIcons.aspx?FingerPrint="
						+ AccountManager.computeFingerprint(AccountManager.getInstance(context).getAccid())
						+ "&UserName="
						+ AccountManager.getInstance(context).getAccid()
						+ JsonUtils.getCommonParams();
		NetworkHelper.postRequest(context, url, null, XmlDom.class, false, true, new WebsiteInfoCallback(this));
	}

	/**
	 * Any message, whatever its what value, just rebuilds the adapter items.
	 */
	@Override
	public void handleMsg(Message m) {
		refreshItems();
	}

	/**
	 * position indexes websites directly. Logged-out users may only delete entries flagged as
	 * home-page icons, which update sets on items from the local store; logged-in users may delete
	 * any entry. Returning true consumes the long click either way.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (websites != null) {
			WebsiteInfo info = websites.get(position);
			if (!AccountManager.getInstance(context).isLoggedIn()) {
				if (info.isHomePageIcon()) {
					showDeleteDialog(info);
				}
			} else {
				showDeleteDialog(info);
			}
		}
		return true;
	}

	/**
	 * A KEY_ITEM entry appends one converted SaveUrlBO. A KEY_LIST entry appends each one in order
	 * and sends a single refresh message after the loop, and an empty list sends none. Items are
	 * added to what is already shown rather than replacing it.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void update(Observable o, Object arg) {
		if (arg != null) {
			HashMap<String, Object> args = ((HashMap<String, Object>) arg);
			if (args.containsKey(SavedUrlStore.KEY_ITEM)) {
				Object obj = args.get(SavedUrlStore.KEY_ITEM);
				if (obj != null) {
					SaveUrlBO bo = (SaveUrlBO) obj;
					WebsiteInfo info = toWebsiteInfo(bo);
					info.setIsHomePageIcon(true);
					if (info != null) {
						websites.add(info);
						handler.sendEmptyMessage(0);
					}
				}
			} else if (args.containsKey(SavedUrlStore.KEY_LIST)) {
				Object obj = args.get(SavedUrlStore.KEY_LIST);
				if (obj != null) {
					List<SaveUrlBO> list = (List<SaveUrlBO>) obj;
					if (list != null && list.size() > 0) {
						for (int i = 0; i < list.size(); i++) {
							SaveUrlBO bo = list.get(i);
							WebsiteInfo info = toWebsiteInfo(bo);
							info.setIsHomePageIcon(true);
							if (info != null) {
								websites.add(info);
							}
						}
						handler.sendEmptyMessage(0);
					}
				}
			}
		}
	}

	/**
	 * The given list is copied into the field's own list, so later changes to the caller's list do
	 * not show here; null leaves the grid empty.
	 */
	public void setWebsites(List<WebsiteInfo> websites) {
		if (adapter != null) {
			this.websites.clear();
			if (websites != null) {
				this.websites.addAll(websites);
			}
			refreshItems();
		}
	}

	public View getRootView() {
		return rootView;
	}

	public void syncUserIcons() {

		// The current websites list is serialized as XML with WebsiteInfo elements and sent as the
		// Code form field; SitesCallback receives the String reply.
		XStream xstream = new XStream();
		List<WebsiteInfo> websiteList = websites;
		xstream.addImplicitCollection(ListBean.class, "websiteList");
		xstream.autodetectAnnotations(true);
		xstream.alias("WebsiteInfo", WebsiteInfo.class);
		String xml = xstream.toXML(websiteList);
		String url =
				"https://www.nav-api.example/api/SycUserIcons.aspx?FingerPrint="
						+ AccountManager.computeFingerprint(AccountManager.getInstance(context).getAccid())
						+ "&UserName="
						+ AccountManager.getInstance(context).getAccid()
						+ JsonUtils.getCommonParams();
		Map<String, String> params = new HashMap<String, String>();
		params.put("Code", xml);
		NetworkHelper.postRequest(context, url, params, String.class, false, true, new SitesCallback(this));

	}

	// ---将网址数据加入列表---
	public void replaceWebsites(List<WebsiteInfo> newWebsites) {
		// When logged out, the local store is also loaded asynchronously; its result comes back
		// through update and is appended after the entries set here.
		websites.clear();
		if (newWebsites != null) {
			websites.addAll(newWebsites);
		}
		if (!AccountManager.getInstance(context).isLoggedIn()) {
			// 从本地缓存读取
			dataStore.loadAsync();
		}
		setupLayoutManager();
	}

	/**
	 * 保存网址
	 */
	public void saveUrl(SaveUrlBO bo, boolean isToSyncSites) {
		// Only logged-out users are handled; for a logged-in user nothing is saved. A URL that
		// already exists is saved again only when isToSyncSites is true; otherwise the user sees
		// the already-saved toast.
		if (bo != null) {
			if (!AccountManager.getInstance(context).isLoggedIn()) {
				if (dataStore.exists(bo)) {
					if (isToSyncSites) {
						dataStore.saveAsync(bo, isToSyncSites);
					} else {
						UiThreadRunner.showToastOnUi(context, context.getString(R.string.already_saved_neturl));
					}
				} else {
					dataStore.saveAsync(bo, isToSyncSites);
				}
			}
		}
	}

	/**
	 * Entries without a URL are ignored. The grid is refreshed first, then the backing copy is
	 * updated: when logged out the local store entry is deleted by URL, and when logged in the
	 * full remaining list is uploaded.
	 */
	protected void deleteWebsite(WebsiteInfo websiteInfo) {
		if (websiteInfo != null && websiteInfo.getUrl() != null) {
			websites.remove(websiteInfo);
			ToastUtils.showBottomMessage("删除成功");
			refreshItems();
			if (!AccountManager.getInstance(context).isLoggedIn()) {
				this.dataStore.deleteByUrl(websiteInfo.getUrl());
			} else {
				syncUserIcons();
			}
		}
	}

	/**
	 * Copies title and URL and uses the favicon URL as the image URL; a null input gives null.
	 */
	private WebsiteInfo toWebsiteInfo(SaveUrlBO bo) {
		WebsiteInfo info = null;
		if (bo != null) {
			info = new WebsiteInfo();
			info.setTitle(bo.getTitle());
			info.setUrl(bo.getUrl());
			info.setImageUrl(bo.getFaviconUrl());
		}
		return info;
	}

	/**
	 * Only the delete button acts: it removes the entry through deleteWebsite and then closes the
	 * dialog, while cancel just closes it.
	 */
	public void showDeleteDialog(final WebsiteInfo info) {
		final Dialog dialog = new Dialog(context, R.style.dialog);
		dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		View view = View.inflate(context, R.layout.dialog_delete_history_item_layout, null);
		TextView cancel = (TextView) view.findViewById(R.id.cancel);
		TextView delete = (TextView) view.findViewById(R.id.sure);
		TextView textView = (TextView) view.findViewById(R.id.content_text);
		textView.setText(context.getResources().getString(R.string.delete_home_page_icon_dialog_content));
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		dialog.setContentView(view);
		delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteWebsite(info);
				dialog.dismiss();
			}
		});
		if (!dialog.isShowing())
			dialog.show();
	}

	/**
	 * A duplicate needs both title and URL to match, so the same URL under another title is added.
	 * After adding, the list is uploaded whatever the login state.
	 */
	public void addWebsite(WebsiteInfo info) {
		for (WebsiteInfo websiteInfo : websites) {
			if (websiteInfo.getTitle().equals(info.getTitle()) && websiteInfo.getUrl().equals(info.getUrl())) {
				UiThreadRunner.showToastOnUi(context, context.getString(R.string.already_saved_neturl));
				return;
			}
		}
		websites.add(info);
		ToastUtils.showBottomMessage("添加成功");
		refreshItems();
		syncUserIcons();

	}

	/**
	 * Pending handler messages are dropped so that handleMsg cannot refresh afterwards, and
	 * deleteObservers removes every observer of the store, not only this one; the view is not
	 * meant to be used after this.
	 */
	public void release() {
		if (websites != null) {
			websites.clear();
			websites = null;
		}
		adapter.clearData();
		handler.removeCallbacksAndMessages(null);
		if (dataStore != null) {
			dataStore.deleteObservers();
			dataStore = null;
		}
	}
}
