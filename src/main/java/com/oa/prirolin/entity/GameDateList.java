/*
 * Holds game listing data: search keys, a search URL, desk groups that each carry their own app
 * list, and two lists of GameApp named SeniorGame and StandardGame. Each level is a plain holder
 * with getters and setters and no logic, so values are kept exactly as set. Every nested type is
 * Serializable, so Java serialization of the whole tree works as long as the stored lists and
 * GameApp objects can be serialized too.
 */
package com.oa.prirolin.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GameDateList implements Serializable {

    private List<SearchKeyListBean> SearchKeyList;
    private List<DeskListBean> DeskList;
    /**
     * SeniorGame and StandardGame share the element type GameApp but are stored and returned as
     * separate lists.
     */
    private List<GameApp> SeniorGame;
    private List<GameApp> StandardGame;
    private String SearchUrl;

    public List<DeskListBean> getDeskList() {
        return DeskList;
    }
    public List<GameApp> getSeniorGame() {
        return SeniorGame;
    }

    public List<GameApp> getStandardGame() {
        return StandardGame;
    }

    public List<SearchKeyListBean> getSearchKeyList() {
        return SearchKeyList;
    }

    public String getSearchUrl() {
        return SearchUrl;
    }

    public void setDeskList(List<DeskListBean> deskList) {
        DeskList = deskList;
    }

    public void setSeniorGame(List<GameApp> seniorGame) {
        SeniorGame = seniorGame;
    }

    public void setStandardGame(List<GameApp> standardGame) {
        StandardGame = standardGame;
    }

    public void setSearchKeyList(List<SearchKeyListBean> searchKeyList) {
        SearchKeyList = searchKeyList;
    }

    public void setSearchUrl(String searchUrl) {
        SearchUrl = searchUrl;
    }

    /**
     * Each desk groups a Code, Title and Url with its own AppList; nothing links AppList entries
     * back to their desk.
     */
    public static class DeskListBean implements Serializable{

        private String Code;
        private String Title;
        private String Url;

        private List<AppListBean> AppList;

        public List<AppListBean> getAppList() {
            return AppList;
        }

        public String getCode() {
            return Code;
        }

        public String getTitle() {
            return Title;
        }

        public String getUrl() {
            return Url;
        }

        public void setAppList(List<AppListBean> AppList) {
            this.AppList = AppList;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        public static class AppListBean implements Serializable{
            private String banner;
            private String detail;
            private String downcount;
            private String icon;
            private int id;
            private String name;
            private String url;
            private String tips;

            public String getTips() {
                return tips;
            }

            public void setTips(String tips) {
                this.tips = tips;
            }

            /**
             * package is a reserved word in Java, so the field is named packageX and the
             * annotation maps it to the "package" key for Gson.
             */
            @SerializedName("package")
            private String packageX;
            private String size;

            /**
             * Fills only id, name and icon, so every other field stays null; the explicit super()
             * call is what the compiler would insert anyway.
             */
            public AppListBean(int id, String name, String icon) {
                super();
                this.id = id;
                this.name = name;
                this.icon = icon;
            }

            /**
             * Declaring the three-argument constructor removes the implicit default one, so this
             * empty constructor keeps new AppListBean() available to code and tools that need it.
             */
            public AppListBean() {
            }

            public String getBanner() {
                return banner;
            }

            public String getDetail() {
                return detail;
            }

            public String getDowncount() {
                return downcount;
            }

            public String getIcon() {
                return icon;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }

            public String getSpecialImg() {
                return SpecialImg;
            }

            public void setSpecialImg(String specialImg) {
                SpecialImg = specialImg;
            }

            /**
             * Declared after its accessors, which Java allows; like the other reference fields it
             * starts null.
             */
            private String SpecialImg;
            public String getPackageX() {
                return packageX;
            }
            public String getSize() {
                return size;
            }

            public void setBanner(String banner) {
                this.banner = banner;
            }

            public void setDetail(String detail) {
                this.detail = detail;
            }

            public void setDowncount(String downcount) {
                this.downcount = downcount;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setPackageX(String packageX) {
                this.packageX = packageX;
            }

            public void setSize(String size) {
                this.size = size;
            }
        }
    }

    public static class SearchKeyListBean implements Serializable{

        /**
         * Each entry wraps one Key string, so readers call getKey() on every element to get the
         * plain keys.
         */
        private String Key;

        public String getKey() {
            return Key;
        }

        public void setKey(String Key) {
            this.Key = Key;
        }
    }
}
