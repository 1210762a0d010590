/*
 * Holds three base URL strings as constants; each ends with a slash, which Retrofit requires of a
 * base URL.
 */
package com.lornelia.gamestream.core.api;

/** Base addresses of the game-stream servers. */
public class BaseApi {
    public static final String BASE_ADDRESS = "http://api.example/";
    public static final String BASE_POST_DELAY_TIME_ADDRESS = "http://log.example:1024/";
    public static final String BASE_ADDRESS_YUN = "http://cloud.example/";
}
