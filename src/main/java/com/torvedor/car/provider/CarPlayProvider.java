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
 * takes post id, category, then user id. Paging types differ: list takes Integer page and rows,
 * while postCommentsList and postSatList take page as a String. postCommentsAdd passes updateCount
 * as a String flag rather than a boolean.
 */
public interface CarPlayProvider {
	/**
	 * 二手车品牌
	 * @param keyword
	 * @throws AppException
	 */
	BaseResponse<List<BrandModel>> logoList(String keyword)
		throws AppException;
	
	/**
	 * 车玩列表
	 * @param page
	 * @param rows
	 * @param logo
	 * @param keyword
	 * @throws AppException
	 */
	BaseResponse<List<PlayCarModel>> list(Integer page, Integer rows, String logo, String keyword)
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
	 * @param post_id
	 * @param uid
	 * @param title
	 * @param thumb
	 * @param music_url
	 * @throws AppException
	 */
	BaseResponse<Object> postCollectAdd(String post_id, String uid,String title, String thumb, String music_url)
		throws AppException;
	
	/**
	 * 文章/视频删除
	 * @param uid
	 * @param id
	 * @throws AppException
	 */
	BaseResponse<Object> postCollectDel(String uid, String id)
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
	 * @param pId 帖子id
	 * @param userId 用户id
	 * @param content 评论内容
	 * @param replyUserId 被回复的用户id
	 * @param updateCount 是否更新评论数量
	 * @throws AppException
	 */
	BaseResponse<CarPlayComment> postCommentsAdd(String pId, String userId, String content,
			String replyUserId, String updateCount)
		throws AppException;
	
	/**
	 * 点赞
	 * @param pId
	 * @throws AppException
	 */
	BaseResponse<Object> likeAdd(String pId, String category, String uId)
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
	 * @param postId
	 * @param userId
	 * @param result
	 * @param content
	 * @param nickname
	 * @param header_icon
	 * @throws AppException
	 */
	BaseResponse<SatCommentModel> postSatAdd(String postId, String userId, String result, String content,
			String nickname, String header_icon)
			throws AppException;
	
	/**
	 * 根据关键字模糊查询
	 * @param keyword
	 * @throws AppException
	 */
	BaseResponse<List<CarShakeModel>> searchList(String keyword)
		throws AppException;
}
