/*
 * Shows the counties of the city picked in SelectCity and, when that city has none, saves the
 * choice and reloads weather for it. Each onResume rebuilds the list from the DOM child nodes
 * stored in SelectCity.cityList at the index passed in the intent. County clicks and the back
 * button go to their own listeners. A WeatherFetcher reports back through a WeakMessageHandler,
 * and handleMsg closes the loading dialog and shows a toast, finishing the screen on success.
 */
package com.prirolin.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.adapter.MyCityAdapter;
import com.oa.prirolin.base.BaseXINActivity;
import com.oa.prirolin.ui.widget.LoadingDialog;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.util.ToastUtils;
import com.oa.prirolin.util.WeakMessageHandler;
import com.oa.prirolin.util.WeatherFetcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.NodeList;

public class SelectCounty extends BaseXINActivity implements WeakMessageHandler.MessageListener {

	private ListView listView;
	private MyCityAdapter adapter;
	/**
	 * Static and replaced on every loadCounties call; each entry holds Name, Url and NodeList
	 * keys, the same shape SelectProvince builds.
	 */
	public static List<Map<String, Object>> counties;
	private NodeList nodeList;
	private ImageView backButton;
	private TextView currentLocation;
	private RelativeLayout locationLayout;
	String provinceName;
	String countyName;
	String cityName;
	public SharedPreferences preferences;
	SharedPreferences.Editor editor;	
	LoadingDialog loadingDialog;
	
	private int cityId;
	Handler handler = new WeakMessageHandler(this);


	private void loadCounties() {
		
		counties = new ArrayList<Map<String, Object>>();
		currentLocation.setVisibility(View.GONE);
		locationLayout.setVisibility(View.GONE);
		// A missing city_id falls back to index 0, so the first city's counties are used.
		cityId = getIntent().getIntExtra("city_id", 0);
		cityName = getIntent().getStringExtra("city_name");
		provinceName = getIntent().getStringExtra("province_name");
		// When the index is out of range or the entry is null, nodeList keeps its previous value
		// (null on the first load), and addCounties then returns without adding anything.
		if (SelectCity.cityList != null
				&& SelectCity.cityList.size() > cityId
				&& SelectCity.cityList.get(cityId) != null) {
			nodeList = (NodeList) SelectCity.cityList.get(cityId)
					.get("NodeList");
		}
		addCounties(nodeList);
		adapter = new MyCityAdapter(this, counties);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CountyItemClickListener(this));
		backButton.setOnClickListener(new SelectCountyCloseListener(this));
	}

	@Override
	public void handleMsg(Message msg) {
		switch (msg.what) {
		// 16 shows the failure toast and leaves the screen open; 17 shows the success toast and
		// finishes. Both dismiss the dialog first, which exists only if addCounties created it.
		case 16:
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			ToastUtils.showLongToast(SelectCounty.this, R.string.weather_update_fail_message);
			break;

		case 17:
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			ToastUtils.showLongToast(SelectCounty.this, R.string.weather_update_success_message);
			finish();
			break;
		}
	}

	private View rootView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.province_list);
        
        UiThreadRunner.setStatusBarTint(this,0xff437aa3, true);
		rootView = findViewById(R.id.rootview);
        JsonUtils.setViewSize(rootView,LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		listView = (ListView) findViewById(R.id.provice_list);
		currentLocation = (TextView) findViewById(R.id.current_location);
		locationLayout = (RelativeLayout) findViewById(R.id.location_relativelayout);
		backButton = (ImageView) findViewById(R.id.title_back);
		preferences = getSharedPreferences("save_laction", MODE_MULTI_PROCESS);
		editor = preferences.edit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Drops pending weather messages so handleMsg does not run after the activity is gone.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only once, so the list and adapter are rebuilt each time the
		// screen comes back.
		loadCounties();
	}
	
	private void addCounties(NodeList nodes) {
		if (nodes == null) {
			return;
		}
		for (int i = 0; i < nodes.getLength(); i++) {
			// Nodes with no attribute map, such as text or whitespace nodes between elements, are
			// skipped; only elements carry the v and u attributes read below.
			if (nodes.item(i) != null
					&& nodes.item(i).getAttributes() == null)
				continue;
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("Name", nodes.item(i).getAttributes()
					.getNamedItem("v").getNodeValue());
			// A missing u attribute is stored as an empty string rather than null.
			item.put(
					"Url",
					nodes.item(i).getAttributes().getNamedItem("u") == null ? "" : nodes
							.item(i).getAttributes().getNamedItem("u")
							.getNodeValue());
			item.put("NodeList", nodes.item(i).getChildNodes());
			counties.add(item);
		}
		// No counties means the city itself is the final choice: the names are saved under the
		// keys SelectProvince reads in onResume, and a loading dialog stays up during the weather
		// reload, whose result comes back through handler.
		if(counties.size()==0){
			editor.putString("key_province_name", provinceName);
			editor.putString("key_city_name", cityName);
			editor.putString("key_county_name", countyName);
			editor.commit();
			if (loadingDialog == null) {
				loadingDialog = LoadingDialog.create(this);
			}
			loadingDialog.show();
			new WeatherFetcher(this, handler, cityName, 1, null).reload();
		}
	}
}
