/*
 * Holds a city's numeric id and name, both fixed at construction; SelectLocalActivity builds one
 * for each pick and returns it as an intent extra.
 */
package com.torvedor.loacal.model;

import com.torvedor.main.model.BaseModel;

/**
 * 城市
 */
public class City extends BaseModel {

	private static final long serialVersionUID = -8947987354146610834L;

	private int id;//城市ID
	private String name;//城市名称

	public City(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
