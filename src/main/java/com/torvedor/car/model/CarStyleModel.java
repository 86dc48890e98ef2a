/*
 * Holds one style's id and name as strings, which can only be read through the getters.
 */
package com.torvedor.car.model;

import com.torvedor.main.model.BaseModel;

/**
 * 车系下的款式
 */
public class CarStyleModel extends BaseModel {

	private static final long serialVersionUID = 4796502108736888383L;

	private String id;//款式ID
	private String m_name;//款式名称

	public String getId() {
		return id;
	}

	public String getM_name() {
		return m_name;
	}
}
