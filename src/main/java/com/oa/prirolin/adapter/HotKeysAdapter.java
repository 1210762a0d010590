/*
 * Lists hot search words where the first element is a heading and each later element is a tappable
 * word. Two view types keep heading rows and word rows from being recycled into each other. The
 * first word, at position 1, gets a hot badge. A tap passes the word's TextView and text to the
 * listener from setOnItemClickListener, which must be set before any tap. getItem and getItemId
 * carry no data, so words are reached only through that callback.
 */
package com.oa.prirolin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.presenter.ItemClickListener;
import com.oa.prirolin.util.Logger;

import java.util.List;

public class HotKeysAdapter extends BaseAdapter {
	LayoutInflater inflater;
	Context context;
	List<String> data;
	ItemClickListener listener;

	static final int TYPE_TITLE = 0;
	static final int TYPE_CONTENT = 1;

	public HotKeysAdapter(Context context, List<String> data) {
		this.context = context;
		this.data = data;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Logs the size on every call, and list views call this often.
		Logger.logMessage("tag", "size===>" + data.size());
		return data.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

    @Override
    public int getItemViewType(int position) {
    	// Only position 0 is the heading, so a one-element list shows just a heading and an empty
    	// list shows nothing.
    	int type = position == 0 ? TYPE_TITLE : TYPE_CONTENT; 
      
        return type;  
    }  
  
    @Override  
    public int getViewTypeCount()
    {
       
        return 2;
    }  
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);  
		switch (type) {  
		case TYPE_TITLE:
		    if ( convertView == null ) {  
                convertView = inflater.inflate(R.layout.item_hotwords_title, null);
            } 
            TextView titleView = (TextView) convertView.findViewById(R.id.text_title);
    		titleView.setText(data.get(position));
    		// The heading gets no click listener and is disabled.
    		convertView.setEnabled(false);
			break;
		case TYPE_CONTENT:{
			
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_hotwords, null);
			}
			final TextView text_hotwords = (TextView) convertView.findViewById(R.id.text_hotwords);
			final ImageView imgHot = (ImageView) convertView.findViewById(R.id.img_hot);
			// The badge is set or cleared on each bind because word rows are recycled.
			if (position == 1) {
				imgHot.setVisibility(View.VISIBLE);
			} else {
				imgHot.setVisibility(View.GONE);
			}
			text_hotwords.setText(data.get(position));
			
			text_hotwords.setTag(data.get(position));
			imgHot.setImageResource(R.drawable.hot);
			// A new listener is made on each bind so the tap reports the word at this row's
			// current position.
			convertView.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
					listener.onItemClick(text_hotwords, data.get(position));
				}
			});
		
			break;
		}
		}
			return convertView;
	}

	public void setOnItemClickListener(ItemClickListener listener) {
		this.listener = listener;
	}
}
