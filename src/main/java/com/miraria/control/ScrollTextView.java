/*
 * A TextView that draws its own string with a Paint. While scrolling is true, it shifts the text
 * horizontally by half a pixel per frame, invalidating itself from onDraw. The scroll offset and
 * the scrolling flag are saved into a custom SavedState and restored with the view state.
 */
package com.miraria.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * ScrollTextView displays a string of horizontal scrolling text.
 */
public class ScrollTextView extends TextView {

	public static final String TAG = ScrollTextView.class.getSimpleName();

	private float startOffset = 0.0f;
	private float stepOffset = 0.0f;
	/**
	 * The horizontal offset subtracted from textWidth to place the text. It grows by 0.5 each
	 * frame and wraps to startOffset once it passes maxScroll.
	 */
	private float scrollX = 0.0f;
	private float baselineY = 0.0f;
	private float textWidth = 0.0f;
	private float maxScroll = 0.0f;

	/** True if text is scrolling */
	public boolean scrolling = false;

	private Paint paint = null;
	private String text = "";

	/** Constructor */
	public ScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/** Constructor */
	public ScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/** Initialize */
	private void init() {
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Nothing is drawn until paint is set.
		if (paint != null) {
			// Example: with textWidth 100 and scrollX 40, the text is drawn starting at x = 60.
			canvas.drawText(text, textWidth - scrollX, baselineY, paint);

			if (scrolling) {
				scrollX += 0.5;
				if (scrollX > maxScroll) {
					scrollX = startOffset;
				}
				// Requesting another draw keeps the animation going frame by frame.
				invalidate();
			}
		}
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {

		// A state this view did not write goes to the superclass unchanged.
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}

		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());

		this.scrollX = ss.scrollOffset;
		this.scrolling = ss.isScrolling;
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();

		SavedState ss = new SavedState(superState);
		ss.scrollOffset = this.scrollX;
		ss.isScrolling = this.scrolling;

		return ss;
	}

	public static class SavedState extends View.BaseSavedState {
		public boolean isScrolling = false;
		public float scrollOffset = 0.0f;

		SavedState(Parcelable superState) {
			super(superState);
		}

		private SavedState(Parcel in) {
			super(in);
			// The read order must match writeToParcel: the flag array first, then the offset.
			boolean[] flags = new boolean[1];
			in.readBooleanArray(flags);
			this.isScrolling = flags[0];
			this.scrollOffset = in.readFloat();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeBooleanArray(new boolean[] { isScrolling });
			out.writeFloat(scrollOffset);
		}

		/**
		 * Parcelable requires this public static CREATOR to rebuild a SavedState from a parcel.
		 */
		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
			public SavedState createFromParcel(Parcel in) {
				return new SavedState(in);
			}

			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};
	}
}
