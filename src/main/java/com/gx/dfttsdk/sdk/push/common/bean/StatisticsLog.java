/*
 * Carries the statistics fields attached to a news item so they can travel inside an Android
 * Parcel. These are the recommendation type and link, the hot, push and top flags, the sub type,
 * the push timestamp and label, the list page and index, the page type, the position and a click
 * flag. The Parcel constructor and writeToParcel must keep one field order: ints first, then
 * strings, then the nested News and NetPageIndex, then the boxed flag, then the two push strings.
 * Type holds one of these and parcels it along with itself.
 */
package com.gx.dfttsdk.sdk.push.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.gx.dfttsdk.sdk.push.common.bean.temp.NetPageIndex;

/**
 * 可序列化传递的统计数据
 */
public class StatisticsLog implements Parcelable {

    /**推荐类型 */
    private String recommendType;
    /**推荐链接 */
    private String recommendUrl;
    /**是否为热点 */
    private String hot;
    /**是否为push */
    protected String push;
    /**是否置顶 */
    protected String supTop;
    /**新闻副分类 */
    protected String subType;
    /**新闻实体*/
    protected News news;
    /**新闻对应的 page_index  */
    protected NetPageIndex pageIndex = new NetPageIndex();
    /**推送时间戳 */
    protected String pushTs;
    /**推送标签 */
    protected String pushLabel;

    /**
     * page starts at 1 and index at 0; both are set through plain setters with no range check.
     */
    private int page = 1;
    private int index;
    private String pageType;
    private String position;

    /**
     * True for a newly built instance; it is parceled as a boxed Boolean through writeValue and
     * comes back through a cast.
     */
    private boolean clickStaticWork = true;

    public StatisticsLog(){
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field added to one side must
     * be added at the same spot on the other, or every later read takes the wrong bytes.
     */
    public StatisticsLog(Parcel p){
        this.page = p.readInt();
        this.index = p.readInt();
        this.pageType = p.readString();
        this.position = p.readString();
        this.recommendType = p.readString();
        this.recommendUrl = p.readString();
        this.hot = p.readString();
        this.push = p.readString();
        this.supTop = p.readString();
        this.subType = p.readString();
        this.news = p.readParcelable(News.class.getClassLoader());
        // Replaces the instance created by the field initializer. Fields that NetPageIndex's own
        // writeToParcel does not write come back at their declared defaults.
        this.pageIndex = p.readParcelable(NetPageIndex.class.getClassLoader());
        // The cast unboxes the Boolean that writeValue stored; the system class loader is enough
        // to read a Boolean.
        this.clickStaticWork = (Boolean) p.readValue(ClassLoader.getSystemClassLoader());
        this.pushTs = p.readString();
        this.pushLabel = p.readString();
    }

    /**
     * Android finds this static CREATOR by name to rebuild instances, including when Type reads
     * its nested log through readParcelable.
     */
    public static final Creator<StatisticsLog> CREATOR = new Creator<StatisticsLog>() {
        @Override
        public StatisticsLog createFromParcel(Parcel in) {
            return new StatisticsLog(in);
        }

        @Override
        public StatisticsLog[] newArray(int size) {
            return new StatisticsLog[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getRecommendType() {
        return recommendType;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setNews(News news) {
        this.news = news;
    }

    public void setPageIndex(NetPageIndex pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setRecommendType(String recommendType) {
        this.recommendType = recommendType;
    }

    public void setClickStaticWork(boolean clickStaticWork) {
        this.clickStaticWork = clickStaticWork;
    }

    public String getRecommendUrl() {
        return recommendUrl;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setRecommendUrl(String recommendUrl) {
        this.recommendUrl = recommendUrl;
    }

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public String getPush() {
        return push;
    }

    public void setPush(String push) {
        this.push = push;
    }

    public String getSupTop() {
        return supTop;
    }

    public void setSupTop(String supTop) {
        this.supTop = supTop;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public News getNews() {
        return news;
    }

    public void setPushTs(String pushTs) {
        this.pushTs = pushTs;
    }

    public NetPageIndex getPageIndex() {
        return pageIndex;
    }

    public void setPushLabel(String pushLabel) {
        this.pushLabel = pushLabel;
    }

    public int getPage() {
        return page;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public int getIndex() {
        return index;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public boolean isClickStaticWork() {
        return clickStaticWork;
    }

    public String getPushTs() {
        return pushTs;
    }

    public String getPushLabel() {
        return pushLabel;
    }

    public String getPageType() {
        return pageType;
    }

    public String getPosition() {
        return position;
    }

    @Override
    public String toString() {
        // Prints the scalar fields only; news and pageIndex are left out.
        return "StatisticsLog{" +
                "recommendType='" + recommendType + '\'' +
                ", recommendUrl='" + recommendUrl + '\'' +
                ", isHot='" + hot + '\'' +
                ", isPush='" + push + '\'' +
                ", supTop='" + supTop + '\'' +
                ", subType='" + subType + '\'' +
                ",\npage=" + page +
                ",\n index=" + index +
                ",\n pageType=" + pageType +
                ",\n postion=" + position +
                ",\n pushts=" + pushTs +
                ",\n pushLabel=" + pushLabel +
                ",\n isClickStaticWork=" + clickStaticWork +
                '}';
    }

    @Override
    public void writeToParcel(Parcel p, int i) {
        // This order defines the parcel layout that the Parcel constructor mirrors; page and index
        // go first as ints.
        p.writeInt(this.page);
        p.writeInt(this.index);
        p.writeString(this.pageType);
        p.writeString(this.position);
        p.writeString(this.recommendType);
        p.writeString(this.recommendUrl);
        p.writeString(this.hot);
        p.writeString(this.push);
        p.writeString(this.supTop);
        p.writeString(this.subType);
        // writeParcelable also records the class name, so readParcelable can recreate News and
        // NetPageIndex, or null, with the given class loader.
        p.writeParcelable(this.news, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        p.writeParcelable(this.pageIndex, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        p.writeValue(clickStaticWork);
        p.writeString(this.pushTs);
        p.writeString(this.pushLabel);
    }
}
