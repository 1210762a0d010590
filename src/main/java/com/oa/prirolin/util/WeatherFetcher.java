/*
 * Gets weather for a city and publishes it. loadCity either starts ReloadRunnable on a new thread
 * when the city is blank or posts a request whose reply goes to WeatherCallback. parseCommand
 * turns a "cmd:" reply into WeatherInfo entries stored in HeaderSearchView.weatherList, then
 * refreshes the widget or broadcasts. Result codes are 17 for parsed and 16 for failure, and 16 is
 * also sent to the handler when building or posting the request throws. fetchCityFromNet resolves
 * the city from AppConfig.ipInfoUrl and then requests weather.
 */
package com.oa.prirolin.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.view.HeaderSearchView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

public class WeatherFetcher {
    Context context;
    String city;
    Handler handler;
    private HeaderSearchView widget;
    /**
     * Sent as the "try" query parameter on every request and fixed at construction.
     */
    private int tryCount;

    public WeatherFetcher(Context context, Handler handler, String city,
                          int trycount, HeaderSearchView widget) {
        this.context = context;
        this.handler = handler;
        this.city = city;
        this.tryCount = trycount;
        this.widget = widget;
    }

    /**
     * The first match wins: exact Chinese phrases, then case-insensitive English substrings, then
     * single-character fallbacks, then the sunny icon. Order matters, so "Rain Showers" hits the
     * "rain" check before "shower". A null argument throws.
     */
    public static int getWeatherIcon(String paramString) {
        if ((paramString.equals("晴")) || (containsIgnoreCase("sun", paramString)) || (containsIgnoreCase("clear", paramString)) || (containsIgnoreCase("fine", paramString)))
            return R.drawable.fos_weather_weather_qing;
        if ((paramString.equals("阴")) || (containsIgnoreCase("cloud", paramString)))
            return R.drawable.fos_weather_weather_yin;
        if ((paramString.equals("雾")) || (containsIgnoreCase("fog", paramString)))
            return R.drawable.fos_weather_weather_wu;
        if (paramString.equals("多云"))
            return R.drawable.fos_weather_weather_duoyun;
        if (paramString.equals("多云转晴"))
            return R.drawable.fos_weather_weather_duoyuntoqing;
        if (paramString.equals("晴转多云"))
            return R.drawable.fos_weather_weather_qingtoduoyun;
        if (paramString.equals("多云转阴"))
            return R.drawable.fos_weather_weather_yintoduoyun;
        if ((paramString.equals("小雨")) || (paramString.equals("中雨转小雨")) || (containsIgnoreCase("rain", paramString)))
            return R.drawable.fos_weather_weather_xiaoyu;
        if ((paramString.equals("小到中雨")) || (paramString.equals("小雨转中雨")) || (paramString.equals("阵雨转中雨")) || (containsIgnoreCase("shower", paramString)))
            return R.drawable.fos_weather_weather_xiaotozhongyu;
        if (paramString.equals("中雨"))
            return R.drawable.fos_weather_weather_zhongyu;
        if (paramString.equals("阵雨"))
            return R.drawable.fos_weather_weather_zhenyu;
        if ((paramString.equals("大雨")) || (paramString.equals("暴雨")))
            return R.drawable.fos_weather_weather_dayu;
        if ((paramString.equals("阴转小雨")) || (paramString.equals("多云转小雨")))
            return R.drawable.fos_weather_weather_yintoxiaoyu;
        if ((paramString.equals("小雪")) || (containsIgnoreCase("snow", paramString)))
            return R.drawable.fos_weather_weather_xiaoxue;
        if ((paramString.equals("小到中雪")) || (paramString.equals("中雪")) || (paramString.equals("阵雪")) || (paramString.equals("大雪")) || (paramString.equals("暴雪")))
            return R.drawable.fos_weather_weather_zhongxue;
        if (paramString.equals("雨夹雪"))
            return R.drawable.fos_weather_weather_yujiaxue;
        // Only reached when no exact phrase matched, so any text containing 雷 gets the thunder
        // icon even if it also contains 雨.
        if (paramString.indexOf("雷") != -1)
            return R.drawable.fos_weather_weather_lei;
        if (paramString.indexOf("雨") != -1)
            return R.drawable.fos_weather_weather_zhongyu;
        if (paramString.indexOf("雪") != -1)
            return R.drawable.fos_weather_weather_zhongxue;
        if (paramString.indexOf("云") != -1)
            return R.drawable.fos_weather_weather_duoyun;
        return R.drawable.fos_weather_weather_qing;
    }

    private void requestWeather() {
        try {
            // The city is URL-encoded before being added to the query string.
            String url = "http://weather.example/Tools/GetWeather.aspx?try=" + this.tryCount + "&mobile=MOBILE_ID_PLACEHOLDER&city=" + UrlEncoder.encode(city) + "&info=88";
            NetworkHelper.postRequest(this.context, url, null, String.class, false, false, new WeatherCallback(this));
        } catch (Exception e) {
            this.handler.sendEmptyMessage(16);
        }
    }

    public Integer refresh() {
        return loadCity(city);
    }

    /**
     * Replaces the stored city first, so refresh and reload then reuse it. It always returns 0,
     * whichever branch runs.
     */
    public Integer loadCity(String city) {
        this.city = city;
        if ((this.city == null) || (this.city.equals("") || this.city.equals("null"))) {
               // A null, empty or literal "null" city is handed to ReloadRunnable on a new thread,
               // and no request is made here.
               new Thread(new ReloadRunnable(this)).start();
        } else
            requestWeather();
        return Integer.valueOf(0);
    }

    /**
     * Returns 16 unless at least one entry parses. For "cmd:" input, substring(4) drops the
     * prefix, so "cmd:a,b,c,d,e,f|Beijing" splits into "a,b,c,d,e,f" and "Beijing".
     */
    public int parseCommand(String paramString) {
        int i = 16;
        if (paramString.startsWith("<title>cmd:")
                || (paramString.startsWith("cmd:") && paramString.indexOf("|") != -1)) {
            String str = paramString.substring(4);
            ArrayList<WeatherInfo> localArrayList = parseWeatherList(str.split("\\|"));
            if (localArrayList != null) {
                // The list is stored in a static field, so every HeaderSearchView reads the newest
                // forecast.
                HeaderSearchView.weatherList = localArrayList;
                if (this.widget != null) {
                    this.widget.refreshWeather();
                } else {
                    // With no widget, the "com.dftt.WEATHER" broadcast lets other receivers
                    // refresh instead.
                    this.context.sendBroadcast(new Intent("com.dftt.WEATHER"));
                }
                i = 17;
            }
        }
        return i;
    }

    /**
     * Always returns "". Its effect is to replace the city and request weather when the JSON
     * "code" is "0". HttpURLConnection blocks, so this must not run on the main thread. A non-200
     * status or any exception stops it silently.
     */
    public String fetchCityFromNet(Context context) {
        try {
            URL url = new URL(AppConfig.ipInfoUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setUseCaches(false);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("user-agent", "Mozilla/5.0 (Windows NT 6.3; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/51.0.2704.7 Safari/537.36");
            int responseCode = conn.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                return "";
            }
            InputStream inputStr = conn.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStr));
            StringBuilder responseStr = new StringBuilder();
            String str = null;
            while ((str = reader.readLine()) != null) {
                // The added newlines are whitespace, which the JSON parser ignores.
                responseStr.append(str + "\n");
            }
            JSONObject object = new JSONObject(responseStr.toString());
            String code = object.getString("code");
            if (code.equals("0")) {

                String data = object.getJSONObject("data").getString("city");

                city = data;
                requestWeather();
            }

        } catch (Exception e) {
        }
        return "";
    }

    public void reload() {
        refresh();
    }

    /**
     * The last element is taken as the city name, and each element with exactly six
     * comma-separated fields becomes one entry. Fields: 0 date, 1 high, 2 description, 3 low, 4
     * wind, 5 extra. For example ["Mon,30,Sunny,20,NE3,x","Beijing"] gives one entry for Beijing
     * with temperature "30~20" and the sunny icon. No entries gives null, which parseCommand
     * relies on to return 16.
     */
    public static ArrayList<WeatherInfo> parseWeatherList(String[] weatherArr) {
        ArrayList<WeatherInfo> list = new ArrayList<WeatherInfo>();
        
        if (weatherArr != null && weatherArr.length > 0) {
            int i;
            String curCity = weatherArr[weatherArr.length - 1];
            if (curCity == null) {
                curCity = "";
            }
            for (i = 0; i < weatherArr.length; i++) {
                String weatherStr = weatherArr[i];

                String items[] = weatherStr.split(",");
                if (items != null && items.length == 6) {
                    String pic = items[5];
                    pic = DrawableUtil.toDisplayString(pic);
                    WeatherInfo weatherInfo = new WeatherInfo();
                    weatherInfo.cityName = new String(curCity);
                    weatherInfo.date = items[0];
                    weatherInfo.detail = items[2];
                    weatherInfo.tempHigh = items[1];
                    weatherInfo.tempLow = items[3];
                    weatherInfo.temperature = items[1] + "~" + items[3];
                    weatherInfo.wind = (items[4]);
                    weatherInfo.extra = (pic);
                    weatherInfo.icon = getWeatherIcon(items[2]);
                    list.add(weatherInfo);
                }
            }
        }
        if (list.size() < 1) {
            return null;
        }
        return list;
    }

    /**
     * The first argument is the needle and the second the text searched. Both are lower-cased, so
     * "SUN" matches "Sunny".
     */
    public static boolean containsIgnoreCase(String paramString1, String paramString2) {
        if (paramString2.toLowerCase().indexOf(paramString1.toLowerCase()) != -1)
            return true;
        return false;
    }

}
