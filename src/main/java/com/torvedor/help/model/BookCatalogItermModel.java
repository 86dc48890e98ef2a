/*
 * Holds one chapter's name, its total page count as a string, and its sections as a list, which
 * stays null until something assigns it.
 */
package com.torvedor.help.model;

import com.torvedor.main.model.BaseModel;

import java.util.List;

/**
 * 说明书章节
 */
public class BookCatalogItermModel extends BaseModel {

	private static final long serialVersionUID = 6096279923903655688L;

	private String classname;//章节名称
	private String pagesum;//总页数
	private List<BookCatalogSecModel> sec;//小节

	public String getClassname() {
		return classname;
	}

	public String getPagesum() {
		return pagesum;
	}

	public List<BookCatalogSecModel> getSec() {
		return sec;
	}
}
