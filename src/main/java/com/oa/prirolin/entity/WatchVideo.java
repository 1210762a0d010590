/*
 * One class serves both the config call and the coin claim. Any field a call leaves out keeps its
 * default: 0 for the ints and null for AppList.
 */
package com.oa.prirolin.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the watch-video config and coin calls: whether the reward video is offered today
 * (IsVideoUsable 1), the coins it gives, the result of a coin claim (Success 1, or 2 when today's
 * reward is used up) and the apps to list in the news feed.
 */
public class WatchVideo {

    /**
     * The field names start with capitals to match the JSON keys, because Gson maps by field name
     * unless SerializedName says otherwise.
     */
    private int Success;
    private int Coins;
    private int IsVideoUsable;
    /**
     * This is null when the answer has no app list, so callers must check before they iterate.
     */
    private List<AppListBean> AppList;

    public int getSuccess() {
        return Success;
    }

    public int getCoins() {
        return Coins;
    }

    public int getIsVideoUsable() {
        return IsVideoUsable;
    }

    public List<AppListBean> getAppList() {
        return AppList;
    }

    /**
     * An app shown as an item of the feed at Position.
     */
    public static class AppListBean {
        private String Name;
        private String Banner;
        /**
         * This is a String, so it must be parsed before it can be used as a list index.
         */
        private String Position;
        private String Url;
        /**
         * The JSON key is Package, which cannot be a Java field name because package is a keyword.
         */
        @SerializedName("Package")
        private String packageX;

        public String getName() {
            return Name;
        }

        public String getBanner() {
            return Banner;
        }

        public String getPosition() {
            return Position;
        }

        public String getUrl() {
            return Url;
        }

        public String getPackageX() {
            return packageX;
        }
    }
}
