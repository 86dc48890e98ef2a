/*
 * Holds one comment with its author, time, text and counts, and its replies as a nested list of
 * the same type. son starts as an empty ArrayList, so getSon on a freshly constructed comment
 * returns an empty list, not null. Only like and comment_count have setters, so they are the only
 * fields callers can change later.
 */
package com.torvedor.car.model;

import com.torvedor.main.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 玩儿车评论. like and comment_count are integer strings; son holds the replies.
 */
public class CarPlayComment extends BaseModel {

	private static final long serialVersionUID = 6584851242050208029L;

	private String id;//评论ID
	private String avatar;//头像
	private String nickname;//昵称
	private String addtime;//时间
	private String content;//内容
	private String like;//点赞数
	private String comment_count;//回复数
	private List<CarPlayComment> son = new ArrayList<CarPlayComment>();//回复

	public String getId() {
		return id;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getNickname() {
		return nickname;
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

	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
	}

	public List<CarPlayComment> getSon() {
		return son;
	}
}
