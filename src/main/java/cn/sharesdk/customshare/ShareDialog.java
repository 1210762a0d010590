/*
 * Builds a full-width dialog anchored to the bottom of the screen that holds the share button
 * panel. Builder stores one click listener, and create() wires it to every button and hides the
 * screenshot and copy buttons on request.
 */
package cn.sharesdk.customshare;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;

public class ShareDialog extends Dialog {

	public ShareDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		/**
		 * Read only inside create(), so setOnClickListener must be called before create().
		 */
		View.OnClickListener listener;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Each call inflates a new layout and returns a new dialog. headerImg shows the screenshot
		 * button and showCopy shows the copy button.
		 */
		public ShareDialog create(boolean headerImg, boolean showCopy) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			final ShareDialog dialog = new ShareDialog(context,
					R.style.WeslyDialog);
			View layout = inflater.inflate(R.layout.popup_window_share, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			View qqView = (View) layout.findViewById(R.id.iv_share_qq);// qq
			View wxView = (View) layout.findViewById(R.id.iv_share_weixin);// WX
			View wxMvmView = (View) layout
					.findViewById(R.id.iv_share_weixinpengyou);// wxmvm
			View qqzone = (View) layout.findViewById(R.id.iv_share_qzone);// qqzone
			View more = (View) layout.findViewById(R.id.iv_share_more);// more
			View clipboardView = (View) layout
					.findViewById(R.id.iv_share_clipboard);// clipboard
			View copyView = (View) layout
					.findViewById(R.id.iv_share_copy);
			View screenshots = (View) layout
					.findViewById(R.id.iv_share_screenshots);
			View cancel = (View) layout.findViewById(R.id.tv_cancel);

			ImageView iv = (ImageView) layout
					.findViewById(R.id.iv);
			TextView tv = (TextView) layout
					.findViewById(R.id.tv_wechat_group_mement);
			// The tile with ids iv and tv_wechat_group_mement always gets this Moments icon and
			// label, whatever the layout file sets.
			iv.setImageResource(R.drawable.weixinpengyou_share);
			tv.setText("微信朋友圈");

			// Views set to GONE keep their click listener but cannot be tapped.
			if (!headerImg) {
				screenshots.setVisibility(View.GONE);
			}
			if (!showCopy) {
				copyView.setVisibility(View.GONE);
			}
			// With no listener set, every button stays inert, including cancel.
			if (listener != null) {
				more.setOnClickListener(listener);
				screenshots.setOnClickListener(listener);
				qqView.setOnClickListener(listener);
				copyView.setOnClickListener(listener);
				qqzone.setOnClickListener(listener);
				wxView.setOnClickListener(listener);
				wxMvmView.setOnClickListener(listener);
				cancel.setOnClickListener(listener);
				clipboardView.setOnClickListener(listener);
			}
			dialog.setContentView(layout);
			Window window = dialog.getWindow();
			window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
			window.setWindowAnimations(R.style.AnimBottom); // 添加动画
			// Zero decor padding combined with a MATCH_PARENT width lets the panel span the screen
			// from edge to edge.
			window.getDecorView().setPadding(0, 0, 0, 0);
			// 获得window窗口的属性
			WindowManager.LayoutParams lp = window
					.getAttributes();
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 设置窗口宽度为充满全屏
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 设置窗口高度为包裹内容
			window.setAttributes(lp);

			return dialog;
		}

		public void setOnClickListener(View.OnClickListener listener) {
			this.listener = listener;
		}
	}
}
