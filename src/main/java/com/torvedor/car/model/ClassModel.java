/*
 * Holds one content item's id, name, image, link and favorite status, all strings read through
 * getters; the status values are not checked or interpreted here.
 */
package com.torvedor.car.model;

import com.torvedor.main.model.BaseModel;

/**
 * 车型分类内容
 */
public class ClassModel extends BaseModel {

	private static final long serialVersionUID = 2906060753755264034L;

	private String classid;//内容ID
	private String classname;//内容名称
	private String imgurl;//图片
	private String url;//链接
	private String status;//收藏状态

	public String getClassid() {
		return classid;
	}

	public String getClassname() {
		return classname;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getUrl() {
		return url;
	}

	public String getStatus() {
		return status;
	}
}
