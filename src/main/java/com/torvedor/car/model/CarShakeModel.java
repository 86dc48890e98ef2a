/*
 * Holds one post found by a search: its id, title, thumbnail address and link, all strings with
 * getters and no setters.
 */
package com.torvedor.car.model;

import com.torvedor.main.model.BaseModel;

/**
 * 玩儿车搜索结果
 */
public class CarShakeModel extends BaseModel {

	private static final long serialVersionUID = -1480725888674576754L;

	private String id;//帖子ID
	private String title;//标题
	private String thumb;//缩略图
	private String url;//链接

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getThumb() {
		return thumb;
	}

	public String getUrl() {
		return url;
	}
}
