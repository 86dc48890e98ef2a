package com.torvedor.car.model;

import com.torvedor.main.model.BaseModel;

import java.util.List;

/**
 * A car brand with its makers; logoList replies fill only id, name and logo.
 */
public class BrandModel extends BaseModel {

	private static final long serialVersionUID = 2898532506825714115L;

	private String id;//品牌ID
	private String name;//品牌名称
	private String logo;//品牌LOGO
	private List<BFactoryModel> brand;//厂商, 可为空

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getLogo() {
		return logo;
	}

	public List<BFactoryModel> getBrand() {
		return brand;
	}
}
