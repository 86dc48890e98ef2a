/*
 * Holds one car series' home-page data as parsed from the server response for getSeriesThumb.
 * Every field is a string except the thumbnail list, and the accessors store and return values
 * unchanged.
 */
package com.torvedor.home.model;

import com.torvedor.main.model.BaseModel;

import java.util.List;

/**
 * App 车系微信号返回实体类
 */
public class CarSeriesHomeModel extends BaseModel {

	/**
	 * A fixed serial version keeps serialized instances readable while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = -665204270343007384L;
	private String book;//预定地址
	private String seriesname;//车系名称
	private String logoicon;//车系logo图标地址
	/**
	 * Returned by reference rather than copied, and null if the response had no thumb entry.
	 */
	private List<CarSeriesHomeThumbModel> thumb;//车系缩略图集合
	/**
	 * Kept as text; the code parses no number from it.
	 */
	private String satdegree;//满意度
	private String oil;//加油
	private String hotline;//电话
	public String getBook() {
		return book;
	}
	public void setBook(String book) {
		this.book = book;
	}
	public String getSeriesname() {
		return seriesname;
	}
	public void setSeriesname(String seriesname) {
		this.seriesname = seriesname;
	}
	public String getLogoicon() {
		return logoicon;
	}
	public void setLogoicon(String logoicon) {
		this.logoicon = logoicon;
	}
	public List<CarSeriesHomeThumbModel> getThumb() {
		return thumb;
	}
	public void setThumb(List<CarSeriesHomeThumbModel> thumb) {
		this.thumb = thumb;
	}
	public String getSatdegree() {
		return satdegree;
	}
	public void setSatdegree(String satdegree) {
		this.satdegree = satdegree;
	}
	public String getOil() {
		return oil;
	}
	public void setOil(String oil) {
		this.oil = oil;
	}
	public String getHotline() {
		return hotline;
	}
	public void setHotline(String hotline) {
		this.hotline = hotline;
		
	}
	
}
