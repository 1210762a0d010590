/*
 * Builds a single-row weather panel: the one view it serves shows a header with the last update
 * time, the current conditions, five daily columns and a temperature chart. getView inflates the
 * layout, initView binds the widgets and wires three header buttons, and only then does initData
 * fill them from the WeatherInfo list, because initData writes into fields that initView sets.
 * When the list has fewer than five entries, initData reuses entries so that all five columns are
 * filled. Temperature strings are parsed by parseTemperature into high/low pairs, and drawLine
 * appends a TemperatureView built from those pairs to the chart container.
 */
package com.oa.prirolin.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.prirolin.activity.DetailWeather;
import com.prirolin.activity.SelectProvince;
import com.oa.prirolin.util.WeatherInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 获取当前天气情况的适配器
 * 
 * **/
public class WeatherDataAdpter extends BaseAdapter
{
	/**
	 * Must be an Activity, because the click handlers cast it, and the close handler casts it
	 * further to DetailWeather. It also supplies string resources, preferences and the context for
	 * TemperatureView.
	 */
	private Context mContext;
	// 获得当前网络环境的天气信息
	private ArrayList<WeatherInfo> mWeatherInfo;
	/**
	 * Header areas made clickable in initView: one returns to the caller, the other opens province
	 * selection.
	 */
	private LinearLayout mAutoLocation, mSelectedCity;
	private ImageView close;
	/**
	 * Passed unchanged to every TemperatureView that drawLine builds.
	 */
	private int mWidth;
	private TextView last_time;
	private LayoutInflater mLayoutInflater;
	/**
	 * Chart container that getView looks up before initData runs, so drawLine always has a parent
	 * to add to.
	 */
	private LinearLayout mTemperatureView;
	/**
	 * Entries for the five day columns. For short lists initData fills them by reusing list items;
	 * the three-entry branch assigns only the first three, so mFourInfo and mFiveInfo keep
	 * whatever they held before.
	 */
	private WeatherInfo mOneInfo, mTwoInfo, mThreeInfo, mFourInfo, mFiveInfo;

	/**
	 * Like the TextViews below, these are reassigned on every initView call, so they point at the
	 * widgets of the most recently inflated row.
	 */
	private ImageView mCurrentIcon, mOneIcon,mTwoIcon, mThreeIcon, mFourIcon, mFiveIcon;
	private TextView mCurrentCity, mCurrentTemp, mCurrentDepict, mOneWeek,
			mTwoWeek, mThreeWeek, mFourWeek, mFiveWeek, mOneDate, mTwoDate,
			mThreeDate, mFourDate, mFiveDate, mOneDepict, mTwoDepict,
			mThreeDepict, mFourDepict, mFiveDepict;


	/**
	 * Keeps a reference to the caller's list rather than a copy, so changes made to that list show
	 * up the next time getView runs.
	 */
	public WeatherDataAdpter(ArrayList<WeatherInfo> weatherInfos,
			Context context, int width)
	{
		// Resolved once from the context and reused for every inflation in getView.
		this.mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mWeatherInfo = weatherInfos;
		mContext = context;
		mWidth = width;
	}

	/**
	 * 视图初始化
	 * 
	 * @param view
	 * 
	 * **/
	private void initView(View view)
	{
		mAutoLocation=(LinearLayout)view.findViewById(R.id.linearlayout_auto_location);
		// Sets result code 201 for the activity that started this one and then closes; that caller
		// decides what 201 means.
		mAutoLocation.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				((Activity)mContext).setResult(201);
				((Activity)mContext).finish();
			}
		});
		// Clicking here opens province selection.
		mSelectedCity=(LinearLayout)view.findViewById(R.id.linearlayout_city_location);
		mSelectedCity.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// This activity finishes right after starting SelectProvince, so pressing back
				// from that screen does not return here.
				Intent intent =new Intent(mContext,SelectProvince.class);
				mContext.startActivity(intent);
				((Activity)mContext).finish();
			}
		});
		close=(ImageView)view.findViewById(R.id.close);
		// The close handler casts to DetailWeather, so a context of any other type makes this
		// click throw ClassCastException.
		close.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				((DetailWeather)mContext).finish();
			}
		});
		// 显示最后更新时间
		last_time = (TextView) view.findViewById(R.id.last_time);
		// Reads the file "time", key "time". MODE_MULTI_PROCESS makes the preferences reload from
		// disk, so a value written by another process is picked up.
		SharedPreferences sp = mContext.getSharedPreferences(
				"time", Context.MODE_MULTI_PROCESS);
		// When nothing is stored, the current time is used, so the label shows the moment the row
		// was built.
		Long milles=(Long) sp.getLong("time", System.currentTimeMillis());
		// Converting through the string gives back the same long value.
		Date d1=new Date(Long.parseLong(milles.toString()));
		// 格式化日期，时分
		SimpleDateFormat sdf=new SimpleDateFormat("HH:mm");
		// 输出具体日期
		String str=sdf.format(d1);
		// "HH" is the 24-hour clock. A stored 2:05 pm prints as "14:05", followed by the update
		// text.
		last_time.setText(str + mContext.getString(R.string.update));

		/** 当前气象情况初始化 **/
		// 当前气象图标
		mCurrentIcon = (ImageView) view.findViewById(R.id.new_weather_icon);
		// 当前城市
		mCurrentCity = (TextView) view.findViewById(R.id.new_city_name);
		// 当前气温
		mCurrentTemp = (TextView) view.findViewById(R.id.new_temperature);
		// 当前气象详细情况
		mCurrentDepict = (TextView) view.findViewById(R.id.new_detail_weather);

		/** 未来四天气象情况 **/
		// 声明视图组件
		// 第一天的日期
		mOneDate = (TextView) view.findViewById(R.id.one_date);
		// 第一天的星期
		mOneWeek = (TextView) view.findViewById(R.id.one_weekday);
		// 第一天的天气图标
		mOneIcon = (ImageView) view.findViewById(R.id.one_weather_icon);
		// 第一天的天气情况
		mOneDepict = (TextView) view.findViewById(R.id.one_weather_name);

		// 第二天的日期
		mTwoDate = (TextView) view.findViewById(R.id.two_date);
		// 第二天的星期
		mTwoWeek = (TextView) view.findViewById(R.id.two_weekday);
		// 第二天的天气图标
		mTwoIcon = (ImageView) view.findViewById(R.id.two_weather_icon);
		// 第二天的天气情况
		mTwoDepict = (TextView) view.findViewById(R.id.two_weather_name);

		// 第三天的日期
		mThreeDate = (TextView) view.findViewById(R.id.three_date);
		// 第三天的星期
		mThreeWeek = (TextView) view.findViewById(R.id.three_weekday);
		// 第三天的天气图标
		mThreeIcon = (ImageView) view.findViewById(R.id.three_weather_icon);
		// 第三天的天气情况
		mThreeDepict = (TextView) view.findViewById(R.id.three_weather_name);

		// 第四天的日期
		mFourDate = (TextView) view.findViewById(R.id.four_date);
		// 第四天的星期
		mFourWeek = (TextView) view.findViewById(R.id.four_weekday);
		// 第四天的天气图标
		mFourIcon = (ImageView) view.findViewById(R.id.four_weather_icon);
		// 第四天的天气情况
		mFourDepict = (TextView) view.findViewById(R.id.four_weather_name);

		// 第五天的日期
		mFiveDate = (TextView) view.findViewById(R.id.five_date);
		// 第五天的星期
		mFiveWeek = (TextView) view.findViewById(R.id.five_weekday);
		// 第五天的天气图标
		mFiveIcon = (ImageView) view.findViewById(R.id.five_weather_icon);
		// 第五天的天气情况
		mFiveDepict = (TextView) view.findViewById(R.id.five_weather_name);

	}

	/**
	 * 视图初始化数据
	 * 
	 * @param mWeatherInfo
	 * 
	 * **/
	private void initData(ArrayList<WeatherInfo> mWeatherInfo)
	{

		// A null list leaves every widget as inflated. An empty list (size 0) matches none of the
		// branches below and has the same effect.
		if (mWeatherInfo != null)
		{
			// 获得运行总天数
			int  day= mWeatherInfo.size();
			// With one entry, all five columns show it, the chart gets five identical
			// temperatures, and the dates still advance 0 to 4 days.
			if (day == 1)
			{
				// 获得角标为0的实例
				mOneInfo = mWeatherInfo.get(0);
				mTwoInfo = mWeatherInfo.get(0);
				mThreeInfo = mWeatherInfo.get(0);
				mFourInfo = mWeatherInfo.get(0);
				mFiveInfo = mWeatherInfo.get(0);
				/** 初始化当前视图 **/
				// 设置天气图标
				mCurrentIcon.setImageResource(mOneInfo.icon);
				// 获得城市名称
				String city = mOneInfo.cityName;
				// Keeps only the text before the first colon, so a name such as "A:B" displays as
				// "A".
				if (city.contains(":"))
				{
					String[] temp = mOneInfo.cityName.split(":");
					city = temp[0];
				}
				// 设置城市名称
				mCurrentCity.setText(city);
				// 设置当前气温
				mCurrentTemp.setText(mOneInfo.temperature);
				// 设置气象详细情况
				mCurrentDepict.setText(mOneInfo.detail.trim());
				/** 未来四天气象情况 **/
				// 未来四天数据初始化
				// 当天日期
				mOneDate.setText(getPeriodDate(0));
				// 当天星期
				mOneWeek.setText(getWeek(0));
				// 当天天气图标
				mOneIcon.setImageResource(mOneInfo.icon);
				// 当天天气情况
				mOneDepict.setText(mOneInfo.detail.trim());
				// 第二天日期
				mTwoDate.setText(getPeriodDate(1));
				// 第二天星期
				mTwoWeek.setText(getWeek(1));
				// 第二天天气图标
				mTwoIcon.setImageResource(mTwoInfo.icon);
				// 第二天天气情况
				mTwoDepict.setText(mTwoInfo.detail.trim());
				// 第三天日期
				mThreeDate.setText(getPeriodDate(2));
				// 第三天星期
				mThreeWeek.setText(getWeek(2));
				// 第三天天气图标
				mThreeIcon.setImageResource(mThreeInfo.icon);
				// 第三天天气情况
				mThreeDepict.setText(mThreeInfo.detail.trim());
				// 第四天日期
				mFourDate.setText(getPeriodDate(3));
				// 第四天星期
				mFourWeek.setText(getWeek(3));
				// 第四天天气图标
				mFourIcon.setImageResource(mFourInfo.icon);
				// 第四天天气情况
				mFourDepict.setText(mFourInfo.detail.trim());
				// 第五天日期
				mFiveDate.setText(getPeriodDate(4));
				// 第五天星期
				mFiveWeek.setText(getWeek(4));
				// 第五天天气图标
				mFiveIcon.setImageResource(mFiveInfo.icon);
				// 第五天天气情况
				mFiveDepict.setText(mFiveInfo.detail.trim());
				// 把气温添加到图标中
				ArrayList<String> temperatureList = new ArrayList<String>();
				temperatureList.add(mOneInfo.temperature);
				temperatureList.add(mTwoInfo.temperature);
				temperatureList.add(mThreeInfo.temperature);
				temperatureList.add(mFourInfo.temperature);
				temperatureList.add(mFiveInfo.temperature);
				// Only the first temperature is checked for null. A null in a later slot reaches
				// parseTemperature, which returns {0, 0} for it.
				if (mOneInfo.temperature != null)
				{
					drawLine(temperatureList);
				}
			}
			// With two entries, the columns use list indexes 0, 1, 1, 0, 0.
			if (day == 2)
			{
				// 获得角标为0的实例
				mOneInfo = mWeatherInfo.get(0);
				mTwoInfo = mWeatherInfo.get(1);
				mThreeInfo = mWeatherInfo.get(1);
				mFourInfo = mWeatherInfo.get(0);
				mFiveInfo = mWeatherInfo.get(0);
				/** 初始化当前视图 **/
				// 设置天气图标
				mCurrentIcon.setImageResource(mOneInfo.icon);
				// 获得城市名称
				String city = mOneInfo.cityName;
				if (city.contains(":"))
				{
					String[] temp = mOneInfo.cityName.split(":");
					city = temp[0];
				}
				// 设置城市名称
				mCurrentCity.setText(city);
				// 设置当前气温
				mCurrentTemp.setText(mOneInfo.temperature);
				// 设置气象详细情况
				mCurrentDepict.setText(mOneInfo.detail.trim());
				/** 未来四天气象情况 **/
				// 未来四天数据初始化
				// 当天日期
				mOneDate.setText(getPeriodDate(0));
				// 当天星期
				mOneWeek.setText(getWeek(0));
				// 当天天气图标
				mOneIcon.setImageResource(mOneInfo.icon);
				// 当天天气情况
				mOneDepict.setText(mOneInfo.detail.trim());
				// 第二天日期
				mTwoDate.setText(getPeriodDate(1));
				// 第二天星期
				mTwoWeek.setText(getWeek(1));
				// 第二天天气图标
				mTwoIcon.setImageResource(mTwoInfo.icon);
				// 第二天天气情况
				mTwoDepict.setText(mTwoInfo.detail.trim());
				// 第三天日期
				mThreeDate.setText(getPeriodDate(2));
				// 第三天星期
				mThreeWeek.setText(getWeek(2));
				// 第三天天气图标
				mThreeIcon.setImageResource(mThreeInfo.icon);
				// 第三天天气情况
				mThreeDepict.setText(mThreeInfo.detail.trim());
				// 第四天日期
				mFourDate.setText(getPeriodDate(3));
				// 第四天星期
				mFourWeek.setText(getWeek(3));
				// 第四天天气图标
				mFourIcon.setImageResource(mFourInfo.icon);
				// 第四天天气情况
				mFourDepict.setText(mFourInfo.detail.trim());
				// 第五天日期
				mFiveDate.setText(getPeriodDate(4));
				// 第五天星期
				mFiveWeek.setText(getWeek(4));
				// 第五天天气图标
				mFiveIcon.setImageResource(mFiveInfo.icon);
				// 第五天天气情况
				mFiveDepict.setText(mFiveInfo.detail.trim());
				// 把气温添加到图标中
				ArrayList<String> temperatureList = new ArrayList<String>();
				temperatureList.add(mOneInfo.temperature);
				temperatureList.add(mTwoInfo.temperature);
				temperatureList.add(mThreeInfo.temperature);
				temperatureList.add(mFourInfo.temperature);
				temperatureList.add(mFiveInfo.temperature);
				if (mOneInfo.temperature != null)
				{
					drawLine(temperatureList);
				}
			}
			// With three entries, the fourth and fifth columns repeat the third entry's icon and
			// text. The chart receives only three temperatures, which drawLine mirrors into five
			// points.
			if (day == 3)
			{
				// 获得角标为0的实例
				mOneInfo = mWeatherInfo.get(0);
				mTwoInfo = mWeatherInfo.get(1);
				mThreeInfo = mWeatherInfo.get(2);
				/** 初始化当前视图 **/
				// 设置天气图标
				mCurrentIcon.setImageResource(mOneInfo.icon);
				// 获得城市名称
				String city = mOneInfo.cityName;
				if (city.contains(":"))
				{
					String[] temp = mOneInfo.cityName.split(":");
					city = temp[0];
				}
				// 设置城市名称
				mCurrentCity.setText(city);
				// 设置当前气温
				mCurrentTemp.setText(mOneInfo.temperature);
				// 设置气象详细情况
				mCurrentDepict.setText(mOneInfo.detail.trim());
				/** 未来四天气象情况 **/
				// 未来四天数据初始化
				// 当天日期
				mOneDate.setText(getPeriodDate(0));
				// 当天星期
				mOneWeek.setText(getWeek(0));
				// 当天天气图标
				mOneIcon.setImageResource(mOneInfo.icon);
				// 当天天气情况
				mOneDepict.setText(mOneInfo.detail.trim());
				// 第二天日期
				mTwoDate.setText(getPeriodDate(1));
				// 第二天星期
				mTwoWeek.setText(getWeek(1));
				// 第二天天气图标
				mTwoIcon.setImageResource(mTwoInfo.icon);
				// 第二天天气情况
				mTwoDepict.setText(mTwoInfo.detail.trim());
				// 第三天日期
				mThreeDate.setText(getPeriodDate(2));
				// 第三天星期
				mThreeWeek.setText(getWeek(2));
				// 第三天天气图标
				mThreeIcon.setImageResource(mThreeInfo.icon);
				// 第三天天气情况
				mThreeDepict.setText(mThreeInfo.detail.trim());
				// 第四天日期
				mFourDate.setText(getPeriodDate(3));
				// 第四天星期
				mFourWeek.setText(getWeek(3));
				// 第四天天气图标
				mFourIcon.setImageResource(mThreeInfo.icon);
				// 第四天天气情况
				mFourDepict.setText(mThreeInfo.detail.trim());
				// 第五天日期
				mFiveDate.setText(getPeriodDate(4));
				// 第五天星期
				mFiveWeek.setText(getWeek(4));
				// 第五天天气图标
				mFiveIcon.setImageResource(mThreeInfo.icon);
				// 第五天天气情况
				mFiveDepict.setText(mThreeInfo.detail.trim());
				// 把气温添加到图标中
				ArrayList<String> temperatureList = new ArrayList<String>();
				// Only three values go into the list, so drawLine takes its size-3 path.
				temperatureList.add(mOneInfo.temperature);
				temperatureList.add(mTwoInfo.temperature);
				temperatureList.add(mThreeInfo.temperature);
				if (mOneInfo.temperature != null)
				{
					drawLine(temperatureList);
				}
			}
			else if (day == 4)
			{
				// 获得角标为0的实例
				mOneInfo = mWeatherInfo.get(0);
				// With four entries, the fifth column falls back to the first entry.
				mTwoInfo = mWeatherInfo.get(1);
				mThreeInfo = mWeatherInfo.get(2);
				mFourInfo = mWeatherInfo.get(3);
				mFiveInfo = mWeatherInfo.get(0);
				/** 初始化当前视图 **/
				// 设置天气图标
				mCurrentIcon.setImageResource(mOneInfo.icon);
				// 获得城市名称
				String city = mOneInfo.cityName;
				if (city.contains(":"))
				{
					String[] temp = mOneInfo.cityName.split(":");
					city = temp[0];
				}
				// 设置城市名称
				mCurrentCity.setText(city);
				// 设置当前气温
				mCurrentTemp.setText(mOneInfo.temperature);
				// 设置气象详细情况
				mCurrentDepict.setText(mOneInfo.detail.trim());
				/** 未来四天气象情况 **/
				// 未来四天数据初始化
				// 当天日期
				mOneDate.setText(getPeriodDate(0));
				// 当天星期
				mOneWeek.setText(getWeek(0));
				// 当天天气图标
				mOneIcon.setImageResource(mOneInfo.icon);
				// 当天天气情况
				mOneDepict.setText(mOneInfo.detail.trim());
				// 第二天日期
				mTwoDate.setText(getPeriodDate(1));
				// 第二天星期
				mTwoWeek.setText(getWeek(1));
				// 第二天天气图标
				mTwoIcon.setImageResource(mTwoInfo.icon);
				// 第二天天气情况
				mTwoDepict.setText(mTwoInfo.detail.trim());
				// 第三天日期
				mThreeDate.setText(getPeriodDate(2));
				// 第三天星期
				mThreeWeek.setText(getWeek(2));
				// 第三天天气图标
				mThreeIcon.setImageResource(mThreeInfo.icon);
				// 第三天天气情况
				mThreeDepict.setText(mThreeInfo.detail.trim());
				// 第四天日期
				mFourDate.setText(getPeriodDate(3));
				// 第四天星期
				mFourWeek.setText(getWeek(3));
				// 第四天天气图标
				mFourIcon.setImageResource(mFourInfo.icon);
				// 第四天天气情况
				mFourDepict.setText(mFourInfo.detail.trim());
				// 第五天日期
				mFiveDate.setText(getPeriodDate(4));
				// 第五天星期
				mFiveWeek.setText(getWeek(4));
				// 第五天天气图标
				mFiveIcon.setImageResource(mFiveInfo.icon);
				// 第五天天气情况
				mFiveDepict.setText(mFiveInfo.detail.trim());
				// 把气温添加到图标中
				ArrayList<String> temperatureList = new ArrayList<String>();
				temperatureList.add(mOneInfo.temperature);
				temperatureList.add(mTwoInfo.temperature);
				temperatureList.add(mThreeInfo.temperature);
				temperatureList.add(mFourInfo.temperature);
				temperatureList.add(mFiveInfo.temperature);
				if (mOneInfo.temperature != null)
				{
					drawLine(temperatureList);
				}
			}
			else if (day >= 5)
			{
				// 获得角标为0的实例
				mOneInfo = mWeatherInfo.get(0);
				// Entries beyond the fifth are ignored.
				mTwoInfo = mWeatherInfo.get(1);
				mThreeInfo = mWeatherInfo.get(2);
				mFourInfo = mWeatherInfo.get(3);
				mFiveInfo = mWeatherInfo.get(4);
				/** 初始化当前视图 **/
				// 设置天气图标
				mCurrentIcon.setImageResource(mOneInfo.icon);
				// 获得城市名称
				String city = mOneInfo.cityName;
				if (city.contains(":"))
				{
					String[] temp = mOneInfo.cityName.split(":");
					city = temp[0];
				}
				// 设置城市名称
				mCurrentCity.setText(city);
				// 设置当前气温
				mCurrentTemp.setText(mOneInfo.temperature);
				// 设置气象详细情况
				mCurrentDepict.setText(mOneInfo.detail.trim());
				/** 未来四天气象情况 **/
				// 未来四天数据初始化
				// 当天日期
				mOneDate.setText(getPeriodDate(0));
				// 当天星期
				mOneWeek.setText(getWeek(0));
				// 当天天气图标
				mOneIcon.setImageResource(mOneInfo.icon);
				// 当天天气情况
				mOneDepict.setText(mOneInfo.detail.trim());
				// 第二天日期
				mTwoDate.setText(getPeriodDate(1));
				// 第二天星期
				mTwoWeek.setText(getWeek(1));
				// 第二天天气图标
				mTwoIcon.setImageResource(mTwoInfo.icon);
				// 第二天天气情况
				mTwoDepict.setText(mTwoInfo.detail.trim());
				// 第三天日期
				mThreeDate.setText(getPeriodDate(2));
				// 第三天星期
				mThreeWeek.setText(getWeek(2));
				// 第三天天气图标
				mThreeIcon.setImageResource(mThreeInfo.icon);
				// 第三天天气情况
				mThreeDepict.setText(mThreeInfo.detail.trim());
				// 第四天日期
				mFourDate.setText(getPeriodDate(3));
				// 第四天星期
				mFourWeek.setText(getWeek(3));
				// 第四天天气图标
				mFourIcon.setImageResource(mFourInfo.icon);
				// 第四天天气情况
				mFourDepict.setText(mFourInfo.detail.trim());
				// 第五天日期
				mFiveDate.setText(getPeriodDate(4));
				// 第五天星期
				mFiveWeek.setText(getWeek(4));
				// 第五天天气图标
				mFiveIcon.setImageResource(mFiveInfo.icon);
				// 第五天天气情况
				mFiveDepict.setText(mFiveInfo.detail.trim());
				// 把气温添加到图标中
				ArrayList<String> temperatureList = new ArrayList<String>();
				temperatureList.add(mOneInfo.temperature);
				temperatureList.add(mTwoInfo.temperature);
				temperatureList.add(mThreeInfo.temperature);
				temperatureList.add(mFourInfo.temperature);
				temperatureList.add(mFiveInfo.temperature);
				if (mOneInfo.temperature != null)
				{
					drawLine(temperatureList);
				}

			}
		}
	}

	/**
	 * 获得时间段日期
	 * 
	 * @param period
	 *            多少天以后
	 * @return 截取之后的日期
	 * **/
	public String getPeriodDate(int period)
	{

		Calendar calendar = Calendar.getInstance();// 此时打印它获取的是系统当前时间
		// Calendar is lenient by default, so going past the month end rolls over: Jan 30 plus 4
		// days becomes Feb 3.
		calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + period); // 进行当前日期天数加减

		@SuppressWarnings("unused")
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH starts at 0 for January, hence the +1.
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// No zero padding: the 3rd of July gives "7/3".
		String result = month + "/" + day;

		return result;
	}

	/**
	 * 获取星期
	 * 
	 * @param period
	 *            多少天以后
	 * @return String
	 * 
	 * **/
	@SuppressWarnings("static-access")
	private String getWeek(int period)
	{
		// Day offset 0 uses a fixed label instead of a weekday name.
		if (period == 0)
		{
			return mContext.getString(R.string.weather_zero);
		}
		Calendar c = Calendar.getInstance();
		// Shifts the date by period days in the same lenient way as getPeriodDate.
		c.set(c.DATE, c.get(c.DATE) + period);
		String weekDay = null;

		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Monday through Saturday map to
		// weather_one through weather_six, and Sunday maps to weather_seven.
		switch (c.get(c.DAY_OF_WEEK))
		{
			case 2:
				weekDay = mContext.getString(R.string.weather_one);
				break;
			case 3:
				weekDay = mContext.getString(R.string.weather_two);
				break;
			case 4:
				weekDay = mContext.getString(R.string.weather_three);
				break;
			case 5:
				weekDay = mContext.getString(R.string.weather_four);
				break;
			case 6:
				weekDay = mContext.getString(R.string.weather_five);
				break;
			case 7:
				weekDay = mContext.getString(R.string.weather_six);
				break;
			case 1:
				weekDay = mContext.getString(R.string.weather_seven);
				break;
		}
		return weekDay;
	}

	/**
	 * 使用自定义的View当做一个视图添加到LinearLayout中去
	 * 
	 * @param ls
	 *            需要显示的气温集合
	 * 
	 * ***/
	private void drawLine(ArrayList<String> ls)
	{
		// Both arrays always hold five points. When the list size is neither 3 nor 5, every point
		// stays 0.
		int[] highTemperatureList = new int[5];
		int[] lowTemperatureList = new int[5];
		// Three values are mirrored as 1, 2, 3, 2, 1. Inputs giving highs 20, 22, 25 produce a
		// high line of 20, 22, 25, 22, 20.
		if (ls.size() == 3)
		{
			String oneStr = ls.get(0);
			String twoStr = ls.get(1);
			String threeStr = ls.get(2);
			highTemperatureList[0] = parseTemperature(oneStr)[0];
			highTemperatureList[1] = parseTemperature(twoStr)[0];
			highTemperatureList[2] = parseTemperature(threeStr)[0];
			highTemperatureList[3] = parseTemperature(twoStr)[0];
			highTemperatureList[4] = parseTemperature(oneStr)[0];
			lowTemperatureList[0] = parseTemperature(oneStr)[1];
			lowTemperatureList[1] = parseTemperature(twoStr)[1];
			lowTemperatureList[2] = parseTemperature(threeStr)[1];
			lowTemperatureList[3] = parseTemperature(twoStr)[1];
			lowTemperatureList[4] = parseTemperature(oneStr)[1];
		}
		else if (ls.size() == 5)
		{
			// Five values map straight onto the five chart points.
			String oneStr = ls.get(0);
			String twoStr = ls.get(1);
			String threeStr = ls.get(2);
			String fourStr = ls.get(3);
			String fiveStr = ls.get(4);
			highTemperatureList[0] = parseTemperature(oneStr)[0];
			highTemperatureList[1] = parseTemperature(twoStr)[0];
			highTemperatureList[2] = parseTemperature(threeStr)[0];
			highTemperatureList[3] = parseTemperature(fourStr)[0];
			highTemperatureList[4] = parseTemperature(fiveStr)[0];
			lowTemperatureList[0] = parseTemperature(oneStr)[1];
			lowTemperatureList[1] = parseTemperature(twoStr)[1];
			lowTemperatureList[2] = parseTemperature(threeStr)[1];
			lowTemperatureList[3] = parseTemperature(fourStr)[1];
			lowTemperatureList[4] = parseTemperature(fiveStr)[1];
		}

		// Each call adds one more chart view to mTemperatureView. It starts empty only because
		// getView inflates a new layout every time.
		TemperatureView temperatureView = new TemperatureView(mContext, mWidth,
				highTemperatureList, lowTemperatureList);
		mTemperatureView.addView(temperatureView);
	}

	/**
	 * 离散气温数据 ，返回数据数组
	 * 
	 * @param str
	 *            需要离析的气温字符串
	 * 
	 * ***/
	private int[] parseTemperature(String str)
	{
		// Result is {high, low}, and both default to 0. The null and placeholder cases return it
		// unchanged.
		int[] temperatureList = new int[2];
		if (str == null)
		{
			return temperatureList;
		}
		int highTemperature = 0;

		int lowTemperature = 0;
		// A lone "-" or "/" followed by the unit string counts as no data and gives {0, 0}.
		if (str.equals("-" + mContext.getString(R.string.temperature))
				|| str.equals("/" + mContext.getString(R.string.temperature)))
		{
			return temperatureList;
		}
		// "10℃~12℃"
		if (str.contains("~"))
		{
			// Range with "~": "10℃~12℃" gives high 10 and low 12. This branch keeps the written
			// order and does not swap.
			String[] temperature = str.split("~");
			if (temperature[0].contains(mContext.getString(R.string.temperature)))
			{
				highTemperature = Integer
						.parseInt(temperature[0]
								.replace(mContext
										.getString(R.string.temperature), ""));
			}
			else
			{
				highTemperature = Integer.parseInt(temperature[0]);
			}
			lowTemperature = Integer.parseInt(temperature[1].replace(
					mContext.getString(R.string.temperature), ""));
			temperatureList[0] = highTemperature;
			temperatureList[1] = lowTemperature;
		}
		// "-2℃-0℃"
		else if (str.contains("-"))
		{

			// String.split drops trailing empty strings but keeps leading ones, so a leading minus
			// produces an empty first element and "--" produces an empty element in the middle.
			String[] temperature2 = str.split("-");
			// Three or more parts means a minus sign is used both as a separator and as a sign.
			// Part counts other than 3 or 4 leave both values at 0.
			if (temperature2.length > 2)
			{

				if (temperature2.length == 3)
				{
					if (temperature2[0].equals(""))
					{
						if (temperature2[1].equals(""))
						{
							// "--3℃" splits into "", "", "3℃". High becomes 0-3-3 = -6 and low
							// becomes -3+3 = 0; the ordering step then yields {0, -6}.
							highTemperature = 0
									- Integer
											.parseInt(temperature2[2].replace(
													mContext.getString(R.string.temperature),
													""))
									- 3;
							lowTemperature = 0
									- Integer
											.parseInt(temperature2[2].replace(
													mContext.getString(R.string.temperature),
													"")) + 3;
						}
						else
						{
							// "-2℃-3℃"
							if (temperature2[1]
									.contains(mContext.getString(R.string.temperature)))
							{
								// "-2℃-3℃" splits into "", "2℃", "3℃". High 2 and low 3 are read
								// from the unsigned parts, and the ordering step then yields {3,
								// 2}.
								highTemperature = Integer
										.parseInt(temperature2[1]
												.replace(
														mContext.getString(R.string.temperature),
														""));
							}
							else
							{
								highTemperature = Integer
										.parseInt(temperature2[1]);
							}
							lowTemperature = Integer
									.parseInt(temperature2[2]
											.replace(
													mContext.getString(R.string.temperature),
													""));

						}
					}
					else
					{
						// Here the first part holds a value, as in "2℃--3℃" or "2℃-3℃-".
						if (temperature2[0]
								.contains(mContext.getString(R.string.temperature)))
						{
							highTemperature = Integer.parseInt(temperature2[0]
									.replace(mContext.getString(R.string.temperature), ""));
						}
						else
						{
							highTemperature = Integer.parseInt(temperature2[0]);
						}
						// "2℃--3℃" splits into "2℃", "", "3℃", which gives high 2, low -3 and the
						// result {2, -3}.
						if (temperature2[1].equals(""))
						{
							// "2℃--3℃"
							lowTemperature = 0
									- Integer.parseInt(temperature2[2].replace(
											mContext.getString(R.string.temperature), ""));
						}
						else
						{
							lowTemperature = Integer
									.parseInt(temperature2[1]
											.replace(
													mContext.getString(R.string.temperature),
													""));
						}

					}
				}
				else if (temperature2.length == 4)
				{
					// "-11℃--8℃"
					highTemperature = 0
							- Integer.parseInt(temperature2[1].replace(
									mContext.getString(R.string.temperature), ""));
					// "-11℃--8℃" splits into "", "11℃", "", "8℃". High is -11 and low is -8; the
					// ordering step then yields {-8, -11}.
					lowTemperature = 0
							- Integer.parseInt(temperature2[3].replace(
									mContext.getString(R.string.temperature), ""));
				}
				// 辅助稀释方法
				if (lowTemperature > highTemperature)
				{
					// Puts the larger value first, so the array always reads {higher, lower}.
					temperatureList[0] = lowTemperature;
					temperatureList[1] = highTemperature;
				}
				else
				{
					temperatureList[0] = highTemperature;
					temperatureList[1] = lowTemperature;
				}
			}
			else if (temperature2[0].equals(""))
			{
				// "-3℃"
				int temperature = Integer.parseInt(str.replace(
						mContext.getString(R.string.temperature), ""));
				// A single negative value is spread by ±3: "-3℃" parses to -3 and gives {0, -6}.
				temperatureList[0] = temperature + 3;
				temperatureList[1] = temperature - 3;
			}
			else
			{

				// 2℃-0℃
				if (temperature2[0].equals(""))
				{
					if (temperature2[1]
							.contains(mContext.getString(R.string.temperature)))
					{
						highTemperature = Integer
								.parseInt(temperature2[1].replace(
										mContext.getString(R.string.temperature), ""));
					}
					else
					{
						highTemperature = Integer.parseInt(temperature2[1]);
					}
					lowTemperature = Integer
							.parseInt(temperature2[2].replace(
									mContext.getString(R.string.temperature), ""));
				}
				else
				{
					// 3℃-4℃
					if (temperature2[0]
							.contains(mContext.getString(R.string.temperature)))
					{
						// "2℃-3℃" splits into "2℃", "3℃", which gives high 2 and low 3; the
						// ordering below then yields {3, 2}.
						highTemperature = Integer
								.parseInt(temperature2[0].replace(
										mContext.getString(R.string.temperature), ""));
					}
					else
					{
						highTemperature = Integer.parseInt(temperature2[0]);
					}
					lowTemperature = Integer
							.parseInt(temperature2[1].replace(
									mContext.getString(R.string.temperature), ""));
				}

				// 辅助稀释方法
				if (lowTemperature > highTemperature)
				{
					temperatureList[0] = lowTemperature;
					temperatureList[1] = highTemperature;
				}
				else
				{
					temperatureList[0] = highTemperature;
					temperatureList[1] = lowTemperature;
				}
			}
		}
		// "1℃/3℃";
		else if (str.contains("/"))
		{
			// "1℃/3℃" gives high 1 and low 3, and the ordering step turns this into {3, 1}.
			String[] temperature3 = str.split("/");
			if (temperature3[0].contains(mContext.getString(R.string.temperature)))
			{
				highTemperature = Integer.parseInt(temperature3[0].replace(
						mContext.getString(R.string.temperature), ""));
			}
			else
			{
				highTemperature = Integer.parseInt(temperature3[0]);
			}

			lowTemperature = Integer.parseInt(temperature3[1].replace(
					mContext.getString(R.string.temperature), ""));
			// Overwritten right away by the ordering block below.
			temperatureList[0] = lowTemperature;
			temperatureList[1] = highTemperature;

			// 辅助稀释方法
			if (lowTemperature > highTemperature)
			{
				temperatureList[0] = lowTemperature;
				temperatureList[1] = highTemperature;
			}
			else
			{
				temperatureList[0] = highTemperature;
				temperatureList[1] = lowTemperature;
			}
		}
		else
		{
			// A single value is spread by ±3: "5℃" gives {8, 2}. Text that is not an integer once
			// the unit is removed throws NumberFormatException, which passes up through drawLine,
			// initData and getView.
			int temperature = Integer.parseInt(str.replace(
					mContext.getString(R.string.temperature), ""));
			highTemperature = temperature + 3;
			lowTemperature = temperature - 3;
			temperatureList[0] = highTemperature;
			temperatureList[1] = lowTemperature;
		}

		return temperatureList;
	}

	@Override
	public int getCount()
	{
		// The whole forecast is one list row, so the count is 1 whenever a list is set, even if it
		// is empty.
		return mWeatherInfo == null ? 0 : 1;
	}

	@Override
	public Object getItem(int position)
	{
		// The row index itself stands in for the item.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * Inflates a new layout on every call and ignores convertView. The order of steps matters:
	 * widgets are bound first, then the chart container is found, then data is applied.
	 */
	@Override
	public View getView(int position, final View convertView, ViewGroup parent)
	{
		// 视图布局加载完毕
		View view = mLayoutInflater
				.inflate(R.layout.weather_detail_item, null);
		// 初始化视图组件
		initView(view);
		// 声明气温ListView 组件
		mTemperatureView = (LinearLayout) view
				.findViewById(R.id.temperature_view);

		// 视图中的数据显示
		initData(mWeatherInfo);
		// The layout is inflated with a null parent, so layout params from the XML root are not
		// applied inside the list.
		return view;
	}

	public void setData(ArrayList<WeatherInfo> mWeatherInfo)
	{
		// Nothing here calls notifyDataSetChanged, so the new list only appears once the list view
		// asks for its row again.
		this.mWeatherInfo = mWeatherInfo;
	}
}
