/*
 * Shows toasts by adding their view to the window manager directly, one at a time, through a
 * static queue driven by a static Handler. show queues the toast and, when no chain is running,
 * posts the shared next-toast task. That task posts the queue head's show, then after its duration
 * posts its hide and then itself again. The hide removes the view and polls the head, so the
 * following pass sees the next toast; an empty queue drops the count back to zero and ends the
 * chain.
 */
package com.gx.dfttsdk.sdk.news.common.base.widget.toastcompat;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @功能描述 自定义Toast 实现了通知权限关闭之后也能正常显示Toast的功能。
 */

public class CustomToast implements ToastApi {

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private Context context;
    private View view;
    private long duration;
    private final Runnable showRunnable = new ShowRunnable(this);
    private final Runnable hideRunnable = new HideRunnable(this);

    /**
     * Created when the class loads, so it binds to that thread's Looper; first use must come from
     * a thread that has one.
     */
    private static Handler handler = new Handler();

    /**
     * The queue head is the toast on screen. It is polled when its hide runs, even if its view
     * was never attached.
     */
    private static BlockingQueue<CustomToast> toastQueue = new LinkedBlockingDeque<>();
    /**
     * Zero when no next-toast chain is scheduled; show raises it to one to start a chain, and
     * showNextInQueue lowers it when the queue is empty.
     */
    private static AtomicInteger showingCount = new AtomicInteger(0);

    /**
     * One shared instance, so removeCallbacks in cancel drops every pending pass of the chain.
     */
    private static final Runnable nextToastRunnable = new NextToastRunnable();

    public CustomToast(Context context) {
        this.context = context;
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = android.R.style.Animation_Toast;
        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        layoutParams.setTitle("Toast");
        layoutParams.flags =
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams
                        .FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        layoutParams.gravity = Gravity.CENTER;

    }

    public static ToastApi make(Context context, String string, long duration) {
        return new CustomToast(context)
                .setText(string)
                .setDuration(duration)
                .setGravity(Gravity.CENTER, 0, 0);
    }

    final void addToWindow() {
        if (view != null) {
            // Removing a view that is still attached keeps addView from adding it twice.
            if (view.getParent() != null) {
                windowManager.removeView(view);
            }
            windowManager.addView(view, layoutParams);
        }
    }

    final void removeFromWindow() {
        if (view != null) {
            if (view.getParent() != null) {
                windowManager.removeView(view);
            }

            view = null;
        }
        if (toastQueue.peek() == this) {
            toastQueue.poll();
        }
    }

    static void showNextInQueue() {
        CustomToast toast = toastQueue.peek();
        if (toast == null) {
            showingCount.decrementAndGet();
        } else {
            handler.post(toast.showRunnable);
            // Hide and next are posted with the same delay, and the handler runs them in posting
            // order, so the head is polled before the next pass peeks. Example: A of 2000 ms
            // queued before B of 3500 ms shows B at 2000 ms and ends the chain at 5500 ms.
            handler.postDelayed(toast.hideRunnable, toast.duration);
            handler.postDelayed(nextToastRunnable, toast.duration);
        }
    }

    @Override
    public ToastApi setMargin(float horizontalMargin, float verticalMargin) {
        layoutParams.horizontalMargin = horizontalMargin;
        layoutParams.verticalMargin = verticalMargin;
        return this;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public ToastApi setGravity(int gravity, int xOffset, int yOffset) {
        // The view's context is read here if a view is set; otherwise this toast's context is
        // used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            gravity = Gravity.getAbsoluteGravity(gravity,
                    (view != null ? view.getContext() : context).getResources().getConfiguration().getLayoutDirection());
        }

        layoutParams.gravity = gravity;
        if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.FILL_HORIZONTAL) {
            layoutParams.horizontalWeight = 1.0f;
        }
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.FILL_VERTICAL) {
            layoutParams.verticalWeight = 1.0f;
        }
        layoutParams.y = yOffset;
        layoutParams.x = xOffset;
        return this;
    }

    @Override
    public ToastApi setDuration(long duration) {

        // Negative values become 0, which equals Toast.LENGTH_SHORT and so maps to 2000 ms. The
        // value 1 (LENGTH_LONG) maps to 3500 ms, and any other value is taken as milliseconds.
        if (duration < 0) {
            duration = 0;
        }

        if (duration == Toast.LENGTH_SHORT) {
            duration = 2000L;
        } else if (duration == Toast.LENGTH_LONG) {
            duration = 3500L;
        }
        this.duration = duration;
        return this;
    }

    @Override
    public ToastApi setView(View view) {
        this.view = view;
        return this;
    }

    @Override
    public ToastApi setText(String message) {
        // A system toast is built only to borrow its default layout. The message goes into its
        // android.R.id.message text view, and that view replaces any earlier one; with no view,
        // nothing changes.
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        View view = toast.getView();
        if (view != null) {
            TextView messageView = (TextView) view.findViewById(android.R.id.message);
            messageView.setText(message);
            setView(view);
        }
        return this;
    }

    @Override
    public void show() {
        toastQueue.offer(this);
        if (showingCount.get() == 0) {
            showingCount.incrementAndGet();
            handler.post(nextToastRunnable);
        }
    }

    @Override
    public void cancel() {
        if (showingCount.get() == 0 && toastQueue.isEmpty()) {
            //do nothing
        } else {
            // Only the queue head is cancelled: pending passes are removed, then hide and a fresh
            // pass run at once. A queued toast that is not the head stays in the queue.
            if (equals(toastQueue.peek())) {
                handler.removeCallbacks(nextToastRunnable);
                handler.post(hideRunnable);
                handler.post(nextToastRunnable);
            }
        }
    }
}
