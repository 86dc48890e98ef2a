/*
 * Holds one garage car entry of the kind viewMyCar returns: series and model ids, series name, a
 * logo icon, a status and a hotline, all kept as Strings. It extends BaseModel and its accessors
 * do no parsing or checks, so callers must read the status text themselves and handle null fields.
 */
package com.torvedor.car.model;

import com.torvedor.main.model.BaseModel;

public class CarStyle2Model extends BaseModel{
	
	private static final long serialVersionUID = -3254216468716668914L;

	/*
	 * 车系ID
	 */
	private String seriesid;
	
	/*
	 * 款式ID
	 */
	private String modelid;
	
	/*
	 * 车系名称
	 */
	private String seriesname;
	
	private String logoicon;
	
	/*
	 * 在产/报价状态
	 */
	private String status;
	
	/*
	 * 400热线
	 */
	private String hotline;

	public String getSeriesid() {
		return seriesid;
	}

	public void setSeriesid(String seriesid) {
		this.seriesid = seriesid;
	}

	public String getModelid() {
		return modelid;
	}

	public void setModelid(String modelid) {
		this.modelid = modelid;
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getHotline() {
		return hotline;
	}

	public void setHotline(String hotline) {
		this.hotline = hotline;
	}
}
