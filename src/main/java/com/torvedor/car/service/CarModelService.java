/*
 * Declares the car-model operations: brand and model lookup, binding, listing, switching and
 * deleting a user's car, class content, favourites and per-brand history. Every method returns
 * void and takes a Callback typed with the BaseResponse of the expected payload, so a result
 * reaches the caller only through that handler.
 */
package com.torvedor.car.service;

import com.torvedor.android.framework.handler.Callback;
import com.torvedor.car.model.BrandModel;
import com.torvedor.car.model.CarModel;
import com.torvedor.car.model.CarStyle2Model;
import com.torvedor.car.model.CarStyleModel;
import com.torvedor.car.model.ClassModel;
import com.torvedor.main.model.BaseResponse;

import java.util.List;

/**
 * The user is identified by a mobile string, and ids arrive as Integer for lookup, binding and
 * class content but as String in collectDel, collectAdd, collectCancel and logoHistory.
 */
public interface CarModelService {
	/**
	 * 车型库系列接口
	 * 
	 * @param maxid
	 * @param handler
	 */
	public void brandServlet(Integer maxid,Callback<Void, Void, BaseResponse<List<BrandModel>>> handler);
	
	
	/**
	 * 获取对应车系下面的车型
	 * 
	 * @param id
	 * @param handler
	 */
	public void modelByIdServlet(Integer id,Callback<Void, Void, BaseResponse<List<CarStyleModel>>> handler);
	
	/**
	 * 绑定我的车型
	 */
	public void selectMyCar(String mobile,Integer modeiid,Callback<Void, Void, BaseResponse<String>> handler);
	
	/**
	 * 查看我的车型
	 */
	public void viewMyCar(String mobile,Callback<Void, Void, BaseResponse<List<CarStyle2Model>>> handler);
	
	/**
	 * 切换我的车型
	 */
	public void switchMyCar(String mobile,Integer modelid,Callback<Void, Void, BaseResponse<Object>> handler);
	
	/**
	 * 删除我的车型
	 */
	public void delMyCar(String mobile,Integer modelid,Callback<Void, Void, BaseResponse<Object>> handler);
	
	/**
	 * 获取车型级别信息
	 * 
	 * @param modelid
	 * @param classid
	 */
	public void getClassContent(Integer modelid,Integer classid,String mobile,Callback<Void, Void, BaseResponse<List<ClassModel>>> handler);
	
	
	/**
	 * 删除我的收藏
	 * @param id
	 * @param mobile
	 */
	public void collectDel(String id,String mobile,Callback<Void, Void, BaseResponse<Object>> handler);
	
	/**
	 * Takes modelid and classid as Strings, while getClassContent takes the same pair as Integers.
	 */
	public void collectAdd(String mobile, String modelid, String classid,Callback<Void, Void, BaseResponse<Object>> handler);
	
	/**
	 * Has the same parameter list as collectAdd.
	 */
	public void collectCancel(String mobile,String modelid,String classid,Callback<Void, Void, BaseResponse<Object>> handler);
	
	/**
	 * 品牌对应的车型查询记录
	 */
	public void logoHistory(String modelid,Callback<Void, Void, BaseResponse<List<CarModel>>> handler);
}
