/*
 * Turns calls on the help feature's provider interface into HTTP requests and parses each JSON
 * reply into a typed BaseResponse. Every method builds a fresh parameter map, resolves its
 * endpoint with Configuration.getMobileUrl and a string resource, and sends it through the
 * inherited requestGet, requestPost or requestFile helper. The returned string then goes to
 * JSONUtil.parseJSON with a Gson type token naming the model that endpoint yields. The two
 * accident-writing methods also join array arguments into comma-separated fields and gather local
 * audio and image paths as numbered file parts for one multipart upload. The class declares no
 * fields, so each call works only from its own arguments.
 */
package com.torvedor.help.provider.impl;

import com.dajia.android.base.exception.AppException;
import com.dajia.android.base.util.JSONUtil;
import com.google.gson.reflect.TypeToken;
import com.dravatec.activity.R;
import com.torvedor.android.framework.model.attach.UploadFile;
import com.torvedor.android.framework.provider.BaseHttpProvider;
import com.torvedor.help.model.AccidentModel;
import com.torvedor.help.model.AddOilRecordModel;
import com.torvedor.help.model.OilRecordModel;
import com.torvedor.help.model.TelModel;
import com.torvedor.help.model.UserGradeResult;
import com.torvedor.help.provider.HelpProvider;
import com.torvedor.main.model.BaseResponse;
import com.torvedor.main.util.Configuration;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HelpProviderImpl extends BaseHttpProvider implements HelpProvider {

    @Override
    public BaseResponse<List<AccidentModel>> getAccidentList(String mobile,
            String maxid) throws AppException {
        
        // Both values go out unchanged as GET parameters; maxid is forwarded as given, and the
        // reply is read as a list of AccidentModel.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("maxid", maxid);
        param.put("mobile", mobile);
        
        String json = requestGet(Configuration.getMobileUrl(R.string.api_getAccidentList), param);
        // The anonymous TypeToken subclass keeps the full generic type, which Gson needs because
        // List<AccidentModel> loses its type argument at runtime.
        Type typeToken = new TypeToken<BaseResponse<List<AccidentModel>>>() { }.getType();
        return JSONUtil.parseJSON(json, typeToken);
    }

    @Override
    public BaseResponse<Object> postAccidentLog(String mobile, String accidentdate,
            String address, String litigant1, String litigant2, String litigant3,
            String litimobile1, String litimobile2, String litimobile3,
            List<String> audio, int[] audiokey, String[] audiotime, String[] audioname,
            String[] text, int[] textkey, List<String> imgurl) throws AppException {
        
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("mobile", mobile);
        param.put("accidentdate", accidentdate);
        param.put("address", address);
        param.put("litigant1", litigant1);
        param.put("litigant2", litigant2);
        param.put("litigant3", litigant3);
        param.put("litimobile1", litimobile1);
        param.put("litimobile2", litimobile2);
        param.put("litimobile3", litimobile3);
        
        // Stays null unless there is audio or at least one image, so a report with text only
        // reaches requestFile with no file list.
        List<UploadFile> uploadList = null;
        if(audio != null && audio.size() > 0){
            uploadList = new ArrayList<UploadFile>();
            for(int i = 0 ;i< audio.size();i++){
                // Each path becomes a file part named by its position: two recordings give parts
                // "audio0" and "audio1". The File constructor only wraps the path and does not
                // check that it exists.
                uploadList.add(new UploadFile("audio"+i , new File(audio.get(i))));
            }
        }
        // Joins the keys with commas and no trailing separator: {3,5,7} appends "3", then ",5" and
        // ",7", giving "3,5,7". A null or empty array leaves the field out instead of sending it
        // blank.
        if(audiokey != null && audiokey.length > 0){
            StringBuffer sb = new StringBuffer();
            sb.append(audiokey[0]);
            for(int i = 1 ;i< audiokey.length;i++){
                sb.append("," + audiokey[i]);
            }
            param.put("audiokey", sb.toString());
        }
        // Same joining as the keys, so the n-th time lines up with the n-th key by position in the
        // string.
        if(audiotime != null && audiotime.length > 0){
            StringBuffer sb = new StringBuffer();
            sb.append(audiotime[0]);
            for(int i = 1 ;i< audiotime.length;i++){
                sb.append("," + audiotime[i]);
            }
            param.put("audiotime", sb.toString());
        }
        if(audioname != null && audioname.length > 0){
            StringBuffer sb = new StringBuffer();
            sb.append(audioname[0]);
            for(int i = 1 ;i< audioname.length;i++){
                sb.append("," + audioname[i]);
            }
            param.put("audioname", sb.toString());
        }
        
        // Unlike the other arrays, text is read without a null check, so callers must pass an
        // array (empty when there is no text). Each entry becomes its own field: text0, text1 and
        // so on.
        for(int i = 0 ;i< text.length;i++){
            param.put("text"+i, text[i]);
        }
        
        if(textkey != null && textkey.length > 0){
            StringBuffer sb = new StringBuffer();
            sb.append(textkey[0]);
            for(int i = 1 ;i< textkey.length;i++){
                sb.append("," + textkey[i]);
            }
            param.put("textkey", sb.toString());
        }
        
        // Image parts are appended after any audio parts in the same list, which is created here
        // if no audio was given. piccount states how many: two images give parts "imgurl0" and
        // "imgurl1" with piccount 2, and piccount is sent as 0 when there are none.
        if(imgurl != null && imgurl.size() > 0){
            if(uploadList == null){
                uploadList = new ArrayList<UploadFile>();
            }
            for(int i = 0 ;i< imgurl.size();i++){
                uploadList.add(new UploadFile("imgurl"+i , new File(imgurl.get(i))));
            }
            param.put("piccount", imgurl.size());
        }else{
            param.put("piccount", 0);
        }
        
        // Form fields and file parts go out together in one multipart request.
        String json = requestFile(Configuration.getMobileUrl(R.string.api_postAccidentLog), param, uploadList);
        Type typeToken = new TypeToken<BaseResponse<Object>>() { }.getType();
        return JSONUtil.parseJSON(json, typeToken);
    }

    @Override
    public BaseResponse<Object> editAccident(String acid, String mobile, String accidentdate,
            String address, String litigant1, String litigant2, String litigant3,
            String litimobile1, String litimobile2, String litimobile3, List<String> audio,
            int[] audiokey, String[] audiotime, String[] audioname, String[] text, int[] textkey,
            List<String> imgurl, String[] picdel) throws AppException {
        // Builds the same fields and file parts as postAccidentLog. The differences are that the
        // record id travels in the URL path rather than the map, and picdel lists items to remove.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("mobile", mobile);
        param.put("accidentdate", accidentdate);
        param.put("address", address);
        param.put("litigant1", litigant1);
        param.put("litigant2", litigant2);
        param.put("litigant3", litigant3);
        param.put("litimobile1", litimobile1);
        param.put("litimobile2", litimobile2);
        param.put("litimobile3", litimobile3);
        
        List<UploadFile> uploadList = null;
        if(audio != null && audio.size() > 0){
            uploadList = new ArrayList<UploadFile>();
            for(int i = 0 ;i< audio.size();i++){
                uploadList.add(new UploadFile("audio"+i , new File(audio.get(i))));
            }
        }
        if(audiokey != null && audiokey.length > 0){
            StringBuffer sb = new StringBuffer();
            sb.append(audiokey[0]);
            for(int i = 1 ;i< audiokey.length;i++){
                sb.append("," + audiokey[i]);
            }
            param.put("audiokey", sb.toString());
        }
        if(audiotime != null && audiotime.length > 0){
            StringBuffer sb = new StringBuffer();
            sb.append(audiotime[0]);
            for(int i = 1 ;i< audiotime.length;i++){
                sb.append("," + audiotime[i]);
            }
            param.put("audiotime", sb.toString());
        }
        if(audioname != null && audioname.length > 0){
            StringBuffer sb = new StringBuffer();
            sb.append(audioname[0]);
            for(int i = 1 ;i< audioname.length;i++){
                sb.append("," + audioname[i]);
            }
            param.put("audioname", sb.toString());
        }
        
        for(int i = 0 ;i< text.length;i++){
            param.put("text"+i, text[i]);
        }
        
        if(textkey != null && textkey.length > 0){
            StringBuffer sb = new StringBuffer();
            sb.append(textkey[0]);
            for(int i = 1 ;i< textkey.length;i++){
                sb.append("," + textkey[i]);
            }
            param.put("textkey", sb.toString());
        }
        
        if(imgurl != null && imgurl.size() > 0){
            if(uploadList == null){
                uploadList = new ArrayList<UploadFile>();
            }
            for(int i = 0 ;i< imgurl.size();i++){
                uploadList.add(new UploadFile("imgurl"+i , new File(imgurl.get(i))));
            }
            param.put("piccount", imgurl.size());
        }else{
            param.put("piccount", 0);
        }
        // Joined like the other arrays: {"4","8"} becomes "4,8"; omitted when null or empty.
        if(picdel != null && picdel.length > 0){
            StringBuffer sb = new StringBuffer();
            sb.append(picdel[0]);
            for(int i = 1 ;i< picdel.length;i++){
                sb.append("," + picdel[i]);
            }
            param.put("picdel", sb.toString());
        }
        
        // The id is appended as a path segment, so acid "12" gives the edit URL followed by
        // "acid/12/".
        String json = requestFile(
                Configuration.getMobileUrl(R.string.api_editAccident)+"acid/"+acid+"/", param, uploadList);
        Type typeToken = new TypeToken<BaseResponse<List<AccidentModel>>>() { }.getType();
        return JSONUtil.parseJSON(json, typeToken);
    }

    @Override
    public BaseResponse<Object> delAccident(String mobile, String id) throws AppException {
        // Deletion is sent as a GET, with the owner's mobile and the record id as query
        // parameters.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("mobile", mobile);
        param.put("id", id);
        String json = requestGet(Configuration.getMobileUrl(R.string.api_delAccident), param);
        Type typeToken = new TypeToken<BaseResponse<Object>>() { }.getType();
        return JSONUtil.parseJSON(json, typeToken);
    }

    @Override
    public BaseResponse<UserGradeResult> userGradeAdd(String mobile, String modelid, String oil, String air,
			String park, String airconditioner, String space, String userful, String service, String beauty,
			String vehicle) throws AppException {
    	// Every rating argument is forwarded as a string form field in one POST, and the reply is
    	// parsed into a UserGradeResult.
    	Map<String , Object> param = new HashMap<String, Object>();
    	param.put("mobile", mobile);
    	param.put("modelid", modelid);
    	param.put("oil", oil);
    	param.put("air", air);
    	param.put("park", park);
    	param.put("airconditioner", airconditioner);
    	param.put("space", space);
    	param.put("userful", userful);
    	param.put("service", service);
    	param.put("beauty", beauty);
    	param.put("vehicle", vehicle);
    	String json = requestPost(Configuration.getMobileUrl(R.string.api_userGradeAdd), param);
    	Type typeToken = new TypeToken<BaseResponse<UserGradeResult>>(){}.getType();
    	return JSONUtil.parseJSON(json, typeToken);
	}

	@Override
	public BaseResponse<UserGradeResult> userGradeInfo(String mobile, String modelid)
			throws AppException {
		Map<String , Object> param = new HashMap<String, Object>();
		param.put("mobile", mobile);
		param.put("modelid", modelid);
		// isnew is fixed at 1 on every call; callers have no way to send another value.
		param.put("isnew", 1);
		String json = requestPost(Configuration.getMobileUrl(R.string.api_userGradeInfo), param);
		Type typeToken = new TypeToken<BaseResponse<UserGradeResult>>(){}.getType();
		return JSONUtil.parseJSON(json, typeToken);
	}

	@Override
	public BaseResponse<List<TelModel>> telListAdd(String mobile, String name, String tel)
			throws AppException {
		// The reply is parsed as a whole list of TelModel rather than just the new entry, so
		// callers get the list as the server returns it.
		Map<String , Object> param = new HashMap<String, Object>();
		param.put("mobile", mobile);
		param.put("name", name);
		param.put("tel", tel);
		String json = requestPost(Configuration.getMobileUrl(R.string.api_telListAdd), param);
		Type typeToken = new TypeToken<BaseResponse<List<TelModel>>>(){}.getType();
		return JSONUtil.parseJSON(json, typeToken);
	}

	@Override
	public BaseResponse<TelModel> telListEdit(String id, String name, String tel,
			String description) throws AppException {
		// The entry is addressed by id alone, with no mobile, and the reply holds a single
		// TelModel.
		Map<String , Object> param = new HashMap<String, Object>();
		param.put("id", id);
		param.put("name", name);
		param.put("tel", tel);
		param.put("description", description);
		String json = requestPost(Configuration.getMobileUrl(R.string.api_telListEdit), param);
		Type typeToken = new TypeToken<BaseResponse<TelModel>>(){}.getType();
		return JSONUtil.parseJSON(json, typeToken);
	}

	@Override
	public BaseResponse<List<TelModel>> telListDel(String id) throws AppException {
		// Also a GET, and like telListAdd it parses a list of TelModel from the reply.
		Map<String , Object> param = new HashMap<String, Object>();
		param.put("id", id);
		String json = requestGet(Configuration.getMobileUrl(R.string.api_telListDel), param);
		Type typeToken = new TypeToken<BaseResponse<List<TelModel>>>(){}.getType();
		return JSONUtil.parseJSON(json, typeToken);
	}

	@Override
	public BaseResponse<List<TelModel>> telListView(String mobile) throws AppException {
		Map<String , Object> param = new HashMap<String, Object>();
		param.put("mobile", mobile);
		String json = requestGet(Configuration.getMobileUrl(R.string.api_telListView), param);
		Type typeToken = new TypeToken<BaseResponse<List<TelModel>>>(){}.getType();
		return JSONUtil.parseJSON(json, typeToken);
	}

	@Override
	public BaseResponse<Object> oilRecordAdd(String mobile, String chargedate, String mileage,
			String money, String price, String chargeoil, String light, String full,
			String forget) throws AppException {
		// The order of puts does not matter, since HashMap keeps no insertion order; all nine
		// arguments are sent as POST fields.
		Map<String , Object> param = new HashMap<String, Object>();
		param.put("chargedate", chargedate);
		param.put("mileage", mileage);
		param.put("money", money);
		param.put("price", price);
		param.put("chargeoil", chargeoil);
		param.put("light", light);
		param.put("full", full);
		param.put("forget", forget);
		param.put("mobile", mobile);
		String json = requestPost(Configuration.getMobileUrl(R.string.api_oilRecordAdd), param);
		Type typeToken = new TypeToken<BaseResponse<Object>>(){}.getType();
		return JSONUtil.parseJSON(json, typeToken);
	}

	@Override
	public BaseResponse<Object> oilRecordEdit(String mobile, String id, String mileage,
			String money, String price, String chargeoil, String light, String full)
			throws AppException {
		// mobile and id are placed in the path, not the body: mobile "m1" and id "9" give the edit
		// URL followed by "mobile/m1/id/9/". String.format inserts them as given, without URL
		// encoding.
		String url = String.format(
				"%smobile/%s/id/%s/", 
				Configuration.getMobileUrl(R.string.api_oilRecordEdit),
				mobile,
		        id
		        );
		// The body omits chargedate and forget, so this call cannot change those values of a
		// record.
		Map<String , Object> param = new HashMap<String, Object>();
		param.put("mileage", mileage);
		param.put("money", money);
		param.put("price", price);
		param.put("chargeoil", chargeoil);
		param.put("light", light);
		param.put("full", full);
		String json = requestPost(url, param);
		Type typeToken = new TypeToken<BaseResponse<Object>>(){}.getType();
		return JSONUtil.parseJSON(json, typeToken);
	}

	@Override
	public BaseResponse<Object> oilRecordDel(String mobile, String id) throws AppException {
		// Mirrors delAccident: a GET carrying mobile and the record id.
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("mobile", mobile);
		param.put("id", id);
		String json = requestGet(Configuration.getMobileUrl(R.string.api_oilRecordDel), param);
		Type typeToken = new TypeToken<BaseResponse<Object>>(){}.getType();
		return JSONUtil.parseJSON(json, typeToken);
	}

	@Override
	public BaseResponse<List<AddOilRecordModel>> oilRecordList(String mobile) throws AppException {
		// Takes the same mobile-only parameter as oilRecordView but parses a list of
		// AddOilRecordModel.
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("mobile", mobile);
		String json = requestGet(Configuration.getMobileUrl(R.string.api_oilRecordList), param);
		Type typeToken = new TypeToken<BaseResponse<List<AddOilRecordModel>>>(){}.getType();
		return JSONUtil.parseJSON(json, typeToken);
	}

	@Override
	public BaseResponse<OilRecordModel> oilRecordView(String mobile) throws AppException {
		// Parses one OilRecordModel for the given mobile rather than a list of records.
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("mobile", mobile);
		String json = requestGet(Configuration.getMobileUrl(R.string.api_oilRecordView), param);
		Type typeToken = new TypeToken<BaseResponse<OilRecordModel>>(){}.getType();
		return JSONUtil.parseJSON(json, typeToken);
	}

}
