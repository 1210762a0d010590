/*
 * Describes one image by source, width, height, index and name, as a serializable record.
 */
package com.oa.prirolin.domain;

import java.io.Serializable;

/**
 * @context:  用于保存图片消息
 */

public class Image implements Serializable {
	/**
	 * An explicit id of 1 keeps serialized images readable for as long as it stays unchanged.
	 */
	private static final long serialVersionUID = 1L;
	private int idx;
	private String imgname;
	private int imgwidth;
	private int imgheight;
	private String src;


	
	/**
	 * Sets only width, height and src; idx stays 0 and imgname stays null until their setters run.
	 */
	public Image(int imgwidth, int imgheight, String src) {
		super();
		this.imgwidth = imgwidth;
		this.imgheight = imgheight;
		this.src = src;
	}
	public int getIdx() {
		return idx;
	}
	public String getImgname() {
		return imgname;
	}

	public String getSrc() {
		return src;
	}

	public void setIdx(int idx) {
		this.idx = idx;
	}
	public void setImgname(String imgname) {
		this.imgname = imgname;
	}

	public void setSrc(String src) {
		this.src = src;
	}
	public Image() {
		super();
	}
	public int getImgheight() {
		return 0;
	}
	public int getImgwidth() {
		return 0;
	}
}
