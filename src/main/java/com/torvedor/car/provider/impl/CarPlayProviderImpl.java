/*
 * Wraps the car-play community endpoints: paged post lists, post favorites, post and service
 * comments, likes, keyword search and the brand logo list. Each method copies its arguments into a
 * new HashMap under the server's key names. It sends them with the inherited requestGet or
 * requestPost to a URL that Configuration.getMobileUrl resolves from a string resource. It then
 * parses the reply with JSONUtil.parseJSON against a Gson TypeToken for the expected BaseResponse
 * payload. Adding a favorite, adding a post or service comment, and the keyword search go through
 * requestPost, and the other calls go through requestGet. No fields are kept, so every call stands
 * on its own.
 */
package com.torvedor.car.provider.impl;

import com.dajia.android.base.exception.AppException;
import com.dajia.android.base.util.JSONUtil;
import com.google.gson.reflect.TypeToken;
import com.dravatec.activity.R;
import com.torvedor.android.framework.provider.BaseHttpProvider;
import com.torvedor.car.model.BrandModel;
import com.torvedor.car.model.CarPlayComment;
import com.torvedor.car.model.CarShakeModel;
import com.torvedor.car.model.CollectModel;
import com.torvedor.car.model.PlayCarModel;
import com.torvedor.car.model.SatCommentModel;
import com.torvedor.car.provider.CarPlayProvider;
import com.torvedor.main.model.BaseResponse;
import com.torvedor.main.util.Configuration;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarPlayProviderImpl extends BaseHttpProvider implements CarPlayProvider {

	/**
	 * 玩车列表
	 */
	@Override
	public BaseResponse<List<PlayCarModel>> list(Integer page, Integer type, String logoid, String mobile) throws AppException {
		// page and type go in as Integers and logoid and mobile as Strings; the Object-valued map
		// holds them all.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("page", page);
		params.put("type", type);
		params.put("logoid", logoid);
		params.put("mobile", mobile);
		String jsonData = requestGet(Configuration.getMobileUrl(R.string.playcar_list), params);
		// The Integer parameter already takes the name type, and Java forbids a local with the
		// same name, so the reflect Type is called type2.
		Type type2 = new TypeToken<BaseResponse<List<PlayCarModel>>>() {
		}.getType();
		return JSONUtil.parseJSON(jsonData,type2);
	}

	/**
	 * 收藏取消
	 */
	@Override
	public BaseResponse<Object> postCollectDel(String postid, String mobile) throws AppException {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("postid", postid);
		// Removal needs only postid and mobile, while postCollectAdd also sends the post's title,
		// url and imgurl.
		params.put("mobile",mobile);
		String jsonData = requestGet(Configuration.getMobileUrl(R.string.postcollect_del), params);
		Type type = new TypeToken<BaseResponse<Object>>() {
		}.getType();
		return JSONUtil.parseJSON(jsonData,type);
	}
	
	
	/**
	 * 获取收藏列表
	 */
	@Override
	public BaseResponse<List<CollectModel>> postsCollectLists(Integer page, String mobile) throws AppException {
		Map<String, Object> params = new HashMap<String, Object>();
		// page is an Integer here, as in list, whereas the comment lists pass their page as the
		// String p.
		params.put("page", page);
		params.put("mobile", mobile);
		String jsonData = requestGet(Configuration.getMobileUrl(R.string.collectList), params);
		Type type= new TypeToken<BaseResponse<List<CollectModel>>>() {
		}.getType();
		return JSONUtil.parseJSON(jsonData, type);
	}
	
	
	/**
	 *  收藏添加 
	 */
	@Override
	public BaseResponse<Object> postCollectAdd(String postid, String mobile, String title, String url, String imgurl) throws AppException {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("postid", postid);
		params.put("mobile", mobile);
		params.put("title", title);
		params.put("url", url);
		params.put("imgurl", imgurl);
		// This goes through requestPost instead of requestGet and sends five fields, including
		// free text and two URLs.
		String jsonData = requestPost(Configuration.getMobileUrl(R.string.postcollect_add), params);
		Type type = new TypeToken<BaseResponse<Object>>() {
		}.getType();
		return JSONUtil.parseJSON(jsonData,type);
	}

	/**
	 * 	帖子评论列表
	 */
	@Override
	public BaseResponse<List<CarPlayComment>> postCommentsList(String postid, String p) throws AppException {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("postid", postid);
		// p is sent as a String under the key p, not under page.
		params.put("p", p);
		String jsonData = requestGet(Configuration.getMobileUrl(R.string.postComments_lists), params);
		Type type = new TypeToken<BaseResponse<List<CarPlayComment>>>() {
		}.getType();
		return JSONUtil.parseJSON(jsonData,type);
	}

	/**
	 * 评论帖子
	 */
	@Override
	public BaseResponse<CarPlayComment> postCommentsAdd(String postid, String mobile, String nickname, String content, String pid) throws AppException {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("postid", postid);
		params.put("mobile", mobile);
		params.put("nickname", nickname);
		params.put("content", content);
		// pid is sent next to postid, and the reply is parsed as a single CarPlayComment rather
		// than a list.
		params.put("pid", pid);
		String jsonData = requestPost(Configuration.getMobileUrl(R.string.postComments_add), params);
		Type type = new TypeToken<BaseResponse<CarPlayComment>>() {
		}.getType();
		return JSONUtil.parseJSON(jsonData,type);
	}

	/**
	 * 服务评论列表
	 */
	@Override
	public BaseResponse<List<SatCommentModel>> postSatList(String sid, String p) throws AppException {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("sid", sid);
		params.put("p", p);
		// This call follows postCommentsList, but it is keyed by sid instead of postid and reads
		// SatCommentModel entries.
		String jsonData = requestGet(Configuration.getMobileUrl(R.string.satComments_lists), params);
		Type type = new TypeToken<BaseResponse<List<SatCommentModel>>>() {
		}.getType();
		return JSONUtil.parseJSON(jsonData,type);
	}

	/**
	 * 添加服务评论
	 */
	@Override
	public BaseResponse<SatCommentModel> postSatAdd(String sid, String mobile, String nickname, String content, String vegrade, String pid) throws AppException {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("sid", sid);
		params.put("mobile", mobile);
		params.put("nickname", nickname);
		params.put("content", content);
		// vegrade is the one field this call adds beyond postCommentsAdd; the rest mirror it with
		// sid in place of postid.
		params.put("vegrade", vegrade);
		params.put("pid", pid);
		String jsonData = requestPost(Configuration.getMobileUrl(R.string.satComments_add), params);
		Type type = new TypeToken<BaseResponse<SatCommentModel>>() {
		}.getType();
		return JSONUtil.parseJSON(jsonData,type);
	}

	/**
	 * 点赞
	 */
	@Override
	public BaseResponse<Object> likeAdd(String tid, String mobile, String type) throws AppException {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("tid", tid);
		params.put("mobile", mobile);
		// The String parameter is called type, so the reflect Type local below has to be named
		// type2, as in list.
		params.put("type", type);
		String jsonData = requestGet(Configuration.getMobileUrl(R.string.like_add), params);
		Type type2 = new TypeToken<BaseResponse<Object>>() {
		}.getType();
		return JSONUtil.parseJSON(jsonData,type2);
	}

	
	//热词搜索
	@Override
	public BaseResponse<List<CarShakeModel>> searchList(String keyword) throws AppException {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("keyword", keyword);
		// The search sends only keyword, through requestPost, and each result is read as
		// CarShakeModel.
		String jsonData = requestPost(Configuration.getMobileUrl(R.string.playcar_searchlist), params);
		Type type = new TypeToken<BaseResponse<List<CarShakeModel>>>() {
		}.getType();
		return JSONUtil.parseJSON(jsonData,type);
	}

	@Override
	public BaseResponse<List<BrandModel>> logoList(String ver) throws AppException {
		Map<String, Object> params = new HashMap<String, Object>();
		// ver is the only parameter, and the reply reuses BrandModel, the same element type as the
		// brand list in the car model provider.
		params.put("ver", ver);
		String jsonData = requestGet(Configuration.getMobileUrl(R.string.playcar_logolist), params);
		Type type = new TypeToken<BaseResponse<List<BrandModel>>>() {
		}.getType();
		return JSONUtil.parseJSON(jsonData,type);
	}

}
