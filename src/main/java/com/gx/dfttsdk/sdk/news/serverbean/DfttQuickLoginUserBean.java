/*
 * Holds a quick-login reply: an int code, a message and a list of DataBean entries, each carrying
 * two strings and a list of UserinfoBean account records. All fields are private, behind getters
 * and setters that store and return the given reference with no checks. A list passed to a setter
 * can therefore still be changed by the caller afterward. Unlike the other beans in this package,
 * none of these classes implements Serializable. toString is defined for the top level and for
 * UserinfoBean, but not for DataBean.
 */
package com.gx.dfttsdk.sdk.news.serverbean;

import java.util.List;

public class DfttQuickLoginUserBean {

    /**
     * This is an int, so an unset code reads 0; callers cannot tell a missing code from an
     * explicit 0.
     */
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // data prints through List.toString. DataBean keeps Object's toString, so each entry shows
        // as its class name and hash code rather than its fields. An unset list prints as
        // data=null.
        return "DfttQuickLoginUserBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Groups auto_login_token, img_code and the userinfo list. getUserinfo returns the stored list
     * itself, so edits made through it change this object.
     */
    public static class DataBean {

        private String auto_login_token;
        private String img_code;
        private List<UserinfoBean> userinfo;

        public String getAuto_login_token() {
            return auto_login_token;
        }

        public String getImg_code() {
            return img_code;
        }

        public List<UserinfoBean> getUserinfo() {
            return userinfo;
        }

        public void setAuto_login_token(String auto_login_token) {
            this.auto_login_token = auto_login_token;
        }

        public void setImg_code(String img_code) {
            this.img_code = img_code;
        }

        public void setUserinfo(List<UserinfoBean> userinfo) {
            this.userinfo = userinfo;
        }

        /**
         * Every field except sex is a String. sex is an int and reads 0 when never set, the same
         * as an explicit 0.
         */
        public static class UserinfoBean {

            private String accid;
            private String binddate;
            private String bonus;
            private String email;
            private String figureurl;
            private String info;
            private String logincnt;
            private String nickname;
            private String otheraccount;
            private String othertype;
            private int sex;

            public String getAccid() {
                return accid;
            }

            public String getBinddate() {
                return binddate;
            }

            public String getBonus() {
                return bonus;
            }

            public String getEmail() {
                return email;
            }

            public String getFigureurl() {
                return figureurl;
            }

            public String getInfo() {
                return info;
            }

            public String getLogincnt() {
                return logincnt;
            }

            public String getNickname() {
                return nickname;
            }

            public String getOtheraccount() {
                return otheraccount;
            }

            public String getOthertype() {
                return othertype;
            }

            public int getSex() {
                return sex;
            }

            public void setAccid(String accid) {
                this.accid = accid;
            }

            public void setBinddate(String binddate) {
                this.binddate = binddate;
            }

            public void setBonus(String bonus) {
                this.bonus = bonus;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public void setFigureurl(String figureurl) {
                this.figureurl = figureurl;
            }

            public void setInfo(String info) {
                this.info = info;
            }

            public void setLogincnt(String logincnt) {
                this.logincnt = logincnt;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setOtheraccount(String otheraccount) {
                this.otheraccount = otheraccount;
            }

            public void setOthertype(String othertype) {
                this.othertype = othertype;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            @Override
            public String toString() {
                // Fields print in a fixed order that differs from declaration order, starting with
                // info and ending with logincnt. String values are quoted even when null, so an
                // unset nickname shows as nickname='null'.
                return "UserinfoBean{" +
                        "info='" + info + '\'' +
                        ", accid='" + accid + '\'' +
                        ", othertype='" + othertype + '\'' +
                        ", otheraccount='" + otheraccount + '\'' +
                        ", binddate='" + binddate + '\'' +
                        ", nickname='" + nickname + '\'' +
                        ", sex=" + sex +
                        ", email='" + email + '\'' +
                        ", figureurl='" + figureurl + '\'' +
                        ", bonus='" + bonus + '\'' +
                        ", logincnt='" + logincnt + '\'' +
                        '}';
            }
        }
    }
}
