/*
 * Shows an in-stream control panel as a dialog fragment that forwards button and switch events to
 * a ControlPanelOperateListener and displays session usage fetched through SiteApi. onCreateDialog
 * builds the dialog once, calling bindViews before bindListeners because the listeners are
 * attached to the fields bindViews fills. Each onResume runs loadUserInfo, which recreates two
 * response listeners and requests the discount-period state. Checking the usage tab sends a second
 * request whose result fills the usage views. onPause cancels both requests by listener tag and
 * clears the showing flag that show(Activity) uses to avoid adding the fragment twice.
 */
package com.lornelia.gamestream.core.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.dialog.FixedDialogFragment;
import com.lornelia.base.io.DLFailLog;
import com.lornelia.base.widget.switchbutton.SwitchButton;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.api.SiteApi;
import com.lornelia.gamestream.core.api.listener.OnGetSessionUserInfoListener;
import com.lornelia.gamestream.core.io.sessionapp.SessionUserInfoRes;
import com.lornelia.gamestream.core.ui.gamestream.GameStreamActivity;
import com.lornelia.gamestream.core.utils.OnNoDoubleClickListener;
import com.lornelia.gamestream.core.utils.ToastUtil;

/**
 * Registered as the checked-change listener for both tab radio buttons, so onCheckedChanged must
 * tell them apart by view id.
 */
public class ControlPanelDialog extends FixedDialogFragment implements
		CompoundButton.OnCheckedChangeListener {

	// 截屏按钮
	private ImageView screenCutButton;

	// cse 组合键
	private ImageView cseKeyButton;

	// alt-tab 组合键
	private ImageView atKeyButton;

	// 关闭控制面板
	private ImageView closeButton;

	// 充值按钮
	private TextView rechargeButton;

	// 挂起
	private LinearLayout hungUpLayout;

	// 系统重置
	private LinearLayout systemResetLayout;

	// 画质面板
	private LinearLayout qualityLayout;

	// 重启游戏
	private LinearLayout restartLayout;

	// 退出使用
	private LinearLayout exitUseLayout;

	// 短键盘
	private SwitchButton shortKeyboardSwitch;

	// 鼠标模式 开|关 点触模式
	private SwitchButton mouseOrTouchSwitch;

	// 2D|3D鼠标操作模式切换
	private LinearLayout mouseModeSwitchLayout;

	// 辅助功能 和 使用情况
	RadioButton auxiliaryRadio;

	private RadioButton userSituationRadio;

	// 2D|3D鼠标操作模式切换图标
	private ImageView mouseModeSwitchIcon;

	// 点击监听接口
	ControlPanelOperateListener operateListener;

	// 弹层对象
	private Dialog dialog;

	// 辅助功能布局
	LinearLayout auxiliaryLayout;

	// 使用情况布局
	LinearLayout userSituationLayout;

	// 使用情况请求监听器
	private OnGetSessionUserInfoListener useSituationListener;
	/**
	 * Receives the request sent from loadUserInfo; it only refreshes the discount tip, and onPause
	 * cancels it and sets it to null.
	 */
	private OnGetSessionUserInfoListener initialInfoListener;
	/**
	 * Set in show(Activity) and cleared in onPause, so it stays true while the fragment is
	 * resumed.
	 */
	private boolean showing;
	/**
	 * Read from the arguments in bindListeners and passed with sessionCtype to every user-info
	 * request.
	 */
	private String sessionCid;
	private String sessionCtype;

	// 鼠标操作模式切换弹窗
	SwitchMouseModeDialog switchMouseModeDialog;

	// 以下为 用户使用情况显示需要的控件
	// 加载中布局
	LinearLayout loadingLayout;

	// “已消费”布局
	LinearLayout consumedLayout;

	// “在线时长（免费用户）”标题
	TextView onlineTimeTitle;

	// “在线时长（免费用户）”的值
	TextView onlineTimeValue;

	// “已消费”的值
	TextView consumedValue;

	// “已消费**积分”的值
	TextView consumedIntegralValue;

	// “已消费**积分”标签
	TextView consumedIntegralLabel;

	// 云豆余额 的值
	TextView cloudBeansValue;

	// 折扣时段tip
	private ImageView discountPeriodTip;
	// 折扣时段tip 的值
	String discountPeriodMsg;

	private void bindListeners() {
		// GameStreamActivity.isActive is read only once here, because onCreateDialog builds the
		// views only while dialog is still null.
		mouseModeSwitchIcon
				.setImageResource(GameStreamActivity.isActive ? R.drawable.dl_mouse_3d_mode
						: R.drawable.dl_mouse_2d_mode);
		mouseModeSwitchIcon
				.setBackgroundResource(GameStreamActivity.isActive ? R.drawable.dl_sel_mouse_3d_mode
						: R.drawable.dl_sel_system_reset);

		// 点击关闭
		closeButton.setOnClickListener(new OnNoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				dismiss();
			}
		});

		// 点击充值
		rechargeButton.setOnClickListener(new OnNoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				if (operateListener != null) {
					operateListener.onClickedReCharge();
				}
			}
		});

		// 点击挂起
		hungUpLayout.setOnClickListener(new OnNoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				if (operateListener != null) {
					operateListener.onClickedHungUp();
				}
			}
		});

		// 点击系统重置
		systemResetLayout.setOnClickListener(new OnNoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				if (operateListener != null) {
					operateListener.onCLickedSystemReset();
				}
			}
		});

		// 点击画质
		qualityLayout.setOnClickListener(new OnNoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				if (operateListener != null) {
					operateListener.onClickedQuality();
				}
			}
		});

		// 点击重启
		restartLayout.setOnClickListener(new OnNoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				if (operateListener != null) {
					operateListener.onClickedRestart();
				}
			}
		});

		// 点击退出
		exitUseLayout.setOnClickListener(new OnNoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				if (operateListener != null) {
					operateListener.onCLickedExitUse();
				}
			}
		});
		// 2D|3D鼠标操作模式切换
		mouseModeSwitchLayout.setOnClickListener(new OnNoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				// Created on first use and then reused for later clicks.
				if (switchMouseModeDialog == null) {
					switchMouseModeDialog = new SwitchMouseModeDialog(getActivity());
				}

				// The panel is dismissed with state loss allowed before the mouse-mode dialog
				// opens, so the two are never shown together and dismissing after the state is
				// saved does not throw.
				dismissAllowingStateLoss();
				 switchMouseModeDialog.showSwitchMouseModeDialog();

			}
		});
		// 辅助功能和使用情况切换
		auxiliaryRadio.setOnCheckedChangeListener(this);
		userSituationRadio.setOnCheckedChangeListener(this);

		// 截取屏幕
		screenCutButton.setOnClickListener(new OnNoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				if (operateListener != null) {
					operateListener.onClickedScreenCut();
				}
			}
		});

		// alt-tab 组合键
		atKeyButton.setOnClickListener(new OnNoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				if (operateListener != null) {
					operateListener.onClickedAtCombinationKey();
				}
			}
		});

		// cse 组合键
		cseKeyButton.setOnClickListener(new OnNoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				if (operateListener != null) {
					operateListener.onClickedCseCombinationKey();
				}
			}
		});

		// 短键盘开|关
		shortKeyboardSwitch
				.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(SwitchButton view,
							boolean isChecked) {
						if (operateListener != null) {
							operateListener.onClickedShowKeyboard(isChecked);
						}
					}
				});

		// 鼠标模式 开|关 点触模式
		mouseOrTouchSwitch
				.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(SwitchButton view,
							boolean isChecked) {
						if (operateListener != null) {
							// Unlike the keyboard switch, the new checked state is not passed on.
							operateListener.onClickedIsMouseMode();
						}
					}
				});

		// 点击折扣时段提示
		discountPeriodTip.setOnClickListener(new OnNoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				if (operateListener != null) {
					// Passes the message stored by updateDiscountPeriodTip, which stays null until
					// a response has set it.
					operateListener.onClickdDiscountPeriodTip(discountPeriodMsg);
				}
			}
		});

		// The tip starts disabled and only updateDiscountPeriodTip enables it, so clicks do
		// nothing until a response reports a discount period.
		discountPeriodTip.setEnabled(false);

		// Requires the dialog to be built through newInstance with a non-null bundle, since
		// getArguments() is dereferenced; missing keys give null strings that go into the
		// requests.
		sessionCid = getArguments().getString(
				"com.lornelia.gamestream.KEY_SESSION_CID");
		sessionCtype = getArguments().getString(
				"com.lornelia.gamestream.KEY_SESSION_CTYPE");

	}

	private void bindViews(View view) {
		screenCutButton = (ImageView) view.findViewById(R.id.iv_screen_cut);
		cseKeyButton = (ImageView) view
				.findViewById(R.id.iv_cse_combination_key);
		atKeyButton = (ImageView) view.findViewById(R.id.iv_at_combination_key);

		auxiliaryLayout = (LinearLayout) view
				.findViewById(R.id.ll_auxiliary_func);
		userSituationLayout = (LinearLayout) view
				.findViewById(R.id.ll_user_situtation);
		mouseModeSwitchLayout = (LinearLayout) view.findViewById(R.id.ll_2d_3d_mode_switch);
		mouseModeSwitchIcon = (ImageView) view.findViewById(R.id.iv_2d_3d_mode_switch);

		auxiliaryRadio = (RadioButton) view
				.findViewById(R.id.rbtn_auxiliary_function);
		userSituationRadio = (RadioButton) view
				.findViewById(R.id.rbtn_use_situation);

		// 以下为 用户使用情况显示需要的控件
		// 加载中布局
		loadingLayout = (LinearLayout) view
				.findViewById(R.id.ll_loading_user_situation);
		// “已消费”布局
		consumedLayout = (LinearLayout) view.findViewById(R.id.ll_has_consumed);

		closeButton = (ImageView) view.findViewById(R.id.iv_close_control_panel);

		// “在线时长（免费用户）”标题
		onlineTimeTitle = (TextView) view.findViewById(R.id.tv_online_time_title);
		// “在线时长（免费用户）”的值
		onlineTimeValue = (TextView) view.findViewById(R.id.tv_online_time_value);

		// “已消费”的值
		consumedValue = (TextView) view
				.findViewById(R.id.tv_has_been_consumed_value);
		// “已消费**积分”的值
		consumedIntegralValue = (TextView) view
				.findViewById(R.id.tv_has_been_consumed_integral_value);
		// “已消费**积分”标签
		consumedIntegralLabel = (TextView) view
				.findViewById(R.id.tv_has_been_consumed_integral);

		// 云豆余额 的值
		cloudBeansValue = (TextView) view
				.findViewById(R.id.tv_cloud_beans_balance_value);

		// 充值
		rechargeButton = (TextView) view.findViewById(R.id.tv_recharge);
		// 挂起
		hungUpLayout = (LinearLayout) view.findViewById(R.id.ll_hung_up);
		// 系统重置
		systemResetLayout = (LinearLayout) view
				.findViewById(R.id.ll_system_reset);
		// 画质
		qualityLayout = (LinearLayout) view.findViewById(R.id.ll_quality);
		// 重启
		restartLayout = (LinearLayout) view.findViewById(R.id.ll_restart);
		// 退出
		exitUseLayout = (LinearLayout) view.findViewById(R.id.ll_exit_use);
		// 短键盘
		shortKeyboardSwitch = (SwitchButton) view
				.findViewById(R.id.sb_short_keyboard);
		// 鼠标模式 开|关 点触模式
		mouseOrTouchSwitch = (SwitchButton) view
				.findViewById(R.id.sb_mouse_or_touch_screen);

		// 折扣时段
		discountPeriodTip = (ImageView) view.findViewById(R.id.iv_discount_peroid_tip);

	}

	/**
	 * Null and empty strings both collapse the view with GONE instead of leaving blank space;
	 * otherwise the view is made visible again before its text is set, because an earlier call may
	 * have hidden it.
	 */
	final void setTextOrHide(TextView tv, String str) {
		if (TextUtils.isEmpty(str)) {
			tv.setVisibility(View.GONE);
		} else {
			tv.setVisibility(View.VISIBLE);
			tv.setText(str);
		}
	}

	private void updateDiscountPeriodTip(SessionUserInfoRes userInfo) {
		// The tip shows only when getTimeSlotStatus() is 1 and time_slot_in is not 1. For example,
		// status 1 with time_slot_in 0 enables it and stores the message, while status 1 with
		// time_slot_in 1 hides it. With any other status and time_slot_in not 1, neither branch
		// runs and the tip keeps its earlier state.
		if (userInfo.getData().getTimeSlotStatus() == 0 || userInfo.getData().getOnlinetime().getTime_slot_in() == 1) {
			// 非折扣时段
			discountPeriodTip.setEnabled(false);
			discountPeriodTip.setVisibility(View.INVISIBLE);
		} else if (userInfo.getData().getTimeSlotStatus() == 1) {
			// 折扣时段
			discountPeriodTip.setEnabled(true);
			discountPeriodTip.setVisibility(View.VISIBLE);
			// The message is refreshed only in this branch, so while the tip is hidden an older
			// message stays stored but cannot be clicked.
			discountPeriodMsg = userInfo.getData().getTimeSlotMsg();
		}
	}

	/**
	 * Only the title changes size, from px30 to px40. The value stays px40 in both branches and
	 * only its colour changes.
	 */
	private void updateOnlineTimeStyle(boolean inDiscontPeriod) {
		if (inDiscontPeriod) {
			// 折扣时段时，在线时长字体变大并显示为黄绿色
			onlineTimeTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.px40));

			onlineTimeTitle.setTextColor(getResources().getColor(R.color.dl_greenyellow));

			onlineTimeValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.px40));

			onlineTimeValue.setTextColor(getResources().getColor(R.color.dl_greenyellow));
		} else {
			onlineTimeTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.px30));
			onlineTimeTitle.setTextColor(getResources().getColor(R.color.dl_common_text_black));

			onlineTimeValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.px40));
			onlineTimeValue.setTextColor(getResources().getColor(android.R.color.darker_gray));
		}
	}

	/**
	 * 加载用户的使用情况
	 */
	private void loadUserInfo() {
		// Uses the same 1.2 scaling that onCheckedChanged applies to a checked button, truncated
		// to int; a 20px dimension, for example, becomes 24px.
		auxiliaryRadio.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(int) (getResources().getDimension(R.dimen.px25) * 1.2));
		// Since the radio listeners are already bound, this fires onCheckedChanged if the state
		// changes, which shows the auxiliary layout and hides the usage layout.
		auxiliaryRadio.setChecked(true);

		loadingLayout.setVisibility(View.GONE);
		// 监听器声明
		useSituationListener = new OnGetSessionUserInfoListener() {
			@Override
			public void onGetSessionUserInfoFailed(DLFailLog fail) {
				// Both callbacks re-enable the auxiliary tab, which onCheckedChanged disabled
				// while the request was running.
				auxiliaryRadio.setEnabled(true);
				ToastUtil.getInstance().show(
						getActivity().getString(
								R.string.dl_exception_msg_net_error));
				loadingLayout.setVisibility(View.GONE);
			}

			@Override
			public void onGetSessionUserInfoSuccess(
					SessionUserInfoRes userInfo) {
				auxiliaryRadio.setEnabled(true);
				loadingLayout.setVisibility(View.GONE);

				// The usage layout is made visible before the response is validated, so it also
				// shows when the server-busy toast fires.
				userSituationLayout.setVisibility(View.VISIBLE);
				// Unlike initialInfoListener, this also requires isSuccess() before any view is
				// filled.
				if (userInfo != null && userInfo.isSuccess()
						&& userInfo.getData() != null
						&& userInfo.getData().getOnlinetime() != null) {
					setTextOrHide(onlineTimeTitle, userInfo.getData()
							.getOnlinetime().getTitle());
					setTextOrHide(onlineTimeValue, userInfo.getData()
							.getOnlinetime().getValue());
					// Whether time_slot_in equals 1 selects the enlarged style in
					// updateOnlineTimeStyle.
					updateOnlineTimeStyle(userInfo.getData().getOnlinetime()
							.getTime_slot_in() == 1);

					updateDiscountPeriodTip(userInfo);

					// Zero in getIsShowUsedMoney() hides the whole consumed block; any other value
					// shows it.
					consumedLayout
							.setVisibility(userInfo.getData()
									.getIsShowUsedMoney() == 0 ? View.GONE
									: View.VISIBLE);

					// The empty-string prefix converts the amount to text for setTextOrHide.
					setTextOrHide(consumedValue,
							"" + userInfo.getData().getUsedMoney());

					// A zero integral hides both value and label.
					if (userInfo.getData().getUsedIntegral() == 0) {
						consumedIntegralValue.setVisibility(View.GONE);

						consumedIntegralLabel.setVisibility(View.GONE);
					} else {
						consumedIntegralValue.setVisibility(View.VISIBLE);

						consumedIntegralLabel.setVisibility(View.VISIBLE);

						// The integral text is set only when it is non-zero, since the zero branch
						// hides the view and leaves the old text.
						consumedIntegralValue.setText(String.valueOf(userInfo.getData().getUsedIntegral()));
					}
					if (userInfo.getData().getYundouAmount() == null) {
						// Without this default, string concatenation would show "null" before the
						// unit; a missing balance shows as 0 instead.
						userInfo.getData().setYundouAmount("0");
					}
					// The unit string from resources is appended directly after the amount.
					setTextOrHide(cloudBeansValue, userInfo.getData()
							.getYundouAmount()
							+ getString(R.string.dl_cloud_beans));
				} else {
					ToastUtil.getInstance().show(
							getString(R.string.dl_the_server_is_busy));
				}
			}
		};
		// This listener is the one passed to the request at the end of the method, so each resume
		// refreshes only the discount tip, and the usage views wait until the usage tab is
		// checked.
		initialInfoListener = new OnGetSessionUserInfoListener() {

			@Override
			public void onGetSessionUserInfoSuccess(
					SessionUserInfoRes userInfo) {
				if (userInfo != null && userInfo.getData() != null
						&& userInfo.getData().getOnlinetime() != null) {
					updateDiscountPeriodTip(userInfo);
				} else {
					ToastUtil.getInstance().show(
							ControlPanelDialog.this.getResources().getString(
									R.string.dl_the_server_is_busy));
				}
			}

			@Override
			public void onGetSessionUserInfoFailed(DLFailLog fail) {
				// The toast is shown only when getResources() returns non-null at callback time.
				if (ControlPanelDialog.this.getResources() != null) {
					ToastUtil.getInstance().show(
							ControlPanelDialog.this
									.getResources()
									.getString(R.string.dl_exception_msg_net_error));
				}
			}
		};
		// 发起数据加载请求
		SiteApi.getInstance().getSessionUserInfo(
				String.valueOf(AppInfo.getVersionCode()), sessionCid,
				sessionCtype, initialInfoListener);
	}

	/**
	 * The bundle becomes the fragment arguments, which bindListeners later reads for the session
	 * CID and CTYPE keys.
	 */
	public static ControlPanelDialog newInstance(Bundle bundle) {
		ControlPanelDialog maskRegionDialog = new ControlPanelDialog();
		maskRegionDialog.setArguments(bundle);
		return maskRegionDialog;
	}

	/**
	 * Returns null until onCreateDialog has run bindViews.
	 */
	public View getQualityView() {
		return qualityLayout;
	}

	public boolean isShowing() {
		return showing;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		// 选中时放大字体
		if (checked) {
			// The checked tab gets 1.2 times the base size cast to int; the unchecked one gets the
			// base float size, so text grows and shrinks as the selection moves.
			button.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					(int) (getResources().getDimension(R.dimen.px25) * 1.2));
		} else {
			button.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimension(R.dimen.px25));
		}
		// ui交互
		if (checked) {
			// Selecting usage hides the auxiliary layout, sends a request to useSituationListener
			// and shows the loading view. The auxiliary tab is disabled until a callback
			// re-enables it, so it cannot be switched back during the load.
			if (button.getId() == R.id.rbtn_use_situation) {
				auxiliaryLayout.setVisibility(View.GONE);

				SiteApi.getInstance().getSessionUserInfo(
						String.valueOf(AppInfo.getVersionCode()), sessionCid,
						sessionCtype, useSituationListener);
				loadingLayout.setVisibility(View.VISIBLE);
				auxiliaryRadio.setEnabled(false);
			} else {
				// Any other checked button, here the auxiliary tab, restores its layout and hides
				// usage; unchecked events only resize text.
				auxiliaryLayout.setVisibility(View.VISIBLE);
				userSituationLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The dialog is cached in a field, so later calls return the same instance without
		// inflating or binding again.
		if (dialog == null) {
			dialog = new Dialog(getActivity());
			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.dl_dialog_control_panel, null);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Background, animation style and attributes are applied only when a window exists.
			if (dialog.getWindow() != null) {
				dialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));

				WindowManager.LayoutParams lp = dialog.getWindow()
						.getAttributes();
				lp.windowAnimations = R.style.dl_style_game_stream_control_panel;
				dialog.getWindow().setAttributes(lp);
			}
			// bindViews must run before bindListeners, because bindListeners dereferences every
			// view field it fills.
			bindViews(view);
			bindListeners();
			dialog.setContentView(view);
			// Only the close button, or a listener acting on its own, can end the panel, since
			// touches outside do not dismiss it.
			dialog.setCanceledOnTouchOutside(false);
		}
		return dialog;
	}

	@Override
	public void onPause() {
		super.onPause();
		if (useSituationListener != null) {
			// Each request is cancelled using the listener's toString() as its tag. The field is
			// then nulled, and onResume rebuilds it through loadUserInfo.
			SiteApi.getInstance().cancelRequestByTag(
					useSituationListener.toString());
			useSituationListener = null;
		}
		if (initialInfoListener != null) {
			SiteApi.getInstance().cancelRequestByTag(
					initialInfoListener.toString());
			initialInfoListener = null;
		}
		// Clearing the flag here lets the next show(Activity) add the fragment again.
		showing = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so returning to the panel rebuilds both listeners and requests the
		// discount state again.
		loadUserInfo();
	}

	public void setOnControlPanelOperateListener(
			ControlPanelOperateListener listener) {
		operateListener = listener;
	}

	/**
	 * The showing guard makes repeated calls while the panel is up no-ops instead of adding
	 * another fragment under the same tag.
	 */
	public void show(Activity activity) {
		if (!showing) {
			showing = true;
			show(activity.getFragmentManager(), "ControlPanelDialog");
		}
	}

	/**
	 * Each method is called by one click or switch handler in bindListeners, and every call is
	 * skipped when no listener is set, while close and mouse-mode switching still work.
	 */
	public interface ControlPanelOperateListener {
		void onCLickedExitUse();

		void onCLickedSystemReset();

		void onClickedAtCombinationKey();

		void onClickedCseCombinationKey();

		void onClickedHungUp();

		void onClickedIsMouseMode();

		void onClickdDiscountPeriodTip(String discountPeriodMsg);

		void onClickedQuality();

		void onClickedRestart();

		void onClickedReCharge();

		void onClickedScreenCut();

		void onClickedShowKeyboard(boolean isShow);
	}
}
