/*
 * Holds one post with its counters, media type, brand id, favorite status, thumbnail and link. The
 * no-argument constructor leaves every String null and type at zero. The full constructor sets all
 * twelve fields. Only post_like has a setter, so the like count is the one value callers can
 * change afterwards. logoid has no getter, so only code inside this class can read it.
 */
package com.torvedor.car.model;

import com.torvedor.main.model.BaseModel;

/**
 * 玩儿车帖子
 */
public class PlayCarModel extends BaseModel {

	private static final long serialVersionUID = 4730523727557885473L;

	private String id;//帖子ID
	private String title;//标题
	private String time;//时间
	private String description;//简介
	private String post_hits;//浏览数
	private String comment_count;//评论数
	private String post_like;//点赞数
	private int type;//1 视频
	private String logoid;//品牌ID
	private String status;//"1" 已收藏
	private String thumb;//缩略图
	private String url;//链接

	public PlayCarModel() {
	}

	/**
	 * Arguments are assigned one to one in declaration order. Eleven of the twelve are Strings, so
	 * two String arguments passed in swapped places still compile.
	 */
	public PlayCarModel(String id, String title, String time, String description, String post_hits,
			String comment_count, String post_like, int type, String logoid, String status, String thumb,
			String url) {
		this.id = id;
		this.title = title;
		this.time = time;
		this.description = description;
		this.post_hits = post_hits;
		this.comment_count = comment_count;
		this.post_like = post_like;
		this.type = type;
		this.logoid = logoid;
		this.status = status;
		this.thumb = thumb;
		this.url = url;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getTime() {
		return time;
	}

	public String getDescription() {
		return description;
	}

	public String getPost_hits() {
		return post_hits;
	}

	public String getComment_count() {
		return comment_count;
	}

	public String getPost_like() {
		return post_like;
	}

	public void setPost_like(String post_like) {
		this.post_like = post_like;
	}

	public int getType() {
		return type;
	}

	public String getStatus() {
		return status;
	}

	public String getThumb() {
		return thumb;
	}

	public String getUrl() {
		return url;
	}
}
