package com.gx.dfttsdk.sdk.news.bean.enumparams;

/**
 * The enum-valued options a screen of the news SDK is opened with (none are read yet).
 */
public class EnumParams {
}
