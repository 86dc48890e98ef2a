/*
 * List adapter with one row per manufacturer of a brand. Each row shows the manufacturer name and
 * a nested grid of its series built by CarModelAdapter. The brand's id, name and logo are copied
 * into one CarStyle2Model, which every row's grid adapter shares.
 */
package com.torvedor.car.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravatec.activity.R;
import com.torvedor.car.model.BFactoryModel;
import com.torvedor.car.model.BrandModel;
import com.torvedor.car.model.CarStyle2Model;
import com.torvedor.main.adapter.MBaseAdapter;
import com.torvedor.other.common.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class CarCompanyAdapter extends MBaseAdapter {

	private List<BFactoryModel> companyList;
	private CarStyle2Model carModel;
	
	/**
	 * Leaves companyList null, so setData must run before the list calls getCount.
	 */
	public CarCompanyAdapter(Context context) {
		super(context);
	}
	
	public CarCompanyAdapter(Context context, BrandModel brandModel) {
		super(context);
		
		carModel = new CarStyle2Model();
		carModel.setSeriesid(brandModel.getId());
		carModel.setSeriesname(brandModel.getName());
		carModel.setLogoicon(brandModel.getLogo());
		
		companyList =  brandModel.getBrand();
		// A brand with no manufacturer list becomes an empty list, so getCount returns 0.
		if(companyList == null){
			companyList = new ArrayList<BFactoryModel>();
		}
	}
	
	/**
	 * Reuses an existing carModel object, so grid adapters built earlier see the updated brand
	 * fields. The list itself is not notified here.
	 */
	public void setData(BrandModel brandModel){
		if(carModel == null){
			carModel = new CarStyle2Model();
		}
		carModel.setSeriesid(brandModel.getId());
		carModel.setSeriesname(brandModel.getName());
		carModel.setLogoicon(brandModel.getLogo());
		
		companyList =  brandModel.getBrand();
		if(companyList == null){
			companyList = new ArrayList<BFactoryModel>();
		}
	}

	@Override
	public int getCount() {
		return companyList.size();
	}

	@Override
	public Object getItem(int position) {
		return companyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call inflates a new row and builds a new grid adapter.
		View view = View.inflate(mContext, R.layout.adapter_car_company, null);
		TextView tv_company_name = (TextView) view.findViewById(R.id.tv_company_name);
		NoScrollGridView gv_car_model = (NoScrollGridView) view.findViewById(R.id.gv_car_model);
		tv_company_name.setText(companyList.get(position).getName());
		gv_car_model.setAdapter(new CarModelAdapter(mContext, companyList.get(position).getSeries(), carModel));
		return view;
	}

}
