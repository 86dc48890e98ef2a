/*
 * Holds the member profile: phone, avatar, nickname, sex, city id and city name, each a string
 * with a getter and setter, so one instance can be edited in place. A City from
 * SelectLocalActivity carries an int id, so that id must be turned into a string before it is
 * passed to setCityid.
 */
package com.torvedor.login.model;

import com.torvedor.main.model.BaseModel;

/**
 * 会员信息
 */
public class User extends BaseModel {

	private static final long serialVersionUID = 241493143777110799L;

	private String phone;//手机号, 本地设置
	private String avatar;//头像
	private String nickname;//昵称
	private String sex;//"0" 男 "1" 女
	private String cityid;//城市ID
	private String cityname;//城市名称

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}
}
