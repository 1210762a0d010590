/*
 * Holds string constants only and no logic; the private constructor keeps the class from being
 * instantiated.
 */
package com.gx.dfttsdk.sdk.news.global;

/**
 * Url markers the news SDK's detail pages look for: links a page must not follow, links that are app
 * downloads, and the in-page routes of pages that handle back themselves.
 */
public final class GlobalConstants {

    /** Links of the news pages that lead nowhere (placeholders of the page's own script). */
    public static final String BLOCKED_URL_PREFIX = "dfttsdk://block";
    /** App downloads the news pages link to. */
    public static final String DOWNLOAD_URL_PREFIX = "https://download.dftt.example/";
    /** In-page routes (a topic's and a video's) of pages that take the back key themselves. */
    public static final String URL_FRAGMENT_1 = "#/topic";
    /**
     * The second route of the pair; a url carrying either fragment counts as such a page.
     */
    public static final String URL_FRAGMENT_2 = "#/video";

    private GlobalConstants() {
    }
}
