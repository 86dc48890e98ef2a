/*
 * Holds one article's id, title, image address and link as strings, which can only be read, since
 * the class has getters and no setters.
 */
package com.torvedor.car.model;

import com.torvedor.main.model.BaseModel;

/**
 * 品牌历史文章
 */
public class CarModel extends BaseModel {

	private static final long serialVersionUID = -5145136137033564056L;

	private String id;//文章ID
	private String title;//标题
	private String imgurl;//图片
	private String url;//链接

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getUrl() {
		return url;
	}
}
