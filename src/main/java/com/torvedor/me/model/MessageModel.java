/*
 * One entry of the user's message list, filled from a server reply. MessageAdapter shows its
 * content and imgurl, while type and sid say what the message points to.
 */
package com.torvedor.me.model;

import com.torvedor.main.model.BaseModel;

/**
 * 我的消息
 */
public class MessageModel extends BaseModel {

	private static final long serialVersionUID = 4707694189445255849L;

	private String id;//消息ID
	private String type;//1 车评 2 评论 3 网页
	private String sid;//目标ID或网址
	private String content;//内容
	private String imgurl;//图片

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getSid() {
		return sid;
	}

	public String getContent() {
		return content;
	}

	public String getImgurl() {
		return imgurl;
	}
}
