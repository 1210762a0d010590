/*
 * Grid of labels that the user reorders by long-pressing an item and dragging it. A DOWN seen in
 * onInterceptTouchEvent installs a long-click listener. That listener records the start position,
 * hides the item through DragGridAdapter, snapshots it into a bitmap and adds it as a floating
 * window via createDragView. onTouchEvent then moves that window on MOVE. When the finger is slow
 * and no animation runs, animateReorder slides the cells between the drag and target positions,
 * and the last animation's end calls reorder on the adapter. UP or CANCEL removes the window and
 * refreshes the adapter; position 0 never moves.
 */
package com.gx.dfttsdk.sdk.news.common.widget.draggridview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.news.core_framework.utils.DisplayUtils;

public class DragGrid extends GridView {
	private static final String TAG = DragGrid.class.getSimpleName();

	/* 拖动id的位置 */
	public int dragPosition;
	/* 从哪个位置发生移动 */
	int startPosition;
	/* 移动到哪个位置去了 */
	int targetPosition;
	/* 更新移动到哪个位置 */
	int dropPosition = AdapterView.INVALID_POSITION;
	/* 主要用于控制列数 */
	int numColumns = 4;
	/* 单个元素的高度，宽度 */
	int itemHeight, itemWidth;
	/* 该控件item的数目 */
	int itemCount;
	/* 第一个改变位置的item */
	int firstMovedPosition = AdapterView.INVALID_POSITION;
	/* 在该控件item里面能够图成的行数 */
	int rowCount;
	/* 因为每行有四列，所以在最后一行可能不够4列，此数据用于记录最后一行有多少列 */
	int lastRowCount;
	/* 当前执行动画的item位置 */
	private int animPosition;
	/*
	 * 点击那个元素位置相对元素左上角的坐标偏移dragOffsetX屏幕坐标的偏移offsetRawX
	 */
	int offsetRawX, offsetRawY, dragOffsetX, dragOffsetY;
	/* 触摸时候的初始坐标 */
	public int touchDownX, touchDownY, touchRawDownX, touchRawDownY;
	/* 用于显示拖动镜像的窗口管理器 */
	private WindowManager windowManager = null;
	/* 创建该拖动镜像所对应的布局文件参数 */
	private WindowManager.LayoutParams layoutParams = null;
	/* 用于创建拖动镜像的视图 */
	private View dragView = null;
	/* 被拖动的itemView */
	ViewGroup dragItemView = null;
	/* 最后一个执行动画的item的动画标识 */
	String lastAnimationId;
	/* 是否正在执行动画 */
	boolean animating =false;
	/* 对于镜像进行放大多少倍 */
	private double dragScale = 1.15;

	/* 平滑移动时所需的水平和垂直间距 */
	private int horizontalSpacing = 8;
	private int verticalSpacing = 8;

	/**
	 * Obtained once in init; it is cleared on each DOWN seen by onTouchEvent and fed every MOVE so
	 * finger speed can gate reordering.
	 */
	private VelocityTracker velocityTracker;

	private boolean dragStarted = false;

	public DragGrid(Context context) {
		super(context);
		init(context);
	}

	public DragGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DragGrid(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * 将之前绘制的dragView从windowManager中移除
	 */
	private void removeDragView() {
		// The null check makes repeated calls harmless, so both createDragView and UP/CANCEL can
		// call this.
		if (dragView != null) {
			windowManager.removeView(dragView);
			dragView = null;
		}
	}

	private void updateDragView(int x, int y, int rawx, int rawy) {
		int p = this.pointToPosition(x, y);
		System.out.println("dragp="+p);
		if (dragView != null) {
			layoutParams.alpha = 0.6f;// 拖动的时候新建一个view来跟随拖动
			// Subtracting the offsets keeps the same point of the item under the finger, and an
			// alpha of 0.6 keeps the floating copy translucent while it moves.
			layoutParams.x = rawx - dragOffsetX;
			layoutParams.y = rawy - dragOffsetY;
			windowManager.updateViewLayout(dragView, layoutParams);
		}

	}
	
	final void setDragMode() {
		((DragGridAdapter) getAdapter()).setDragMode(false);
	}
	
	
	private void dropItem(int x, int y) {
		targetPosition = this.pointToPosition(x, y);

		DragGridAdapter adapter = (DragGridAdapter) getAdapter();
		// Clears the first-moved marker and redraws from the adapter; the reorder itself already
		// happened in the animation end callback.
		firstMovedPosition = AdapterView.INVALID_POSITION;
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * 创建平移的动画
	 * 
	 * @param tox
	 * @param toy
	 * @return
	 */
	public Animation createTranslateAnimation(float tox, float toy) {
		// Offsets are fractions of the item's own size, so 1.0 moves one cell over 300 ms;
		// fill-after holds items there until the adapter rebinds them.
		TranslateAnimation animation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, tox,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, toy);
		animation.setFillAfter(true);
		animation.setDuration(300);

		return animation;
	}

	public void animateReorder(
			int x, int y) {
		// Position 0, points outside any item (-1) and staying over the dragged cell are all
		// ignored.
		int position = this.pointToPosition(x, y);
		// 第0个位置不参与移动
		if (position <= 0 || position == -1) {
			return;
		}
		if (position != dragPosition) {
			targetPosition = position;
			// dragPosition falls back to startPosition, so movement is measured from where the
			// item sat after the last committed reorder.
			if (dragPosition != startPosition) {
				dragPosition = startPosition;
			}
		} else {
			return;
		}

		int offset;

		// Because of the branch above, dragPosition equals startPosition here, so offset is target
		// minus start: start 2 and target 5 give offset 3, and three items animate.
		if (dragPosition == startPosition || dragPosition != targetPosition) {
			offset = targetPosition - dragPosition;
		} else {
			offset = 0;
		}
		// 只有有位置移动的时候才执行
		if (offset != 0) {
			// 要经历位移的数量
			int overCount = Math.abs(offset);

			if (position != dragPosition) {
				
				((ViewGroup)this.getChildAt(dragPosition)).setVisibility(View.INVISIBLE);
				// One cell step as a fraction of the item size: itemWidth 100 with spacing 8 gives
				// xoffset 1.08.
				float xoffset = ((float) horizontalSpacing / itemWidth) + 1;
				float yoffset = ((float) verticalSpacing / itemHeight) + 1;
				Log.e(TAG, "itemWidth:" + itemWidth);
				for (int post = 0; post < overCount; post++) {

					float movex = 0f, movey = 0f;
					if (offset > 0) {
						// Moving forward, each item after the drag cell shifts back one cell. With
						// start 2 and target 5, item 3 moves left; item 4 has index divisible by 4
						// and wraps three cells right and one row up; item 5 moves left.
						animPosition = dragPosition + post + 1;

						if (dragPosition / numColumns == animPosition
								/ numColumns) {
							movex = -xoffset;
						} else {
							if (animPosition % 4 == 0) {
								movex = 3 * xoffset;
								movey = -yoffset;
							} else {
								movex = -xoffset;
							}
						}

					} else {
						// Moving backward mirrors this: an item in the last column ((index + 1) %
						// 4 == 0) wraps three cells left and one row down, and the others move one
						// cell right.
						animPosition = dragPosition - post - 1;
						if (dragPosition / numColumns == animPosition
								/ numColumns) {
							movex = xoffset;
						} else {
							if ((animPosition + 1) % 4 == 0) {
								movex = -3 * xoffset;
								movey = yoffset;
							} else {
								movex = xoffset;
							}

						}
					}
					final ViewGroup tempv = (ViewGroup) getChildAt(animPosition);

					final Animation animation = createTranslateAnimation(
							movex, movey);
					final int finalAnimPosition = animPosition;
					tempv.startAnimation(animation);
					// 如果这是最后一个需要移动的item则记录该item的动画id
					if (finalAnimPosition == targetPosition) {
						// The animation's toString marks the target cell's animation, so only its
						// end callback commits the reorder.
						lastAnimationId = animation.toString();
					}
					// 动画开始和结束
					animation.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
							animating = true;
						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							// Ends of the earlier animations return here; only the target cell's
							// animation proceeds.
							if (!animation.toString().equalsIgnoreCase(
									lastAnimationId)) {
								return;
							}
							System.out.println("animation123");
							((DragGridAdapter) getAdapter()).reorder(startPosition,
									targetPosition);
							// Remembers where the first reorder of this drag began; dropItem
							// clears it.
							if(firstMovedPosition == AdapterView.INVALID_POSITION){
								firstMovedPosition = startPosition;
							}
							
							// The target becomes the new start, so the next animateReorder
							// measures from the item's current cell.
							dropPosition = targetPosition;
							startPosition = targetPosition;
							dragPosition = targetPosition;
							
							animating = false;
							
						}
					});
				}
			}
		}

	}
	

	/**
	 * 计算出平滑移动两个item所需要的水平间距和纵向间距
	 * 
	 * @param context
	 */
	public void init(Context context) {
		velocityTracker = VelocityTracker.obtain();
		numColumns = getNumColumns();
		/* 计算水平和垂直间距 */
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			horizontalSpacing = getHorizontalSpacing();
		} else {
			horizontalSpacing = DisplayUtils.dp2px(context, horizontalSpacing);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			verticalSpacing = getVerticalSpacing();
		} else {
			verticalSpacing = DisplayUtils.dp2px(context, verticalSpacing);
		}
	}

	/**
	 * 创建拖动镜像，目的是用windowManager将这个视图加载到窗口上，用于跟随触摸的位置拖动
	 * 
	 * @param bitmap
	 *            镜像
	 * @param downX
	 *            触摸点的屏幕X坐标
	 * @param downY
	 *            触摸点的屏幕Y坐标
	 */
	public void createDragView(Bitmap bitmap, int downX, int downY) {
		removeDragView();
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		layoutParams.x = downX - dragOffsetX;
		layoutParams.y = downY - dragOffsetY;
		layoutParams.width = (int) (dragScale * bitmap.getWidth());
		layoutParams.height = (int) (dragScale* bitmap.getHeight());
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

		layoutParams.format = PixelFormat.TRANSLUCENT;

		layoutParams.windowAnimations = 0;
		ImageView imageView = new ImageView(getContext());
		imageView.setImageBitmap(bitmap);
		windowManager = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		windowManager.addView(imageView, layoutParams);
		dragView = imageView;

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			touchDownX = (int) ev.getX();
			touchDownY = (int) ev.getY();
			touchRawDownX = (int) ev.getX();
			touchRawDownY = (int) ev.getY();
			// The long-click listener is rebuilt on every DOWN so it holds this event's
			// coordinates for the drag offsets.
			setOnItemClickListener(ev);
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a very large size, shifted to fit the size bits of a measure spec, lets the
		// grid take the full height of all rows instead of scrolling.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Drag handling runs only while a floating copy exists and a position is set; otherwise
		// events go straight to GridView.
		if (dragView != null && dragPosition != AdapterView.INVALID_POSITION) {
			super.onTouchEvent(event);
			int touchX = (int) event.getX();
			int touchY = (int) event.getY();

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchDownX = (int) event.getX();
				touchRawDownX = (int) event.getX();
				touchDownY = (int) event.getY();
				touchRawDownY = (int) event.getY();
				// 清空之前的速度记录
				if (velocityTracker != null) {
					velocityTracker.clear();
				}
				velocityTracker.addMovement(event);
				break;
			case MotionEvent.ACTION_MOVE:
				velocityTracker.addMovement(event);
				velocityTracker.computeCurrentVelocity(1000);
				float speedX = velocityTracker.getXVelocity();
				float speedY = velocityTracker.getYVelocity();
				// Speed is the length of the velocity vector in pixels per second: vx 30 and vy 40
				// give 50, which is below 60, so a reorder is tried. Fast sweeps past cells do not
				// reorder.
				double param = Math.pow(speedX, 2) + Math.pow(speedY, 2);
				double speed = Math.pow(param, 0.5);

				updateDragView(touchX, touchY, (int) event.getRawX(),
						(int) event.getRawY());
				if (!animating && speed < 60) {
					animateReorder( touchX, touchY);
				}
				int position = pointToPosition(touchX, touchY);
				if (position == AdapterView.INVALID_POSITION) {
					
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// The floating window is removed first; dropItem then refreshes the adapter, and
				// parents may intercept touches again.
				removeDragView();
				dropItem(touchX, touchY);

				// 激活父容器触摸事件
				requestDisallowInterceptTouchEvent(false);
				break;
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Installs a long-click listener bound to the given DOWN event, whose coordinates later set
	 * the drag offsets.
	 */
	public void setOnItemClickListener(final MotionEvent ev) {
		this.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView,
					View parentView, int position, long id) {
				((DragGridAdapter) getAdapter()).setHiddenPosition((int) id);

				// 按下时的坐标
				int downX = (int) ev.getX();
				int downY = (int) ev.getY();

				boolean res = false;
				startPosition = position;
				dragPosition = position;

				// 顶部标签不可变
				if (startPosition <= 0) {
					// Position 0 is fixed, so this long click is not consumed.
					return false;
				}

				// Subtracting the first visible position turns the adapter position into a child
				// index.
				ViewGroup dragViewGroup = (ViewGroup) getChildAt(dragPosition
						- getFirstVisiblePosition());
				TextView textView = (TextView) dragViewGroup
						.findViewById(R.id.text_item);
				textView.setEnabled(false);

				itemHeight = dragViewGroup.getHeight();
				itemWidth = dragViewGroup.getWidth();
				itemCount = getCount();
				// Rows are rounded up: 10 items in 4 columns give rowCount 3 and lastRowCount 2.
				rowCount = itemCount / numColumns;
				lastRowCount = itemCount % numColumns;
				if (lastRowCount != 0) {
					rowCount++;
				}
				if (dragPosition != AdapterView.INVALID_POSITION) {
					// 触摸点相对item左上角的偏移量
					dragOffsetX = touchRawDownX - dragViewGroup.getLeft();
					dragOffsetY = touchRawDownY - dragViewGroup.getTop();
					
					offsetRawX = (int) (ev.getRawX() - downX);
					offsetRawY = (int) (ev.getRawY() - downY);

					dragItemView = dragViewGroup;
					// The drawing cache is rebuilt so the snapshot reflects the item's current
					// state, including its disabled text.
					dragViewGroup.destroyDrawingCache();
					dragViewGroup.setDrawingCacheEnabled(true);
					setDragMode();
					// 获取视图的镜像，返回一个bitmap对象
					Bitmap dragBitmap = Bitmap.createBitmap(dragViewGroup
							.getDrawingCache());

					createDragView(dragBitmap, (int) ev.getRawX(),
							(int) ev.getRawY());
					animating = false;
					// Stops parents from intercepting touches during the drag; UP or CANCEL allows
					// it again.
					requestDisallowInterceptTouchEvent(true);
					res = true;
				}
				return res;
			}

		});
	}
}
