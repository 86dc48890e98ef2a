package com.torvedor.login.service;

import com.torvedor.android.framework.handler.Callback;
import com.torvedor.login.model.User;
import com.torvedor.main.model.BaseResponse;
import com.torvedor.me.model.MessageModel;

import java.io.File;
import java.util.List;

/**
 * Asynchronous counterparts of LoginProvider. Each call returns at once, and the parsed
 * BaseResponse is handed to the given handler, which has no parameter or progress types.
 */
public interface LoginService {
	public void getCode(String phone, Callback<Void, Void, BaseResponse<Object>> handler);

	public void memberRegister(String mobile, String password, String code, String oldcode, Callback<Void, Void, BaseResponse<Object>> handler);

	public void memberLogin(String mobile, String password, Callback<Void, Void, BaseResponse<User>> handler);

	public void memberSendMessage(String mobile, Callback<Void, Void, BaseResponse<Object>> handler);

	public void memberFindPassword(String mobile, String code, String oldcode, Callback<Void, Void, BaseResponse<Object>> handler);

	public void memberFindPasswordDoModify(String mobile, String password, Callback<Void, Void, BaseResponse<Object>> handler);

	/**
	 * Optional fields follow the provider's rules. A null avatar, a null sex, or an empty nickname
	 * or cityid is left out.
	 */
	public void memberEditInfoDoEdit(String mobile, File avatar, Integer sex, String nickname, String cityid, Callback<Void, Void, BaseResponse<User>> handler);

	/**
	 * 建议反馈
	 * <p>
	 * Title: feedbackAdd
	 * </p>
	 * <p>
	 * 
	 * @param mobile
	 *            手机号码
	 * @param content
	 *            反馈内容
	 * @param imgurl
	 *            图片路径
	 * @param handler
	 *            </p>
	 */
	public void feedbackAdd(String mobile, String content, List<File> imgurl, Callback<Void, Void, BaseResponse<Object>> handler);

	/***
	 * 消息列表
	 * <p>
	 * Title: messageLists
	 * </p>
	 * <p>
	 * 
	 * @param page
	 *            页码
	 * @param mobile
	 *            手机号码
	 * @param handler
	 *            </p>
	 */
	public void messageLists(Integer page, String mobile, Callback<Void, Void, BaseResponse<List<MessageModel>>> handler);
}
