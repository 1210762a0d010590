/*
 * A ViewPager that wraps its adapter in LoopPagerAdapterWrapper and translates between the real
 * item positions callers see and the wrapper's inner positions. setCurrentItem maps real positions
 * to inner ones, while getCurrentItem and page events map inner positions back to real ones. The
 * outside listener is stored, and an inner listener registered in the constructor feeds it events
 * that are already translated.
 */
package com.miraria.control;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class LoopViewPager extends ViewPager {

	LoopPagerAdapterWrapper wrapper;
	private boolean boundaryCaching = false;
	OnPageChangeListener userPageChangeListener;

	public LoopViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerInnerListener();
	}

	@Override
	public PagerAdapter getAdapter() {
		// Returns the caller's adapter rather than the wrapper, or null when none was set.
		return (wrapper != null) ? wrapper.getRealAdapter() : wrapper;
	}

	/**
	 * Relays page events to the stored listener, converting positions to real ones for scrolled
	 * and selected events.
	 */
	private ViewPager.OnPageChangeListener innerPageChangeListener = new OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int state) {
			if (userPageChangeListener != null) {
				userPageChangeListener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			if (wrapper != null) {
				position = wrapper.toRealPosition(position);
			}

			if (userPageChangeListener != null) {
				userPageChangeListener.onPageScrolled(position, positionOffset,
						positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position) {
			if (userPageChangeListener != null) {
				userPageChangeListener.onPageSelected(wrapper.toRealPosition(position));
			}
		}
	};

	@Override
	public int getCurrentItem() {
		// Returns 0 when no adapter has been set.
		return (wrapper != null) ? wrapper
				.toRealPosition(super.getCurrentItem()) : 0;
	}
	
	@Override
	public void setAdapter(PagerAdapter adapter) {
		wrapper = new LoopPagerAdapterWrapper(adapter);
		// The wrapper gets boundaryCaching, which stays false because nothing in this class
		// changes it.
		wrapper.setBoundaryCaching(boundaryCaching);
		super.setAdapter(wrapper);
		// Starts at real position 0 without animation.
		setCurrentItem(0, false);
	}

	@Override
	public void setCurrentItem(int item) {
		// Smooth-scrolls only when the real position actually changes.
		if (getCurrentItem() != item) {
			setCurrentItem(item, true);
		}
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		// Calls made before any adapter is set are ignored.
		if (wrapper != null) {
			// Map the real position to the wrapper's inner position.
			super.setCurrentItem(wrapper.toInnerPosition(item), smoothScroll);
		}
	}

	@Override
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		// We have to intercept the call (for sending events) but we still want
		// to alert the EXTERNAL listener
		this.userPageChangeListener = listener;
	}

	private void registerInnerListener() {
		// The inner listener forwards page events to the external listener.
		super.setOnPageChangeListener(innerPageChangeListener);
	}
}
