/*
 * Holds one section's name, start page and image folder id as read-only strings, so the start page
 * must be parsed before any page arithmetic.
 */
package com.torvedor.help.model;

import com.torvedor.main.model.BaseModel;

/**
 * 说明书小节
 */
public class BookCatalogSecModel extends BaseModel {

	private static final long serialVersionUID = -3887508644514520858L;

	private String classname;//小节名称
	private String startpage;//起始页
	private String infoid;//图片目录

	public String getClassname() {
		return classname;
	}

	public String getStartpage() {
		return startpage;
	}

	public String getInfoid() {
		return infoid;
	}
}
