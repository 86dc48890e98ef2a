/*
 * Holds the launch advertisement's title, image, link, skip flag and display time. All of them are
 * strings, so the seconds in times must be parsed before they can be used as a number.
 */
package com.torvedor.home.model;

import com.torvedor.main.model.BaseModel;

/**
 * App 启动广告
 */
public class AppADModel extends BaseModel {

	private static final long serialVersionUID = -4963909960555630855L;

	private String title;//广告标题
	private String imgurl;//广告图片
	private String url;//广告链接
	private String isjump;//"1" 显示跳过
	private String times;//展示秒数

	public String getTitle() {
		return title;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getUrl() {
		return url;
	}

	public String getIsjump() {
		return isjump;
	}

	public String getTimes() {
		return times;
	}
}
