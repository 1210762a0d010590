/*
 * Serves a fixed list of views as ViewPager pages. instantiateItem adds the page's view to the
 * container and returns that same view as the page key, so isViewFromObject compares by identity
 * and destroyItem removes that view.
 */
package com.oa.prirolin.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager的适配器
 */
public class ViewPagerAdapter extends PagerAdapter {
	
	private List<View> list = new ArrayList<View>();
	
	public ViewPagerAdapter(List<View> list) {
		// The views are copied into this adapter's own list, so later changes to the caller's list
		// do not show up here.
		this.list.addAll(list);
	};
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		if (list != null && list.size() > 0) {
			return list.size();
		}
		return 0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(list.get(position));
		return list.get(position);
	}

	@Override
	public int getItemPosition(Object object) {
		// 必须重写此方法，重写后的方法是强制view的重绘，调用notifyDatasetChanged()会重新加载view
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
