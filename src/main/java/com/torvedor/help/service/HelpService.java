/*
 * Declares the help feature's operations on accident logs, user grades, a phone list and oil
 * records. Each method is void and hands its result to a Callback whose third type argument is the
 * expected response, such as a list of TelModel or one OilRecordModel. Only getAccidentList,
 * userGradeInfo, telListAdd and oilRecordList declare AppException.
 */
package com.torvedor.help.service;

import com.dajia.android.base.exception.AppException;
import com.torvedor.android.framework.handler.Callback;
import com.torvedor.help.model.AccidentModel;
import com.torvedor.help.model.AddOilRecordModel;
import com.torvedor.help.model.OilRecordModel;
import com.torvedor.help.model.TelModel;
import com.torvedor.help.model.UserGradeResult;
import com.torvedor.main.model.BaseResponse;

import java.util.List;

public interface HelpService {

	void getAccidentList(String mobile, String maxid,
			Callback<Void, Void, BaseResponse<List<AccidentModel>>> handler)
			throws AppException;

	/**
	 * Audio entries and image URLs arrive as lists, while keys, times, names and text arrive as
	 * arrays. editAccident takes the same set after acid and mobile, plus picdel at the end.
	 */
	void postAccidentLog(String mobile, String accidentdate, String address,
			String litigant1, String litigant2, String litigant3,
			String litimobile1, String litimobile2, String litimobile3,
			List<String> audio, int[] audiokey, String[] audiotime,
			String[] audioname, String[] text, int[] textkey,
			List<String> imgurl,
			Callback<Void, Void, BaseResponse<Object>> handler);

	void delAccident(String mobile, String id,
			Callback<Void, Void, BaseResponse<Object>> handler);

	void userGradeInfo(String mobile, String id,
			Callback<Void, Void, BaseResponse<UserGradeResult>> handler)
			throws AppException;

	/**
	 * All eight rating values are strings, and the result is a UserGradeResult, the same type that
	 * userGradeInfo returns.
	 */
	void userGradeAdd(String mobile, String modelid, String oil, String air,
			String park, String airconditioner, String space, String userful,
			String service, String beauty,
			Callback<Void, Void, BaseResponse<UserGradeResult>> handler);

	void telListAdd(String mobile, String name, String tel,
			Callback<Void, Void, BaseResponse<List<TelModel>>> handler)
			throws AppException;

	/**
	 * telListEdit and telListDel take no mobile and address an entry by id. Edit answers with one
	 * TelModel, and delete answers with the whole list.
	 */
	void telListEdit(String id, String name, String tel, String description,
			Callback<Void, Void, BaseResponse<TelModel>> handler);

	void telListDel(String id,
			Callback<Void, Void, BaseResponse<List<TelModel>>> handler);

	void telListView(String mobile,
			Callback<Void, Void, BaseResponse<List<TelModel>>> handler);

	/**
	 * oilRecordAdd takes chargedate and forget, which oilRecordEdit lacks; the edit call takes id
	 * instead.
	 */
	void oilRecordAdd(String mobile, String chargedate, String mileage,
			String money, String price, String chargeoil, String light,
			String full, String forget,
			Callback<Void, Void, BaseResponse<Object>> handler);

	void oilRecordEdit(String mobile, String id, String mileage, String money,
			String price, String chargeoil, String light, String full,
			Callback<Void, Void, BaseResponse<Object>> handler);

	void oilRecordDel(String mobile, String id,
			Callback<Void, Void, BaseResponse<Object>> handler);

	void oilRecordList(String mobile,
			Callback<Void, Void, BaseResponse<List<AddOilRecordModel>>> handler)
			throws AppException;

	void oilRecordView(String mobile,
			Callback<Void, Void, BaseResponse<OilRecordModel>> handler);

	void editAccident(String acid, String mobile, String accidentdate,
			String address, String litigant1, String litigant2,
			String litigant3, String litimobile1, String litimobile2,
			String litimobile3, List<String> audio, int[] audiokey,
			String[] audiotime, String[] audioname, String[] text,
			int[] textkey, List<String> imgurl, String[] picdel,
			Callback<Void, Void, BaseResponse<Object>> handler);

}
