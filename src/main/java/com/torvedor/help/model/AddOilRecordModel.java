/*
 * Holds one refuelling entry as strings, each with a getter and setter: date, mileage, amount,
 * unit price, litres and three flags, plus a local selection flag. checkedStatus is a Boolean
 * object that starts at false. setCheckedStatus accepts null, after which getCheckedStatus returns
 * null, and unboxing that to a boolean throws NullPointerException.
 */
package com.torvedor.help.model;

import com.torvedor.main.model.BaseModel;

/**
 * 加油纪录
 */
public class AddOilRecordModel extends BaseModel {

	private static final long serialVersionUID = -1552050723363422559L;

	/**
	 * id is the only field without a setter; callers can read it but not change it.
	 */
	private String id;//纪录ID
	private String chargedate;//加油日期
	private String mileage;//里程
	private String money;//金额
	private String price;//单价
	private String chargeoil;//加油升数
	private String light;//"1" 油灯亮
	private String full;//"1" 加满
	private String forget;//"1" 上次漏记
	private Boolean checkedStatus = false;//列表选中状态, 不在 JSON 中

	public String getId() {
		return id;
	}

	public String getChargedate() {
		return chargedate;
	}

	public void setChargedate(String chargedate) {
		this.chargedate = chargedate;
	}

	public String getMileage() {
		return mileage;
	}

	public void setMileage(String mileage) {
		this.mileage = mileage;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getChargeoil() {
		return chargeoil;
	}

	public void setChargeoil(String chargeoil) {
		this.chargeoil = chargeoil;
	}

	public String getLight() {
		return light;
	}

	public void setLight(String light) {
		this.light = light;
	}

	public String getFull() {
		return full;
	}

	public void setFull(String full) {
		this.full = full;
	}

	public String getForget() {
		return forget;
	}

	public void setForget(String forget) {
		this.forget = forget;
	}

	public Boolean getCheckedStatus() {
		return checkedStatus;
	}

	public void setCheckedStatus(Boolean checkedStatus) {
		this.checkedStatus = checkedStatus;
	}
}
