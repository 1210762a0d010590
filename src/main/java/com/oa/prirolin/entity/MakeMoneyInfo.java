/*
 * Read-only holder of the make-money answer: a success flag, one top banner and two lists, each
 * entry read through getters only. The top and middle banners carry the same ImgUrl and Url pair
 * in separate classes. A function's Url decides whether a tap opens a page or one of the named
 * screens.
 */
package com.oa.prirolin.entity;

import java.util.List;

/**
 * The make-money screen's content from the server: the top banner, the ways to earn (functions)
 * and the banners below them. A function's Url is a page address or one of the keywords
 * TaskCenter, InputInviteCode and Invite.
 */
public class MakeMoneyInfo {
    private int success;
    /**
     * Null when the answer has no top banner, so readers must check it before use.
     */
    private TopBannerBean TopBanner;
    private List<FunctionListBean> FunctionList;
    private List<MiddleBannerBean> MiddleBanner;

    public int getSuccess() {
        return success;
    }

    public TopBannerBean getTopBanner() {
        return TopBanner;
    }

    public List<FunctionListBean> getFunctionList() {
        return FunctionList;
    }

    public List<MiddleBannerBean> getMiddleBanner() {
        return MiddleBanner;
    }

    public static class TopBannerBean {
        private String ImgUrl;
        private String Url;

        public String getImgUrl() {
            return ImgUrl;
        }

        public String getUrl() {
            return Url;
        }
    }

    public static class MiddleBannerBean {
        private String ImgUrl;
        private String Url;

        public String getImgUrl() {
            return ImgUrl;
        }

        public String getUrl() {
            return Url;
        }
    }

    /**
     * One earning way: Title and Tips are its text, and Url is either an address or one of the
     * keywords named above.
     */
    public static class FunctionListBean {
        private String Title;
        private String Tips;
        private String Url;

        public String getTitle() {
            return Title;
        }

        public String getTips() {
            return Tips;
        }

        public String getUrl() {
            return Url;
        }
    }
}
