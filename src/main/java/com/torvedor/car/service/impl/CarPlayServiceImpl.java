/*
 * Implements CarPlayService by wrapping each call in its own MAsyncTask that calls the
 * CarPlayProvider obtained from PF.carPlay(). The caller's Callback goes to the task constructor,
 * the provider's BaseResponse is returned from doBackground, and execute() starts the task, so
 * results reach callers only through the handler. Most methods call the provider method with the
 * same name, but satCommentsList and satCommentsAdd call postSatList and postSatAdd. The class
 * holds no fields and shares no state between calls.
 */
package com.torvedor.car.service.impl;

import com.dajia.android.base.exception.AppException;
import com.torvedor.android.framework.handler.Callback;
import com.torvedor.android.framework.handler.MAsyncTask;
import com.torvedor.android.framework.service.BaseService;
import com.torvedor.car.model.BrandModel;
import com.torvedor.car.model.CarPlayComment;
import com.torvedor.car.model.CarShakeModel;
import com.torvedor.car.model.CollectModel;
import com.torvedor.car.model.PlayCarModel;
import com.torvedor.car.model.SatCommentModel;
import com.torvedor.car.provider.CarPlayProvider;
import com.torvedor.car.service.CarPlayService;
import com.torvedor.main.model.BaseResponse;
import com.torvedor.main.provider.PF;

import java.util.List;

public class CarPlayServiceImpl extends BaseService implements CarPlayService {	
	/**
	 * page, type, logoid and mobile are passed in that order to CarPlayProvider.list. page and
	 * type are Integer, so a null reaches the provider as is.
	 */
	public void list(final Integer page, final Integer type, final String logoid,final String mobile,Callback<Void, Void, BaseResponse<List<PlayCarModel>>> handler){
		MAsyncTask<Void, Void, BaseResponse<List<PlayCarModel>>> mAsyncTask=new MAsyncTask<Void, Void, BaseResponse<List<PlayCarModel>>>(handler){
			@Override
			protected BaseResponse<List<PlayCarModel>> doBackground(Void... params) {
				// The lookup sits inside doBackground, so PF.carPlay() is consulted each time a
				// task body runs rather than once per service instance.
				CarPlayProvider provider = PF.carPlay();
				return provider.list(page, type, logoid,mobile);
			}
		};
		// Each call builds and executes a fresh task, so two calls with the same arguments make
		// two provider calls.
		mAsyncTask.execute();
	}
	
	/**
	 * The post id and mobile are forwarded unchanged to CarPlayProvider.postCollectDel.
	 */
	public void postCollectDel(final String postid,final String mobile,Callback<Void, Void, BaseResponse<Object>> handler){
		MAsyncTask<Void, Void, BaseResponse<Object>> mAsyncTask=new MAsyncTask<Void, Void, BaseResponse<Object>>(handler){
			@Override
			protected BaseResponse<Object> doBackground(Void... params) {
				CarPlayProvider provider = PF.carPlay();
				return provider.postCollectDel(postid,mobile);
			}
		};
		mAsyncTask.execute();
	}

	/**
	 * page stays an Integer here, while postCommentsList takes its page as the String p. Each is
	 * forwarded in its own type.
	 */
	@Override
	public void postsCollectLists(final Integer page, final String mobile,Callback<Void, Void, BaseResponse<List<CollectModel>>> handler)
			throws AppException{
		MAsyncTask<Void, Void, BaseResponse<List<CollectModel>>> mAsyncTask=new MAsyncTask<Void, Void, BaseResponse<List<CollectModel>>>(handler){
			@Override
			protected BaseResponse<List<CollectModel>> doBackground(Void... params) {
				CarPlayProvider provider = PF.carPlay();
				return provider.postsCollectLists(page,mobile);
			}
		};
		mAsyncTask.execute();
	}

	/**
	 * Five Strings (postid, mobile, title, url, imgurl) are forwarded by position. Swapping any
	 * two still compiles, so the order must match CarPlayProvider.postCollectAdd.
	 */
	public void postCollectAdd(final String postid,final String mobile,final String title,final String url,
			final String imgurl,Callback<Void, Void, BaseResponse<Object>> handler){
		MAsyncTask<Void, Void, BaseResponse<Object>> mAsyncTask=new MAsyncTask<Void, Void, BaseResponse<Object>>(handler){
			@Override
			protected BaseResponse<Object> doBackground(Void... params) {
				CarPlayProvider provider = PF.carPlay();
				return provider.postCollectAdd(postid,mobile,title,url,imgurl);
			}
		};
		mAsyncTask.execute();
	}
	/**
	 * The page string p is handed to the provider without parsing, so any format check happens
	 * beyond this method.
	 */
	@Override
	public void postCommentsList(final String postid, final String p,Callback<Void, Void, BaseResponse<List<CarPlayComment>>> handler) throws AppException {
		MAsyncTask<Void, Void, BaseResponse<List<CarPlayComment>>> mAsyncTask=new MAsyncTask<Void, Void, BaseResponse<List<CarPlayComment>>>(handler){
			@Override
			protected BaseResponse<List<CarPlayComment>> doBackground(Void... params) {
				CarPlayProvider provider = PF.carPlay();
				return provider.postCommentsList(postid,p);
			}
		};
		mAsyncTask.execute();
	}
	
	/**
	 * The payload is a single CarPlayComment rather than a list, and pid is forwarded after
	 * content.
	 */
	public void postCommentsAdd(final String postid, final String mobile, final String nickname,final String content, final String pid,Callback<Void, Void, BaseResponse<CarPlayComment>> handler){
		MAsyncTask<Void, Void, BaseResponse<CarPlayComment>> mAsyncTask=new MAsyncTask<Void, Void, BaseResponse<CarPlayComment>>(handler){
			@Override
			protected BaseResponse<CarPlayComment> doBackground(Void... params) {
				CarPlayProvider provider = PF.carPlay();
				return provider.postCommentsAdd(postid,mobile,nickname,content,pid);
			}
		};
		mAsyncTask.execute();
	}
	
	/**
	 * Delegates to CarPlayProvider.postSatList, not a provider method named satCommentsList, so a
	 * rename on either side must be kept in step.
	 */
	@Override
	public void satCommentsList(final String sid, final String p,Callback<Void, Void, BaseResponse<List<SatCommentModel>>> handler){
		MAsyncTask<Void, Void, BaseResponse<List<SatCommentModel>>> mAsyncTask=new MAsyncTask<Void, Void, BaseResponse<List<SatCommentModel>>>(handler){
			@Override
			protected BaseResponse<List<SatCommentModel>> doBackground(Void... params) {
				CarPlayProvider provider = PF.carPlay();
				return provider.postSatList(sid,p);
			}
		};
		mAsyncTask.execute();
	}

	/**
	 * Forwards six Strings, including vegrade, to CarPlayProvider.postSatAdd in declared order,
	 * and the payload is one SatCommentModel.
	 */
	@Override
	public void satCommentsAdd(final String sid, final String mobile, final String nickname,
			final String content, final String vegrade, final String pid,Callback<Void, Void, BaseResponse<SatCommentModel>> handler) {
		MAsyncTask<Void, Void, BaseResponse<SatCommentModel>> mAsyncTask=new MAsyncTask<Void, Void, BaseResponse<SatCommentModel>>(handler){
			@Override
			protected BaseResponse<SatCommentModel> doBackground(Void... params) {
				CarPlayProvider provider = PF.carPlay();
				return provider.postSatAdd(sid,mobile,nickname,content,vegrade,pid);
			}
		};
		mAsyncTask.execute();
	}
	/**
	 * type is a String here, while list takes its type as an Integer. All three values go to
	 * likeAdd unchanged.
	 */
	@Override
	public void likeAdd(final String tid,final String mobile,final String type,Callback<Void, Void, BaseResponse<Object>> handler) {
		MAsyncTask<Void, Void, BaseResponse<Object>> mAsyncTask=new MAsyncTask<Void, Void, BaseResponse<Object>>(handler){
			@Override
			protected BaseResponse<Object> doBackground(Void... params) {
				CarPlayProvider provider = PF.carPlay();
				return provider.likeAdd(tid,mobile,type);
			}
		};
		mAsyncTask.execute();
	}

	/**
	 * keyword is forwarded with no trimming or emptiness check, so an empty keyword still causes a
	 * provider call.
	 */
	@Override
	public void searchList(final String keyword,Callback<Void, Void, BaseResponse<List<CarShakeModel>>> handler)
			throws AppException {
		MAsyncTask<Void, Void, BaseResponse<List<CarShakeModel>>> mAsyncTask=new MAsyncTask<Void, Void, BaseResponse<List<CarShakeModel>>>(handler){
			@Override
			protected BaseResponse<List<CarShakeModel>> doBackground(Void... params) {
				CarPlayProvider provider = PF.carPlay();
				return provider.searchList(keyword);
			}
		};
		mAsyncTask.execute();
	}

	/**
	 * ver is passed to CarPlayProvider.logoList as is, and this method does no version comparison
	 * itself.
	 */
	@Override
	public void logoList(final String ver,Callback<Void, Void, BaseResponse<List<BrandModel>>> handler) throws AppException {
		MAsyncTask<Void, Void, BaseResponse<List<BrandModel>>> mAsyncTask=new MAsyncTask<Void, Void, BaseResponse<List<BrandModel>>>(handler){
			@Override
			protected BaseResponse<List<BrandModel>> doBackground(Void... params) {
				CarPlayProvider provider = PF.carPlay();
				return provider.logoList(ver);
			}
		};
		// Only this execute() call makes the provider run for logoList.
		mAsyncTask.execute();
	}

}
