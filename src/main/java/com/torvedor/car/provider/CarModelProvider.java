package com.torvedor.car.provider;

import com.dajia.android.base.exception.AppException;
import com.torvedor.car.model.BrandModel;
import com.torvedor.car.model.CarModel;
import com.torvedor.car.model.CarStyle2Model;
import com.torvedor.car.model.CarStyleModel;
import com.torvedor.car.model.ClassModel;
import com.torvedor.main.model.BaseResponse;

import java.util.List;

/**
 * Calls for the garage, car lookup and favorites; each returns the server's BaseResponse or may
 * throw AppException. The collect methods take several String arguments (collectAdd and
 * collectCancel: mobile, modelid, classid; collectDel: id, mobile), so a swapped argument still
 * compiles. Car ids are boxed Integer, while user ids are Strings. selectMyCar returns a String
 * payload, and switchMyCar and delMyCar return an untyped one.
 */
public interface CarModelProvider {
	/*********************************************************************************
	****===================================我的车库===================================※
	**********************************************************************************/
	/**
	 * 获取车库汽车列表
	 * 
	 * @throws AppException
	 */
	BaseResponse<List<CarStyle2Model>> viewMyCar(String uid)
		throws AppException;
	
	/**
	 * 获取车库汽车列表
	 * 
	 * @throws AppException
	 */
	BaseResponse<List<CarModel>> logoHistory(String modelid)
		throws AppException;
	
	/**
	 * 切换我的车辆
	 * 
	 * @param uid
	 * @param cid
	 * @throws AppException
	 */
	BaseResponse<Object> switchMyCar(String uid, Integer cid)
		throws AppException;
	
	/**
	 * 删除我的车
	 * @param uid
	 * @param cid
	 * @throws AppException
	 */
	BaseResponse<Object> delMyCar(String uid, Integer cid)
		throws AppException;
	
	/**
	 * 选择我的车辆2
	 * 
	 * @param uid
	 * @param cid
	 * @throws AppException
	 */
	BaseResponse<String> selectMyCar(String uid, Integer cid)
		throws AppException;
	
	/**
	 * 根据汽车标签ID获取汽车类型
	 * 
	 * @param t_id
	 * @throws AppException
	 */
	BaseResponse<List<CarStyleModel>> modelByIdServlet(Integer t_id)
		throws AppException;
	
	/**
	 * 根据汽车标签ID获取汽车品牌
	 * 
	 * @param id
	 * @throws AppException
	 */
	BaseResponse<List<BrandModel>> brandServlet(Integer id)
		throws AppException;
	
	/**
	 * 根据课程类型id获取课程详情
	 * 
	 * @param modelid
	 * @param classid
	 * @param mobile
	 * @throws AppException
	 */
	BaseResponse<List<ClassModel>> getClassContent(Integer modelid, Integer classid, String mobile)
		throws AppException;
	
	/**
	 * 收藏添加
	 * 
	 * @param mobile
	 * @param modelid
	 * @param classid
	 * @throws AppException
	 */
	BaseResponse<Object> collectAdd(String mobile, String modelid, String classid)
			throws AppException;
	
	/**
	 * 取消收藏
	 * 
	 * @param mobile
	 * @param modelid
	 * @param classid
	 * @throws AppException
	 */
	BaseResponse<Object> collectCancel(String mobile, String modelid, String classid)
			throws AppException;
	
	/**
	 * 删除想开车
	 * 
	 * @param id
	 * @param mobile
	 * @throws AppException
	 */
	BaseResponse<Object> collectDel(String id, String mobile)
			throws AppException;
}
