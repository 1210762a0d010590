/*
 * Holds the account profile returned at login as a serializable record: identity fields,
 * third-party platform data, and money, coin, bonus and invite values. Most members read or
 * overwrite one field. getThirdLoginName is the one that derives a value, joining uId with a
 * suffix chosen by platform. uId has no setUId and is written only through setId. isBinding
 * defaults to true, while isRemPwd defaults to false.
 */
package com.oa.prirolin.domain;

import java.io.Serializable;

public class LoginInfo implements Serializable {
    /**
     * Fixed serial id, so serialized records read back across recompiles while this number and the
     * field layout stay compatible.
     */
    private static final long serialVersionUID = -8693601957759035239L;
    private String msg;
    private String account;
    private String nickname;
    private String password;
    private boolean isRemPwd;
    private int sex;
    private String email;
    private String figureurl;
    private String stat;
    private String accid;
    private String uId;
    private int platform;
    /**
     * The fields from here on are capitalized, and their setters assign them without this.; that
     * works because each setter's parameter name starts lower-case and so does not shadow the
     * field.
     */
    private String SearchAdKeywordFlag;
    private String SearchAdUrlFlag;
    private String InviteCodeTips;
    private String InviteCode;
    private String MasterUserName;
    /**
     * CurrentMoney and AllMoney are kept as strings, bonus and yesterdaybonus as floats, and the
     * coin counts as ints; nothing here converts between them.
     */
    private String CurrentMoney;
    private String AllMoney;
    private float bonus;
    private int integral;
    private float yesterdaybonus;
    private String regDate;
    private String birthday;
    /**
     * Starts true, unlike isRemPwd, so a record built by either constructor counts as bound until
     * setBinding(false) is called.
     */
    private boolean isBinding = true;
    private int PupilCount;
    private String Phone;
    private String Rate;
    private int CurrentCoins;
    private int AllCoins;

    /**
     * Sets thirteen fields. uId and all money, coin, invite, phone and rate fields keep their
     * defaults of null or 0, and isBinding stays true.
     */
    public LoginInfo(String msg, String account, String nickname,
                     String password, boolean isRemPwd, int sex, String email, String figureurl, String stat,
                     String accid, int platform,
                     String regDate, String birthday) {
        super();
        this.msg = msg;
        this.account = account;
        this.nickname = nickname;
        this.password = password;
        this.isRemPwd = isRemPwd;
        this.sex = sex;
        this.email = email;
        this.figureurl = figureurl;
        this.stat = stat;
        this.accid = accid;
        this.platform = platform;
        this.regDate = regDate;
        this.birthday = birthday;
    }

    public LoginInfo() {
        super();
    }

    public String getAccid() {
        return accid;
    }

    public String getAccount() {
        return account;
    }

    public int getAllCoins() {
        return AllCoins;
    }

    public String getAllMoney() {
        return AllMoney;
    }

    public String getBirthday() {
        return birthday;
    }

    public float getBonus() {
        return bonus;
    }

    public int getCurrentCoins() {
        return CurrentCoins;
    }

    public String getCurrentMoney() {
        return CurrentMoney;
    }

    public String getEmail() {
        return email;
    }

    public String getFigureurl() {
        return figureurl;
    }

    public int getIntegral() {
        return integral;
    }

    public String getInviteCode() {
        return InviteCode;
    }

    public String getInviteCodeTips() {
        return InviteCodeTips;
    }

    public String getMasterUserName() {
        return MasterUserName;
    }

    public String getMsg() {
        return msg;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return Phone;
    }

    public int getPlatform() {
        return platform;
    }

    public int getPupilCount() {
        return PupilCount;
    }

    public String getRate() {
        return Rate;
    }

    public String getRegDate() {
        return regDate;
    }

    public String getSearchAdKeywordFlag() {
        return SearchAdKeywordFlag;
    }

    public String getSearchAdUrlFlag() {
        return SearchAdUrlFlag;
    }

    public int getSex() {
        return sex;
    }

    public String getStat() {
        return stat;
    }

    /**
     * Builds the third-party login name as uId plus a platform suffix. Platform 2 gives _Wechat, 3
     * gives _QQ and 4 gives _Sina; any other value, including the 0 left by the no-argument
     * constructor, adds nothing. For example, uId 1001 with platform 3 yields 1001_QQ, and with
     * platform 1 just 1001. If uId was never set, string concatenation turns it into the text
     * null, so the result reads null_QQ.
     */
    public String getThirdLoginName() {
        String suffix = "";
        switch (getPlatform()) {
            case 2:
                suffix = "_Wechat";
                break;

            case 3:
                suffix = "_QQ";
                break;
            case 4:
                suffix = "_Sina";
                break;

        }
        return getUId() + suffix;
    }

    public String getUId() {
        return uId;
    }

    public float getYesterdaybonus() {
        return yesterdaybonus;
    }

    public boolean isBinding() {
        return isBinding;
    }

    public boolean isRemPwd() {
        return isRemPwd;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAllCoins(int allCoins) {
        AllCoins = allCoins;
    }

    public void setAllMoney(String allMoney) {
        AllMoney = allMoney;
    }

    public void setBinding(boolean isBinding) {
        this.isBinding = isBinding;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBonus(float bonus) {
        this.bonus = bonus;
    }

    public void setCurrentCoins(int currentCoins) {
        CurrentCoins = currentCoins;
    }

    public void setCurrentMoney(String currentMoney) {
        CurrentMoney = currentMoney;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFigureurl(String figureurl) {
        this.figureurl = figureurl;
    }

    /**
     * This stores uId, the value that getUId returns and that getThirdLoginName prefixes. Nothing
     * here strips a suffix, so passing a full name such as 1001_QQ would yield 1001_QQ_QQ on
     * platform 3.
     */
    public void setId(String thirdLoginName) {
        this.uId = thirdLoginName;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public void setInviteCode(String inviteCode) {
        InviteCode = inviteCode;
    }

    public void setInviteCodeTips(String inviteCodeTips) {
        InviteCodeTips = inviteCodeTips;
    }

    public void setMasterUserName(String masterUserName) {
        MasterUserName = masterUserName;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    /**
     * Changing platform changes the suffix that getThirdLoginName appends on its next call, since
     * nothing is cached.
     */
    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setPupilCount(int pupilCount) {
        PupilCount = pupilCount;
    }

    public void setRate(String rate) {
        Rate = rate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public void setRemPwd(boolean isRemPwd) {
        this.isRemPwd = isRemPwd;
    }

    public void setSearchAdKeywordFlag(String searchAdKeywordFlag) {
        SearchAdKeywordFlag = searchAdKeywordFlag;
    }

    public void setSearchAdUrlFlag(String searchAdUrlFlag) {
        SearchAdUrlFlag = searchAdUrlFlag;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    public void setYesterdaybonus(float yesterdaybonus) {
        this.yesterdaybonus = yesterdaybonus;
    }

}
