/*
 * Holds paging settings (page number from 1, page size defaulting to 30) along with order, group
 * and having strings for a query. It derives an order clause from orderKey and orderType, and a
 * limit string of the form "offset,count".
 */
package com.torvedor.android.tools.page;

import com.dajia.android.base.util.StringUtil;

import java.io.Serializable;

public class PaginationParameters implements Serializable {
	private static final long serialVersionUID = 6389084728061045097L;

	public PaginationParameters(int currentPageNumber) {
		this.currentPageNumber = currentPageNumber;
	}

	public PaginationParameters(int currentPageNumber, int pageMaxSize) {
		this.currentPageNumber = currentPageNumber;
		this.pageMaxSize = pageMaxSize;
	}

	private String orderKey = null;
	private String orderType = "DESC";
	private String orderBy = null;
	private String groupBy = null;
	private String having = null;
	private int currentPageNumber = 1;

	public String getOrderKey() {
		return orderKey;
	}

	public void setOrderKey(String orderKey) {
		this.orderKey = orderKey;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public int getCurrentPageNumber() {
		return currentPageNumber;
	}

	public void setCurrentPageNumber(int currentPageNumber) {
		this.currentPageNumber = currentPageNumber;
	}

	public PaginationParameters() {
		this(1);
	}

	/**
	 * Any size of 0 or below is replaced with 30 when read, and getPageMaxSize writes the 30 back
	 * into this field.
	 */
	private int pageMaxSize = 30;

	public int getPageMaxSize() {
		if (pageMaxSize <= 0) {
			pageMaxSize = 30;
		}
		return pageMaxSize;
	}

	public void setPageMaxSize(int pageMaxSize) {
		this.pageMaxSize = pageMaxSize;
	}

	public String getOrderBy() {
		// When orderBy is blank, it is built from the key and type. For example, key "time" with
		// the default type gives "time DESC". The result is stored, so later setOrderKey or
		// setOrderType calls have no effect until orderBy is set blank again.
		if (StringUtil.isBlank(orderBy) && !StringUtil.isBlank(orderKey)) {
			orderBy = orderKey + " " + orderType;
		}
		return orderBy;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	public String getGroupBy() {
		return groupBy;
	}

	public void setGroupBy(String groupBy) {
		this.groupBy = groupBy;
	}

	public String getHaving() {
		return having;
	}

	public void setHaving(String having) {
		this.having = having;
	}

	/**
	 * Page 1 or below gives only the size, e.g. "30". Page 3 with size 30 gives "60,30".
	 */
	public String getLimit() {
		String limit = "";
		// Page 0 and negative pages take the same path as page 1, so no offset is added.
		if (this.currentPageNumber > 1) {
			// Offset is (page - 1) * size. For example, page 2 with size 20 gives "20," and then
			// "20,20".
			limit += (this.currentPageNumber - 1) * this.getPageMaxSize() + ",";
		}
		limit += this.getPageMaxSize();
		return limit;
	}

}
