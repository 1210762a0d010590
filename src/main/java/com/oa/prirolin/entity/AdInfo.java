/*
 * Carries one ad entry: its id, names, icon and preview images, reward amounts and run
 * requirements, type and load state, exposed through plain getters and setters. It is Parcelable
 * so it can pass between Android components. writeToParcel copies only some of the fields in a
 * fixed order, and CREATOR reads them back in that same order into a new instance. Fields that are
 * not written come back at their Java defaults after a round trip, among them the type, load
 * state, install status, apk path, big ad picture, video and custom flags, icon, app count and
 * first preview image.
 */
package com.oa.prirolin.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class AdInfo implements Parcelable {
    /**
     * Written first and read first in the parcel round trip.
     */
    private String mId;
    private String mName;

    /**
     * 状态
     */
    private AdLoad mLoadEnum;
    /**
     * 类型
     */
    private AdType mType;
    /**
     * 安装状态
     */
    private String installStatus;

    /**
     * Not written to the parcel, so a parceled copy has a null apk path.
     */
    private String apkPath;

    /**
     * 下载数量
     */
    private int mDownloadNum;
    /**
     * 文件大小
     */
    private int mFileSize;
    private String mIconUrl;
    /**
     * getFileName derives its result from this value; it is parceled, unlike mPreviewFile1.
     */
    private String mPreviewFile;
    /**
     * 预览图2
     */
    private String mPreviewFile2;
    /**
     * 预览图3
     */
    private String mPreviewFile3;
    private String mUrl;
    /**
     * 到达奖励
     */
    private float mFirstRunMoney;
    /**
     * 运行达标奖励
     */
    private float mSecondRunMoney;
    /**
     * 运行达标天数
     */
    private int mSecondRunDays;

    /**
     * 开启广告大图
     */
    private String mPicAdImg;

    /**
     * From here through isRecommend, every field is parceled except mFirstRunTime.
     */
    private String mMemo;
    private String mBrief;
    private String mAwardMemo;
    private String mSortCode;
    private String mPackageName;
    private String mPublishTime;
    private int mEnable;
    private float mInstallMoney;
    private int mFirstRunMinutes;
    private long mFirstRunTime;
    /**
     * An int rather than a boolean, exposed as getRecommend/setRecommend; it is the second-to-last
     * value parceled, just before mStatus.
     */
    private int isRecommend;

    /**
     * 描述状态
     */
    private String mStatus;

    /**
     * 是否视频
     */
    private boolean mIsVideo;

    /**
     * Read and written through getIcon/setIcon; not parceled.
     */
    private int micon;

    /**
     * Exposed as getAppNum/setAppNum; not parceled.
     */
    private int mappNum;

    /**
     * Unlike mPreviewFile, mPreviewFile2 and mPreviewFile3, this one is not parceled.
     */
    private String mPreviewFile1;

    /**
     * 是否是自定义广告
     */
    private boolean mIsCustom;

    private boolean mSelect;

    /**
     * The kinds an entry can be; the chosen value is held in mType and is lost when parceling.
     */
    public static enum AdType {
        link,
        app,
        invite,
        joke,
        game,
        novel
    }

    /**
     * Loading progress held in mLoadEnum; like the type, it is not parceled.
     */
    public static enum AdLoad {
        //广告初始化 未加载
        unLoad,
        //广告初始化 正在加载
        loading,
        //广告初始化 加载已完成
        loaded,
    }

    public String getApkPath() {
        return apkPath;
    }

    public int getAppNum() {
        return mappNum;
    }

    public String getAwardMemo() {
        return mAwardMemo;
    }

    public String getBrief() {
        return mBrief;
    }

    public int getDownloadNum() {
        return mDownloadNum;
    }

    public int getEnable() {
        return mEnable;
    }

    /**
     * Returns the text after the last slash of mPreviewFile, e.g. "img/ads/p1.png" gives "p1.png".
     * With no slash, lastIndexOf is -1 and the start index becomes 0, so the whole string comes
     * back; null or empty input gives null.
     */
    public String getFileName() {
        if (!TextUtils.isEmpty(mPreviewFile)) {
            return mPreviewFile.substring(mPreviewFile.lastIndexOf("/") + 1);
        }
        return null;
    }

    public int getFileSize() {
        return mFileSize;
    }

    public int getFirstRunMinutes() {
        return mFirstRunMinutes;
    }

    public float getFirstRunMoney() {
        return mFirstRunMoney;
    }

    public int getIcon() {
        return micon;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public String getId() {
        return mId;
    }

    public float getInstallMoney() {
        return mInstallMoney;
    }

    public String getInstallStatus() {
        return installStatus;
    }

    /**
     * Not parceled, so this is false after a round trip.
     */
    public boolean getIsVideo() {
        return mIsVideo;
    }

    public AdLoad getLoadEnum() {
        return mLoadEnum;
    }

    public String getMemo() {
        return mMemo;
    }

    public String getName() {
        return mName;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getPicAdImg() {
        return mPicAdImg;
    }

    public String getPreviewFile() {
        return mPreviewFile;
    }

    public String getPreviewFile1() {
        return mPreviewFile1;
    }

    public String getPreviewFile2() {
        return mPreviewFile2;
    }

    public String getPreviewFile3() {
        return mPreviewFile3;
    }

    public String getPublishTime() {
        return mPublishTime;
    }

    public int getRecommend() {
        return isRecommend;
    }

    public int getSecondRunDays() {
        return mSecondRunDays;
    }

    public float getSecondRunMoney() {
        return mSecondRunMoney;
    }

    public String getSortCode() {
        return mSortCode;
    }

    public String getStatus() {
        return mStatus;
    }

    public AdType getType() {
        return mType;
    }

    public String getUrl() {
        return mUrl;
    }

    public boolean isCustom() {
        return mIsCustom;
    }

    public void setApkPath(String apkPath) {
        this.apkPath = apkPath;
    }

    public void setAppNum(int appNum) {
        this.mappNum = appNum;
    }

    public void setAwardMemo(String awardMemo) {
        mAwardMemo = awardMemo;
    }

    public void setBrief(String brief) {
        mBrief = brief;
    }

    public void setDownloadNum(int downloadNum) {
        mDownloadNum = downloadNum;
    }

    public void setEnable(int enable) {
        mEnable = enable;
    }

    public void setFileSize(int fileSize) {
        mFileSize = fileSize;
    }

    public void setFirstRunMinutes(int firstRunMinutes) {
        mFirstRunMinutes = firstRunMinutes;
    }

    public void setFirstRunMoney(float firstRunMoney) {
        mFirstRunMoney = firstRunMoney;
    }

    public void setIcon(int icon) {
        micon = icon;
    }

    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setInstallMoney(float installMoney) {
        mInstallMoney = installMoney;
    }

    public void setInstallStatus(String installStatus) {
        this.installStatus = installStatus;
    }

    /**
     * The setter is named setIsCustom but the getter isCustom; the flag is not parceled.
     */
    public void setIsCustom(boolean isCustom) {
        this.mIsCustom = isCustom;
    }

    public void setIsVideo(boolean isVideo) {
        mIsVideo = isVideo;
    }

    public void setLoadEnum(AdLoad loadEnum) {
        this.mLoadEnum = loadEnum;
    }

    public void setMemo(String memo) {
        mMemo = memo;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public void setPicAdImg(String picAdImg) {
        this.mPicAdImg = picAdImg;
    }

    public void setPreviewFile(String previewFile) {
        mPreviewFile = previewFile;
    }

    public void setPreviewFile1(String previewFile1) {
        mPreviewFile1 = previewFile1;
    }

    public void setPreviewFile2(String previewFile2) {
        mPreviewFile2 = previewFile2;
    }

    public void setPreviewFile3(String previewFile3) {
        mPreviewFile3 = previewFile3;
    }

    public void setPublishTime(String publishTime) {
        mPublishTime = publishTime;
    }

    public void setRecommend(int recommend) {
        isRecommend = recommend;
    }

    public void setSecondRunDays(int secondRunDays) {
        mSecondRunDays = secondRunDays;
    }

    public void setSecondRunMoney(float secondRunMoney) {
        mSecondRunMoney = secondRunMoney;
    }

    public void setSortCode(String sortCode) {
        mSortCode = sortCode;
    }

    public void setStatus(String status) {
        this.mStatus = status;
    }

    public void setType(AdType type) {
        this.mType = type;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * Writes 23 values in a fixed order that createFromParcel must mirror exactly. Adding,
     * removing or reordering a write without the same change there shifts every later read onto
     * the wrong field or type.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mName);
        dest.writeInt(mDownloadNum);
        dest.writeInt(mFileSize);
        dest.writeString(mIconUrl);
        dest.writeString(mPreviewFile);
        dest.writeString(mPreviewFile2);
        dest.writeString(mPreviewFile3);
        dest.writeString(mUrl);
        dest.writeFloat(mFirstRunMoney);
        dest.writeFloat(mSecondRunMoney);
        dest.writeInt(mSecondRunDays);
        dest.writeString(mMemo);
        dest.writeString(mBrief);
        dest.writeString(mAwardMemo);
        dest.writeString(mSortCode);
        dest.writeString(mPackageName);
        dest.writeString(mPublishTime);
        dest.writeInt(mEnable);
        dest.writeFloat(mInstallMoney);
        dest.writeInt(mFirstRunMinutes);
        // isRecommend and mStatus close the sequence, so createFromParcel must read them last and
        // in this order.
        dest.writeInt(isRecommend);
        dest.writeString(mStatus);
    }

    /**
     * Rebuilds an AdInfo through the implicit no-argument constructor and assigns private fields
     * directly, which works because CREATOR is nested in the class.
     */
    public static final Parcelable.Creator<AdInfo> CREATOR
            = new Parcelable.Creator<AdInfo>() {
        @Override
        public AdInfo createFromParcel(Parcel source) {
            AdInfo adInfo = new AdInfo();
            adInfo.mId=source.readString();
            adInfo.mName=source.readString();
            adInfo.mDownloadNum=source.readInt();
            adInfo.mFileSize=source.readInt();
            adInfo.mIconUrl=source.readString();
            adInfo.mPreviewFile=source.readString();
            adInfo.mPreviewFile2=source.readString();
            adInfo.mPreviewFile3=source.readString();
            adInfo.mUrl=source.readString();
            adInfo.mFirstRunMoney=source.readFloat();
            adInfo.mSecondRunMoney=source.readFloat();
            adInfo.mSecondRunDays=source.readInt();
            adInfo.mMemo=source.readString();
            adInfo.mBrief=source.readString();
            adInfo.mAwardMemo=source.readString();
            adInfo.mSortCode=source.readString();
            adInfo.mPackageName=source.readString();
            adInfo.mPublishTime=source.readString();
            adInfo.mEnable=source.readInt();
            adInfo.mInstallMoney=source.readFloat();
            adInfo.mFirstRunMinutes=source.readInt();
            adInfo.isRecommend=source.readInt();
            adInfo.mStatus=source.readString();
            // Fields that writeToParcel skips keep their defaults here; for example, getType()
            // returns null and isCustom() returns false.
            return adInfo;
        }

        // Required by Parcelable.Creator for typed arrays; the array holds nulls until it is
        // filled.
        @Override
        public AdInfo[] newArray(int size) {
            return new AdInfo[size];
        }
    };
    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
