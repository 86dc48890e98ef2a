/*
 * Runs each home-screen request as a separate MAsyncTask, so every public method returns as soon
 * as its task is started. Inside each task, doBackground gets a HomeProvider from PF.home() and
 * returns that provider's BaseResponse. Each task is built with the caller's Callback. The methods
 * share no fields, so they can be called in any order. Only search changes its input before
 * sending it.
 */
package com.torvedor.home.service.impl;

import com.dajia.android.base.exception.AppException;
import com.torvedor.android.framework.handler.Callback;
import com.torvedor.android.framework.handler.MAsyncTask;
import com.torvedor.android.framework.service.BaseService;
import com.torvedor.home.model.AppADModel;
import com.torvedor.home.model.CarSeriesHomeModel;
import com.torvedor.home.model.CarSeriesSearchModel;
import com.torvedor.home.provider.HomeProvider;
import com.torvedor.home.service.HomeService;
import com.torvedor.main.model.BaseResponse;
import com.torvedor.main.provider.PF;
import com.dajia.android.base.base64.Base64Util;

import java.util.List;

public class HomeServiceImpl extends BaseService implements HomeService {

	@Override
	public void getAvgOil(final String mobile, Callback<Void, Void, BaseResponse<Object>> handler) {
		// The provider is looked up again inside doBackground on every call rather than kept in a
		// field, and the final parameters are captured by the anonymous task.
		new MAsyncTask<Void, Void, BaseResponse<Object>>(handler) {
			@Override
			protected BaseResponse<Object> doBackground(Void... params) {
				HomeProvider provider = PF.home();
				return provider.getAvgOil(mobile);
			}
		}.execute();
	}

	@Override
	public void getSeriesThumb(final String modelid, final String mobile, Callback<Void, Void, BaseResponse<CarSeriesHomeModel>> handler) {
		new MAsyncTask<Void, Void, BaseResponse<CarSeriesHomeModel>>(handler) {
			@Override
			protected BaseResponse<CarSeriesHomeModel> doBackground(Void... params) {
				HomeProvider provider = PF.home();
				return provider.getSeriesThumb(modelid, mobile);
			}
		}.execute();
	}
	
	@Override
	public void search(final String modelid, final String keywords, Callback<Void, Void, BaseResponse<List<CarSeriesSearchModel>>> handler) {
		new MAsyncTask<Void, Void, BaseResponse<List<CarSeriesSearchModel>>>(handler) {
			@Override
			protected BaseResponse<List<CarSeriesSearchModel>> doBackground(Void... params) {
				HomeProvider provider = PF.home();
				// getBytes() uses the platform default charset, so non-ASCII keywords produce
				// bytes that depend on that charset before Base64 encoding. A null keywords throws
				// inside the task, not in search itself.
				return provider.search(modelid, Base64Util.encode(keywords.getBytes()));
			}
		}.execute();
	}

	@Override
	public void searchHot(final String modelid, Callback<Void, Void, BaseResponse<List<String>>> handler) {
		new MAsyncTask<Void, Void, BaseResponse<List<String>>>(handler) {
			@Override
			protected BaseResponse<List<String>> doBackground(Void... params) {
				HomeProvider provider = PF.home();
				return provider.searchHot(modelid);
			}
		}.execute();
	}

	@Override
	public void getAppAd(Callback<Void, Void, BaseResponse<List<AppADModel>>> handler) {
		new MAsyncTask<Void, Void, BaseResponse<List<AppADModel>>>(handler) {
			@Override
			protected BaseResponse<List<AppADModel>> doBackground(Void... params) {
				HomeProvider provider = PF.home();
				return provider.getAppAd();
			}
		}.execute();
	}

	/**
	 * AppException is declared here, but the body only builds and starts the task. The provider
	 * call happens inside doBackground, which declares no checked exception.
	 */
	@Override
	public void updateSystemDevice(final String mobile, final String devicecode, Callback<Void, Void, BaseResponse<Object>> handler) throws AppException {
		new MAsyncTask<Void, Void, BaseResponse<Object>>(handler) {
			@Override
			protected BaseResponse<Object> doBackground(Void... params) {
				HomeProvider provider = PF.home();
				return provider.updateSystemDevice(mobile, devicecode);
			}
		}.execute();
	}
}
