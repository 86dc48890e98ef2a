package com.torvedor.main.model;

/**
 * Reply of collectImgid: the collected page ids sit in imgid next to code and errormsg.
 */
public class CollectImageIDResponse<T> extends BaseResponse<T> {

	private static final long serialVersionUID = 962563393956953229L;

	private T imgid;//已收藏的页码

	public T getImgid() {
		return imgid;
	}
}
