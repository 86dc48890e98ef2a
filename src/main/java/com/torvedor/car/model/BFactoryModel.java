/*
 * Holds one manufacturer brand with its logo id, name and a nested list of BSeriesModel entries,
 * serialized through BaseModel. The accessors store and return values as given, so series may be
 * null and no field is checked.
 */
package com.torvedor.car.model;

import com.torvedor.main.model.BaseModel;

import java.util.List;

public class BFactoryModel extends BaseModel{
	
	/**
	 * A fixed value keeps serialized copies readable after the class changes.
	 */
	private static final long serialVersionUID = -8658336995984300262L;

	/*
	 * 厂商品牌ID
	 */
	private String brand_id;
	
	/*
	 * 品牌LOGO
	 */
	private String logo_id;
	
	/*
	 * 品牌名称
	 */
	private String name;
	
	/*
	 * 汽车系列
	 */
	private List<BSeriesModel> series;

	public String getBrand_id() {
		return brand_id;
	}

	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}

	public String getLogo_id() {
		return logo_id;
	}

	public void setLogo_id(String logo_id) {
		this.logo_id = logo_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<BSeriesModel> getSeries() {
		return series;
	}

	public void setSeries(List<BSeriesModel> series) {
		this.series = series;
	}
}
