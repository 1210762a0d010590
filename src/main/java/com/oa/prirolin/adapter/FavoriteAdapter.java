/*
 * Lists saved favorite news items and draws each row in one of three looks: text only, one
 * picture, or a row of three pictures. getView asks getViewType for the look, then hands off to
 * the matching getView* method. All three looks are sections of one inflated layout, so any
 * recycled row can show any look by switching which section is visible. In edit mode each row
 * shows a delete bar; tapping it removes the favorite from FavoritesStore and passes the position
 * to the OnEditListener, but the adapter's own list is left untouched.
 */
package com.oa.prirolin.adapter;

import app.device.DeviceUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.db.FavoritesStore;
import com.oa.prirolin.domain.Image;
import com.oa.prirolin.domain.TopNewsInfo;
import com.oa.prirolin.entity.FavoritesItem;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.util.ImageLoader;

import java.util.List;

public class FavoriteAdapter extends BaseAdapter {

	private Context mContext;
    /**
     * Kept by reference from the constructor, not copied; getCount, getItem and every bind read it
     * directly, so changes the caller makes to it show up on the next refresh.
     */
    private List<FavoritesItem> mFavoritesItems;
	/**
	 * Read on each bind to show or hide the delete bar, so a change through setEditMode appears
	 * only when rows are next drawn.
	 */
	private boolean mEditMode;
	private OnEditListener mEditListener;
	/**
	 * Row looks returned by getViewType; VIEW_TYPE_ERROR marks a position with no news, which
	 * getView turns into a null view.
	 */
	private final int VIEW_TYPE_ERROR = -1;
    private final int VIEW_TYPE_TEXT = 0;
    private final int VIEW_TYPE_IMG_1 = 1;
    private final int VIEW_TYPE_IMG_3 = 2;
    
	public FavoriteAdapter(Context context,
			List<FavoritesItem> items) {

		mContext = context;
        mFavoritesItems = items;
		mEditMode = false;
	}

	/**
	 * Deletes by topic and URL through a new FavoritesStore on each call, then reports the
	 * position; it neither removes the entry from mFavoritesItems nor calls notifyDataSetChanged.
	 */
	private void OnDelete(final String topic, final String url, final int position) {
		FavoritesStore store = new FavoritesStore(mContext);
		store.deleteFavorite(topic, url);

		if (mEditListener != null) {
			mEditListener.onDeleteItem(position);
		}
	}

    /**
     * Picks the look from the news picture fields, checked in order: a picture-news flag of 1
     * comes first, then the image count. Example: flag 0 with 0 images gives VIEW_TYPE_TEXT, with
     * 2 images VIEW_TYPE_IMG_1, with 5 images VIEW_TYPE_IMG_3; flag 1 gives VIEW_TYPE_IMG_1 even
     * with 0 images.
     */
    private int getViewType(TopNewsInfo news)
    {
        if(news == null) {
            return VIEW_TYPE_ERROR;
        }
        if(news.getIspicnews() == 1) {
            return VIEW_TYPE_IMG_1;
        }
        if(news.getMiniimg_size() == 0) {
            return VIEW_TYPE_TEXT;
        }
        if(news.getMiniimg_size() < 3) {
            return VIEW_TYPE_IMG_1;
        }

        return VIEW_TYPE_IMG_3;
    }

	@Override
	public int getCount() {
	    return mFavoritesItems.size();
	}

    public FavoritesItem getFavoritesItem(int position) {
        return (FavoritesItem)getItem(position);
    }

	@Override
	public Object getItem(int position) {

        // Positions at or past the end give null instead of an exception; a negative position
        // still reaches List.get, which throws.
        if (position >= mFavoritesItems.size()) {

            return null;
        }

		return mFavoritesItems.get(position);
	}

	public TopNewsInfo getItemNews(int position) {

        // Null when getItem finds no entry for the position.
        FavoritesItem item = (FavoritesItem)getItem(position);
        if(item != null) {
            return item.getTopNewsInfo();
        }
        else {
            return null;
        }
	}

	@Override
	public long getItemId(int position) {

		// Ids are just positions, so they shift when an earlier item is deleted.
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parentView) {
	     // Null news maps to VIEW_TYPE_ERROR, which falls to the default branch and leaves view
	     // null.
	     final TopNewsInfo news = getItemNews(position);
        View view = null;
        switch (getViewType(news))
        {
            case VIEW_TYPE_IMG_1:
                view = getViewImg1(position, convertView, parentView);
                break;
            case VIEW_TYPE_IMG_3:
                view = getViewImg3(position, convertView, parentView);
                break;
            case VIEW_TYPE_TEXT:
                view = getViewText(position, convertView, parentView);
                break;
            default:
                break;
        }
        return view;
	}
	
	/**
	 * Looks the row up again by position rather than reusing getView's lookup, and returns null
	 * when the item or its news is missing. Casting the tag to ViewHolder relies on every row
	 * being built by getViewHolder from the same combined layout.
	 */
	public View getViewText(final int position, View convertView, ViewGroup parentView) {
	    FavoritesItem item = getFavoritesItem(position);
        if (item == null) {
            return null;
        }
        final TopNewsInfo news = getItemNews(position);
        if (news == null) {
            return null;
        }
        ViewHolder holder = null;
        View view = convertView;
        if (convertView == null) {
            holder = getViewHolder();
            view = holder.convertView;
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Set on every bind because the holder is recycled across positions; the news is looked up
        // again at click time using the position captured here.
        holder.viewDelete.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopNewsInfo news2 = getItemNews(position);
                OnDelete(news2.getTopic(), news2.getUrl(), position);
            }
        });
        ViewHolder.ViewText t = holder.viewText;
        // Only the text section is shown; the other sections are still present in the recycled
        // layout and would stay visible from an earlier bind if not hidden.
        holder.viewText.show(true);
        holder.viewImage1.show(false);
        holder.viewImage3.show(false);
        Resources res = mContext.getResources();
        // Applied on every bind so a recycled row never keeps the delete bar state from its
        // previous position.
        holder.viewDelete.ll_item.setVisibility(mEditMode? View.VISIBLE:View.GONE);
        /**
         * 修改文字的颜色
         */
        t.tv_source.setTextColor(res.getColor(R.color.night_source));
        t.tv_time.setTextColor(res.getColor(R.color.night_source));
        t.line.setBackgroundResource(R.drawable.line_backgroud);
        t.tv_source.setTextColor(res.getColor(R.color.night_source));
        t.tv_time.setTextColor(res.getColor(R.color.night_source));
        t.line.setBackgroundResource(R.drawable.line_backgroud);
        /**
         * 设置字体颜色
         */
        t.tv_topic.setText(news.getTopic());
        t.tv_topic.setTextColor(Color.DKGRAY);
        t.tv_source.setText(news.getSource());
        // The time comes from the favorite item, not from the news.
        t.tv_time.setText(item.getFormatFavoritesTime());
        
        return view;
	}
	
	/**
	 * Same binding steps as getViewText, showing the one-picture section instead.
	 */
	public View getViewImg1(final int position, View convertView, ViewGroup parentView) {
	    FavoritesItem item = getFavoritesItem(position);
        if (item == null) {
            return null;
        }
        final TopNewsInfo news = getItemNews(position);
        if (news == null) {
            return null;
        }
        ViewHolder holder = null;
        View view = convertView;
        if (convertView == null) {
            holder = getViewHolder();
            view = holder.convertView;
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.viewDelete.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopNewsInfo news2 = getItemNews(position);
                OnDelete(news2.getTopic(), news2.getUrl(), position);
            }
        });
        ViewHolder.ViewImage1 t = holder.viewImage1;
        t.show(true);
        holder.viewImage3.show(false);
        holder.viewText.show(false);
        Resources res = mContext.getResources();
        holder.viewDelete.ll_item.setVisibility(mEditMode? View.VISIBLE:View.GONE);
        t.tv_source.setTextColor(res.getColor(R.color.night_source));
        t.tv_time.setTextColor(res.getColor(R.color.night_source));
        t.line.setBackgroundResource(R.drawable.line_backgroud);
        /**
         * 文字
         */
        t.tv_topic.setText(news.getTopic());
        t.tv_topic.setTextColor(Color.DKGRAY);
        t.tv_source.setText(news.getSource());
        t.tv_time.setText(item.getFormatFavoritesTime());
        // Only the first picture is loaded; with a null or empty list the loader is not called.
        // mContext must be an Activity for the cast to succeed.
        List<Image> list = news.getMiniimg();
        if (list != null && list.size() > 0) {
            String image = list.get(0).getSrc();
            ImageLoader.loadImage((Activity)mContext, image, t.iv);
        }
        return view;
	}
	
	/**
	 * Same binding steps as getViewText with the three-picture section; pictures load only when
	 * the list holds at least three.
	 */
	public View getViewImg3(final int position, View convertView, ViewGroup parentView) {
	    FavoritesItem item = getFavoritesItem(position);
        if (item == null) {
            return null;
        }
        final TopNewsInfo news = getItemNews(position);
        if (news == null) {
            return null;
        }
        ViewHolder holder = null;
        View view = convertView;
        if (convertView == null) {
            holder = getViewHolder();
            view = holder.convertView;
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.viewDelete.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	TopNewsInfo news2 = getItemNews(position);
                OnDelete(news2.getTopic(), news2.getUrl(), position);
            }
        });
        ViewHolder.ViewImage3 t = holder.viewImage3;
        holder.viewText.show(false);
        holder.viewImage1.show(false);
        holder.viewImage3.show(true);
        Resources res = mContext.getResources();
        holder.viewDelete.ll_item.setVisibility(mEditMode? View.VISIBLE:View.GONE);
        /**
         * 修改文字的颜色
         */
        t.tv_source.setTextColor(res.getColor(R.color.night_source));
        t.tv_time.setTextColor(res.getColor(R.color.night_source));
        t.line.setBackgroundResource(R.drawable.line_backgroud);
        t.tv_source.setTextColor(res.getColor(R.color.night_source));
        t.tv_time.setTextColor(res.getColor(R.color.night_source));
        t.line.setBackgroundResource(R.drawable.line_backgroud);
        t.tv_topic.setText(news.getTopic());
        t.tv_source.setText(news.getSource());
        t.tv_time.setText(item.getFormatFavoritesTime());
        
        List<Image> list = news.getMiniimg();
        if (list != null && list.size() >= 3) {
            int count = 3;
            float density = mContext.getResources().getDisplayMetrics().density;
            int width = DeviceUtils.getScreenWidth(mContext);
            // Reuses ImageViews that earlier binds already added to ll_iv and creates only the
            // missing ones, so rebinding a recycled row does not keep adding views.
            for (int i = 0; i < count; i++) {
                ImageView iv;
                if (i < t.ll_iv.getChildCount()) {
                    iv = (ImageView) t.ll_iv.getChildAt(i);
                } else {
                    iv = new ImageView(UiThreadRunner.getContext());
                    // Each picture is a third of the screen width after reserving 42dp, and its
                    // height is a quarter of that same span. Example: a 1080px screen at density 3
                    // reserves 126px, giving (1080-126)/3 = 318px wide and 954/4 = 238px high,
                    // with an 8dp (24px) right margin.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((width - (int) (42 * density)) / 3,
                            (width - (int) (42 * density)) / 4);
                    lp.setMargins(0, 0, (int) (8 * density), 0);
                    
                    t.ll_iv.addView(iv, lp);
                }
                ImageLoader.loadImage((Activity)mContext, list.get(i).getSrc(), iv);
            }
        }
        return view;
	}
	
	/**
	 * Inflates the combined layout once for each new row and caches every section's child views,
	 * so later binds skip findViewById; the holder only fits views made from this layout.
	 */
	public ViewHolder getViewHolder() {
        ViewHolder holder =  new ViewHolder();
        View convertView = View.inflate(mContext, R.layout.layout_favorite_view_item, null);
        holder.convertView = convertView;
        /**
         * TXT
         */
        ViewHolder.ViewText t = holder.viewText;
        t.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item_text);
        t.tv_topic = (TextView) convertView.findViewById(R.id.tv_topic_text);
        t.tv_source = (TextView) convertView.findViewById(R.id.tv_source_text);
        t.tv_time = (TextView) convertView.findViewById(R.id.tv_time_text);
        t.ll_time = (LinearLayout) convertView.findViewById(R.id.ll_time_text);
        t.line = (View) convertView.findViewById(R.id.line_text);
        /**
         * IMG1
         */
        ViewHolder.ViewImage1 i1 = holder.viewImage1;
        i1.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item_img_1);
        i1.ll_time = (LinearLayout) convertView.findViewById(R.id.ll_time_img_1);
        i1.tv_topic = (TextView) convertView.findViewById(R.id.tv_topic_img_1);
        i1.tv_source = (TextView) convertView.findViewById(R.id.tv_source_img_1);
        i1.tv_time = (TextView) convertView.findViewById(R.id.tv_time_img_1);
        i1.iv = (ImageView) convertView.findViewById(R.id.iv_img_1);
        i1.line = (View) convertView.findViewById(R.id.line_img_1);
        /**
         * IMG3
         */
        ViewHolder.ViewImage3 i3 = holder.viewImage3;
        i3.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item_img_3);
        i3.tv_topic = (TextView) convertView.findViewById(R.id.tv_topic_img_3);
        i3.tv_source = (TextView) convertView.findViewById(R.id.tv_source_img_3);
        i3.tv_time = (TextView) convertView.findViewById(R.id.tv_time_img_3);
        i3.ll_time = (LinearLayout) convertView.findViewById(R.id.ll_time_img_3);
        i3.ll_iv = (LinearLayout) convertView.findViewById(R.id.ll_iv_img_3);
        i3.line = (View) convertView.findViewById(R.id.line_img_3);
        /**
         * DELETE
         */
        ViewHolder.ViewDelete delete = holder.viewDelete;
        // The delete bar is shared by all three looks rather than belonging to one section.
        delete.ll_item = (RelativeLayout) convertView.findViewById(R.id.ll_delete);
        delete.tv_delete = (TextView) convertView.findViewById(R.id.iv_delete);
        return holder;
    }

	/**
	 * Per-row cache stored as the root view's tag: the root itself plus one group of views for
	 * each section.
	 */
	class ViewHolder {

	    public View convertView;
        public ViewText viewText = new ViewText();
        public ViewImage1 viewImage1 = new ViewImage1();
		public ViewImage3 viewImage3 = new ViewImage3();
		public ViewDelete viewDelete = new ViewDelete();

		
        class ViewText {
            public TextView tv_topic, tv_source, tv_time;
            public LinearLayout ll_item, ll_iv, ll_time;
            public View line;
            public ImageView iv1, iv2, iv3;
            
            /**
             * GONE means a hidden section takes no space; if the section root was not found,
             * nothing happens.
             */
            public void show(boolean isShow) {
                if (ll_item != null) {
                    ll_item.setVisibility(isShow? View.VISIBLE : View.GONE);
                }
            }
        }
        
        class ViewImage1 {

            public TextView tv_topic, tv_source, tv_time;

            public LinearLayout ll_item, ll_time;

            public ImageView iv;
            public View line;
            
            public void show(boolean isShow) {
                if (ll_item != null) {
                    ll_item.setVisibility(isShow? View.VISIBLE : View.GONE);
                }
            }
        }

        class ViewImage3 {
            public TextView tv_topic, tv_source, tv_time;
    
            public LinearLayout ll_item, ll_iv, ll_time;

            public View line;
            
            public void show(boolean isShow) {
                if (ll_item != null) {
                    ll_item.setVisibility(isShow? View.VISIBLE : View.GONE);
                }
            }
        }
        
		class ViewDelete {
			public RelativeLayout ll_item;
			public TextView tv_delete;
		}
	}

	/**
	 * Only stores the flag; rows pick it up on their next getView, so the caller has to refresh
	 * the list to see the change.
	 */
	public void setEditMode(boolean isEditMode) {

		mEditMode = isEditMode;
	}

	public void setOnEditListener(OnEditListener editListener) {

		mEditListener = editListener;
	}

	/**
	 * Receives the position of a row whose delete was tapped, after the favorite has already been
	 * removed from the store.
	 */
	public interface OnEditListener {

		void onDeleteItem(int position);
	}
}
