/*
 * Holds one accident picture's id and image address; only the address has a setter, so only it can
 * be replaced later.
 */
package com.torvedor.help.model;

import com.torvedor.main.model.BaseModel;

/**
 * 事故图片
 */
public class AccidentPicModel extends BaseModel {

	private static final long serialVersionUID = 6781458507584202966L;

	private String aid;//图片ID
	private String imgurl;//图片地址

	public String getAid() {
		return aid;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
}
