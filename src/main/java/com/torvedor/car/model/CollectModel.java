/*
 * Holds one saved favorite with its id, title, description, image, link, kind and category name,
 * all read-only strings. Nothing here checks type against the kinds that its field comment lists.
 */
package com.torvedor.car.model;

import com.torvedor.main.model.BaseModel;

/**
 * 我的收藏
 */
public class CollectModel extends BaseModel {

	private static final long serialVersionUID = -5105650249010480457L;

	private String id;//收藏ID
	private String title;//标题
	private String description;//简介
	private String imgurl;//图片
	private String url;//链接
	private String type;//post/book/class
	private String sname;//类别名称

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getUrl() {
		return url;
	}

	public String getType() {
		return type;
	}

	public String getSname() {
		return sname;
	}
}
