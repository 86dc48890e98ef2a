/*
 * Wraps the server's car endpoints as blocking calls that return typed responses: brands, a
 * brand's models, the user's own cars, class content and its favorites, and a model's logo
 * history. Every method takes the same three steps. It puts its arguments into a fresh HashMap
 * under the key names the server reads. It calls the inherited requestGet with a URL that
 * Configuration.getMobileUrl resolves from a string resource. It then hands the raw text to
 * JSONUtil.parseJSON with a Gson TypeToken for the expected BaseResponse payload. The class keeps
 * no fields, so calls share no state and may run in any order, and any AppException reaches the
 * caller unchanged.
 */
package com.torvedor.car.provider.impl;

import com.dajia.android.base.exception.AppException;
import com.dajia.android.base.util.JSONUtil;
import com.google.gson.reflect.TypeToken;
import com.dravatec.activity.R;
import com.torvedor.android.framework.provider.BaseHttpProvider;
import com.torvedor.car.model.BrandModel;
import com.torvedor.car.model.CarModel;
import com.torvedor.car.model.CarStyle2Model;
import com.torvedor.car.model.CarStyleModel;
import com.torvedor.car.model.ClassModel;
import com.torvedor.car.provider.CarModelProvider;
import com.torvedor.main.model.BaseResponse;
import com.torvedor.main.util.Configuration;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarModelProviderImpl extends BaseHttpProvider implements CarModelProvider {

	/**
	 * 获取品牌列表
	 */
	@Override
	public BaseResponse<List<BrandModel>> brandServlet(Integer maxid) throws AppException {
		// The map is built anew on each call, so concurrent calls never share parameters; maxid
		// goes in as given, and HashMap accepts it even when it is null.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("maxid", maxid);
		String jsonData = requestGet(Configuration.getMobileUrl(R.string.brandservlet), params);
		// The empty anonymous subclass lets Gson capture the full generic type
		// BaseResponse<List<BrandModel>>, which a class literal would lose to erasure, so
		// parseJSON builds BrandModel elements instead of generic maps.
		Type type = new TypeToken<BaseResponse<List<BrandModel>>>() {
		}.getType();
		return JSONUtil.parseJSON(jsonData,type);
	}

	
	/**
	 *  获取品牌型号 
	 */
	@Override
	public BaseResponse<List<CarStyleModel>> modelByIdServlet(Integer id) throws AppException {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", id);
		// The id of a brand chosen from brandServlet is sent under the key id, and the reply is
		// read as a list of CarStyleModel.
		String jsonData = requestGet(Configuration.getMobileUrl(R.string.modelByIdServlet), params);
		Type type = new TypeToken<BaseResponse<List<CarStyleModel>>>() {
		}.getType();
		return JSONUtil.parseJSON(jsonData,type);
	}


	@Override
	public BaseResponse<String> selectMyCar(String mobile, Integer modeiid) throws AppException {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", mobile);
		// The argument is named modeiid but is sent under the key modelid, the same key that
		// switchMyCar and delMyCar use.
		params.put("modelid", modeiid);
		String jsonData = requestGet(Configuration.getMobileUrl(R.string.selectMyCar), params);
		// The payload is typed as String here, whereas switchMyCar and delMyCar read theirs as
		// Object.
		Type type = new TypeToken<BaseResponse<String>>() {
		}.getType();
		return JSONUtil.parseJSON(jsonData,type);
	}


	@Override
	public BaseResponse<List<CarStyle2Model>> viewMyCar(String mobile) throws AppException {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", mobile);
		String jsonData = requestGet(Configuration.getMobileUrl(R.string.viewMyCar), params);
		// Only the mobile number selects the cars, and each entry is read as CarStyle2Model, not
		// the CarStyleModel that modelByIdServlet returns.
		Type type = new TypeToken<BaseResponse<List<CarStyle2Model>>>() {
		}.getType();
		return JSONUtil.parseJSON(jsonData,type);
	}


	@Override
	public BaseResponse<Object> switchMyCar(String mobile, Integer modelid) throws AppException {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", mobile);
		params.put("modelid", modelid);
		String jsonData = requestGet(Configuration.getMobileUrl(R.string.switchMyCar), params);
		// With Object as the payload type, Gson keeps any data part in generic form, so only the
		// BaseResponse wrapper is strongly typed.
		Type type = new TypeToken<BaseResponse<Object>>() {
		}.getType();
		return JSONUtil.parseJSON(jsonData,type);
	}


	@Override
	public BaseResponse<Object> delMyCar(String mobile, Integer modelid) throws AppException {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", mobile);
		params.put("modelid", modelid);
		String jsonData = requestGet(Configuration.getMobileUrl(R.string.delMyCar), params);
		Type type = new TypeToken<BaseResponse<Object>>() {
		}.getType();
		return JSONUtil.parseJSON(jsonData,type);
	}


	@Override
	public BaseResponse<List<ClassModel>> getClassContent(Integer modelid, Integer classid, String mobile) throws AppException {
		// Three keys travel together here; a null classid or mobile is still stored in the map,
		// since HashMap allows null values.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("modelid", modelid);
		params.put("classid", classid);
		params.put("mobile", mobile);
		String jsonData = requestGet(Configuration.getMobileUrl(R.string.getClassContent), params);
		Type type = new TypeToken<BaseResponse<List<ClassModel>>>() {
		}.getType();
		return JSONUtil.parseJSON(jsonData,type);
	}


	@Override
	public BaseResponse<Object> collectDel(String id, String mobile) throws AppException {
		Map<String, Object> params = new HashMap<String, Object>();
		// Here the id arguments are Strings, while the lookups above take Integers; both fit
		// because the map's values are Object.
		params.put("id", id);
		params.put("mobile", mobile);
		String jsonData = requestGet(Configuration.getMobileUrl(R.string.collectDel), params);
		Type type = new TypeToken<BaseResponse<Object>>() {
		}.getType();
		return JSONUtil.parseJSON(jsonData,type);
	}


	@Override
	public BaseResponse<Object> collectAdd(String mobile, String modelid, String classid) throws AppException {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", mobile);
		params.put("modelid", modelid);
		params.put("classid", classid);
		String jsonData = requestGet(Configuration.getMobileUrl(R.string.collectAdd), params);
		Type type = new TypeToken<BaseResponse<Object>>() {
		}.getType();
		return JSONUtil.parseJSON(jsonData,type);
	}


	@Override
	public BaseResponse<Object> collectCancel(String mobile, String modelid, String classid) throws AppException {
		// The same three keys as collectAdd are sent, and only the endpoint resource differs.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", mobile);
		params.put("modelid", modelid);
		params.put("classid", classid);
		String jsonData = requestGet(Configuration.getMobileUrl(R.string.collectCancl), params);
		Type type = new TypeToken<BaseResponse<Object>>() {
		}.getType();
		return JSONUtil.parseJSON(jsonData,type);
	}


	@Override
	public BaseResponse<List<CarModel>> logoHistory(String modelid) throws AppException {
		Map<String, Object> params = new HashMap<String, Object>();
		// Unlike the other model calls, modelid is a String here and is the only parameter sent.
		params.put("modelid", modelid);
		String jsonData = requestGet(Configuration.getMobileUrl(R.string.api_logohistory), params);
		Type type = new TypeToken<BaseResponse<List<CarModel>>>() {
		}.getType();
		return JSONUtil.parseJSON(jsonData,type);
	}


}
