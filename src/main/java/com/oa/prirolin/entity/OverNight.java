/*
 * Holds contact and shopping URLs, an int flag, two int prices, two banner-style lists and two
 * server lists, where each server entry may carry videos. Every class here implements
 * Serializable, so a fully filled instance serializes as long as its lists and each Memo value are
 * serializable too. The two banner lists share BannerListBean and the two server lists share
 * ServerListBean.
 */
package com.oa.prirolin.entity;

import java.io.Serializable;
import java.util.List;

public class OverNight implements Serializable {

    private String ContactUrl;
    /**
     * An int, not a boolean; any value is kept as given, and it is 0 when never set.
     */
    private int IsOverNight;
    /**
     * Both prices are whole ints, so no fractional amount can be held.
     */
    private int OverNightHighPrice;
    private int OverNightLowPrice;
    private String ShoppingUrl;
    /**
     * Banners and popup ads use the same element type, so code that renders one list can take the
     * other.
     */
    private List<BannerListBean> BannerList;
    private List<BannerListBean> PopupAdList;
    /**
     * The senior and standard lists share ServerListBean; only the field holding an entry tells
     * which list it belongs to.
     */
    private List<ServerListBean> SeniorServerList;
    private List<ServerListBean> StandardServerList;

    public String getContactUrl() {
        return ContactUrl;
    }

    public void setContactUrl(String ContactUrl) {
        this.ContactUrl = ContactUrl;
    }

    public int getIsOverNight() {
        return IsOverNight;
    }

    public void setIsOverNight(int IsOverNight) {
        this.IsOverNight = IsOverNight;
    }

    public int getOverNightHighPrice() {
        return OverNightHighPrice;
    }

    public void setOverNightHighPrice(int OverNightHighPrice) {
        this.OverNightHighPrice = OverNightHighPrice;
    }

    public int getOverNightLowPrice() {
        return OverNightLowPrice;
    }

    public void setOverNightLowPrice(int OverNightLowPrice) {
        this.OverNightLowPrice = OverNightLowPrice;
    }

    public String getShoppingUrl() {
        return ShoppingUrl;
    }

    public void setShoppingUrl(String ShoppingUrl) {
        this.ShoppingUrl = ShoppingUrl;
    }

    public List<BannerListBean> getBannerList() {
        return BannerList;
    }

    public void setBannerList(List<BannerListBean> BannerList) {
        this.BannerList = BannerList;
    }

    public List<BannerListBean> getPopupAdList() {
        return PopupAdList;
    }

    public void setPopupAdList(List<BannerListBean> PopupAdList) {
        this.PopupAdList = PopupAdList;
    }

    public List<ServerListBean> getSeniorServerList() {
        return SeniorServerList;
    }

    public void setSeniorServerList(List<ServerListBean> SeniorServerList) {
        this.SeniorServerList = SeniorServerList;
    }

    public List<ServerListBean> getStandardServerList() {
        return StandardServerList;
    }

    public void setStandardServerList(List<ServerListBean> StandardServerList) {
        this.StandardServerList = StandardServerList;
    }

    /**
     * BannerListBean is Serializable, so an OverNight with non-null banner or popup lists can be
     * serialized.
     */
    public static class BannerListBean implements Serializable {

        private String Name;
        private String Url;
        private String Iconurl;
        private int DownloadNum;
        /**
         * Typed as Object, so serializing the enclosing object fails at runtime with
         * NotSerializableException if this holds a value that is not serializable.
         */
        private Object Memo;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        public String getIconurl() {
            return Iconurl;
        }

        public void setIconurl(String Iconurl) {
            this.Iconurl = Iconurl;
        }

        public int getDownloadNum() {
            return DownloadNum;
        }

        public void setDownloadNum(int DownloadNum) {
            this.DownloadNum = DownloadNum;
        }

        public Object getMemo() {
            return Memo;
        }

        public void setMemo(Object Memo) {
            this.Memo = Memo;
        }
    }

    public static class ServerListBean implements Serializable {

        private String Name;
        private String Title;
        private String Des;
        private String Cover;
        private String ConfigPara;
        private String Tag;

        /**
         * Kept as a String, so any comparison on it is textual: compared as text, 10 comes before
         * 9.
         */
        private String SortCode;

        public String getSortCode() {
            return SortCode;
        }

        /**
         * The parameter is lower camel case but assigns the capitalized field directly, since no
         * local name clashes with it.
         */
        public void setSortCode(String sortCode) {
            SortCode = sortCode;
        }

        /**
         * Each server entry may carry its own list of cover and video URL pairs; it is null until
         * set.
         */
        private List<VideoListBean> VideoList;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getDes() {
            return Des;
        }

        public void setDes(String Des) {
            this.Des = Des;
        }

        public String getCover() {
            return Cover;
        }

        public void setCover(String Cover) {
            this.Cover = Cover;
        }

        public String getConfigPara() {
            return ConfigPara;
        }

        public void setConfigPara(String ConfigPara) {
            this.ConfigPara = ConfigPara;
        }


        public String getTag() {
            return Tag;
        }

        public void setTag(String Tag) {
            this.Tag = Tag;
        }

        public List<VideoListBean> getVideoList() {
            return VideoList;
        }

        public void setVideoList(List<VideoListBean> VideoList) {
            this.VideoList = VideoList;
        }

        /**
         * Nested in ServerListBean, so from outside it is named
         * OverNight.ServerListBean.VideoListBean.
         */
        public static class VideoListBean implements Serializable {

            private String Cover;
            private String VideoUrl;

            public String getCover() {
                return Cover;
            }

            public void setCover(String Cover) {
                this.Cover = Cover;
            }

            public String getVideoUrl() {
                return VideoUrl;
            }

            public void setVideoUrl(String VideoUrl) {
                this.VideoUrl = VideoUrl;
            }
        }
    }
}
