/*
 * Gives callers an asynchronous face over LoginProvider. Each method wraps exactly one provider
 * call in a new MAsyncTask built with the caller's Callback, starts it with execute(), and returns
 * without a result. The provider is fetched from PF.login() inside doBackground on every run, so
 * no provider or response is kept in fields. Only login and profile edit change the response,
 * copying the supplied mobile into the returned User before doBackground returns it.
 */
package com.torvedor.login.service.impl;

import com.torvedor.android.framework.handler.Callback;
import com.torvedor.android.framework.handler.MAsyncTask;
import com.torvedor.android.framework.service.BaseService;
import com.torvedor.login.model.User;
import com.torvedor.login.provider.LoginProvider;
import com.torvedor.login.service.LoginService;
import com.torvedor.main.model.BaseResponse;
import com.torvedor.main.provider.PF;
import com.torvedor.me.model.MessageModel;

import java.io.File;
import java.util.List;

public class LoginServiceImpl extends BaseService implements LoginService {

	@Override
	public void getCode(final String phone, Callback<Void, Void, BaseResponse<Object>> handler) {
		// Parameters are declared final so this anonymous task can read them. doBackground's
		// return type, BaseResponse<Object>, matches the third type argument of the handler passed
		// to the task's constructor.
		new MAsyncTask<Void, Void, BaseResponse<Object>>(handler) {

			@Override
			protected BaseResponse<Object> doBackground(Void... params) {
				// The provider is looked up on each run rather than stored, so the task uses
				// whatever PF.login() returns at that moment.
				LoginProvider loginProvider = PF.login();
				return loginProvider.getCode(phone);
			}
		}.execute();
	}

	@Override
	public void memberRegister(final String mobile, final String password, final String code, final String oldcode, Callback<Void, Void, BaseResponse<Object>> handler) {
		new MAsyncTask<Void, Void, BaseResponse<Object>>(handler) {

			@Override
			protected BaseResponse<Object> doBackground(Void... params) {
				LoginProvider loginProvider = PF.login();
				return loginProvider.memberRegister(mobile, password, code, oldcode);
			}
		}.execute();
	}

	@Override
	public void memberLogin(final String mobile, final String password, Callback<Void, Void, BaseResponse<User>> handler) {
		new MAsyncTask<Void, Void, BaseResponse<User>>(handler) {

			@Override
			protected BaseResponse<User> doBackground(Void... params) {
				LoginProvider loginProvider = PF.login();
				BaseResponse<User> memberLogin = loginProvider.memberLogin(mobile, password);// 按照手机号 登陆
				// The phone comes from the mobile passed to this method, not from the server JSON.
				// It is set only when both the response and its data are non-null, so a login that
				// returns no data passes through unchanged.
				if (memberLogin != null && memberLogin.getData() != null) {
					memberLogin.getData().setPhone(mobile);
				}
				return memberLogin;
			}
		}.execute();
	}

	@Override
	public void memberSendMessage(final String mobile, Callback<Void, Void, BaseResponse<Object>> handler) {
		new MAsyncTask<Void, Void, BaseResponse<Object>>(handler) {

			@Override
			protected BaseResponse<Object> doBackground(Void... params) {
				LoginProvider loginProvider = PF.login();
				return loginProvider.memberSendMessage(mobile);
			}
		}.execute();
	}

	@Override
	public void memberFindPassword(final String mobile, final String code, final String oldcode, Callback<Void, Void, BaseResponse<Object>> handler) {
		new MAsyncTask<Void, Void, BaseResponse<Object>>(handler) {

			@Override
			protected BaseResponse<Object> doBackground(Void... params) {
				LoginProvider loginProvider = PF.login();
				return loginProvider.memberFindPassword(mobile, code, oldcode);
			}
		}.execute();
	}

	@Override
	public void memberFindPasswordDoModify(final String mobile, final String password, Callback<Void, Void, BaseResponse<Object>> handler) {
		new MAsyncTask<Void, Void, BaseResponse<Object>>(handler) {

			@Override
			protected BaseResponse<Object> doBackground(Void... params) {
				LoginProvider loginProvider = PF.login();
				return loginProvider.memberFindPasswordDoModify(mobile, password);
			}
		}.execute();
	}

	@Override
	public void memberEditInfoDoEdit(final String mobile, final File avatar, final Integer sex, final String nickname, final String cityid, Callback<Void, Void, BaseResponse<User>> handler) {
		new MAsyncTask<Void, Void, BaseResponse<User>>(handler) {

			@Override
			protected BaseResponse<User> doBackground(Void... params) {
				LoginProvider loginProvider = PF.login();
				BaseResponse<User> memberEditInfoDoEdit = loginProvider.memberEditInfoDoEdit(mobile, avatar, sex, nickname, cityid);
				// Same fill-in as in memberLogin: the User parsed from the edit response gets the
				// mobile passed here, whether or not an avatar or other fields were sent.
				if (memberEditInfoDoEdit != null && memberEditInfoDoEdit.getData() != null) {
					memberEditInfoDoEdit.getData().setPhone(mobile);
				}
				return memberEditInfoDoEdit;
			}
		}.execute();
	}

	@Override
	public void feedbackAdd(final String mobile, final String content, final List<File> imgurl, Callback<Void, Void, BaseResponse<Object>> handler) {
		new MAsyncTask<Void, Void, BaseResponse<Object>>(handler) {

			@Override
			protected BaseResponse<Object> doBackground(Void... params) {
				LoginProvider loginProvider = PF.login();
				// imgurl is forwarded untouched, so a null or empty list reaches the provider,
				// which then attaches no image parts.
				return loginProvider.feedbackAdd(mobile, content, imgurl);
			}
		}.execute();
	}

	@Override
	public void messageLists(final Integer page, final String mobile, Callback<Void, Void, BaseResponse<List<MessageModel>>> handler) {
		new MAsyncTask<Void, Void, BaseResponse<List<MessageModel>>>(handler) {

			@Override
			protected BaseResponse<List<MessageModel>> doBackground(Void... params) {
				LoginProvider loginProvider = PF.login();
				// page and mobile are forwarded as given; page is an Integer, so a null page is
				// not rejected at this layer.
				return loginProvider.messageLists(page, mobile);
			}
		}.execute();
	}

}
