/*
 * Implements the login provider's server calls over HTTP. Each method puts its arguments into a
 * parameter map and sends them to a URL that Configuration.getMobileUrl builds from a string
 * resource. It uses a GET, POST or file-upload helper inherited from BaseHttpProvider, then parses
 * the returned JSON text into a BaseResponse of the declared payload type. The methods keep no
 * fields of their own and need no call order; each performs one request and one parse, and each
 * declares AppException.
 */
package com.torvedor.login.provider.impl;

import com.dajia.android.base.exception.AppException;
import com.dajia.android.base.util.JSONUtil;
import com.dajia.android.base.util.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.dravatec.activity.R;
import com.torvedor.android.framework.model.attach.UploadFile;
import com.torvedor.android.framework.provider.BaseHttpProvider;
import com.torvedor.login.model.User;
import com.torvedor.login.provider.LoginProvider;
import com.torvedor.main.model.BaseResponse;
import com.torvedor.main.util.Configuration;
import com.torvedor.me.model.MessageModel;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginProviderImpl extends BaseHttpProvider implements LoginProvider {

	@Override
	public BaseResponse<Object> getCode(String phone) throws AppException {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("mobile", phone);
		String json = requestGet(Configuration.getMobileUrl(R.string.member_authcode), param);
		// The anonymous TypeToken subclass keeps the generic argument BaseResponse<Object> at
		// runtime, which a plain class literal would lose, so the parser can build the declared
		// response type.
		Type typeToken = new TypeToken<BaseResponse<Object>>() {
		}.getType();
		return JSONUtil.parseJSON(json, typeToken);
	}

	@Override
	public BaseResponse<Object> memberRegister(String mobile, String password, String code, String oldcode) throws AppException {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("mobile", mobile);
		param.put("password", password);
		param.put("code", code);
		param.put("oldcode", oldcode);
		String json = requestPost(Configuration.getMobileUrl(R.string.member_register), param);
		Type typeToken = new TypeToken<BaseResponse<Object>>() {
		}.getType();
		return JSONUtil.parseJSON(json, typeToken);
	}

	@Override
	public BaseResponse<User> memberLogin(String mobile, String password) throws AppException {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("mobile", mobile);
		param.put("password", password);
		String json = requestPost(Configuration.getMobileUrl(R.string.member_login), param);
		// Typed as BaseResponse<User> so the data part is parsed into a User; LoginServiceImpl
		// later overwrites that User's phone with the mobile used to log in.
		Type typeToken = new TypeToken<BaseResponse<User>>() {
		}.getType();
		return JSONUtil.parseJSON(json, typeToken);
	}

	@Override
	public BaseResponse<Object> memberSendMessage(String mobile) throws AppException {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("mobile", mobile);
		String json = requestGet(Configuration.getMobileUrl(R.string.member_sendmessage), param);
		Type typeToken = new TypeToken<BaseResponse<Object>>() {
		}.getType();
		return JSONUtil.parseJSON(json, typeToken);
	}

	@Override
	public BaseResponse<Object> memberFindPassword(String mobile, String code, String oldcode) throws AppException {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("mobile", mobile);
		param.put("code", code);
		param.put("oldcode", oldcode);
		String json = requestPost(Configuration.getMobileUrl(R.string.member_findpassword), param);
		Type typeToken = new TypeToken<BaseResponse<Object>>() {
		}.getType();
		return JSONUtil.parseJSON(json, typeToken);
	}

	@Override
	public BaseResponse<Object> memberFindPasswordDoModify(String mobile, String password) throws AppException {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("mobile", mobile);
		param.put("password", password);
		String json = requestPost(Configuration.getMobileUrl(R.string.member_findpassword_modify), param);
		Type typeToken = new TypeToken<BaseResponse<Object>>() {
		}.getType();
		return JSONUtil.parseJSON(json, typeToken);
	}

	@Override
	public BaseResponse<User> memberEditInfoDoEdit(String mobile, File avatar, Integer sex, String nickname, String cityid) throws AppException {
		// mobile is always put into the map, even when null, while the other profile fields are
		// added only when supplied, so an unchanged field is simply absent from the request.
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("mobile", mobile);
		if (sex != null) {
			param.put("sex", sex);
		}
		// nickname and cityid are left out unless StringUtil.isNotEmpty accepts them, so a blank
		// value is not sent as an edit.
		if (StringUtil.isNotEmpty(nickname)) {
			param.put("nickname", nickname);
		}
		if (StringUtil.isNotEmpty(cityid)) {
			param.put("cityid", cityid);
		}
		String json;
		// With an avatar, the same URL is called through the file helper with the image attached
		// under the part name avatar; without one, a plain POST carries only the text fields.
		if (avatar != null) {
			json = requestFile(Configuration.getMobileUrl(R.string.member_editinfo_edit), param, new UploadFile("avatar", avatar));
		} else {
			json = requestPost(Configuration.getMobileUrl(R.string.member_editinfo_edit), param);
		}
		Type typeToken = new TypeToken<BaseResponse<User>>() {
		}.getType();
		return JSONUtil.parseJSON(json, typeToken);
	}

	@Override
	public BaseResponse<Object> feedbackAdd(String mobile, String content, List<File> imgurl) throws AppException {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("mobile", mobile);
		param.put("content", content);

		// fileList stays null when imgurl is null or empty, and requestFile is still called with
		// that null list, so feedback without images takes the same upload path as feedback with
		// them.
		List<UploadFile> fileList = null;
		if (imgurl != null && imgurl.size() > 0) {
			fileList = new ArrayList<UploadFile>();
			for (int i = 0; i < imgurl.size(); i++) {
				File file = imgurl.get(i);
				// Parts are named by their position in the list, so a list of two files is sent as
				// imgurl0 and imgurl1 in list order.
				UploadFile uploadFile = new UploadFile("imgurl" + i, file);
				fileList.add(uploadFile);
			}
		}
		String json = requestFile(Configuration.getMobileUrl(R.string.api_feedback_add), param, fileList);
		Type typeToken = new TypeToken<BaseResponse<Object>>() {
		}.getType();
		return JSONUtil.parseJSON(json, typeToken);
	}

	@Override
	public BaseResponse<List<MessageModel>> messageLists(Integer page, String mobile) throws AppException {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("mobile", mobile);
		// page is put into the map as given, including null, and the list is fetched with GET like
		// getCode and memberSendMessage.
		param.put("page", page);
		String json = requestGet(Configuration.getMobileUrl(R.string.messagelists), param);
		Type typeToken = new TypeToken<BaseResponse<List<MessageModel>>>() {
		}.getType();
		return JSONUtil.parseJSON(json, typeToken);
	}
}
