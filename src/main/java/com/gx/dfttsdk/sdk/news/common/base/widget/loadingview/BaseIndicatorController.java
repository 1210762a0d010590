/*
 * Base for loading-indicator drawers: a subclass draws each frame onto the host view's canvas and
 * supplies the animators that drive it. The host view is attached with setView, initAnimators
 * caches the list from createAnimators, and applyAnimStatus then starts, ends or cancels that
 * cached list. Before initAnimators, applyAnimStatus does nothing. The size and invalidate helpers
 * read the host view, so they need setView first.
 */
package com.gx.dfttsdk.sdk.news.common.base.widget.loadingview;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

public abstract class BaseIndicatorController {

    /**
     * Null until setView; getWidth, getHeight and invalidateView all dereference it.
     */
    private View view;
    private List<Animator> animators;

    /**
     * 动画状态
     */
    public enum AnimStatus {
        START, END, CANCEL;
    }

    /**
     * 设置view
     * @param view 指示器View
     */
    public void setView(View view) {
        this.view = view;
    }

    /**
     * 绘制  画笔在view的getCanvas上
     */
    public abstract void draw(Canvas canvas, Paint paint);

    /**
     * 创建动画
     *
     * @return 返回所有的动画
     */
    public abstract List<Animator> createAnimators();

    /**
     * 处理动画
     *
     * @param animStatus 动画状态
     */
    public void applyAnimStatus(AnimStatus animStatus) {
        // Acts on the list cached by the last initAnimators. START skips animators already
        // running, and END or CANCEL skip those not running, so repeated calls are harmless.
        if (animators != null) {
            int size = animators.size();
            for (int i = 0; i < size; i++) {
                Animator animator = animators.get(i);
                boolean isStarted = animator.isRunning();
                switch (animStatus) {
                    case START:
                        if (!isStarted) {
                            animator.start();
                        }
                        break;
                    case END:
                        if (isStarted) {
                            animator.end();
                        }
                        break;
                    case CANCEL:
                        if (isStarted) {
                            animator.cancel();
                        }
                        break;
                }
            }
        }
    }

    //============================================================    提供给子类的方法
    public View getView() {
        return view;
    }

    public int getWidth() {
        return view.getWidth();
    }

    public int getHeight() {
        return view.getHeight();
    }

    public void invalidateView() {
        view.postInvalidate();
    }

    public void initAnimators() {
        animators = createAnimators();
    }
}
