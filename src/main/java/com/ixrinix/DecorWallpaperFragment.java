/*
 * Hosts two wallpaper grids, "new" and "hot", in a ViewPager with a tab indicator whose titles
 * come from a string array. The inner adapter creates both DecorWallpaperItemFragment instances
 * once and hands them out by position. When the context is released, it launches DecorCenter's
 * image intent as an activity-result request.
 */
package com.ixrinix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miraria.R;
import com.miraria.lib.viewpagerindicator.TabPageIndicator;

public class DecorWallpaperFragment extends BaseFragment {
	ViewPager pager;
	String[] tabTitles;

	@Override
	public int getRightIconRes() {
		return R.drawable.fos_dc_local;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The titles are loaded here because the adapter built in onCreateView reads them for its
		// count and labels.
		tabTitles = resources
				.getStringArray(R.array.decor_wallpaper_content_tabs);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fos_decor_theme, null);
		WallpaperPagerAdapter adapter = new WallpaperPagerAdapter(
				fragmentManager);
		pager = (ViewPager) view.findViewById(R.id.pager);
		pager.setAdapter(adapter);
		TabPageIndicator indicator = (TabPageIndicator) view.findViewById(R.id.indicator);
		indicator.setViewPager(pager);
		return view;
	}

	/**
	 * Positions 0 and 1 map to the new and hot fragments and any other position returns null, so
	 * the title array must not hold more than two entries.
	 */
	class WallpaperPagerAdapter extends FragmentPagerAdapter {

		DecorWallpaperItemFragment newFragment;
		DecorWallpaperItemFragment hotFragment;

		public WallpaperPagerAdapter(FragmentManager fm) {
			super(fm);
			// Both children share this fragment's manager and differ only in their sort key.
			newFragment = new DecorWallpaperItemFragment(fm, "new");
			hotFragment = new DecorWallpaperItemFragment(fm, "hot");
		}

		@Override
		public int getCount() {
			return tabTitles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index in range; for positions below the array length it has no
			// effect.
			return tabTitles[position % tabTitles.length];
		}

		@Override
		public Fragment getItem(int position) {
			if (position == 0)
				return newFragment;
			else if (position == 1)
				return hotFragment;
			return null;
		}
	}

	@Override
	public void onContextReady(Context context) {
	}

	@Override
	public void onContextReleased(Context context) {
		// Started on the DecorCenter activity, so the result is delivered to that activity with
		// request code 1111.
		Intent imageIntent = DecorCenter.createImageIntent(context,	null);
		((DecorCenter) context).startActivityForResult(imageIntent,
					1111);
	}

}
