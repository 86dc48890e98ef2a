/*
 * Blocking contract for the home module's server calls. Each method returns the parsed reply
 * wrapped in BaseResponse and reports failure as AppException.
 */
package com.torvedor.home.provider;

import com.dajia.android.base.exception.AppException;
import com.torvedor.home.model.AppADModel;
import com.torvedor.home.model.CarSeriesHomeModel;
import com.torvedor.home.model.CarSeriesSearchModel;
import com.torvedor.main.model.BaseResponse;

import java.util.List;

/**
 * App 主页模块的数据获取逻辑接口
 */
public interface HomeProvider {
	/**
	 * App 车系微信号返回实体类
	 * @throws AppException
	 */
	BaseResponse<CarSeriesHomeModel> getSeriesThumb(String modelid, String mobile) throws AppException;
	
	/**
	 * App  车系微信号加油优惠
	 * @throws AppException
	 */
	BaseResponse<Object> getAvgOil(String mobile) throws AppException;
	/**
	 * 车系搜索接口
	 * @throws AppException
	 */
	BaseResponse<List<CarSeriesSearchModel>> search(String modelid, String keywords) throws AppException;
	/**
	 * 热门搜索
	 * @throws AppException
	 */
	BaseResponse<List<String>> searchHot(String modelid) throws AppException;

	/**
	 * Takes no arguments, so the request carries no query parameters.
	 */
	BaseResponse<List<AppADModel>> getAppAd()throws AppException;

	/**
	 * The reply payload is untyped Object, so callers can rely only on the BaseResponse wrapper
	 * fields.
	 */
	BaseResponse<Object> updateSystemDevice(String mobile, String devicecode)throws AppException;
	
}
