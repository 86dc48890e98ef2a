/*
 * Performs each home request as a blocking GET and turns the JSON reply into a typed BaseResponse.
 * Every method follows the same order of steps. It puts the arguments into a query-parameter map,
 * passes a string resource id to Configuration.getMobileUrl to get the address, and calls the
 * inherited requestGet. It then parses the reply with a Gson TypeToken built for that method's
 * return type. Nothing is cached or shared between calls, and each call returns only after the
 * reply has been fetched and parsed.
 */
package com.torvedor.home.provider.impl;

import com.dajia.android.base.exception.AppException;
import com.dajia.android.base.util.JSONUtil;
import com.google.gson.reflect.TypeToken;
import com.dravatec.activity.R;
import com.torvedor.android.framework.provider.BaseHttpProvider;
import com.torvedor.home.model.AppADModel;
import com.torvedor.home.model.CarSeriesHomeModel;
import com.torvedor.home.model.CarSeriesSearchModel;
import com.torvedor.home.provider.HomeProvider;
import com.torvedor.main.model.BaseResponse;
import com.torvedor.main.util.Configuration;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeProviderImpl extends BaseHttpProvider implements HomeProvider {
	
	/**
	 * 车系微信号返回实体类
	 * @throws AppException
	 */
	@Override
	public BaseResponse<CarSeriesHomeModel> getSeriesThumb(String modelid, String mobile) throws AppException {
		// The map keys are the query parameter names sent to the server, so renaming them changes
		// the request.
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("modelid", modelid);
		param.put("mobile", mobile);
		String serverUrl = Configuration.getMobileUrl(R.string.Index_getSeriesThumb);
		String json = super.requestGet(serverUrl, param);
		// The anonymous TypeToken subclass keeps the full generic type at runtime, so the parser
		// builds a CarSeriesHomeModel inside the response instead of generic maps; the cast that
		// follows is unchecked.
		Type listType = new TypeToken<BaseResponse<CarSeriesHomeModel>>() {}.getType();
		BaseResponse<CarSeriesHomeModel> baseResponse = (BaseResponse<CarSeriesHomeModel>) JSONUtil.parseJSON(json, listType);
		return baseResponse;
	}

	@Override
	public BaseResponse<Object> getAvgOil(String mobile) throws AppException {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("mobile", mobile);
		String serverUrl = Configuration.getMobileUrl(R.string.Index_getAvgOil);
		String json = super.requestGet(serverUrl, param);
		// With Object as the payload type, Gson builds generic maps, lists, strings and doubles,
		// so a numeric 5 in the JSON comes back as 5.0.
		Type listType = new TypeToken<BaseResponse<Object>>() {}.getType();
		BaseResponse<Object> baseResponse = (BaseResponse<Object>) JSONUtil.parseJSON(json, listType);
		return baseResponse;
	}
	
	/**
	 * 车系搜索接口
	 */
	@Override
	public BaseResponse<List<CarSeriesSearchModel>> search(String modelid, String keywords) throws AppException {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("modelid", modelid);
		params.put("keywords", keywords);
		String serverUrl = Configuration.getMobileUrl(R.string.Index_Search);
		String json = super.requestGet(serverUrl, params);
		// The nested type argument makes each list element a CarSeriesSearchModel; without it,
		// elements would be generic maps and fail when cast later.
		Type listType = new TypeToken<BaseResponse<List<CarSeriesSearchModel>>>() {}.getType(); 
		BaseResponse<List<CarSeriesSearchModel>> baseResponse = (BaseResponse<List<CarSeriesSearchModel>>) JSONUtil.parseJSON(json, listType);
		return baseResponse;
	}
	
	@Override
	public BaseResponse<List<String>> searchHot(String modelid) throws AppException {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("modelid", modelid);
		String serverUrl = Configuration.getMobileUrl(R.string.SearchHot);
		String json = super.requestGet(serverUrl, params);
		// The payload is parsed as a plain list of strings.
		Type listType = new TypeToken<BaseResponse<List<String>>>() {}.getType();
		BaseResponse<List<String>> baseResponse = (BaseResponse<List<String>>) JSONUtil.parseJSON(json, listType);
		return baseResponse;
	}

	/**
	 * AppAd接口
	 */
	@Override
	public BaseResponse<List<AppADModel>> getAppAd() throws AppException {
		String serverUrl = Configuration.getMobileUrl(R.string.Index_getAppAd);
		// Uses the requestGet overload that takes only the URL, since this request has no
		// parameters.
		String json = super.requestGet(serverUrl);
		Type listType = new TypeToken<BaseResponse<List<AppADModel>>>() {}.getType();
		BaseResponse<List<AppADModel>> baseResponse = (BaseResponse<List<AppADModel>>) JSONUtil.parseJSON(json, listType);
		return baseResponse;
	}
	
	/**
	 * 更新系统信息
	 */
	@Override
	public BaseResponse<Object> updateSystemDevice(String mobile, String devicecode) throws AppException {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", mobile);
		params.put("devicecode", devicecode);
		String serverUrl = Configuration.getMobileUrl(R.string.uploadSystemDevice);
		// Same flow as the other calls even though this request updates device data; it still goes
		// out as a GET with query parameters.
		String json = super.requestGet(serverUrl, params );
		// Like getAvgOil, the payload stays untyped, so callers see generic Gson structures.
		Type ObjectType = new TypeToken<BaseResponse<Object>>() {}.getType();
		BaseResponse<Object> baseResponse = (BaseResponse<Object>) JSONUtil.parseJSON(json, ObjectType);
		return baseResponse;
	}
	
}
