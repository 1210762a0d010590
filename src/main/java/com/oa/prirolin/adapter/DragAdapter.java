/*
 * Backs a drag-sortable grid of channel tiles built from a list of TitleInfo items. exchange moves
 * an item and marks its drop slot so the next getView pass hides that tile once, while setRemove
 * followed by remove first hides a tile and then deletes it. The selected page index lives in the
 * shared static PageHolder.page, which getView reads to highlight the matching tile. currentState
 * switches between delete-button mode (1) and normal mode (2), and the first three positions are
 * drawn through a separate text view without a delete button. Deletion and long-press are reported
 * through OnRespondListener.
 */
package com.oa.prirolin.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.domain.PageHolder;
import com.oa.prirolin.domain.TitleInfo;
import com.oa.prirolin.util.Logger;

import java.util.List;

public class DragAdapter extends BaseAdapter {
	private boolean isfirst;
	private View iv_dot;
	private TextView item_text, text_first_item;
	private View rl_text_item;
	/**
	 * Drop target of the last exchange; getView hides the tile at this position while isChanged is
	 * set.
	 */
	private int holdPosition;
	/**
	 * When true, the dropped tile is shown right away instead of being hidden once after exchange.
	 */
	private boolean isItemShow = false;
	private boolean isChanged = false;
	boolean isVisible = true;
	private ImageView iv_channel_del ;
	/**
	 * Position hidden on the next redraw and deleted by remove(); -1 means nothing is pending.
	 */
	public int remove_position = -1;
	/**
	 * 1 shows delete buttons from position 3 on and suppresses the current-page highlight; 2 hides
	 * them; any other value leaves the layout's default button visibility.
	 */
	private int currentState;
	private List<TitleInfo> channelList ; 
	private OnRespondListener listener ;
	private Context context ;
	private static final String TAG = "DragAdapter";

	public DragAdapter(Context context, List<TitleInfo> channels) {
		this.context = context ;
		this.channelList = channels;
	}

	/**
	 * Shortens names longer than four characters, e.g. "ABCDEF" becomes "ABCD..."; names of four
	 * or fewer come back unchanged.
	 */
	private String cancelChannel(String s){
		if(s.length() > 4){
			return s.substring(0,4) + "...";
		}
		return s;
	}
	/**
	 * 当差生换位时，将要选中的position
	 * @param from
	 * @param to
	 */
	private void switchSelected(int from, int to){
		// Keeps PageHolder.page on the same item when one entry moves: with page 3, moving index 1
		// to 5 shifts items 2..5 left, so page becomes 2; when the selected item itself moves,
		// page steps one place toward the target.
		if (from < PageHolder.page && to >= PageHolder.page) {
			PageHolder.page--;
		} else if (from == PageHolder.page && to < PageHolder.page) {
			PageHolder.page--;
		} else if (from > PageHolder.page && to <= PageHolder.page) {
			PageHolder.page++;
		} else if (from == PageHolder.page && to > PageHolder.page) {
			PageHolder.page++;
		}
	}
	
	public void addItem(TitleInfo channel) {
		channelList.add(channel);
		notifyDataSetChanged();
	}

	/**
	 * Moves the item at startPosition to endPosition, e.g. [A,B,C,D] with 0 to 2 gives [B,C,A,D].
	 * holdPosition is recorded before the bounds check, and both positions must lie within the
	 * list.
	 */
	public void exchange(int startPosition, int endPosition) {
		holdPosition = endPosition;
		Logger.logMessage(TAG,"startPostion=" + startPosition + ";endPosition=" + endPosition);
		if (startPosition < 0 || endPosition < 0){
			return;
		}
		TitleInfo channel = getItem(startPosition);
		// Moving forward: inserting at end+1 first leaves the index of startPosition untouched, so
		// the following remove takes out the original.
		if (startPosition < endPosition) {
			channelList.add(endPosition + 1, channel);
			channelList.remove(startPosition);
		} else {
			// Moving back: the insert shifts the original to start+1, which is then removed; e.g.
			// [A,B,C,D] with 3 to 1 gives [A,D,B,C]. Equal positions leave the list unchanged.
			channelList.add(endPosition, channel);
			channelList.remove(startPosition + 1);
		}
		isChanged = true;
        notifyDataSetChanged();
	}

	public List<TitleInfo> getChannnelLst(){
		if(channelList != null){
			return channelList;
		}else{
			return null;
		}
	}
	@Override
	public int getCount() {
		return (channelList == null) ? 0 : channelList.size();
	}

	public List<TitleInfo> getList(){
		return channelList ;
	}

	
	/**
	 * Inflates a fresh tile on every call without reusing convertView and rebinds the shared view
	 * fields to it, so those fields always refer to the most recently built tile.
	 */
	@SuppressLint("ViewHolder") @Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.subscribe_category_item, null);
		item_text = (TextView) view.findViewById(R.id.text_item);
		rl_text_item = view.findViewById(R.id.rl_text_item);
		iv_channel_del =(ImageView) view.findViewById(R.id.iv_channel_del);
		text_first_item = (TextView) view.findViewById(R.id.text_first_item);
		iv_dot = view.findViewById(R.id.iv_dot);
		final TitleInfo channel = getItem(position);
		channel.getDiy();
		iv_dot.setVisibility(View.GONE);
		item_text.setText(cancelChannel(channel.getName()));
		//设置删除按钮
		iv_channel_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null){
					listener.onDelChannel(position,convertView,parent);
				}
				
			}
		});
		// Tiles are drawn at 60% opacity only while the crash flag is unset and the ad flag is
		// set.
		if (!BaseApplication.isCrashReported&&BaseApplication.isAdEnabled) {
			ViewCompat.setAlpha(view, 0.6f);
		}else{
			ViewCompat.setAlpha(view, 1.0f);
		}
		// In state 1, positions 0 to 2 never get a delete button.
		if(currentState == 1 && (position != 0)&&(position!=1) && position != 2) {
	            iv_channel_del.setVisibility(View.VISIBLE);
        } else if(currentState == 2) {
        	iv_channel_del.setVisibility(View.GONE);
        }
		// The first three tiles hide the normal label and frame and show their full, untruncated
		// name in white on the alternate text view, which is selected when it is the current page.
		if(position==0||position==1||position==2){
			item_text.setVisibility(View.INVISIBLE);
			rl_text_item.setVisibility(View.INVISIBLE);
			text_first_item.setText(channel.getName());
			text_first_item.setTextColor(Color.WHITE);
			text_first_item.setVisibility(View.VISIBLE);
			text_first_item.setBackgroundResource(R.drawable.bg_btn_channel_sharp_notselected);
			if(PageHolder.page==position){
				text_first_item.setSelected(true);
			}else{
				text_first_item.setSelected(false);
			}
		}else{
			text_first_item.setVisibility(View.INVISIBLE);
		}
		// 初始化 选中状态
		if (position == PageHolder.page&&currentState!=1){
			item_text.setSelected(true);
			item_text.setEnabled(true);
			rl_text_item.setSelected(true);
		}
		// Hides the tile just dropped at holdPosition once, unless setShowDropItem(true) was
		// called; clearing isChanged here lets later redraws show it again.
		if (isChanged && (position == holdPosition) && !isItemShow) {
			view.setVisibility(View.INVISIBLE);
				item_text.setText("");
				item_text.setSelected(true);
				item_text.setEnabled(true);
				rl_text_item.setSelected(true);
				isChanged = false;
		}
		// A TitleInfo with getSelected() equal to 1 gets the selected frame background; all others
		// get the plain one.
		TitleInfo info=channelList.get(position);
		if (info!=null&&info.getSelected()==1){
			rl_text_item.setBackgroundResource(R.drawable.bg_btn_channel_sharp_selected);
		}else{
			rl_text_item.setBackgroundResource(R.drawable.bg_btn_channel_sharp);
		}
		// After setVisible(false), the last tile in the list is kept hidden.
		if (isVisible == false && ((position) == channelList.size() - 1)) {//初始效果赋值
            view.setVisibility(View.GONE);
        }
        // A tile marked by setRemove stays hidden until remove() deletes it from the list.
        if(remove_position == position){
            view.setVisibility(View.GONE);
        }
		return view;
	}
	public boolean isVisible() {
		return isVisible;
	}

	/**
	 * Forwards a long press to the listener and does nothing if none is set.
	 */
	public void onItemLongclock(){
		if(listener!=null){
			listener.onLongClickItem();
		}
	}


	@Override
	public TitleInfo getItem(int position) {
		// Returns null for a null or empty list; otherwise position must be a valid index.
		if (channelList != null && channelList.size() != 0) {
			return channelList.get(position);
		}
		return null;
	}
	/**
	 * Call only after setRemove, since removing at index -1 throws IndexOutOfBoundsException. The
	 * marker is reset so that no later tile stays hidden.
	 */
	public void remove() {
		channelList.remove(remove_position);
		remove_position = -1;
		notifyDataSetChanged();
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	/**设置频道列表
	 * 
	 * @param list
	 */
	public void setChannelList(List<TitleInfo> list) {
		// Replaces the list without notifying the view; use update, or call notifyDataSetChanged
		// afterward, to redraw.
		channelList = list;
	}
	public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }
	public void setListDate(List<TitleInfo> list) {
		channelList = list;
	}
	public void setOnRespondListener(OnRespondListener listener){
		this.listener = listener;
	}
	/**
	 * First step of a deletion: the tile is hidden on redraw while it stays in the list.
	 */
	public void setRemove(int position) {
        remove_position = position;
        notifyDataSetChanged();
	}
	/**
	 * 显示放下的ITEM
	 * 
	 * @param show
	 */
	public void setShowDropItem(boolean show) {
		isItemShow = show;
	}
	/**
	 * 设置频道列表界面的隐藏与显示
	 */
	public void setVisible(boolean visible) {
		isVisible = visible;
	}
	/** 刷新数据 **/
	public void update(List<TitleInfo> channels) {
		// Replaces the list reference itself and redraws.
		channelList = channels;
		notifyDataSetChanged();
	}

	/**
	 * Callbacks to the host: onDelChannel receives the position and the convertView and parent
	 * arguments that getView was called with, and onLongClickItem is fired from onItemLongclock.
	 */
	public interface OnRespondListener {
		void onDelChannel(int position, View convertView, ViewGroup parent) ;
		void onLongClickItem();
		
	}

}
