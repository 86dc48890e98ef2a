/*
 * Holds one satisfaction comment with its author, score, time, text and counts, and its replies as
 * a nested list of the same type. son starts as an empty ArrayList, so a freshly constructed
 * object returns an empty list. Only like has a setter; comment_count, unlike in CarPlayComment,
 * can only be read.
 */
package com.torvedor.car.model;

import com.torvedor.main.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆满意度评论: a CarPlayComment with the author's score in vegrade.
 */
public class SatCommentModel extends BaseModel {

	private static final long serialVersionUID = -2058713589416928664L;

	private String id;//评论ID
	private String avatar;//头像
	private String nickname;//昵称
	private String vegrade;//评分
	private String addtime;//时间
	private String content;//内容
	private String like;//点赞数
	private String comment_count;//回复数
	private List<SatCommentModel> son = new ArrayList<SatCommentModel>();//回复

	public String getId() {
		return id;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getNickname() {
		return nickname;
	}

	public String getVegrade() {
		return vegrade;
	}

	public String getAddtime() {
		return addtime;
	}

	public String getContent() {
		return content;
	}

	public String getLike() {
		return like;
	}

	public void setLike(String like) {
		this.like = like;
	}

	public String getComment_count() {
		return comment_count;
	}

	public List<SatCommentModel> getSon() {
		return son;
	}
}
