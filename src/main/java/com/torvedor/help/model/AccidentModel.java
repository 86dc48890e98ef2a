/*
 * Holds one accident entry as plain strings plus two lists, one of picture models and one of
 * record models, with a get/set pair per field and no other logic. HelpProvider.getAccidentList
 * returns these in a list, while saving goes through postAccidentLog and editAccident with loose
 * parameters rather than this object.
 */
package com.torvedor.help.model;

import com.torvedor.main.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 事故信息 <br>
 */
public class AccidentModel extends BaseModel {
    
	private static final long serialVersionUID = 4908248260913212856L;
	/**
	 * Every scalar here is a String, including the date, and the setters store values as given
	 * without checking any format.
	 */
	private String aid; // 事故编号
	private String accidentdate; //事故日期
	private String address; //事故地点
	/**
	 * Parties sit in three fixed numbered slots rather than a list, so a fourth party has nowhere
	 * to go and unused slots stay null.
	 */
	private String litigant1; //当事人名称
	private String litigant2;
	private String litigant3;
	private String litimobile1; //当事人电话
	private String litimobile2;
	private String litimobile3;
	/**
	 * Both lists start empty, so the getters return a usable list until a setter passes null; the
	 * setters keep the caller's own list object, so later changes to it show through here.
	 */
	private List<AccidentPicModel> images = new ArrayList<AccidentPicModel>(); //事故图片
	private List<AccidentRecordModel> record = new ArrayList<AccidentRecordModel>(); //事故纪录
   
	public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getAccidentdate() {
        return accidentdate;
    }

    public void setAccidentdate(String accidentdate) {
        this.accidentdate = accidentdate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLitigant1() {
        return litigant1;
    }

    public void setLitigant1(String litigant1) {
        this.litigant1 = litigant1;
    }

    public String getLitigant2() {
        return litigant2;
    }

    public void setLitigant2(String litigant2) {
        this.litigant2 = litigant2;
    }

    public String getLitigant3() {
        return litigant3;
    }

    public void setLitigant3(String litigant3) {
        this.litigant3 = litigant3;
    }

    public String getLitimobile1() {
        return litimobile1;
    }

    public void setLitimobile1(String litimobile1) {
        this.litimobile1 = litimobile1;
    }

    public String getLitimobile2() {
        return litimobile2;
    }

    public void setLitimobile2(String litimobile2) {
        this.litimobile2 = litimobile2;
    }

    public String getLitimobile3() {
        return litimobile3;
    }

    public void setLitimobile3(String litimobile3) {
        this.litimobile3 = litimobile3;
    }

    public List<AccidentPicModel> getImages() {
        return images;
    }

    public void setImages(List<AccidentPicModel> images) {
        this.images = images;
    }

    public List<AccidentRecordModel> getRecord() {
        return record;
    }

    public void setRecord(List<AccidentRecordModel> record) {
        this.record = record;
    }

}
