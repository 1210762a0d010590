/*
 * Holds a page of feed content: a list of items plus untyped ad and content fields. Each item
 * keeps its raw JSON text in data and a type string; initViewType parses that text into a news,
 * image, video or hot-key bean, picks a layout code and builds an HTML source line for display. An
 * item can also hold an ad object from one of two ad SDKs, stored in one generic field and read
 * back through type-checked getters.
 */
package com.oa.prirolin.entity;

import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.util.NetworkUtil;

import java.util.List;

public class NewsBean extends BaseBean {

    /**
     * A wildcard list, so elements can be read as Object, but nothing except null can be added
     * through this reference.
     */
    private List<?> ads;
    private String baiduid;
    private Object contentInfo;

    public List<?> getAds() {
        return ads;
    }

    public String getBaiduid() {
        return baiduid;
    }

    public Object getContentInfo() {
        return contentInfo;
    }

    /**
     * Returns the items field declared further down; it is null until set.
     */
    public List<ItemsBean> getItems() {
        return items;
    }

    public void setAds(List<?> ads) {
        this.ads = ads;
    }

    public void setBaiduid(String baiduid) {
        this.baiduid = baiduid;
    }

    public void setContentInfo(Object contentInfo) {
        this.contentInfo = contentInfo;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    private List<ItemsBean> items;


    /**
     * The type parameter only types adObj; NewsBean uses ItemsBean raw in its list, so T is
     * unchecked there.
     */
    public static class ItemsBean<T> {
        private boolean isAd;
        private String type;
        /**
         * Raw JSON text for the item's content; initViewType reads it and never writes it back.
         */
        private String data;

        /**
         * Returns the parsed bean, not the raw data string; it is null until initViewType or
         * setData fills it.
         */
        public BaseDataBean getData() {
            return dataBean;
        }

        /**
         * Sets the parsed bean directly, skipping parsing and leaving viewType and sourceShow as
         * they were.
         */
        public void setData(BaseDataBean dataBean) {
            this.dataBean = dataBean;
        }

        private BaseDataBean dataBean;
        //1:新闻,2:多图新闻,3:图片,4:视频,6:大视频
        private int viewType;
        /**
         * Starts empty so the append at the end of initViewType can run without a null check.
         */
        private String sourceShow = "";
        private boolean isRead;

        public int getAdOs() {
            return adOs;
        }

        public void setAdOs(int adOs) {
            this.adOs = adOs;
        }

        public boolean isAd() {
            return isAd;
        }

        public void setAd(boolean ad) {
            isAd = ad;
        }

        public boolean isRead() {
            return isRead;
        }

        public void setRead(boolean read) {
            isRead = read;
        }

        public String getSourceShow() {
            return sourceShow;
        }

        public void setSourceShow(String sourceShow) {
            this.sourceShow = sourceShow;
        }

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        /**
         * One slot shared by both ad SDKs; storing one kind replaces the other.
         */
        private   T adObj;

        private int adOs;

        private int commentCounts;


        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }


        /**
         * Parses data according to type, picks the view type (2 for a news item with three or more
         * images, 1 for other news, 3 image, 6 or 4 video), and builds the HTML source line. It
         * must run before getData is used. For an unknown type, dataBean stays null and no source
         * line is built.
         */
        public void initViewType(boolean isLargeLayout) {
           String sourceString = "";
           String readString = "";
            // Comparing from the literal side means a null type falls through every branch without
            // throwing.
            if ("news".equals(type)) {
                dataBean = JsonUtils.fromJson(NewsDataBean.class, data);
                NewsDataBean newsBean = (NewsDataBean) getData();

                readString = getReadCount(getData().getReadCounts());

                // Three or more image URLs select the multi-image layout 2; two images, or a null
                // list, give layout 1.
                if (getData() != null&&newsBean.getImages()!=null&&newsBean.getImages().size()>=3) {

                    viewType = 2;
                } else {
                    viewType = 1;
                }
                sourceString = newsBean.getSource();


            } else if ("image".equals(type)) {
                dataBean = JsonUtils.fromJson(ImagesDataBean.class, data);
                ImagesDataBean imagesDataBean = (ImagesDataBean) getData();

                if(imagesDataBean.getImageList()!=null&&imagesDataBean.getImageList().size()>0){
                    for(int i = 0;i<imagesDataBean.getImageList().size();i++){
                        String url = imagesDataBean.getImageList().get(i).getImageUrl();
                        if(!url.startsWith("https:")){
                            imagesDataBean.getImageList().get(i).setImageUrl("https:"+url);
                        }
                    }
                }
                if(imagesDataBean.getSmallImageList()!=null&&imagesDataBean.getSmallImageList().size()>0){
                    for(int i = 0;i<imagesDataBean.getSmallImageList().size();i++){
                        String url = imagesDataBean.getSmallImageList().get(i).getImageUrl();
                        if(!url.startsWith("https:")){
                            imagesDataBean.getSmallImageList().get(i).setImageUrl("https:"+url);
                        }
                    }
                }
                sourceString = imagesDataBean.getSource().getName();
                readString = getReadCount(getData().getReadCounts());
                viewType = 3;

            } else if ("video".equals(type)) {
                dataBean = JsonUtils.fromJson(VideoDataBean.class, data);
                VideoDataBean videoBean = (VideoDataBean) getData();
                // Turns the numeric duration into display text and stores it on the bean for the
                // view.
                videoBean.setDurationShow(NetworkUtil.formatDuration(videoBean.getDuration()));
                sourceString = videoBean.getSource().getName();
                if (isLargeLayout) {
                    viewType = 6;
                } else {
                    viewType = 4;
                }

                if(!videoBean.getThumbUrl().startsWith("https:")){
                    videoBean.setThumbUrl("https:"+videoBean.getThumbUrl());
                }
                // Videos show a play count, while news and image items show a read count.
                readString = getPlayCount(videoBean.getPlayCounts());

            }
            else if("hotkey".equals(type)){
                dataBean = JsonUtils.fromJson(BaiduHotDoc.class,data);
                // Hot-key items return right after parsing, so they get no source line and
                // viewType keeps whatever value it had before.
                return;
            }
            if(getData() == null){
                return;
            }
            // The top flag wins over recommend: with both set to 1, only the 置顶 label is written.
            // Either label replaces sourceShow; without a label, the text below is appended to
            // whatever sourceShow already holds.
            if(getData().getIsTop() == 1){
                sourceShow = "<font color= '#ffff00'>置顶</font>&emsp;";
            }else if(getData().getRecommend() == 1){
                sourceShow = "<font color= '#ffff00'>推荐</font>&emsp;";
            }
            // Source and count are joined by an em space; a count under 100 gives an empty string,
            // so the line ends with that em space.
            sourceShow+= sourceString+ "&emsp;" + readString ;



        }
        /**
         * Under 100 gives an empty string, 100 to 9999 gives the plain number, and 10000 or more
         * is divided by 10000 and shown to one decimal. For 12345 this gives 1.2万播放; for 20000 the
         * text 2.0 loses its .0 and becomes 2万播放.
         */
        public String getPlayCount(int playCount) {
            if (playCount < 100) {
                return "";
            } else if (playCount >= 10000) {
                float count = (playCount / 10000f);
                return String.format("%.1f",count ).replace(".0", "") + "万播放";

            } else {
                return playCount + "播放";
            }
        }
        /**
         * Uses the same thresholds and formatting as getPlayCount with the 阅读 suffix: 999 gives
         * 999阅读 and 15000 gives 1.5万阅读.
         */
        public String getReadCount(int readCount){
            if (readCount < 100) {
                return "";
            } else if (readCount >= 10000) {
                float count = (readCount / 10000f);
                return String.format("%.1f",count ).replace(".0", "") + "万阅读";

            } else {
                return readCount + "阅读";
            }
        }

        public int getCommentCounts() {
            return commentCounts;
        }

        public void setCommentCounts(int commentCounts) {
            this.commentCounts = commentCounts;
        }

        public T getAdObj() {
            return adObj;
        }

        public void setAdObj(T adObj) {
            this.adObj = adObj;
        }

        /**
         * An unchecked cast into the generic slot; it replaces any ad already stored, including
         * one from the other SDK.
         */
        public void setNativeResponse(NativeResponse nativeResponse){
            adObj = (T) nativeResponse;
        }
        public void setTTFeedAd(TTFeedAd ttFeedAd){
            adObj = (T) ttFeedAd;
        }
        /**
         * Returns the ad only when it is a TTFeedAd, and null when the slot is empty or holds a
         * NativeResponse.
         */
        public TTFeedAd getTTFeedAd(){
            if(adObj != null&&adObj instanceof TTFeedAd){
                return (TTFeedAd)adObj;
            }else{
                return null;
            }

        }
        /**
         * Mirrors getTTFeedAd for the other SDK's ad type.
         */
        public NativeResponse getNativeResponse(){
            if(adObj != null&&adObj instanceof NativeResponse){
                return (NativeResponse)adObj;
            }else{
                return null;
            }

        }

    }


}
