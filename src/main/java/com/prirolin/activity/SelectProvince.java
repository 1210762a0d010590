/*
 * Lets the user pick a province from an area XML file and shows the location saved so far.
 * onCreate binds the views and starts a download whose callback gets the locale-based type.
 * loadAreaDocument parses a file into a DOM, and loadProvinces turns the b elements of
 * areaDocument into list rows. onResume reads the saved province, city and county names from the
 * same preferences file SelectCounty writes.
 */
package com.prirolin.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.adapter.MyCityAdapter;
import com.oa.prirolin.base.BaseXINActivity;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.util.JsonUtils;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class SelectProvince extends BaseXINActivity {
	private ListView provinceList;
	private TextView provinceText;
	private TextView cityText;
	private TextView countyText;
	private MyCityAdapter adapter;
	/**
	 * Static and rebuilt on each loadProvinces call; each row keeps the province name, its u
	 * attribute or an empty string, and its child nodes for the next level.
	 */
	public static List<Map<String, Object>> provinces;
	private ImageView backButton;
	public SharedPreferences preferences;

	Document areaDocument = null;
	final void loadProvinces() {
		// While areaDocument is null the call changes nothing, leaving any previous list in place.
		if (areaDocument != null) {
			provinces = new ArrayList<Map<String, Object>>();
			NodeList nodes = areaDocument.getElementsByTagName("b");
			for (int i = 0; i < nodes.getLength(); i++) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("Name", nodes.item(i).getAttributes().getNamedItem("v")
						.getNodeValue());
				item.put("Url", nodes.item(i).getAttributes().getNamedItem("u") == null ? ""
						: nodes.item(i).getAttributes().getNamedItem("u")
								.getNodeValue());
				item.put("NodeList", nodes.item(i).getChildNodes());
				provinces.add(item);
			}
			adapter = new MyCityAdapter(this, provinces);
			provinceList.setAdapter(adapter);
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.province_list);
        UiThreadRunner.setStatusBarTint(this,0xff437aa3, true);
		
		provinceList = (ListView) findViewById(R.id.provice_list);
		provinceText = (TextView) findViewById(R.id.province_name);
		cityText = (TextView) findViewById(R.id.city_name);
		countyText = (TextView) findViewById(R.id.county_name);
		backButton = (ImageView) findViewById(R.id.title_back);
		
		initViews();
	}
	
    @Override
    protected void onResume() {
        super.onResume();
        
        String provinceValue = "";
    	String cityValue = "";
    	String countyValue = "";

    	// preferences is set in initViews during onCreate, so it is ready here; missing keys read
    	// as empty strings.
    	provinceValue = preferences.getString("key_province_name", "");
    	cityValue = preferences.getString("key_city_name", "");
    	countyValue = preferences.getString("key_county_name", "");
    	if(provinceValue != null){
    		provinceText.setText(provinceValue+"-");
    	}
    	
    	// With a county the text reads province-city-county; without one it ends at the city. A
    	// stored county such as A:B is cut at the first colon, so only A is shown.
    	if(countyValue != null && !"".equals(countyValue)){
    		if(countyValue.contains(":")){
    			String [] chaifenValue= countyValue.split(":");
    			countyValue = chaifenValue[0];
    		}
    		cityText.setText(cityValue+"-");
    		countyText.setText(countyValue);
    	}else{
    		cityText.setText(cityValue);
    	}
    }

	private void initViews() {
		preferences = getSharedPreferences("save_laction", MODE_MULTI_PROCESS);		
		// Type 1 is used for CN and TW locales and 2 for all others; loadAreaDocument maps 2 to
		// worldcity.xml and anything else to area.xml.
		String type = "2";
		if(isChineseLocale(SelectProvince.this)){
			type = "1";
		}
		provinceList.setOnItemClickListener(new ProvinceItemClickListener(this));
		
		backButton.setOnClickListener(new ProvinceCloseListener(this));
		String url = "http://config.example/API/config.zip";
		JsonUtils.download(this, url, new ProvinceSelectCallback(this, type));
	}
	
	final Document loadAreaDocument(String appVersionName, String path) {
		try {
			// The file is read as UTF-8 from the given directory, e.g. type 1 with directory d
			// opens d/area.xml.
			InputStreamReader isr = new InputStreamReader(new FileInputStream(path + "/" + (appVersionName.equals("2")?"worldcity.xml":"area.xml")), Charset.forName("UTF-8"));
			InputSource is = new InputSource(isr);
			DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			return db.parse(is);
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Compares only the locale's country code, not its language, so Chinese as a language in
	 * another country gives false.
	 */
	public static boolean isChineseLocale(Context context) {
		return context.getResources().getConfiguration().locale.getCountry().equals("CN")
				|| context.getResources().getConfiguration().locale.getCountry().equals("TW");
	}
}
