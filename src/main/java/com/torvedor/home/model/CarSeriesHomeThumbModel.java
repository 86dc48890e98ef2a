/*
 * Holds one series thumbnail's name, image address and link as read-only strings with no setters.
 */
package com.torvedor.home.model;

import com.torvedor.main.model.BaseModel;

/**
 * 车系首页缩略图
 */
public class CarSeriesHomeThumbModel extends BaseModel {

	private static final long serialVersionUID = -5764526418157809843L;

	private String name;//名称
	private String imageurl;//图片地址
	private String url;//链接, "" 表示无链接

	public String getName() {
		return name;
	}

	public String getImageurl() {
		return imageurl;
	}

	public String getUrl() {
		return url;
	}
}
