/*
 * Holds sign-in state for display: a today flag, three tip texts, a list of per-day entries and a
 * list of banners with an image URL and a url each. Only getters and setters; values are kept
 * exactly as given.
 */
package com.oa.prirolin.entity;

import java.util.List;

public class SignInfo {

    /**
     * An int flag, not a boolean; it is 0 when never set.
     */
    private int isSignToday;
    private String NextdayTips;
    private String ResumeTips;
    private String StatusTips;
    /**
     * Entries keep the order of the list passed to the setter; nothing here sorts them or checks
     * days.
     */
    private List<SignListBean> SignList;
    private List<BannerBean> Banner;

    public int getIsSignToday() {
        return isSignToday;
    }

    public void setIsSignToday(int isSignToday) {
        this.isSignToday = isSignToday;
    }

    public String getNextdayTips() {
        return NextdayTips;
    }

    public void setNextdayTips(String NextdayTips) {
        this.NextdayTips = NextdayTips;
    }

    public String getResumeTips() {
        return ResumeTips;
    }

    public void setResumeTips(String ResumeTips) {
        this.ResumeTips = ResumeTips;
    }

    public String getStatusTips() {
        return StatusTips;
    }

    public void setStatusTips(String StatusTips) {
        this.StatusTips = StatusTips;
    }

    public List<SignListBean> getSignList() {
        return SignList;
    }

    public void setSignList(List<SignListBean> SignList) {
        this.SignList = SignList;
    }

    public List<BannerBean> getBanner() {
        return Banner;
    }

    public void setBanner(List<BannerBean> Banner) {
        this.Banner = Banner;
    }

    public static class SignListBean {

        /**
         * Day and Prize are strings, so any count or amount in them stays text.
         */
        private String Day;
        private String Prize;
        private String Tips;
        private String icon;
        /**
         * A per-day int flag, separate from the top-level isSignToday; nothing here keeps the two
         * in step.
         */
        private int isSign;

        public String getDay() {
            return Day;
        }

        public void setDay(String Day) {
            this.Day = Day;
        }

        public String getPrize() {
            return Prize;
        }

        public void setPrize(String Prize) {
            this.Prize = Prize;
        }

        public String getTips() {
            return Tips;
        }

        public void setTips(String Tips) {
            this.Tips = Tips;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getIsSign() {
            return isSign;
        }

        public void setIsSign(int isSign) {
            this.isSign = isSign;
        }
    }

    /**
     * Holds only an image URL and a url string, with no title or id.
     */
    public static class BannerBean {

        private String imgUrl;
        private String url;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
