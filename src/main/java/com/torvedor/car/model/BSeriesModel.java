/*
 * Describes one car series: its own id, the id of its brand, a name, a cover image and two more
 * text fields, all stored as Strings. It is serialized through BaseModel and nests inside
 * BFactoryModel's series list. The accessors do plain get and set with no checks or defaults, so
 * any field may be null.
 */
package com.torvedor.car.model;

import com.torvedor.main.model.BaseModel;

public class BSeriesModel  extends BaseModel{
	private static final long serialVersionUID = 1641671627589658312L;

	/*
	 * 品牌ID
	 */
	private String brand_id;
	
	/*
	 * 汽车系列ID
	 */
	private String bseries_id;
	
	/*
	 * 系列名称
	 */
	private String name;
	
	/*
	 * 系列封面
	 */
	private String cspic;
	
	private String showname;
	
	private String infoid;

	public String getBrand_id() {
		return brand_id;
	}

	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}

	public String getBseries_id() {
		return bseries_id;
	}

	public void setBseries_id(String bseries_id) {
		this.bseries_id = bseries_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCspic() {
		return cspic;
	}

	public void setCspic(String cspic) {
		this.cspic = cspic;
	}

	public String getShowname() {
		return showname;
	}

	public void setShowname(String showname) {
		this.showname = showname;
	}

	public String getInfoid() {
		return infoid;
	}

	public void setInfoid(String infoid) {
		this.infoid = infoid;
	}
	
}
