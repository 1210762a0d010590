/*
 * Collects fields shared by feed items: title, category, read count, URLs, flags, the strings
 * showDc, clickDc and readDc, a CatInfoBean, and lists of tags and dislike reasons. BaiduHotDoc
 * and ImagesDataBean extend it and inherit both the fields and the Serializable marker, so those
 * subclasses need no serialization code of their own. Every accessor stores or returns its value
 * unchanged.
 */
package com.oa.prirolin.entity;

import java.io.Serializable;
import java.util.List;

public class BaseDataBean implements Serializable{
	private String title;
	private String outerCate;
	private int readCounts;
	private String detailUrl;
	/**
	 * isTop and recommend are plain ints with no range check; any value passed to the setter is
	 * kept.
	 */
	private int isTop;
	private int recommend;
	private CatInfoBean catInfo;


	private String brief;
	private String reportUrl;
	private String showDc;
	private String clickDc;
	private String readDc;

	/**
	 * The getters return these list references directly. For Java serialization to succeed, the
	 * list implementations stored here must themselves be serializable, as the element types below
	 * are.
	 */
	private List<TagsBean> tags;
	private List<DislikeReasonsBean> dislikeReasons;

	public CatInfoBean getCatInfo() {
		return catInfo;
	}

	public String getClickDc() {
		return clickDc;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public List<DislikeReasonsBean> getDislikeReasons() {
		return dislikeReasons;
	}

	public int getIsTop() {
		return isTop;
	}

	public String getOuterCate() {
		return outerCate;
	}

	public int getReadCounts() {
		return readCounts;
	}

	public String getReadDc() {
		return readDc;
	}

	public int getRecommend() {
		return recommend;
	}

	public String getReportUrl() {
		return reportUrl;
	}

	public String getShowDc() {
		return showDc;
	}

	public List<TagsBean> getTags() {
		return tags;
	}

	public String getTitle() {
		return title;
	}

	public void setCatInfo(CatInfoBean catInfo) {
		this.catInfo = catInfo;
	}

	public void setClickDc(String clickDc) {
		this.clickDc = clickDc;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public void setDislikeReasons(List<DislikeReasonsBean> dislikeReasons) {
		this.dislikeReasons = dislikeReasons;
	}

	public void setIsTop(int isTop) {
		this.isTop = isTop;
	}

	public void setOuterCate(String outerCate) {
		this.outerCate = outerCate;
	}

	public void setReadCounts(int readCounts) {
		this.readCounts = readCounts;
	}

	public void setReadDc(String readDc) {
		this.readDc = readDc;
	}

	public void setRecommend(int recommend) {
		this.recommend = recommend;
	}

	public void setReportUrl(String reportUrl) {
		this.reportUrl = reportUrl;
	}

	public void setShowDc(String showDc) {
		this.showDc = showDc;
	}

	public void setTags(List<TagsBean> tags) {
		this.tags = tags;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Static nested types, each Serializable so a whole BaseDataBean graph can be written out;
	 * ImagesDataBean also reuses this one for its source field.
	 */
	public static class CatInfoBean implements Serializable{

		private int id;
		private String name;

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	public static class DislikeReasonsBean implements Serializable{

		/**
		 * A String id, whereas CatInfoBean and TagsBean use int ids, so code matching ids across
		 * these types must convert between them.
		 */
		private String id;
		private String reason;

		public String getId() {
			return id;
		}

		public String getReason() {
			return reason;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setReason(String reason) {
			this.reason = reason;
		}
	}

	public static class TagsBean implements Serializable{

		private int id;
		private String text;

		public int getId() {
			return id;
		}

		public String getText() {
			return text;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setText(String text) {
			this.text = text;
		}
	}
}
