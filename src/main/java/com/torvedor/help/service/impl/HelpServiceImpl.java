/*
 * Implements the help operations with one pattern for every method: build an anonymous MAsyncTask
 * around the caller's handler, call the matching HelpProvider method inside doBackground with the
 * captured arguments, then start the task with execute(). The class keeps no fields, so calls
 * share no state here. Each method returns void, so the provider's response is returned from
 * doBackground and reaches the caller only through the handler.
 */
package com.torvedor.help.service.impl;

import com.dajia.android.base.exception.AppException;
import com.torvedor.android.framework.handler.Callback;
import com.torvedor.android.framework.handler.MAsyncTask;
import com.torvedor.android.framework.service.BaseService;
import com.torvedor.help.model.AccidentModel;
import com.torvedor.help.model.AddOilRecordModel;
import com.torvedor.help.model.OilRecordModel;
import com.torvedor.help.model.TelModel;
import com.torvedor.help.model.UserGradeResult;
import com.torvedor.help.provider.HelpProvider;
import com.torvedor.help.service.HelpService;
import com.torvedor.main.model.BaseResponse;
import com.torvedor.main.provider.PF;

import java.util.List;

public class HelpServiceImpl extends BaseService implements HelpService {

	@Override
	public void getAccidentList(final String mobile, final String maxid,
			Callback<Void, Void, BaseResponse<List<AccidentModel>>> handler) {
		// Both arguments are forwarded as given, including null, and nothing is checked here
		// before the provider call.
		new MAsyncTask<Void, Void, BaseResponse<List<AccidentModel>>>(handler) {

			@Override
			protected BaseResponse<List<AccidentModel>> doBackground(
					Void... params) {
				// The provider is looked up inside doBackground on each run, not held in a field.
				HelpProvider p = PF.help();
				return p.getAccidentList(mobile, maxid);
			}
		}.execute();
	}

	@Override
	public void postAccidentLog(final String mobile,
			final String accidentdate, final String address,
			final String litigant1, final String litigant2,
			final String litigant3, final String litimobile1,
			final String litimobile2, final String litimobile3,
			final List<String> audio, final int[] audiokey,
			final String[] audiotime, final String[] audioname,
			final String[] text, final int[] textkey, final List<String> imgurl,
			Callback<Void, Void, BaseResponse<Object>> handler) {
		// The lists and arrays are captured by reference, not copied, so changes the caller makes
		// to them after this call may be seen by the provider call.
		new MAsyncTask<Void, Void, BaseResponse<Object>>(handler) {

			@Override
			protected BaseResponse<Object> doBackground(Void... params) {
				HelpProvider p = PF.help();
				// Arguments go to the provider in the interface's order. Swapping two that share a
				// type, such as a litigant and a litimobile string, would still compile but send
				// the wrong data.
				return p.postAccidentLog(mobile, accidentdate, address,
						litigant1, litigant2, litigant3, litimobile1,
						litimobile2, litimobile3, audio, audiokey, audiotime,
						audioname, text, textkey, imgurl);
			}
		}.execute();
	}

	@Override
	public void editAccident(final String acid, final String mobile,
			final String accidentdate, final String address,
			final String litigant1, final String litigant2,
			final String litigant3, final String litimobile1,
			final String litimobile2, final String litimobile3,
			final List<String> audio, final int[] audiokey,
			final String[] audiotime, final String[] audioname,
			final String[] text, final int[] textkey, final List<String> imgurl,
			final String[] picdel,
			Callback<Void, Void, BaseResponse<Object>> handler) {
		// Takes every postAccidentLog argument, plus acid first and picdel last, and the same
		// by-reference capture applies to its lists and arrays.
		new MAsyncTask<Void, Void, BaseResponse<Object>>(handler) {

			@Override
			protected BaseResponse<Object> doBackground(Void... params) {
				HelpProvider p = PF.help();
				return p.editAccident(acid, mobile, accidentdate, address,
						litigant1, litigant2, litigant3, litimobile1,
						litimobile2, litimobile3, audio, audiokey, audiotime,
						audioname, text, textkey, imgurl, picdel);
			}
		}.execute();
	}

	@Override
	public void delAccident(final String mobile, final String id,
			Callback<Void, Void, BaseResponse<Object>> handler)
			throws AppException {
		// Here mobile comes before id, which is the reverse of telListEdit and the same order as
		// oilRecordDel.
		new MAsyncTask<Void, Void, BaseResponse<Object>>(handler) {

			@Override
			protected BaseResponse<Object> doBackground(Void... params) {
				HelpProvider p = PF.help();
				return p.delAccident(mobile, id);
			}
		}.execute();
	}

	@Override
	public void userGradeAdd(final String mobile, final String modelid,
			final String oil, final String air, final String park,
			final String airconditioner, final String space,
			final String userful, final String service, final String beauty,
			Callback<Void, Void, BaseResponse<UserGradeResult>> handler) {
		// The eight rating strings are forwarded as given, with no validation here.
		new MAsyncTask<Void, Void, BaseResponse<UserGradeResult>>(handler) {

			@Override
			protected BaseResponse<UserGradeResult> doBackground(Void... params) {
				HelpProvider p = PF.help();
				// The provider method takes an eleventh argument that this interface does not
				// expose, and null is always passed for it.
				return p.userGradeAdd(mobile, modelid, oil, air, park,
						airconditioner, space, userful, service, beauty,null);
			}
		}.execute();
	}

	@Override
	public void userGradeInfo(final String mobile, final String id,
			Callback<Void, Void, BaseResponse<UserGradeResult>> handler)
			throws AppException {
		// Answers with the same UserGradeResult type as userGradeAdd, looked up by mobile and id.
		new MAsyncTask<Void, Void, BaseResponse<UserGradeResult>>(handler) {
			
			@Override
			protected BaseResponse<UserGradeResult> doBackground(Void... params) {
				HelpProvider p = PF.help();
				return p.userGradeInfo(mobile, id);
			}
		}.execute();
	}

	@Override
	public void telListAdd(final String mobile, final String name,
			final String tel,
			Callback<Void, Void, BaseResponse<List<TelModel>>> handler)
			throws AppException {
		// Answers with a list of TelModel, not a single entry, as the handler's third type
		// argument requires.
		new MAsyncTask<Void, Void, BaseResponse<List<TelModel>>>(handler) {
			
			@Override
			protected BaseResponse<List<TelModel>> doBackground(Void... params) {
				HelpProvider p = PF.help();
				return p.telListAdd(mobile, name, tel);
			}
		}.execute();
	}

	@Override
	public void telListEdit(final String id, final String name,
			final String tel, final String description,
			Callback<Void, Void, BaseResponse<TelModel>> handler) {
		// Edits by id alone, with no mobile, and the response holds one TelModel.
		new MAsyncTask<Void, Void, BaseResponse<TelModel>>(handler) {
			
			@Override
			protected BaseResponse<TelModel> doBackground(Void... params) {
				HelpProvider p = PF.help();
				return p.telListEdit(id, name, tel, description);
			}
		}.execute();
	}

	@Override
	public void telListDel(final String id,
			Callback<Void, Void, BaseResponse<List<TelModel>>> handler) {
		// Deletes by id alone and, like add and view, answers with a list of TelModel.
		new MAsyncTask<Void, Void, BaseResponse<List<TelModel>>>(handler) {
			
			@Override
			protected BaseResponse<List<TelModel>> doBackground(Void... params) {
				HelpProvider p = PF.help();
				return p.telListDel(id);
			}
		}.execute();
	}

	@Override
	public void telListView(final String mobile,
			Callback<Void, Void, BaseResponse<List<TelModel>>> handler)
			throws AppException {
		new MAsyncTask<Void, Void, BaseResponse<List<TelModel>>>(handler) {
			
			@Override
			protected BaseResponse<List<TelModel>> doBackground(Void... params) {
				HelpProvider p = PF.help();
				return p.telListView(mobile);
			}
		}.execute();
	}

	@Override
	public void oilRecordAdd(final String mobile, final String chargedate,
			final String mileage, final String money, final String price,
			final String chargeoil, final String light, final String full,
			final String forget,
			Callback<Void, Void, BaseResponse<Object>> handler)
			throws AppException {
		// Only this call passes forget and chargedate; oilRecordEdit has neither but takes id.
		new MAsyncTask<Void, Void, BaseResponse<Object>>(handler) {
			
			@Override
			protected BaseResponse<Object> doBackground(Void... params) {
				HelpProvider p = PF.help();
				// All nine values stay strings, and no parsing or range check of mileage, money or
				// price happens here.
				return p.oilRecordAdd(mobile, chargedate, mileage, money, price,
						chargeoil, light, full, forget);
			}
		}.execute();
	}

	@Override
	public void oilRecordEdit(final String mobile, final String id,
			final String mileage, final String money, final String price,
			final String chargeoil, final String light, final String full,
			Callback<Void, Void, BaseResponse<Object>> handler) {
		new MAsyncTask<Void, Void, BaseResponse<Object>>(handler) {
			
			@Override
			protected BaseResponse<Object> doBackground(Void... params) {
				HelpProvider p = PF.help();
				// id is forwarded right after mobile, and the rest follow the add call's order
				// without chargedate and forget.
				return p.oilRecordEdit(mobile, id, mileage, money, price,
						chargeoil, light, full);
			}
		}.execute();
	}

	@Override
	public void oilRecordDel(final String mobile, final String id,
			Callback<Void, Void, BaseResponse<Object>> handler)
			throws AppException {
		new MAsyncTask<Void, Void, BaseResponse<Object>>(handler) {
			
			@Override
			protected BaseResponse<Object> doBackground(Void... params) {
				HelpProvider p = PF.help();
				// mobile is sent with id here, unlike telListDel, which sends id alone.
				return p.oilRecordDel(mobile,id);
			}
		}.execute();
	}

	@Override
	public void oilRecordList(final String mobile,
			Callback<Void, Void, BaseResponse<List<AddOilRecordModel>>> handler)
			throws AppException {
		// The list response is typed by AddOilRecordModel, while oilRecordView answers with a
		// single OilRecordModel.
		new MAsyncTask<Void, Void, BaseResponse<List<AddOilRecordModel>>>(handler) {
			
			@Override
			protected BaseResponse<List<AddOilRecordModel>> doBackground(Void... params) {
				HelpProvider p = PF.help();
				return p.oilRecordList(mobile);
			}
		}.execute();
	}

	@Override
	public void oilRecordView(final String mobile,
			Callback<Void, Void, BaseResponse<OilRecordModel>> handler)
			throws AppException {
		// Takes only mobile and answers with one OilRecordModel rather than a list.
		new MAsyncTask<Void, Void, BaseResponse<OilRecordModel>>(handler) {
			
			@Override
			protected BaseResponse<OilRecordModel> doBackground(Void... params) {
				HelpProvider p = PF.help();
				return p.oilRecordView(mobile);
			}
		}.execute();
	}

}
