/*
 * Holds one search hit's id, name and link as read-only strings; SerchViewAdapter shows these hits
 * by classname.
 */
package com.torvedor.home.model;

import com.torvedor.main.model.BaseModel;

/**
 * 车型内容搜索结果
 */
public class CarSeriesSearchModel extends BaseModel {

	private static final long serialVersionUID = 482123732048706352L;

	private String classid;//内容ID
	private String classname;//内容名称
	private String url;//内容链接

	public String getClassid() {
		return classid;
	}

	public String getClassname() {
		return classname;
	}

	public String getUrl() {
		return url;
	}
}
