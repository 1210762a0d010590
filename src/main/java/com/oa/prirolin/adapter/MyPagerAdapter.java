/*
 * Serves a list of prebuilt views as ViewPager pages, adding each view to the pager when asked and
 * never removing it in destroyItem.
 */
package com.oa.prirolin.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class MyPagerAdapter extends PagerAdapter{

	private ArrayList<View> viewContainter;
	
	public MyPagerAdapter(ArrayList<View> viewContainter) {
		this.viewContainter = viewContainter;
		
	}
	
	@Override
	public int getCount() {
		return viewContainter.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0==arg1;
	}
	
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View child = viewContainter.get(position);
		// A view that is still attached is first removed from the pager, because addView throws
		// for a child that already has a parent.
		if(child != null&&child.getParent() != null) {
			((ViewPager) container).removeView(child);
		}
		((ViewPager) container).addView(child);
		return child;
	}

	public void setData(ArrayList<View> views) {
		this.viewContainter = views;
		notifyDataSetChanged();

	}
	@Override
	public int getItemPosition(Object object)   {
		// Returning POSITION_NONE makes the pager rebuild every page after setData calls
		// notifyDataSetChanged.
		return POSITION_NONE;
	}
}
