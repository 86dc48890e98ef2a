package com.torvedor.help.provider;

import com.dajia.android.base.exception.AppException;
import com.torvedor.help.model.AccidentModel;
import com.torvedor.help.model.AddOilRecordModel;
import com.torvedor.help.model.OilRecordModel;
import com.torvedor.help.model.TelModel;
import com.torvedor.help.model.UserGradeResult;
import com.torvedor.main.model.BaseResponse;

import java.util.List;

/**
 * 车友帮
 */
public interface HelpProvider
{
    
    /** 
     * 用户评分提交
     * @param mobile
     * @param modelid
     * @param oil
     * @param air
     * @param park
     * @param airconditioner
     * @param space
     * @param userful
     * @param service
     * @param beauty
     * @param vehicle
     * @return
     * @throws AppException
     */
    public BaseResponse<UserGradeResult> userGradeAdd(String mobile, String modelid, String oil, String air,
            String park, String airconditioner, String space, String userful, String service, String beauty,
            String vehicle) throws AppException;

    /**
     *  获取用户评分
     * @param mobile
     * @param modelid
     * @return
     * @throws AppException
     */
    public BaseResponse<UserGradeResult> userGradeInfo(String mobile, String modelid) throws AppException;

    /**
     * 油耗纪录接口
     * 
     * @param mobile 手机
     * @return 纪录
     * @throws AppException exception
     */
    public BaseResponse<OilRecordModel> oilRecordView(String mobile) throws AppException;

    /**
     * 手动增加纪录
     * 
     * @param mobile 
     * @return BaseResult
     * @throws AppException 
     */
    public BaseResponse<Object> oilRecordAdd(String mobile, String chargedate, String mileage, String money,
            String price, String chargeoil, String light, String full, String forget) throws AppException;
    
    /**
     * 列表 add_oil_record(list)
     * @param mobile
     * @return
     * @throws AppException
     */
    public BaseResponse<List<AddOilRecordModel>> oilRecordList(String mobile) throws AppException;
    
    /**
     * 修改加油纪录
     * @param mobile
     * @param oilid
     * @return
     * @throws AppException
     */
    public BaseResponse<Object> oilRecordEdit(String mobile, String oilid, String mileage, String money, String price,
            String chargeoil, String light, String full) throws AppException;
    
    
    /**
     * 删除加油纪录
     * @param mobile
     * @param oilid
     * @return
     * @throws AppException
     */
    public BaseResponse<Object> oilRecordDel(String mobile, String oilid) throws AppException;
    
    /**
     * 获取通讯录
     * @param mobile
     * @return
     * @throws AppException
     */
    public BaseResponse<List<TelModel>> telListView(String mobile) throws AppException;
    
    /** 
     * 通讯录增加
     * @param mobile
     * @param name
     * @param tel
     * @return
     * @throws AppException
     */
    public BaseResponse<List<TelModel>> telListAdd(String mobile, String name, String tel) throws AppException;
    
    /**
     * 通讯录编辑
     * @param id
     * @param name
     * @param tel
     * @param description
     * @return
     * @throws AppException
     */
    public BaseResponse<TelModel> telListEdit(String id, String name, String tel, String description) throws AppException;
    
    /**
     * 通讯录删除
     * @param id
     * @return
     * @throws AppException
     */
    public BaseResponse<List<TelModel>> telListDel(String id) throws AppException;
    
    /**
     * 保存事故信息
     * @param mobile 发帖手机号
     * @param accidentdate 事故日期
     * @param address      事故地点
     * @param imgurl       图片
     * @param audio        语音
     * @param audioname    语音名称
     * @param audiotime    音频时间
     * @param textkey      文字索引
     * @param audiokey     语音索引
     * @param text         文字
     * @return             数据对象
     * @throws AppException 自定义异常
     */
    public BaseResponse<Object> postAccidentLog(String mobile, String accidentdate, String address,
            String litigant1, String litigant2, String litigant3, String litimobile1, String litimobile2, String litimobile3,
            List<String> audio, int[] audiokey, String[] audiotime, String[] audioname, String[] text, int[] textkey,
            List<String> imgurl) throws AppException;

    /**
     * 编辑保存事故信息
     * @param mobile       发帖手机号
     * @param acid         事故编号
     * @param accidentdate 事故日期
     * @param address      事故地点
     * @param imgurl       图片
     * @param text         文字
     * @param audio        语音
     * @param audioname    语音名称
     * @param audiotime    音频时间
     * @param textkey      文字索引
     * @param audiokey     语音索引
     * @param picdel       图片删除地址
     * @return
     * @throws AppException 自定义异常
     */
    public BaseResponse<Object> editAccident(String acid, String mobile, String accidentdate, String address, String litigant1,
            String litigant2, String litigant3, String litimobile1, String litimobile2, String litimobile3, List<String> audio,
            int[] audiokey, String[] audiotime, String[] audioname, String[] text, int[] textkey, List<String> imgurl, String[] picdel)
            throws AppException;

    /**
     * 事故列表
     * @param mobile
     * @param maxid
     * @return
     * @throws AppException
     */
    public BaseResponse<List<AccidentModel>> getAccidentList(String mobile, String maxid) throws AppException;
    
    /**
     * 删除事故信息
     * @param mobile
     * @param id
     * @return
     * @throws AppException
     */
    public BaseResponse<Object> delAccident(String mobile, String id) throws AppException;
}
