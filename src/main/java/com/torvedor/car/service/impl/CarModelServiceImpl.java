/*
 * Implements CarModelService by turning each call into one provider request run through a task.
 * Every method builds a new anonymous MAsyncTask around the caller's Callback. Inside doBackground
 * it looks up the CarModelProvider through PF.carModel() and returns the result of the provider
 * method with the same name as the task's BaseResponse. It then starts the task with execute(). No
 * state is kept between calls, because each task carries only the final parameters it captured.
 */
package com.torvedor.car.service.impl;

import com.dajia.android.base.exception.AppException;
import com.torvedor.android.framework.handler.Callback;
import com.torvedor.android.framework.handler.MAsyncTask;
import com.torvedor.android.framework.service.BaseService;
import com.torvedor.car.model.BrandModel;
import com.torvedor.car.model.CarModel;
import com.torvedor.car.model.CarStyle2Model;
import com.torvedor.car.model.CarStyleModel;
import com.torvedor.car.model.ClassModel;
import com.torvedor.car.provider.CarModelProvider;
import com.torvedor.car.service.CarModelService;
import com.torvedor.main.model.BaseResponse;
import com.torvedor.main.provider.PF;

import java.util.List;

/**
 * Holds no fields, so each call's data lives only in the task it creates.
 */
public class CarModelServiceImpl extends BaseService implements CarModelService {

	/**
	 * maxid is final because the anonymous task reads it, and Java lets inner classes read only
	 * final or effectively final locals. The same holds for every captured parameter below.
	 */
	@Override
	public void brandServlet(final Integer maxid,Callback<Void, Void, BaseResponse<List<BrandModel>>> handler){
		// The handler goes to the task's constructor rather than being called here, so this method
		// itself never produces a result.
		MAsyncTask<Void, Void, BaseResponse<List<BrandModel>>> mAsyncTask=new MAsyncTask<Void, Void, BaseResponse<List<BrandModel>>>(handler){
			@Override
			protected BaseResponse<List<BrandModel>> doBackground(Void... params) {
				// The provider is fetched when the task body runs, not when brandServlet is
				// called.
				CarModelProvider provider = PF.carModel();
				return provider.brandServlet(maxid);
			}
		};
		// Without execute() the task is only built and the provider is never called. A new task is
		// created per call, so repeated calls give separate provider calls.
		mAsyncTask.execute();
	}

	/**
	 * Same pattern as brandServlet: id is passed to CarModelProvider.modelByIdServlet as is,
	 * including null.
	 */
	public void modelByIdServlet(final Integer id,Callback<Void, Void, BaseResponse<List<CarStyleModel>>> handler){
		MAsyncTask<Void, Void, BaseResponse<List<CarStyleModel>>> mAsyncTask=new MAsyncTask<Void, Void, BaseResponse<List<CarStyleModel>>>(handler){
			@Override
			protected BaseResponse<List<CarStyleModel>> doBackground(Void... params) {
				CarModelProvider provider = PF.carModel();
				return provider.modelByIdServlet(id);
			}
		};
		mAsyncTask.execute();
	}

	/**
	 * The Integer parameter modeiid is forwarded in second position to
	 * CarModelProvider.selectMyCar. The payload type is String, unlike the Object payload of
	 * switchMyCar and delMyCar.
	 */
	@Override
	public void selectMyCar(final String mobile, final Integer modeiid,Callback<Void, Void, BaseResponse<String>> handler) {
		MAsyncTask<Void, Void, BaseResponse<String>> mAsyncTask=new MAsyncTask<Void, Void, BaseResponse<String>>(handler){
			@Override
			protected BaseResponse<String> doBackground(Void... params) {
				CarModelProvider provider = PF.carModel();
				return provider.selectMyCar(mobile,modeiid);
			}
		};
		mAsyncTask.execute();
	}

	@Override
	public void viewMyCar(final String mobile,Callback<Void, Void, BaseResponse<List<CarStyle2Model>>> handler){
		MAsyncTask<Void, Void, BaseResponse<List<CarStyle2Model>>> mAsyncTask=new MAsyncTask<Void, Void, BaseResponse<List<CarStyle2Model>>>(handler){
			@Override
			protected BaseResponse<List<CarStyle2Model>> doBackground(Void... params) {
				CarModelProvider provider = PF.carModel();
				return provider.viewMyCar(mobile);
			}
		};
		mAsyncTask.execute();
	}

	/**
	 * switchMyCar and delMyCar take the same mobile and modelid pair and differ only in which
	 * provider method the task calls.
	 */
	@Override
	public void switchMyCar(final String mobile, final Integer modelid,Callback<Void, Void, BaseResponse<Object>> handler){
		MAsyncTask<Void, Void, BaseResponse<Object>> mAsyncTask=new MAsyncTask<Void, Void, BaseResponse<Object>>(handler){
			@Override
			protected BaseResponse<Object> doBackground(Void... params) {
				CarModelProvider provider = PF.carModel();
				return provider.switchMyCar(mobile,modelid);
			}
		};
		mAsyncTask.execute();
	}

	@Override
	public void delMyCar(final String mobile, final Integer modelid,Callback<Void, Void, BaseResponse<Object>> handler) {
		MAsyncTask<Void, Void, BaseResponse<Object>> mAsyncTask=new MAsyncTask<Void, Void, BaseResponse<Object>>(handler){
			@Override
			protected BaseResponse<Object> doBackground(Void... params) {
				CarModelProvider provider = PF.carModel();
				return provider.delMyCar(mobile,modelid);
			}
		};
		mAsyncTask.execute();
	}

	/**
	 * Argument order is kept as modelid, classid, then mobile, matching the call to
	 * CarModelProvider.getClassContent.
	 */
	public void getClassContent(final Integer modelid, final Integer classid, final String mobile,
			Callback<Void, Void, BaseResponse<List<ClassModel>>> handler) {
		MAsyncTask<Void, Void, BaseResponse<List<ClassModel>>> mAsyncTask=new MAsyncTask<Void, Void, BaseResponse<List<ClassModel>>>(handler){
			@Override
			protected BaseResponse<List<ClassModel>> doBackground(Void... params) {
				CarModelProvider provider = PF.carModel();
				return provider.getClassContent(modelid,classid,mobile);
			}
		};
		mAsyncTask.execute();
	}

	/**
	 * id and mobile are forwarded as Strings with no conversion or check, so an empty or null id
	 * reaches the provider unchanged.
	 */
	@Override
	public void collectDel(final String id, final String mobile,Callback<Void, Void, BaseResponse<Object>> handler) throws AppException {
		MAsyncTask<Void, Void, BaseResponse<Object>> mAsyncTask=new MAsyncTask<Void, Void, BaseResponse<Object>>(handler){
			@Override
			protected BaseResponse<Object> doBackground(Void... params) {
				CarModelProvider provider = PF.carModel();
				return provider.collectDel(id,mobile);
			}
		};
		mAsyncTask.execute();
	}

	public void collectAdd(final String mobile, final String modelid, final String classid,Callback<Void, Void, BaseResponse<Object>> handler)
			throws AppException {
		MAsyncTask<Void, Void, BaseResponse<Object>> mAsyncTask=new MAsyncTask<Void, Void, BaseResponse<Object>>(handler){
			@Override
			protected BaseResponse<Object> doBackground(Void... params) {
				CarModelProvider provider = PF.carModel();
				return provider.collectAdd(mobile,modelid,classid);
			}
		};
		mAsyncTask.execute();
	}
	
	/**
	 * Mirrors collectAdd parameter for parameter; only the provider method the task calls differs.
	 */
	@Override
	public void collectCancel(final String mobile,final String modelid,final String classid,Callback<Void, Void, BaseResponse<Object>> handler) throws AppException {
		MAsyncTask<Void, Void, BaseResponse<Object>> mAsyncTask=new MAsyncTask<Void, Void, BaseResponse<Object>>(handler){
			@Override
			protected BaseResponse<Object> doBackground(Void... params) {
				CarModelProvider provider = PF.carModel();
				return provider.collectCancel(mobile,modelid,classid);
			}
		};
		mAsyncTask.execute();
	}
	
	/**
	 * Supplies no mobile, so the only input this method passes to the provider is modelid.
	 */
	public void logoHistory(final String modelid,Callback<Void, Void, BaseResponse<List<CarModel>>> handler){
		MAsyncTask<Void, Void, BaseResponse<List<CarModel>>> mAsyncTask=new MAsyncTask<Void, Void, BaseResponse<List<CarModel>>>(handler){
			@Override
			protected BaseResponse<List<CarModel>> doBackground(Void... params) {
				CarModelProvider provider = PF.carModel();
				return provider.logoHistory(modelid);
			}
		};
		// As in every method here, execute() is called once on a task that is then dropped, so
		// this class keeps no handle to the running task.
		mAsyncTask.execute();
	}
}
