/*
 * Base activity for the news SDK's screens, built on a presenter-based activity and the swipe-back
 * contract. onCreate runs a fixed sequence: it registers in ActivityStack, forces portrait,
 * creates the swipe-back helper, applies the SDK theme, stores theme font sizes in preferences,
 * builds default image options, keeps the screen on and lets ARouter inject. It then calls the
 * subclass hooks setupContentFrame, initView, initData and initListener, in that order. The title
 * bar methods need initTitleBar to have looked up their views first. Closing goes through
 * closeActivity, which hides the keyboard and leaves ActivityStack before finishing.
 */
package com.gx.dfttsdk.sdk.news.common.base;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gx.dfttsdk.news.core.common.infrastructure.bijection.Presenter;
import com.gx.dfttsdk.news.core.common.infrastructure.expansion.BeamBaseActivity;
import com.gx.dfttsdk.news.core_framework.utils.ActivityStack;
import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.news.core_framework.utils.commons_lang3_simple.StringUtils;
import com.gx.dfttsdk.news.core_framework.utils.DisplayUtils;
import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.enumparams.EnumParams;
import com.gx.dfttsdk.sdk.news.common.image.DisplayOptions;
import com.gx.dfttsdk.sdk.news.common.utils.PrefsUtils;
import com.gx.dfttsdk.sdk.news.common.base.widget.CustomerProgressBar;
import com.gx.dfttsdk.sdk.news.common.widget.swipebacklayout.lib.SwipeBackLayout;
import com.gx.dfttsdk.sdk.news.common.widget.swipebacklayout.lib.SwipeBackUtils;
import com.gx.dfttsdk.sdk.news.common.widget.swipebacklayout.lib.swipe.SwipeBackHelper;
import com.gx.dfttsdk.sdk.news.common.widget.swipebacklayout.lib.swipe.SwipeBackable;
import com.gx.dfttsdk.sdk.news.global.DFTTSdkNews;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description:继承自presenter的父activity
 */

public abstract class BaseActivity<T extends Presenter> extends
        BeamBaseActivity<T> implements SwipeBackable {

    public static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * Holds the object returned by EventMessage.getInstance(), despite its name; it is a separate
     * object from the presenter of generic type T.
     */
    protected EventMessage presenter = EventMessage.getInstance();
    protected EventBus eventBus = EventBus.getDefault();

    /**
     * All title bar views stay null until initTitleBar runs. Every setter that uses them, except
     * setOptionsHidden and setBackHidden, dereferences them without a check, so calling one
     * earlier throws NullPointerException.
     */
    protected View titleBackLayout;
    protected View titleOptionsLayout;
    protected View titleOptionsPromLayout;

    protected TextView titleBackContent;
    protected TextView titleContent;
    protected TextView titleOptions;
    protected TextView titlePromText;
    protected ImageView titleOptionsIcon;
    protected ImageView titleBackIcon;
    protected ImageView titleCenterIcon;
    protected View titleBar;

    protected Map<String, String> stringParams = new HashMap<>();
    protected Map<String, File> fileParams = new HashMap<>();
    protected Context context;
    protected EnumParams enumParams = new EnumParams();
    protected Gson gson = new Gson();
    /**
     * Both option sets are built in onCreate and can be passed to loadImage; each setter call
     * replaces the field with a new instance.
     */
    protected DisplayOptions placeholderOptions;
    protected DisplayOptions errorOptions;
    protected SwipeBackHelper swipeHelper;
    protected CustomerProgressBar progressBar;

    /**
     * The placeholder drawable also serves as the loading image; the error drawable is shown when
     * loading fails.
     */
    public void setPlaceholderOptions(int placeholder, int error) {
        placeholderOptions = new DisplayOptions.DisplayOptionsBuilder().placeholderResId(placeholder)
                .loadingResId(placeholder).errorResId(error).build();
    }

    /**
     * Uses the same builder chain as setPlaceholderOptions but writes to errorOptions; onCreate
     * passes the picture background for both arguments.
     */
    public void setErrorOptions(int placeholder, int error) {
        errorOptions = new DisplayOptions.DisplayOptionsBuilder().placeholderResId(placeholder)
                .loadingResId(placeholder).errorResId(error).build();
    }

    /**
     * With null options, Glide loads the url with no placeholder or error image. Otherwise only
     * the placeholder and error ids are applied; the loading id stored in the options is not
     * passed to Glide.
     */
    public static void loadImage(Context context, String url, ImageView imageView,
                                 DisplayOptions displayOptions) {
        if (null == displayOptions) {
            Glide.with(context).load(url).into(imageView);
        } else {
            Glide.with(context).load(url).placeholder(displayOptions.getPlaceholderResId())
                    .error(displayOptions.getErrorResId())
                    .into(imageView);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The matching removal happens in onDestroy and in closeActivity.
        ActivityStack.getInstance().addActivity(this);

        // 强制竖屏
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Must be set before applyFontSizes, which reads theme attributes through context;
        // getAttrDimension returns 0 while context is null.
        context = this;

        // Created before setContentView because onPostCreate, findViewById and the SwipeBackable
        // methods all go through this helper.
        swipeHelper = new SwipeBackHelper(this);
        swipeHelper.onActivityCreate();

        // The theme is set before setContentView so the inflated layout uses it, and before
        // applyFontSizes so the font attributes are resolved against it.
        setTheme(getThemeResId2());
        // 设置字号
        applyFontSizes();
        // The default avatar drawable serves as both placeholder and error image.
        setPlaceholderOptions(R.drawable.shdsn_ic_default_user_avatar,
                R.drawable.shdsn_ic_default_user_avatar);
        setErrorOptions(R.drawable.shdsn_ic_default_pic_bg, R.drawable.shdsn_ic_default_pic_bg);

        // Keeps the screen from turning off while this activity's window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Application application = this.getApplication();

        // ARouter is initialised with the application and then injects into this activity; both
        // steps are skipped when getApplication() returns null.
        if (!ObjectUtils.isNull(application)) {
            ARouter.init(application);
            ARouter.getInstance().inject(this);
        }

        // initData runs after initView, so it can fill the views that initView has found;
        // listeners are attached last.
        setContentView(setupContentFrame());
        initView(savedInstanceState);
        initData(savedInstanceState);

        initListener();
    }

    /**
     * Returns the layout resource id that onCreate passes to setContentView.
     */
    protected abstract int setupContentFrame();

    protected abstract void initView(Bundle savedInstanceState);

    public void onExtraInit() {

    }

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initListener();

    /**
     * Empty defaults, one for each EventBus thread mode. Because they are sticky, registering the
     * activity delivers the most recent sticky EventMessage right away.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onEvent(EventMessage messageData) {
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage messageData) {
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(EventMessage messageData) {
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.ASYNC)
    public void onEventAsync(EventMessage messageData) {
    }

    /**
     * Goes through closeActivity instead of super.onBackPressed, so the keyboard is hidden and the
     * stack entry removed before finish.
     */
    @Override
    public void onBackPressed() {
        closeActivity(true);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the content view exists, which the swipe helper's post-create setup relies
        // on.
        swipeHelper.onPostCreate();
        Log.e(TAG, "onPostCreate()");
    }

    /**
     * Views not found in the normal hierarchy are looked up through the swipe helper. The null
     * check covers calls made before onCreate has created the helper.
     */
    @Override
    public View findViewById(int id) {
        View view = super.findViewById(id);
        if (view == null && swipeHelper != null)
            return swipeHelper.findViewById(id);
        return view;
    }

    /**
     * Each call resets the configuration to defaults, which puts fontScale at 1. For example, a
     * system font scale of 1.3 no longer enlarges sp-sized text in this activity. If the update
     * throws, the unmodified resources are returned.
     */
    @Override
    public Resources getResources() {
        Resources res = null;
        try {
            res = super.getResources();
            Configuration config = new Configuration();
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
        } catch (Exception e) {
            res = super.getResources();
        }
        return res;
    }

    /**
     * Theme and font sizes are re-read on every resume, before super.onResume. setTheme does not
     * restyle views that already exist; it affects only views inflated afterwards.
     */
    @Override
    protected void onResume() {
        // 设置主题
        setTheme(getThemeResId2());
        // 设置字号
        applyFontSizes();

        // 强制竖屏
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        super.onResume();
    }

    /**
     * 从主题属性读取字号大小，并保存到偏好设置
     */
    private void applyFontSizes() {
        // 设置全局字号变量
        float newsTitleFontSize = getAttrDimension(R.attr.dftt_news_item_ts_title);
        // Both sizes are read from the current theme in pixels, turned back into sp (as
        // BaseFragment stores them), and stored under shared preference keys. If an attribute
        // cannot be read, 0 is stored.
        PrefsUtils.putFloat(context, "gxcoreframework_font_size_news_title",
                (float) DisplayUtils.px2sp(context, newsTitleFontSize));

        // The tag size follows the same path as the title size: read pixels from the theme,
        // convert with px2sp, store as float.
        float tagFontSize = getAttrDimension(R.attr.dftt_news_item_ts_tag);
        PrefsUtils.putFloat(context, "gxcoreframework_font_size_news_tag",
                (float) DisplayUtils.px2sp(context, tagFontSize));
    }

    /**
     * 获取样式属性
     *
     * @param attrId 属性ID
     * @return 属性的尺寸值，获取失败时为0
     */
    private float getAttrDimension(int attrId) {
        // Stays 0 when context is null, when the typed array is null or when any exception occurs.
        float result = 0;
        try {
            int[] attrs = new int[]{attrId};
            if (!ObjectUtils.isNull(context)) {
                // A one-element attribute array resolves attrId against the current theme, so
                // index 0 below is that attribute.
                TypedArray ta = context.obtainStyledAttributes(attrs);
                if (!ObjectUtils.isNull(ta)) {
                    // getDimension applies unit conversion. For example, an attribute of 16sp with
                    // a scaled density of 2.0 gives 32.0 pixels; an attribute missing from the
                    // theme gives the default 0.
                    result = ta.getDimension(0, 0);
                    // The typed array is recycled only on the normal path; an exception thrown
                    // before this line skips it.
                    ta.recycle();
                }
            }
        } catch (Exception e) {

        }
        // All exceptions are swallowed, so callers cannot tell a failed read from an attribute
        // that is really zero.
        return result;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        // Throws if called before onCreate has created swipeHelper.
        return swipeHelper.getSwipeBackLayout();
    }

    @Override
    public void setGestureEnabled(boolean isGestureEnabled) {
        getSwipeBackLayout().setEnableGesture(isGestureEnabled);
    }

    @Override
    public void convertActivityFromTranslucent() {
        // The window is made opaque again first, then the swipe layout scrolls off screen to
        // finish the activity.
        SwipeBackUtils.convertActivityFromTranslucent(this);
        getSwipeBackLayout().scrollToFinish();
    }

    protected boolean isGestureEnabled() {
        return true;
    }

    /**
     * Reads the theme id from DFTTSdkNews on each call, so onCreate and onResume use whatever id
     * is current at that moment.
     */
    protected int getThemeResId2() {
        return DFTTSdkNews.getInstance().getThemeResId();
    }

    /**
     * Subclasses call this after setContentView, with a layout that contains all of these ids; no
     * lookup result is checked for null.
     */
    public void initTitleBar() {
        titleBar = findView(R.id.titleBar);
        titleBackIcon = (ImageView) findView(R.id.iv_title_back);
        titleContent = (TextView) findView(R.id.tv_title_content);
        titleOptions = (TextView) findView(R.id.tv_title_options);
        titleOptionsIcon = (ImageView) findView(R.id.iv_title_options);
        titleCenterIcon = (ImageView) findView(R.id.iv_title_center);
        titleBackContent = (TextView) findView(R.id.tv_title_back_content);
        titleBackLayout = findView(R.id.ll_title_back);
        titleOptionsLayout = findView(R.id.fl_title_options);
        titleOptionsPromLayout = findView(R.id.rl_title_options_prom);
        titlePromText = (TextView) findView(R.id.tv_title_prom);

        // Title, options text and both icons start GONE. The options container is INVISIBLE, which
        // keeps its space in the layout. The back area is left as the layout defines it.
        titleContent.setVisibility(View.GONE);
        titleOptions.setVisibility(View.GONE);
        titleOptionsIcon.setVisibility(View.GONE);
        titleCenterIcon.setVisibility(View.GONE);
        titleOptionsLayout.setVisibility(View.INVISIBLE);

        titleBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleBackClick();
            }
        });
        titleOptionsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleOptionsClick();
            }
        });

        // Runs last, so subclass overrides can call the title setters on views that are already
        // found.
        onTitleBarInit();
    }

    /**
     * Closes only when the back icon exists and is VISIBLE. After setBackHidden(true) the icon is
     * GONE, so a click on the back area does nothing.
     */
    protected void onTitleBackClick() {
        closeActivity(!(ObjectUtils.isNull(titleBackIcon) || titleBackIcon.getVisibility() != View.VISIBLE));
    }

    protected void onTitleOptionsClick() {
    }

    /**
     * Returning null makes hideSoftInput fall back to the currently focused view.
     */
    protected View getTransitionView() {
        return null;
    }

    /**
     * With a null view, the focused view's window token is used with HIDE_NOT_ALWAYS, and nothing
     * happens if no view has focus. With a view, its token is used with flags 0.
     */
    private void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        //如果view为空,取当前活动的focus的view，作为hide的parameter
        if (view == null) {
            View focus = getCurrentFocus();
            if (focus != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            return;
        }

        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void hideKeyboard() {
        this.hideSoftInput(null);
    }

    @Override
    protected void onPause() {
        //默认隐藏软键盘
        this.hideSoftInput(getTransitionView());
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removal also happens in closeActivity; this call covers finishes that do not go through
        // it.
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }

    protected void onTitleBarInit() {
    }

    /**
     * titleBar is assigned only in initTitleBar.
     */
    public void setTitleBarColor(int color) {
        titleBar.setBackgroundColor(color);
    }

    @SuppressLint("NewApi")
    public void clearTitleBarColor() {
        titleBar.setBackgroundColor(Color.TRANSPARENT);
    }

    protected void setTextResource(TextView textView, int text) {
        textView.setText(text);
    }

    protected void setTextResourceAlt(TextView textView, int text) {
        textView.setText(text);
    }

    /**
     * A null or empty string leaves the previous text in place.
     */
    protected void setTextIfNotEmpty(TextView textView, String text) {
        if (!StringUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    /**
     * Empty, "0" and "0.0" make the view INVISIBLE, which keeps its space, and leave the old text
     * unchanged; any other value is shown.
     */
    protected void setVisibleText(TextView textView, String text) {
        if (StringUtils.isEmpty(text) || StringUtils.equals(text, "0") || StringUtils.equals(text, "0.0")) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    /**
     * Same test as setVisibleText, but the view becomes GONE and frees its space.
     */
    protected void setVisibleTextOrGone(TextView textView, String text) {
        if (StringUtils.isEmpty(text) || StringUtils.equals(text, "0") || StringUtils.equals(text, "0.0")) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    /**
     * Treats "", "0", "0.", ".0", "0.0" and "0.00" as absent. For example, "0.00" clears the text
     * and shows the hint, while "00" or "0.5" is shown as text.
     */
    protected void setTextOrHint(TextView textView, String text, String hint) {
        if (StringUtils.isEmpty(text) || StringUtils.equals(text, "0") || StringUtils.equals(text, "0.")
                || StringUtils.equals(text, ".0")
                || StringUtils.equals(text, "0.0") || StringUtils.equalsIgnoreCase(text, "0.00")) {
            textView.setText("");
            textView.setHint(hint);
        } else {
            textView.setText(text);
        }
    }

    /**
     * Same zero test as setTextOrHint, with the hint read from a string resource.
     */
    protected void setTextOrHintValue(TextView textView, String text, int hintId) {
        if (StringUtils.isEmpty(text) || StringUtils.equals(text, "0") || StringUtils.equals(text, "0.")
                || StringUtils.equals(text, ".0")
                || StringUtils.equals(text, "0.0") || StringUtils.equalsIgnoreCase(text, "0.00")) {
            textView.setText("");
            textView.setHint(context.getString(hintId));
        } else {
            textView.setText(text);
        }
    }

    /**
     * The unit is appended with no separator: text "12" and unit "km" display as "12km". Zero-like
     * input shows the hint and no unit.
     */
    protected void setTextWithSuffix(TextView textView, String text, String unit, String hint) {
        if (StringUtils.isEmpty(text) || StringUtils.equals(text, "0") || StringUtils.equals(text, "0.")
                || StringUtils.equals(text, ".0")
                || StringUtils.equals(text, "0.0") || StringUtils.equalsIgnoreCase(text, "0.00")) {
            textView.setText("");
            textView.setHint(hint);
        } else {
            textView.setText(text + unit);
        }
    }

    /**
     * Same behaviour as setTextOrHint.
     */
    protected void setTextOrHintString(TextView textView, String text, String hint) {
        if (StringUtils.isEmpty(text) || StringUtils.equals(text, "0") || StringUtils.equals(text, "0.")
                || StringUtils.equals(text, ".0")
                || StringUtils.equals(text, "0.0") || StringUtils.equalsIgnoreCase(text, "0.00")) {
            textView.setText("");
            textView.setHint(hint);
        } else {
            textView.setText(text);
        }
    }

    /**
     * Same behaviour as setTextOrHintValue.
     */
    protected void setTextOrHintResource(TextView textView, String text, int hint) {
        if (StringUtils.isEmpty(text) || StringUtils.equals(text, "0") || StringUtils.equals(text, "0.")
                || StringUtils.equals(text, ".0")
                || StringUtils.equals(text, "0.0") || StringUtils.equalsIgnoreCase(text, "0.00")) {
            textView.setText("");
            textView.setHint(context.getString(hint));
        } else {
            textView.setText(text);
        }
    }

    /**
     * Checks only for empty input, so "0" is set as real text here.
     */
    protected void setEditTextOrHint(EditText editText, String text, int hint) {
        if (StringUtils.isEmpty(text)) {
            editText.setText("");
            editText.setHint(context.getString(hint));
        } else {
            editText.setText(text);
        }
    }

    /**
     * Same rule as setVisibleText: empty, "0" and "0.0" hide the view but keep its space.
     */
    protected void setTextVisibleInvisible(TextView textView, String text) {
        if (StringUtils.isEmpty(text) || StringUtils.equals(text, "0") || StringUtils.equals(text, "0.0")) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    /**
     * The title is GONE after initTitleBar, so each title setter makes it visible again.
     */
    public void setTitle(String text) {
        titleContent.setVisibility(View.VISIBLE);
        titleContent.setText(text);
    }

    public void setTitleRes(int textRes) {
        titleContent.setVisibility(View.VISIBLE);
        titleContent.setText(getResources().getString(textRes));
    }

    public void setTitleColor(int color) {
        titleContent.setTextColor(color);
    }

    /**
     * Shows the options container that initTitleBar left INVISIBLE, then shows the text inside it.
     */
    public void setSubtitle(String text) {
        titleOptionsLayout.setVisibility(View.VISIBLE);
        titleOptions.setVisibility(View.VISIBLE);
        titleOptions.setText(text);
    }

    public void setSubtitleRes(int textRes) {
        titleOptionsLayout.setVisibility(View.VISIBLE);
        titleOptions.setVisibility(View.VISIBLE);
        titleOptions.setText(getResources().getString(textRes));
    }

    public void setSubtitleColor(int color) {
        titleOptions.setTextColor(color);
    }

    public View getTitleOptionsLayout() {
        return titleOptionsLayout;
    }

    public void setCenterIcon(int resId) {
        titleCenterIcon.setVisibility(View.VISIBLE);
        titleCenterIcon.setImageResource(resId);
    }

    public void setOptionsIcon(int resId) {
        titleOptionsLayout.setVisibility(View.VISIBLE);
        titleOptionsIcon.setVisibility(View.VISIBLE);
        titleOptionsIcon.setImageResource(resId);
    }

    /**
     * Also shows the prompt container; the prompt text itself is controlled by setTitleWithPrompt.
     */
    public void setOptionsPromIcon(int resId) {
        titleOptionsLayout.setVisibility(View.VISIBLE);
        titleOptionsPromLayout.setVisibility(View.VISIBLE);
        titleOptionsIcon.setVisibility(View.VISIBLE);
        titleOptionsIcon.setImageResource(resId);
    }

    /**
     * The container and icon are always made visible; only the prompt text is hidden for empty or
     * "0" input.
     */
    public void setTitleWithPrompt(String text) {
        titleOptionsLayout.setVisibility(View.VISIBLE);
        titleOptionsPromLayout.setVisibility(View.VISIBLE);
        titleOptionsIcon.setVisibility(View.VISIBLE);
        // Empty text or "0" hides the prompt. Other counts such as "10" are shown.
        if (StringUtils.isEmpty(text) || StringUtils.equals(text, "0")) {
            titlePromText.setVisibility(View.GONE);
        } else {
            titlePromText.setVisibility(View.VISIBLE);
            titlePromText.setText(text);
        }
    }

    /**
     * Toggles the icon's selected state, which a state-list drawable can use to switch images.
     */
    public void setOptionsSelected(boolean isSelected) {
        titleOptionsLayout.setVisibility(View.VISIBLE);
        titleOptionsIcon.setVisibility(View.VISIBLE);
        titleOptionsIcon.setSelected(isSelected);
    }

    /**
     * Does nothing if initTitleBar has not run. Hiding makes the container INVISIBLE and the icon
     * GONE; any options text is left untouched.
     */
    public void setOptionsHidden(boolean hidden) {
        if (titleOptionsLayout == null || titleOptionsIcon == null) {
            return;
        }
        if (hidden) {
            titleOptionsLayout.setVisibility(View.INVISIBLE);
            titleOptionsIcon.setVisibility(View.GONE);
        } else {
            titleOptionsLayout.setVisibility(View.VISIBLE);
            titleOptionsIcon.setVisibility(View.VISIBLE);
        }
    }

    public void setBackIcon(int resId) {
        titleBackLayout.setVisibility(View.VISIBLE);
        titleBackIcon.setVisibility(View.VISIBLE);
        titleBackIcon.setImageResource(resId);
    }

    /**
     * Also shows the back icon, so the back text and icon appear together.
     */
    public void setBackTitle(String text) {
        titleBackLayout.setVisibility(View.VISIBLE);
        titleBackIcon.setVisibility(View.VISIBLE);
        titleBackContent.setText(text);
    }

    public void setBackTitleRes(int textRes) {
        titleBackLayout.setVisibility(View.VISIBLE);
        titleBackIcon.setVisibility(View.VISIBLE);
        titleBackContent.setText(getResources().getString(textRes));
    }

    /**
     * Does nothing if initTitleBar has not run. Hiding also disables onTitleBackClick, because it
     * closes only while the icon is VISIBLE.
     */
    public void setBackHidden(boolean hidden) {
        if (titleBackLayout == null || titleBackIcon == null) {
            return;
        }
        if (hidden) {
            titleBackIcon.setVisibility(View.GONE);
            titleBackLayout.setVisibility(View.INVISIBLE);
        } else {
            titleBackLayout.setVisibility(View.VISIBLE);
            titleBackIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * False does nothing. The keyboard is hidden while the window is still alive, then the
     * activity leaves the stack, then finish runs.
     */
    public void closeActivity(boolean close) {
        if (close) {
            hideSoftInput(getTransitionView());
            ActivityStack.getInstance().removeActivity(this);
            finish();
        }
    }

}
