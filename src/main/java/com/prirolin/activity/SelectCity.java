/*
 * Rebuilds the public static cityList from the DOM nodes that SelectProvince.provinces keeps for
 * the chosen province, then shows it through MyCityAdapter. Each entry is a map with Name, Url and
 * the city's own child nodes under the same NodeList key the province entries use, so the next
 * step can walk its counties the same way.
 */
package com.prirolin.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.adapter.MyCityAdapter;
import com.oa.prirolin.base.BaseXINActivity;
import com.oa.prirolin.util.UiThreadRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.NodeList;

/**
 * The second step of the city picker: the cities of the province tapped in SelectProvince
 * ("city_id" is its row), each opening SelectCounty.
 */
public class SelectCity extends BaseXINActivity {
	private ListView listView;
	private MyCityAdapter adapter;
	public static List<Map<String, Object>> cityList;
	private ImageView backButton;
	String provinceName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.province_list);
		UiThreadRunner.setStatusBarTint(this, 0xff437aa3, true);
		listView = (ListView) findViewById(R.id.provice_list);
		backButton = (ImageView) findViewById(R.id.title_back);
		findViewById(R.id.current_location).setVisibility(View.GONE);
		findViewById(R.id.location_relativelayout).setVisibility(View.GONE);
		provinceName = getIntent().getStringExtra("province_name");
		int provinceId = getIntent().getIntExtra("city_id", 0);
		// A new list is assigned rather than the old one cleared, so anything still holding the
		// previous static list keeps the previous province's cities.
		cityList = new ArrayList<Map<String, Object>>();
		// With no province data or an out-of-range row, the list stays empty and the screen shows
		// no cities.
		if (SelectProvince.provinces != null && SelectProvince.provinces.size() > provinceId) {
			NodeList nodes = (NodeList) SelectProvince.provinces.get(provinceId).get("NodeList");
			for (int i = 0; i < nodes.getLength(); i++) {
				// Nodes without attributes, such as whitespace text between elements, are skipped,
				// so only elements become rows.
				if (nodes.item(i).getAttributes() == null)
					continue;
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("Name", nodes.item(i).getAttributes().getNamedItem("v").getNodeValue());
				// An absent u attribute is stored as an empty Url.
				item.put("Url", nodes.item(i).getAttributes().getNamedItem("u") == null ? ""
						: nodes.item(i).getAttributes().getNamedItem("u").getNodeValue());
				item.put("NodeList", nodes.item(i).getChildNodes());
				cityList.add(item);
			}
		}
		adapter = new MyCityAdapter(this, cityList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CityItemClickListener(this));
		backButton.setOnClickListener(new SelectCityCloseListener(this));
	}
}
