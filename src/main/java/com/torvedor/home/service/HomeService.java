/*
 * Asynchronous version of the home calls. Each method takes the same arguments as the matching
 * HomeProvider method and delivers a BaseResponse of the same type through the callback's third
 * type parameter, instead of returning it.
 */
package com.torvedor.home.service;

import com.dajia.android.base.exception.AppException;
import com.torvedor.android.framework.handler.Callback;
import com.torvedor.home.model.AppADModel;
import com.torvedor.home.model.CarSeriesHomeModel;
import com.torvedor.home.model.CarSeriesSearchModel;
import com.torvedor.main.model.BaseResponse;

import java.util.List;

public interface HomeService {

	/**
	 * 车系主页url缩略图地址 异步方法
	 */
	public void getSeriesThumb(String modelid,String mobile,Callback<Void, Void, BaseResponse<CarSeriesHomeModel>> callback);

	/**
	 * The callback result has an untyped Object payload, as in the provider.
	 */
	public void getAvgOil(String mobile, Callback<Void, Void, BaseResponse<Object>> callback);
	

	/**
	 * Results come back as CarSeriesSearchModel entries for the given model id and keywords.
	 */
	public void search(String modelid, String keywords,Callback<Void, Void, BaseResponse<List<CarSeriesSearchModel>>> callback);
	/**
	 * 热门搜索
	 */
	public void searchHot(String modelid,Callback<Void, Void, BaseResponse<List<String>>> callback);

	/**
	 * Takes no request arguments, only the callback that receives the ad list.
	 */
	public void getAppAd(Callback<Void, Void, BaseResponse<List<AppADModel>>> callback);
	/**
	 * 更新系统信息
	 * @param mobile
	 * @param devicecode
	 * @throws AppException
	 */
	public void updateSystemDevice(String mobile, String devicecode,Callback<Void, Void, BaseResponse<Object>> callback) throws AppException ;
	
	
}
