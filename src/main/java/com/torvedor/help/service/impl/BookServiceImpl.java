/*
 * Implements the book operations by wrapping each provider request in an MAsyncTask that is built
 * with the caller's handler and started at once. The anonymous task captures the arguments, and
 * the provider is obtained inside doBackground. Each method returns nothing, so the provider's
 * response reaches the caller only through the handler given to the task.
 */
package com.torvedor.help.service.impl;

import com.dajia.android.base.exception.AppException;
import com.torvedor.android.framework.handler.Callback;
import com.torvedor.android.framework.handler.MAsyncTask;
import com.torvedor.android.framework.service.BaseService;
import com.torvedor.help.model.BookCatalogItermModel;
import com.torvedor.help.provider.BookProvider;
import com.torvedor.help.service.BookService;
import com.torvedor.help.vo.BookCategoryResponse;
import com.torvedor.main.model.BaseResponse;
import com.torvedor.main.model.CollectImageIDResponse;
import com.torvedor.main.provider.PF;

import java.util.List;

/**
 * Book service implementation; each call runs the matching provider request in the background.
 */
public class BookServiceImpl extends BaseService implements BookService {

	@Override
	public void getBookCatalog(final String modelid, final String mobile,
			Callback<Void, Void, BookCategoryResponse<List<BookCatalogItermModel>>> handler)
			throws AppException {
		// modelid and mobile are final so the anonymous task can capture them, and this response
		// type must match the handler's third type argument.
		new MAsyncTask<Void, Void, BookCategoryResponse<List<BookCatalogItermModel>>>(
				handler) {

			@Override
			protected BookCategoryResponse<List<BookCatalogItermModel>> doBackground(
					Void... params) {
				// The provider is fetched inside doBackground on every run rather than held in a
				// field, and the class has no fields, so calls share no state here.
				BookProvider p = PF.book();
				return p.getBookCatalog(modelid, mobile);
			}
		}.execute();
	}
	

	@Override
	public void bookCollect(final String modelid, final String mobile,
			final String imgid, Callback<Void, Void, BaseResponse<Object>> handler)
			throws AppException {
		new MAsyncTask<Void, Void, BaseResponse<Object>>(
				handler) {

			@Override
			protected BaseResponse<Object> doBackground(Void... params) {
				BookProvider p = PF.book();
				return p.bookCollect(modelid, mobile,imgid);
			}
		}.execute();
	}




	@Override
	public void collectImgid(final String modelid, final String mobile,
			Callback<Void, Void, CollectImageIDResponse<List<String>>> handler)
			throws AppException {
		// Follows the same pattern as getBookCatalog but without imgid, and the response carries a
		// list of strings.
		new MAsyncTask<Void, Void, CollectImageIDResponse<List<String>>>(
				handler) {

			@Override
			protected CollectImageIDResponse<List<String>> doBackground(
					Void... params) {
				BookProvider p = PF.book();
				return p.collectImgid(modelid, mobile);
			}
		}.execute();
	}


	@Override
	public void bookCollectCancl(final String modelid, final String mobile,
			final String imgid, Callback<Void, Void, BaseResponse<Object>> handler)
			throws AppException {
		// Mirrors bookCollect with identical arguments but calls the provider's cancel method
		// instead.
		new MAsyncTask<Void, Void, BaseResponse<Object>>(
				handler) {

			@Override
			protected BaseResponse<Object> doBackground(Void... params) {
				BookProvider p = PF.book();
				return p.bookCollectCancl(modelid, mobile,imgid);
			}
		}.execute();
	}
	
}
