/*
 * User profile bean extending Type with thirty-two fields, exposed through plain getters and
 * setters. Parcelable support layers on Type's own: writeToParcel lets Type write its part first
 * and then appends every field of this class in one fixed order. The Parcel constructor reads
 * Type's part through super(in) before reading the same fields back in the same order. CREATOR
 * rebuilds instances through that constructor, and toString prints this class's fields followed by
 * Type's own text.
 */
package com.gx.dfttsdk.sdk.news.common.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.gx.dfttsdk.sdk.news.bean.Type;

/**
 * 用户-基类
 *
 */
public class BaseUser extends Type {

    protected String code;
    protected String mobile;
    protected String thirdPlatformReleativeMobile;//关联手机

    protected String avatarUrl;

    protected String movingBackgroundUrl;


    protected String nickName;
    /**
     * Both flags start false, so a user built with the no-argument constructor reads as not banned
     * and with isNickNameModify false.
     */
    protected boolean isBanned = false;
    protected String unBannedTime;
    protected String idName;
    protected boolean isNickNameModify = false;


    protected String age;
    protected String birthday;
    /**
     * The only int field; it is parcelled with writeInt and readInt rather than as a string, and
     * toString still prints it inside quotes.
     */
    protected int sex;

    protected String constellation;
    protected String industry;
    /**
     * Nested Type value parcelled as a child Parcelable at the very end of the stream; if it is
     * null, Parcel writes a null marker and the read side gets null back.
     */
    protected Type industryType;
    protected String height;
    protected String weight;

    protected String occupation;
    protected String signature;


    protected String description;
    protected String registType;

    /**
     * lng and lat are public, so they can be changed directly as well as through setLng and
     * setLat.
     */
    public String lng;
    public String lat;
    protected String platformId;
    protected String openid;
    protected String openIdWX;
    protected String openIdQQ;
    protected String openIdWB;

    protected String level;//用户等级

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    protected String userType;
    protected String email;

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public boolean isBanned() {
        return isBanned;
    }

    public String getUnBannedTime() {
        return unBannedTime;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getIdName() {
        return idName;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public String getAge() {
        return age;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setOpenIdWX(String openIdWX) {
        this.openIdWX = openIdWX;
    }

    public int getSex() {
        return sex;
    }

    public void setOpenIdQQ(String openIdQQ) {
        this.openIdQQ = openIdQQ;
    }

    public String getHeight() {
        return height;
    }

    public void setOpenIdWB(String openIdWB) {
        this.openIdWB = openIdWB;
    }

    public String getWeight() {
        return weight;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getDescription() {
        return description;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRegistType() {
        return registType;
    }

    public void setMovingBackgroundUrl(String movingBackgroundUrl) {
        this.movingBackgroundUrl = movingBackgroundUrl;
    }

    /**
     * No-argument constructor leaving every string and industryType null, both flags false and sex
     * 0.
     */
    public BaseUser() {
    }

    public String getLng() {
        return lng;
    }

    public String getLat() {
        return lat;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getIndustry() {
        return industry;
    }


    public String getPlatformId() {
        return platformId;
    }

    public String getOpenid() {
        return openid;
    }

    public String getOpenIdWX() {
        return openIdWX;
    }

    public String getOpenIdQQ() {
        return openIdQQ;
    }

    public String getOpenIdWB() {
        return openIdWB;
    }

    public String getLevel() {
        return level;
    }

    public Type getIndustryType() {
        return industryType;
    }

    public String getEmail() {
        return email;
    }

    public String getMovingBackgroundUrl() {
        return movingBackgroundUrl;
    }


    public BaseUser(Parcel in) {
        // super(in) must come first because writeToParcel lets Type write its data before any
        // field of this class.
        super(in);
        // Every read below mirrors the write at the same position in writeToParcel; inserting,
        // removing or reordering a field in only one of the two methods shifts every later value
        // into the wrong field.
        code = in.readString();
        mobile = in.readString();
        thirdPlatformReleativeMobile = in.readString();
        avatarUrl = in.readString();
        movingBackgroundUrl = in.readString();
        idName = in.readString();
        nickName = in.readString();
        // The two flags travel as boxed Boolean values tagged by Parcel's writeValue, and the cast
        // unboxes them back to boolean.
        isNickNameModify = (Boolean) in.readValue(ClassLoader.getSystemClassLoader());
        unBannedTime = in.readString();
        isBanned = (Boolean) in.readValue(ClassLoader.getSystemClassLoader());
        constellation = in.readString();
        industry = in.readString();
        occupation = in.readString();
        age = in.readString();
        birthday = in.readString();
        // Read as an int to match writeInt; reading it any other way would misalign every field
        // after it.
        sex = in.readInt();
        signature = in.readString();
        height = in.readString();
        weight = in.readString();
        description = in.readString();
        registType = in.readString();
        lng = in.readString();
        lat = in.readString();
        platformId = in.readString();
        openid = in.readString();
        openIdWX = in.readString();
        openIdQQ = in.readString();
        openIdWB = in.readString();
        level = in.readString();
        userType = in.readString();
        email = in.readString();
        // Read with Type's class loader so the nested object's creator can be resolved.
        industryType = (Type) in.readParcelable(Type.class.getClassLoader());
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setIndustryType(Type industryType) {
        this.industryType = industryType;
    }

    @Override
    public int describeContents() {
        // Returns 0 since no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Type's data is written first so that super(in) in the Parcel constructor finds it at the
        // start of the stream.
        super.writeToParcel(dest, flags);
        dest.writeString(code);
        dest.writeString(mobile);
        dest.writeString(thirdPlatformReleativeMobile);
        dest.writeString(avatarUrl);
        dest.writeString(movingBackgroundUrl);
        dest.writeString(idName);
        dest.writeString(nickName);
        // The boolean is autoboxed for writeValue, matching the readValue call at the same
        // position in the constructor.
        dest.writeValue(isNickNameModify);
        dest.writeString(unBannedTime);
        dest.writeValue(isBanned);
        dest.writeString(constellation);
        dest.writeString(industry);
        dest.writeString(occupation);
        dest.writeString(age);
        dest.writeString(birthday);
        dest.writeInt(sex);
        dest.writeString(signature);
        dest.writeString(height);
        dest.writeString(weight);
        dest.writeString(description);
        dest.writeString(registType);
        dest.writeString(lng);
        dest.writeString(lat);
        dest.writeString(platformId);
        dest.writeString(openid);
        dest.writeString(openIdWX);
        dest.writeString(openIdQQ);
        dest.writeString(openIdWB);
        dest.writeString(level);
        dest.writeString(userType);
        dest.writeString(email);
        // Written last so it lines up with the final readParcelable in the constructor.
        dest.writeParcelable(industryType, PARCELABLE_WRITE_RETURN_VALUE);
    }

    /**
     * Creator required by Parcelable; it always builds a plain BaseUser through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<BaseUser> CREATOR = new Parcelable.Creator<BaseUser>() {

        @Override
        public BaseUser createFromParcel(Parcel source) {
            return new BaseUser(source);
        }

        @Override
        public BaseUser[] newArray(int size) {
            return new BaseUser[size];
        }
    };

    public String getMobile() {
        return mobile;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCode() {
        return code;
    }

    public String getThirdPlatformReleativeMobile() {
        return thirdPlatformReleativeMobile;
    }

    public void setUnBannedTime(String unBannedTime) {
        this.unBannedTime = unBannedTime;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setIdName(String idName) {
        this.idName = idName;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSignature() {
        return signature;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public boolean isNickNameModify() {
        return isNickNameModify;
    }

    public String getUserType() {
        return userType;
    }

    public void setNickNameModify(boolean isNickNameModify) {
        this.isNickNameModify = isNickNameModify;
    }

    public void setBanned(boolean isBanned) {
        this.isBanned = isBanned;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setThirdPlatformReleativeMobile(String thirdPlatformReleativeMobile) {
        this.thirdPlatformReleativeMobile = thirdPlatformReleativeMobile;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRegistType(String registType) {
        this.registType = registType;
    }

    @Override
    public String toString() {
        // Null fields print as 'null' inside quotes, and Type's own toString text follows after
        // the closing brace and a space, as in "BaseUser{platformId='null', ...} " followed by
        // that text.
        return "BaseUser{" +
                "platformId='" + platformId + '\'' +
                ", openid='" + openid + '\'' +
                ", openIdWX='" + openIdWX + '\'' +
                ", openIdQQ='" + openIdQQ + '\'' +
                ", openIdWB='" + openIdWB + '\'' +
                ", code='" + code + '\'' +
                ", mobile='" + mobile + '\'' +
                ", thirdPlatformReleativeMobile='" + thirdPlatformReleativeMobile + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", movingBackgroundUrl='" + movingBackgroundUrl + '\'' +
                ", nickName='" + nickName + '\'' +
                ", isBanned=" + isBanned +
                ", unBannedTime='" + unBannedTime + '\'' +
                ", idName='" + idName + '\'' +
                ", isNickNameModify=" + isNickNameModify +
                ", age='" + age + '\'' +
                ", birthday='" + birthday + '\'' +
                ", sex='" + sex + '\'' +
                ", constellation='" + constellation + '\'' +
                ", industry='" + industry + '\'' +
                ", industryType=" + industryType +
                ", height='" + height + '\'' +
                ", weight='" + weight + '\'' +
                ", description='" + description + '\'' +
                ", registType='" + registType + '\'' +
                ", lng='" + lng + '\'' +
                ", lat='" + lat + '\'' +
                ", level='" + level + '\'' +
                ", email='" + email + '\'' +
                "} " + super.toString();
    }
}
