/*
 * A plain holder with public fields and no logic. Every String field is null and icon is 0 until
 * the parsing code fills them in.
 */
package com.oa.prirolin.util;

/**
 * One day of the weather report: "date,high,weather,low,wind,extra" as WeatherFetcher parses it,
 * the city it was fetched for, its icon, and the "high~low" text the forecast chart reads.
 */
public class WeatherInfo {
    public String cityName;
    public String date;
    public String detail;
    public String tempHigh;
    public String tempLow;
    public String temperature;
    public String wind;
    public String extra;
    public int icon;
}
