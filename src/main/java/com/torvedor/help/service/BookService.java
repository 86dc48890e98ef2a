/*
 * Declares four book operations keyed by modelid and mobile. None of them returns a value: each
 * passes its outcome to a Callback whose third type argument is the response type. All four
 * declare AppException, so callers must handle it.
 */
package com.torvedor.help.service;

import com.dajia.android.base.exception.AppException;
import com.torvedor.android.framework.handler.Callback;
import com.torvedor.help.model.BookCatalogItermModel;
import com.torvedor.help.vo.BookCategoryResponse;
import com.torvedor.main.model.BaseResponse;
import com.torvedor.main.model.CollectImageIDResponse;

import java.util.List;

public interface BookService {

	void getBookCatalog(String modelid,String mobile,
			Callback<Void, Void, BookCategoryResponse<List<BookCatalogItermModel>>> handler) throws AppException;

	void bookCollect(String modelid,String mobile,String imgid,
			Callback<Void, Void, BaseResponse<Object>> handler) throws AppException;

	/**
	 * Unlike the collect and cancel calls, this takes no imgid, and its response carries a list of
	 * strings.
	 */
	void collectImgid(
			String modelid,String mobile, Callback<Void, Void, CollectImageIDResponse<List<String>>> handler) throws AppException;

	void bookCollectCancl(String modelid,String mobile,String imgid,
			Callback<Void, Void, BaseResponse<Object>> handler) throws AppException;

}
