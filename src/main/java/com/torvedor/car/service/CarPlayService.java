package com.torvedor.car.service;

import com.dajia.android.base.exception.AppException;
import com.torvedor.android.framework.handler.Callback;
import com.torvedor.car.model.BrandModel;
import com.torvedor.car.model.CarPlayComment;
import com.torvedor.car.model.CarShakeModel;
import com.torvedor.car.model.CollectModel;
import com.torvedor.car.model.PlayCarModel;
import com.torvedor.car.model.SatCommentModel;
import com.torvedor.main.model.BaseResponse;

import java.util.List;

/**
 * Every method returns void, and results come back only as a BaseResponse through the handler.
 * Paging is not uniform: list and postsCollectLists take an Integer page, while postCommentsList
 * and satCommentsList take p as a String. postsCollectLists, searchList and logoList declare
 * AppException in their signatures. likeAdd's type is a String, while list's type is an Integer.
 */
public interface CarPlayService {
	/**
	 * 获取玩车列表
	 * 
	 * @param page
	 * @param type
	 * @param logoid
	 * @param handler
	 */
	public void list(Integer page, Integer type, String logoid,String mobile,Callback<Void, Void, BaseResponse<List<PlayCarModel>>> handler);
	
	/**
	 * 取消收藏玩车帖子
	 * @param postid
	 * @param mobile
	 */
	public void postCollectDel(String postid,String mobile,Callback<Void, Void, BaseResponse<Object>> handler);
	
	/**
	 * 获取收藏列表
	 * 
	 * @param page
	 * @param mobile
	 * @throws AppException
	 */
	public void postsCollectLists(Integer page,String mobile,Callback<Void, Void, BaseResponse<List<CollectModel>>> handler)throws AppException;
	
	
	/**
	 * 添加玩车帖子的收藏
	 * 
	 * @param postid
	 * @param mobile
	 * @param title
	 * @param url
	 */
	public void postCollectAdd(String postid,String mobile,String title,String url, String imgurl,Callback<Void, Void, BaseResponse<Object>> handler);
	
	/**
	 * 玩车内容评论列表
	 * 
	 * @param postid
	 * @param p
	 */
	public void postCommentsList(String postid, String p,Callback<Void, Void, BaseResponse<List<CarPlayComment>>> handler);

	/**
	 * 添加评论
	 * 
	 * @param postid
	 * @param mobile
	 * @param nickname
	 * @param content
	 * @param pid
	 */
	public void postCommentsAdd(String postid, String mobile, String nickname,String content, String pid,Callback<Void, Void, BaseResponse<CarPlayComment>> handler);
	/**
	 * 道听途说列表
	 * 
	 * @param sid
	 * @param p
	 */
	public void satCommentsList(String sid, String p,Callback<Void, Void, BaseResponse<List<SatCommentModel>>> handler);

	
	/**
	 * 道听途说添加
	 * 
	 * @param sid
	 * @param mobile
	 * @param nickname
	 * @param content
	 * @param vegrade
	 * @param pid
	 */
	public void satCommentsAdd(String sid, String mobile, String nickname,String content, String vegrade, String pid,Callback<Void, Void, BaseResponse<SatCommentModel>> handler) ;
	
	/**
	 * 点赞
	 * @param tid
	 * @param mobile
	 * @param type
	 */
	public void likeAdd(String tid,String mobile,String type,Callback<Void, Void, BaseResponse<Object>> handler) ;
	
	/**
	 * 关键字搜索
	 * 
	 * @param keyword
	 */
	public void searchList(String keyword,Callback<Void, Void, BaseResponse<List<CarShakeModel>>> handler)
			throws AppException ;
	
	/**
	 * 获取标版本号，用于比较是否需要更新标识
	 * 
	 * @param ver
	 */
	public void logoList(String ver,Callback<Void, Void, BaseResponse<List<BrandModel>>> handler) throws AppException;
}
