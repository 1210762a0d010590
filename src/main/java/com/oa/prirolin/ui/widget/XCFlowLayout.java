/*
 * Arranges children left to right and wraps them onto a new row when the next child, with its
 * margins, would pass the available width. onMeasure adds up row heights to size the view and caps
 * the height at twice the last row's height plus a small fixed amount. onLayout then regroups the
 * children into rows and places each one. Both passes cast each child's params to
 * MarginLayoutParams, which generateLayoutParams supplies for children inflated from XML.
 */
package com.oa.prirolin.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.oa.prirolin.util.UiThreadRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局
 */
public class XCFlowLayout extends ViewGroup {
	/**
	 * Rebuilt on every onLayout: one list of views per row, with the matching row height at the
	 * same index.
	 */
	private List<List<View>> lineViews = new ArrayList<List<View>>();
	private List<Integer> lineHeights = new ArrayList<Integer>();

	public XCFlowLayout(Context context) {
		this(context, null);
	}

	public XCFlowLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public XCFlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// 清空布局
		lineViews.clear();
		lineHeights.clear();
		
		int width = getWidth();
		int lineHeight = 0;
		int x = 0;// 每行最左侧left

		List<View> lineViewsTemp = new ArrayList<View>();// 存储每一行view

		int cCount = getChildCount();

		for (int i = 0; i < cCount; i++) {
			View child = getChildAt(i);
			// 获得childView的lp
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			// 获得childView的宽、高
			int cw = child.getMeasuredWidth();
			int ch = child.getMeasuredHeight();
			/**
			 * 需要换行
			 */
			if (cw + lp.leftMargin + lp.rightMargin + x > width) {
				// 记录lineHeight，lineView
				lineHeights.add(lineHeight);
				lineViews.add(lineViewsTemp);
				// //////////////新一行初始化///////////////
				lineViewsTemp = new ArrayList<View>();
				lineHeight = ch + lp.topMargin + lp.bottomMargin;
				x = 0;
			}
			lineViewsTemp.add(child);

			x = x + cw + lp.leftMargin + lp.rightMargin;
			lineHeight = Math.max(lineHeight, ch + lp.topMargin + lp.bottomMargin);
		}
		// 记录最后一行
		lineHeights.add(lineHeight);
		lineViews.add(lineViewsTemp);
		// //////////////上面为了获得所有childView的lp/////////////////////
		/**
		 * ******
		 * 以下遍历每个childView，并且给它布局。//////////////////////////////////////////
		 */
		int left = 0;// 每行最左侧left
		int top = 0;// 每行最上侧top
		// 得到总行数
		int lineCount = lineViews.size();

		for (int i = 0; i < lineCount; i++) {
			// 当前行的所有的View
			lineViewsTemp = lineViews.get(i);
			lineHeight = lineHeights.get(i);

			for (int j = 0; j < lineViewsTemp.size(); j++) {
				View child = lineViewsTemp.get(j);
				// GONE children are skipped when placed but were still counted while rows were
				// grouped.
				if (child.getVisibility() == View.GONE) {
					continue;
				}
				MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

				int lc = left + lp.leftMargin;
				int tc = top + lp.topMargin;
				int rc = lc + child.getMeasuredWidth();
				int bc = tc + child.getMeasuredHeight();
				// 布局child
				child.layout(lc, tc, rc, bc);
				// 偏移left
				left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			}
			// Each row starts at the left edge, at the sum of the earlier row heights.
			left = 0;
			top += lineHeight;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMax = MeasureSpec.getSize(heightMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		int width = 0;// childView最宽的
		int height = 0;// 所有行的高度和
		int lineWidth = 0;// 每一行childView宽度的累加和
		int lineHeight = 0;// 每一行childView的高度

		int cCount = getChildCount();
		for (int i = 0; i < cCount; i++) {
			View child = getChildAt(i);
			// 测量child
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			// Margins come from the child's own params, as in onLayout.
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

			int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

			Log.e("tag", lineWidth + cw + " " + widthSize);
			// Wraps 20px sooner than onLayout: with widthSize 300, a row breaks once its width
			// would pass 280.
			if (lineWidth + cw > widthSize - 20) {
				width = Math.max(width, lineWidth);// 取最大的
				lineWidth = cw;// 重新开启新行，开始记录
				height += lineHeight;
				lineHeight = ch;

			} else// 否则累加值lineWidth,lineHeight取最大高度
			{
				lineWidth += cw;
				lineHeight = Math.max(lineHeight, ch);
			}
			// 如果是最后一个，则将当前记录的最大宽度和当前lineWidth做比较
			if (i == cCount - 1) {
				width = Math.max(width, lineWidth);
				height += lineHeight;
			}
		}
		
		//MAX 2 lines
		int maxHeight = UiThreadRunner.dpToPx(10);
		maxHeight +=lineHeight*2;
		
		if (heightMax > maxHeight) {
			heightMax = maxHeight;
		}
		
		int measuredHeight = height > maxHeight ? maxHeight : height;
		
		measuredHeight +=UiThreadRunner.dpToPx(5);
		
		Log.e("tag", "lineHeight====>"+lineHeight+" "+measuredHeight+"  "+heightMax);
		
		// Width is the given size in EXACTLY mode, otherwise the widest row.
		setMeasuredDimension((widthMode == MeasureSpec.EXACTLY) ? widthSize : width, measuredHeight);
	}

}
