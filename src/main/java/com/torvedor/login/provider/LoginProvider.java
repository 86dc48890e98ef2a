package com.torvedor.login.provider;

import com.dajia.android.base.exception.AppException;
import com.torvedor.login.model.User;
import com.torvedor.main.model.BaseResponse;
import com.torvedor.me.model.MessageModel;

import java.io.File;
import java.util.List;

/**
 * Blocking calls, one per server endpoint. Each returns the server reply parsed into BaseResponse
 * and declares AppException.
 */
public interface LoginProvider {

	BaseResponse<Object> getCode(String phone) throws AppException;

	BaseResponse<Object> memberRegister(String mobile, String password, String code, String oldcode) throws AppException;

	BaseResponse<User> memberLogin(String mobile, String password) throws AppException;

	BaseResponse<Object> memberSendMessage(String mobile) throws AppException;

	BaseResponse<Object> memberFindPassword(String mobile, String code, String oldcode) throws AppException;

	BaseResponse<Object> memberFindPasswordDoModify(String mobile, String password) throws AppException;

	/**
	 * Only mobile is required. A null avatar, a null sex, or an empty nickname or cityid leaves
	 * that field out of the request.
	 */
	BaseResponse<User> memberEditInfoDoEdit(String mobile, File avatar, Integer sex, String nickname, String cityid) throws AppException;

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
	 *            </p>
	 */
	public BaseResponse<Object> feedbackAdd(String mobile, String content, List<File> imgurl) throws AppException;

	/**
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
	 *            </p>
	 */
	public BaseResponse<List<MessageModel>> messageLists(Integer page, String mobile) throws AppException;
}
