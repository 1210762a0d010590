/*
 * Order value object holding ten string fields with getters and setters, value equality and
 * Android Parcelable support. equals and hashCode cover the same ten fields, so two orders with
 * identical values, matching nulls included, are equal and hash alike. writeToParcel and the
 * Parcel constructor move the fields in one fixed order that differs from declaration order, and
 * CREATOR rebuilds instances through that constructor.
 */
package com.gx.dfttsdk.sdk.news.common.base;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseOrder implements Parcelable {
    protected String id;

    protected String status;

    // 订单状态描述
    protected String statusProm;

    //下单时间
    protected String orderTime;

    protected String orderAddress;

    protected String sn;

    //订单总价格
    protected String totalPrice;

    // 数量
    protected String total;


    protected String title;
    protected String secTitle;


    /**
     * Reads the fields in exactly the order writeToParcel writes them (id, statusProm, orderTime,
     * orderAddress, sn, totalPrice, total, status, title, secTitle); a field added in only one of
     * the two methods, or at a different position, shifts every later value into the wrong field.
     */
    public BaseOrder(Parcel in) {
        id = in.readString();
        statusProm = in.readString();
        orderTime = in.readString();
        orderAddress = in.readString();
        sn = in.readString();
        totalPrice = in.readString();
        total = in.readString();
        status = in.readString();
        title = in.readString();
        secTitle = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSecTitle() {
        return secTitle;

    }

    public void setSecTitle(String secTitle) {
        this.secTitle = secTitle;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The no-argument constructor leaves every field null, to be filled through the setters.
     */
    public BaseOrder() {

    }

    @Override
    public int describeContents() {
        // Returns 0 since the parcel carries only strings and no file descriptors.
        return 0;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // Comparing classes rather than using instanceof means a subclass instance never equals a
        // plain BaseOrder, even with the same field values.
        if (obj == null || getClass() != obj.getClass())
            return false;

        BaseOrder that = (BaseOrder) obj;

        // Each field check treats two nulls as equal and a null against a non-null value as
        // different.
        if (id != null ? !id.equals(that.id) : that.id != null)
            return false;
        if (title != null ? !title.equals(that.title) : that.title != null)
            return false;
        if (secTitle != null ? !secTitle.equals(that.secTitle) : that.secTitle != null)
            return false;
        if (status != null ? !status.equals(that.status) : that.status != null)
            return false;
        if (statusProm != null ? !statusProm.equals(that.statusProm) : that.statusProm != null)
            return false;
        if (orderTime != null ? !orderTime.equals(that.orderTime) : that.orderTime != null)
            return false;
        if (orderAddress != null ? !orderAddress.equals(that.orderAddress) : that.orderAddress != null)
            return false;
        if (sn != null ? !sn.equals(that.sn) : that.sn != null)
            return false;
        if (totalPrice != null ? !totalPrice.equals(that.totalPrice) : that.totalPrice != null)
            return false;
        return total != null ? total.equals(that.total) : that.total == null;

    }

    public String getOrderAddress() {
        return orderAddress;
    }

    public void setOrderAddress(String orderAddress) {
        this.orderAddress = orderAddress;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order as equals with the multiply-by-31 step, counting null
        // as 0; if only total is set, every earlier step stays 0 and the result is exactly
        // total.hashCode().
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (secTitle != null ? secTitle.hashCode() : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (statusProm != null ? statusProm.hashCode() : 0);
        result = 31 * result + (orderTime != null ? orderTime.hashCode() : 0);
        result = 31 * result + (orderAddress != null ? orderAddress.hashCode() : 0);
        result = 31 * result + (sn != null ? sn.hashCode() : 0);
        result = 31 * result + (totalPrice != null ? totalPrice.hashCode() : 0);
        result = 31 * result + (total != null ? total.hashCode() : 0);
        return result;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getStatusProm() {
        return statusProm;
    }

    public void setStatusProm(String statusProm) {
        this.statusProm = statusProm;
    }

    @Override
    public String toString() {
        // Null fields print as 'null' inside the quotes, so a missing value and an empty string
        // give different output.
        return "BaseOrder{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", secTitle='" + secTitle + '\'' +
                ", status='" + status + '\'' +
                ", statusProm='" + statusProm + '\'' +
                ", orderTime='" + orderTime + '\'' +
                ", orderAddress='" + orderAddress + '\'' +
                ", sn='" + sn + '\'' +
                ", totalPrice='" + totalPrice + '\'' +
                ", total='" + total + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must stay in step with the reads in the Parcel constructor.
        dest.writeString(id);
        dest.writeString(statusProm);
        dest.writeString(orderTime);
        dest.writeString(orderAddress);
        dest.writeString(sn);
        dest.writeString(totalPrice);
        dest.writeString(total);
        dest.writeString(status);
        dest.writeString(title);
        dest.writeString(secTitle);
    }

    /**
     * Creator that Parcelable unmarshalling looks up; it always builds a plain BaseOrder through
     * the Parcel constructor.
     */
    public static final Creator<BaseOrder> CREATOR = new Creator<BaseOrder>() {

        @Override
        public BaseOrder createFromParcel(Parcel source) {
            return new BaseOrder(source);
        }

        @Override
        public BaseOrder[] newArray(int size) {
            // Returns an array of nulls of the requested size for the caller to fill.
            return new BaseOrder[size];
        }
    };
}
