package com.torvedor.help.vo;

import com.torvedor.main.model.BaseResponse;

/**
 * Reply of getBookCatalog: the catalog in data plus the base url of the page images.
 */
public class BookCategoryResponse<T> extends BaseResponse<T> {

	private static final long serialVersionUID = 4864373823448742117L;

	private String baseurl;//图册图片根地址

	public String getBaseurl() {
		return baseurl;
	}
}
