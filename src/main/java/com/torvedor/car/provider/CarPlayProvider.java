package com.torvedor.car.provider;

import com.dajia.android.base.exception.AppException;
import com.torvedor.car.model.BrandModel;
import com.torvedor.car.model.CarPlayComment;
import com.torvedor.car.model.CarShakeModel;
import com.torvedor.car.model.CollectModel;
import com.torvedor.car.model.PlayCarModel;
import com.torvedor.car.model.SatCommentModel;
import com.torvedor.main.model.BaseResponse;

import java.util.List;

/**
 * Calls for play-car posts, comments, likes, favorites and satisfaction entries; each may throw
 * AppException. Most arguments are Strings, so order matters and swaps still compile: likeAdd
 * takes tid, mobile, then type. Paging types differ: list takes an Integer page, while
 * postCommentsList and postSatList take page as a String.
 */
public interface CarPlayProvider {
	/**
	 * 二手车品牌
	 * @param ver
	 * @throws AppException
	 */
	BaseResponse<List<BrandModel>> logoList(String ver)
		throws AppException;
	
	/**
	 * 车玩列表
	 * @param page
	 * @param type
	 * @param logoid
	 * @param mobile
	 * @throws AppException
	 */
	BaseResponse<List<PlayCarModel>> list(Integer page, Integer type, String logoid, String mobile)
			throws AppException;
	
	/**
	 * 用户收藏列表
	 * 
	 * @param page 第几页
	 * @param uid_id 用户ID
	 * @throws AppException
	 */
	BaseResponse<List<CollectModel>> postsCollectLists(Integer page, String uid_id)
		throws AppException;
	
	/**
	 * 用户收藏添加
	 * 
	 * @param postid
	 * @param mobile
	 * @param title
	 * @param url
	 * @param imgurl
	 * @throws AppException
	 */
	BaseResponse<Object> postCollectAdd(String postid, String mobile,String title, String url, String imgurl)
		throws AppException;
	
	/**
	 * 文章/视频删除
	 * @param postid
	 * @param mobile
	 * @throws AppException
	 */
	BaseResponse<Object> postCollectDel(String postid, String mobile)
		throws AppException;
	
	/**
	 * 根据帖子的ID获取评论
	 * @param pId
	 * @param page
	 * @throws AppException
	 */
	BaseResponse<List<CarPlayComment>> postCommentsList(String pId, String page)
		throws AppException;
	
	/**
	 * 添加评论
	 * @param postid 帖子id
	 * @param mobile 用户id
	 * @param nickname
	 * @param content 评论内容
	 * @param pid
	 * @throws AppException
	 */
	BaseResponse<CarPlayComment> postCommentsAdd(String postid, String mobile, String nickname,
			String content, String pid)
		throws AppException;
	
	/**
	 * 点赞
	 * @param tid
	 * @throws AppException
	 */
	BaseResponse<Object> likeAdd(String tid, String mobile, String type)
		throws AppException;
	
	/**
	 * 根据帖子ID获取问答列表
	 * @param pId
	 * @param page
	 * @throws AppException
	 */
	BaseResponse<List<SatCommentModel>> postSatList(String pId, String page)
			throws AppException;
	
	/**
	 * 添加满意度
	 * @param sid
	 * @param mobile
	 * @param nickname
	 * @param content
	 * @param vegrade
	 * @param pid
	 * @throws AppException
	 */
	BaseResponse<SatCommentModel> postSatAdd(String sid, String mobile, String nickname, String content,
			String vegrade, String pid)
			throws AppException;
	
	/**
	 * 根据关键字模糊查询
	 * @param keyword
	 * @throws AppException
	 */
	BaseResponse<List<CarShakeModel>> searchList(String keyword)
		throws AppException;
}
