/*
 * Holds one phone entry's id, name, number and status as strings with getters and no setters;
 * HelpCallPhoneAdapter shows the name and number.
 */
package com.torvedor.help.model;

import com.torvedor.main.model.BaseModel;

/**
 * 救援电话
 */
public class TelModel extends BaseModel {

	private static final long serialVersionUID = 2257669602559345317L;

	private String id;//电话ID
	private String name;//名称
	private String tel;//电话
	private String status;//"1" 系统电话

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getTel() {
		return tel;
	}

	public String getStatus() {
		return status;
	}
}
