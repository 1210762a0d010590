/*
 * Carries one comment as a plain serializable record: each field has a getter and a setter that
 * read or overwrite it, with no checks or derived values. The top flag isToped is the only field
 * whose accessors use the is/set naming.
 */
package com.oa.prirolin.domain;

import java.io.Serializable;

public class CommentInfo implements Serializable{

	/**
	 * Fixed serial id, so serialized comments still read back after recompiles as long as this
	 * number is unchanged and the field layout stays compatible.
	 */
	private static final long serialVersionUID = -1479947575089128279L;

	private String aid;
	private String ck;
	private String content;
	/**
	 * Held as a long next to the separate date string; the two are stored independently and
	 * nothing here checks one against the other.
	 */
	private long cts;
	private String date;
	private int ding;
	private int idx;
	/**
	 * These int flags, isRoboot, isban, isblack and issyncart, are stored exactly as given;
	 * nothing in this class limits them to 0 or 1.
	 */
	private int isRoboot;
	private int isban;
	private int isblack;
	private int issyncart;
	private int rev;
	private String reviewto;
	private String rowkey;
	private String userid;
	private String username;
	private String userpic;
	/**
	 * 用于标记该评论是否置顶
	 */
	private boolean isToped = false;
	
	
	

	
	/**
	 * Takes every field in declaration order, including isToped, so swapping two adjacent String
	 * arguments such as username and userpic still compiles and silently stores them in the wrong
	 * fields.
	 */
	public CommentInfo(String aid, String ck, String content, long cts,
			String date, int ding, int idx, int isRoboot, int isban,
			int isblack, int issyncart, int rev, String reviewto,
			String rowkey, String userid, String username, String userpic,
			boolean isToped) {
		super();
		this.aid = aid;
		this.ck = ck;
		this.content = content;
		this.cts = cts;
		this.date = date;
		this.ding = ding;
		this.idx = idx;
		this.isRoboot = isRoboot;
		this.isban = isban;
		this.isblack = isblack;
		this.issyncart = issyncart;
		this.rev = rev;
		this.reviewto = reviewto;
		this.rowkey = rowkey;
		this.userid = userid;
		this.username = username;
		this.userpic = userpic;
		this.isToped = isToped;
	}

	public String getAid() {
		return aid;
	}

	public String getCk() {
		return ck;
	}

	public String getContent() {
		return content;
	}

	public long getCts() {
		return cts;
	}

	public String getDate() {
		return date;
	}

	public int getDing() {
		return ding;
	}

	public int getIdx() {
		return idx;
	}

	public int getIsRoboot() {
		return isRoboot;
	}

	public int getIsban() {
		return isban;
	}

	public int getIsblack() {
		return isblack;
	}

	public int getIssyncart() {
		return issyncart;
	}

	public int getRev() {
		return rev;
	}

	public String getReviewto() {
		return reviewto;
	}

	public String getRowkey() {
		return rowkey;
	}

	public String getUserid() {
		return userid;
	}

	public String getUsername() {
		return username;
	}

	public String getUserpic() {
		return userpic;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public void setCk(String ck) {
		this.ck = ck;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCts(long cts) {
		this.cts = cts;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDing(int ding) {
		this.ding = ding;
	}

	public void setIdx(int idx) {
		this.idx = idx;
	}

	public void setIsRoboot(int isRoboot) {
		this.isRoboot = isRoboot;
	}

	public void setIsban(int isban) {
		this.isban = isban;
	}

	public void setIsblack(int isblack) {
		this.isblack = isblack;
	}

	public void setIssyncart(int issyncart) {
		this.issyncart = issyncart;
	}

	public void setRev(int rev) {
		this.rev = rev;
	}

	public void setReviewto(String reviewto) {
		this.reviewto = reviewto;
	}

	public void setRowkey(String rowkey) {
		this.rowkey = rowkey;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setUserpic(String userpic) {
		this.userpic = userpic;
	}

	/**
	 * Leaves all strings null, all numbers 0 and isToped false until the setters fill them.
	 */
	public CommentInfo() {
		super();
	}

	/**
	 * Named so that JavaBeans-style tools see a boolean property called toped rather than isToped.
	 */
	public boolean isToped() {
		return isToped;
	}

	public void setToped(boolean isToped) {
		this.isToped = isToped;
	}
	
	
}
