/*
 * Shows city names from a list of maps, reading each row's text from the map's "Name" key. The
 * list is the caller's own, kept by reference, so changes the caller makes to it appear after
 * notifyDataSetChanged.
 */
package com.oa.prirolin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;

import java.util.List;
import java.util.Map;

public class MyCityAdapter extends BaseAdapter {

	/** 打气筒 */
    private LayoutInflater mLayoutInflater;
    /** 数据容器 */
    private List<? extends Map<String, ?>> mCityNameData;
	private Context mContext;

	public MyCityAdapter(Context context, List<? extends Map<String, ?>> cityNameData) {
		super();
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mCityNameData = cityNameData;
		mContext = context;
	}

	@Override
	public int getCount() {
		// The list passed to the constructor must not be null, because size is called on it
		// directly.
		return mCityNameData.size();
	}

	@Override
	public Object getItem(int position) {
		return mCityNameData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.city_list_item, null);
			holder.mName = (TextView) convertView.findViewById(R.id.item_city_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null map leaves the recycled row's old name in place, and a map without a "Name" entry
		// makes toString throw.
		Map cityMap = mCityNameData.get(position);
		if (cityMap != null) {
			holder.mName.setText(cityMap.get("Name").toString());
		}
		return convertView;
	}

	class ViewHolder {

		private TextView mName;
	}
}
