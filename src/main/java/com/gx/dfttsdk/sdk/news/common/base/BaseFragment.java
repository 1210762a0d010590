/*
 * Base fragment that applies the SDK's global theme, builds its view through a fixed sequence of
 * subclass hooks, and manages one shared overlay container that shows either a network-error page
 * or a progress page. onCreateView captures the host activity in ctx, applies the theme to it and
 * caches two font sizes from that theme into preferences. It then runs ARouter injection and calls
 * the subclass's view factory, initViews, getFrameLayoutPromView, initData and setViewListener in
 * that order. The theme and cached font sizes are refreshed again on resume and whenever the
 * fragment is shown after being hidden.
 */
package com.gx.dfttsdk.sdk.news.common.base;

import android.app.Activity;
import android.app.Application;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gx.dfttsdk.news.core.common.infrastructure.bijection.BeamFragment;
import com.gx.dfttsdk.news.core.common.infrastructure.bijection.Presenter;
import com.gx.dfttsdk.news.core_framework.log.Logger;
import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.news.core_framework.utils.commons_lang3_simple.StringUtils;
import com.gx.dfttsdk.news.core_framework.utils.DisplayUtils;
import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.enumparams.RequestViewExpansionEnum;
import com.gx.dfttsdk.sdk.news.common.utils.PrefsUtils;
import com.gx.dfttsdk.sdk.news.common.widget.videoplayer.JCVideoPlayer;
import com.gx.dfttsdk.sdk.news.global.DFTTSdkNews;

/**
 * 基类Fragment
 */
public abstract class BaseFragment<T extends Presenter> extends BeamFragment<T> {
    /**
     * Host activity captured in onCreateView; onResume, onHiddenChanged and parseTheme all read
     * it, so they depend on onCreateView having run first.
     */
    protected FragmentActivity ctx;
    //主题资源id
    private int themeResId = R.style.STYLE_DEFAULT_NEWS;

    /**
     * 自定义主题设置
     *
     * @return 主题id
     */
    public int getThemeResId() {
        // The field's initial default style is replaced on every call by the value held in the
        // DFTTSdkNews singleton, so the default only stands until the first call.
        themeResId = DFTTSdkNews.getInstance().getThemeResId();
        return themeResId;
    }

    /**
     * 初始化界面和获取资源
     *
     * @param view:根View
     */
    protected abstract void initViews(View view);

    /**
     * 设置所有监听器
     */
    protected abstract void setViewListener();

    /**
     * 初始化数据
     *
     * @param savedInstanceState:保持的bundle数据
     */
    protected abstract void initData(Bundle savedInstanceState);

//********************************************************错误页和进度页************************************************************

    private View netErrorView;
    /**
     * Overlay container supplied by the subclass; while it is null every show and dismiss method
     * below does nothing.
     */
    private FrameLayout flProm;
    /**
     * progressView and netErrorView are inflated once in intProgressAndErrorViews and swapped in
     * and out of flProm on each show call.
     */
    private View progressView;
    private TextView tryAgain;
    private ImageView ivProgress;
    private ImageView ivError;

    /**
     * 网络错误刷新逻辑实现接口
     */
    public interface OnErrorRetryListener {
        /**
         * Receives the same enum value that was passed to showErrorPage, so the listener can tell
         * which request to repeat.
         */
        void onRetry(RequestViewExpansionEnum rvee);
    }

    /**
     * 错误点击刷新监听器
     */
    OnErrorRetryListener onRetryListener;

    /**
     * 错误提示框点击监听器
     */
    public void setOnErrorRetryListener(OnErrorRetryListener onRetryListener) {
        this.onRetryListener = onRetryListener;
    }

    /**
     * view初始化之后获得错误提示和进度提示的View容器
     *
     * @return FrameLayout
     */
    protected abstract FrameLayout getFrameLayoutPromView();

    /**
     * 显示页面错误提示
     */
    public void showErrorPage(final RequestViewExpansionEnum rvee, float topMargin) {
        // A null rvee leaves the container untouched, while a disabled error page in the global
        // settings hides the container instead of showing it.
        if (flProm != null) {
            //判断对应的全局配置是否显示错误页面
            if (!DFTTSdkNews.getInstance().isShowErrorPage()) {
                dismissErrorPage();
            } else if (!ObjectUtils.isNull(rvee)) {
                flProm.setVisibility(View.VISIBLE);
                // Clearing the container first is what lets the single cached view be added again,
                // since a view can belong to only one parent at a time.
                flProm.removeAllViewsInLayout();
                flProm.addView(netErrorView);
                // The cast requires flProm to sit inside a FrameLayout; the float margin is
                // truncated, so 48.9f becomes a 48 pixel top margin.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) flProm.getLayoutParams();
                layoutParams.topMargin = (int) topMargin;
                flProm.setLayoutParams(layoutParams);
                //点击错误提示重新请求
                flProm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onRetryListener != null)
                            onRetryListener.onRetry(rvee);
                    }
                });
            }
        }
    }

    /**
     * 显示网络进度提示
     */
    public void showProgressPage(float topMargin) {
        if (flProm != null) {
            //判断对应的全局配置是否显示进度页面
            if (!DFTTSdkNews.getInstance().isShowProgressPage()) {
                dismissErrorPage();
            } else {
                // Same container handling as the error page, but with the progress view and no
                // retry listener of its own.
                flProm.setVisibility(View.VISIBLE);
                flProm.removeAllViewsInLayout();
                flProm.addView(progressView);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) flProm.getLayoutParams();
                layoutParams.topMargin = (int) topMargin;
                flProm.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * 取消页面错误提示
     */
    public void dismissErrorPage() {
        if (flProm != null) {
            flProm.removeAllViewsInLayout();
            flProm.setVisibility(View.GONE);
        }
    }

    /**
     * 取消页面进度提示
     */
    public void dismissProgressPage() {
        if (flProm != null) {
            // Both pages live in the same flProm, so dismissing the progress page is the same as
            // clearing the error page.
            dismissErrorPage();
        }
    }


    /**
     * 页面初始化
     */
    private void intProgressAndErrorViews() {
        // Each image uses the configured drawable when it is non-zero and falls back to the
        // bundled default either when it is zero or when setting it throws, for example on an
        // unknown resource id.
        if (flProm != null) {
            //初始化提示框View
            netErrorView = View.inflate(ctx, R.layout.shdsn_layout_nodata, null);
            tryAgain = (TextView) $(netErrorView, R.id.tv_tryagain);
            ivError = (ImageView) $(netErrorView, R.id.iv);
            int errorPagePic = DFTTSdkNews.getInstance().getErrorPagePic();
            try {
                if (errorPagePic != 0)
                    ivError.setBackgroundResource(errorPagePic);
                else
                    ivError.setBackgroundResource(R.drawable.shdsn_ic_default_net_err);
            } catch (Exception e) {
                ivError.setBackgroundResource(R.drawable.shdsn_ic_default_net_err);
            }
            String errorPageProm = DFTTSdkNews.getInstance().getErrorPageProm();
            // An empty or absent configured prompt falls back to the built-in message.
            if (StringUtils.isEmpty((CharSequence) errorPageProm))
                tryAgain.setText("您的网络开小差啦\n点击重新加载或检查网络~");
            else
                tryAgain.setText(errorPageProm);

            //初始化进度View
            progressView = View.inflate(ctx, R.layout.shdsn_layout_progress, null);
            ivProgress = (ImageView) $(progressView, R.id.iv_progress);
            int progressPagePic = DFTTSdkNews.getInstance().getProgressPagePic();
            try {
                if (progressPagePic != 0)
                    ivProgress.setBackgroundResource(progressPagePic);
                else
                    ivProgress.setBackgroundResource(R.drawable.shdsn_ic_default_progress);
            } catch (Exception e) {
                ivProgress.setBackgroundResource(R.drawable.shdsn_ic_default_progress);
            }
        }
    }

    //************************************************************************************************************

    protected boolean isAttach = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // isAttach is true only between onAttach and onDetach, so subclasses can check it before
        // touching the activity.
        isAttach = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isAttach = false;
    }

    /**
     * onCreatView中调用，之后就可以获取相关对象
     */
    protected abstract View onCreateView(ViewGroup parent, Bundle bundle);

    /**
     * Inflater cloned with a ContextThemeWrapper in onCreateView so that layouts inflated through
     * it pick up the SDK theme.
     */
    protected LayoutInflater baseLayoutInflater;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {
        ctx = getActivity();
        // The theme must be set on the activity before saveNeedDataFromTheme, because parseTheme
        // reads attributes from ctx's current theme.
        ctx.setTheme(getThemeResId());
        saveNeedDataFromTheme();
        baseLayoutInflater = layoutInflater.cloneInContext(new ContextThemeWrapper(getActivity(), getThemeResId()));
        Application app = getActivity().getApplication();
        if (!ObjectUtils.isNull((Object) app)) {
            // ARouter is initialised with the application and then injects this fragment; without
            // an application both steps are skipped.
            ARouter.init(app);
            ARouter.getInstance().inject(this);
        }
        View view = onCreateView(parent, savedInstanceState);
        initViews(view);
        // The prompt container is fetched only after initViews, since the subclass usually looks
        // it up in the view it just built, and it must be set before intProgressAndErrorViews,
        // which does nothing while flProm is null.
        flProm = getFrameLayoutPromView();
        intProgressAndErrorViews();
        initData(savedInstanceState);
        setViewListener();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // When the fragment becomes visible again the theme and cached font sizes are
            // refreshed; when it is hidden every video player is released through JCVideoPlayer's
            // static call.
            ctx.setTheme(getThemeResId());
            saveNeedDataFromTheme();
        } else {
            JCVideoPlayer.releaseAllVideos();
        }
        Logger.debug("hidden>>" + hidden);
    }

    @Override
    public void onResume() {
        // Theme and font sizes are refreshed before super.onResume so the superclass resume work
        // already sees them.
        ctx.setTheme(getThemeResId());
        saveNeedDataFromTheme();
        super.onResume();
    }

    /**
     * 根据对应的attrId 找到Theme中的对应属性值
     */
    private float parseTheme(int attrId) {
        // Returns the attribute as a dimension in pixels; a missing attribute, a null ctx or any
        // exception leaves the result at 0.
        float size = 0;
        try {
            int[] index = new int[]{attrId};
            if (!ObjectUtils.isNull((Object) ctx)) {
                TypedArray typedArray = ctx.obtainStyledAttributes(index);
                if (!ObjectUtils.isNull(typedArray)) {
                    size = typedArray.getDimension(0, 0);
                    // The TypedArray is recycled right after the single read so the framework can
                    // reuse it.
                    typedArray.recycle();
                }
            }
        } catch (Exception e) {
        }
        return size;
    }

    /**
     * 缓存当前Theme中的属性值
     */
    private void saveNeedDataFromTheme() {
        float title = parseTheme(R.attr.dftt_news_item_ts_title);
        // Each pixel size is converted to sp with DisplayUtils.px2sp before storing, so the two
        // preference keys hold sp values rather than pixels.
        PrefsUtils.putFloat(ctx, "gxcoreframework_font_size_news_title", (float) DisplayUtils.px2sp(ctx, title));
        float tag = parseTheme(R.attr.dftt_news_item_ts_tag);
        PrefsUtils.putFloat(ctx, "gxcoreframework_font_size_news_tag", (float) DisplayUtils.px2sp(ctx, tag));
    }
}
