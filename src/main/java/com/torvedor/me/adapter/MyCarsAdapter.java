/*
 * Backs the garage list with the saved cars plus one extra trailing row for adding a car type, so
 * getCount is the list size plus one and getItem returns null for that last position. Rows reuse
 * their views through a ViewHold kept in each view's tag. Position 0 is marked selected, the
 * trailing row shows a plus icon and the add label, and car rows load their logo through the
 * inherited imageLoader. isDelete switches whether rows show their delete icon, which takes effect
 * as rows are bound again.
 */
package com.torvedor.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravatec.activity.R;
import com.torvedor.car.model.CarStyle2Model;
import com.torvedor.main.adapter.MBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：车库列表的适配器
 */
public class MyCarsAdapter extends MBaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Elements are cast to CarStyle2Model when bound, so every element must be one; a null list
	 * becomes empty, leaving only the add row.
	 */
	private List<?> mList;
	private boolean is_delete;// 是否进入编辑模式
	
	public MyCarsAdapter(Context context, List<?> list) {
		super(context);
		inflater = LayoutInflater.from(context);
		this.mList = list;
		if(mList==null){
			mList = new ArrayList<>();
		}
	}

	@Override
	public int getCount() {
		// The extra row is the add-car row: with two cars, positions 0 and 1 are cars and position
		// 2 is the add row.
		return mList.size()+1;
	}

	@Override
	public Object getItem(int position) {
		return position < mList.size() ?  mList.get(position): null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold hold ;
		if(convertView==null){
			hold = new ViewHold();
			convertView = inflater.inflate(R.layout.adapter_carport, null);
			hold.mIvDelete = (ImageView) convertView.findViewById(R.id.iv_delete);
			hold.mIvCarLogo = (ImageView) convertView.findViewById(R.id.iv_car_logo);
			hold.mTvTypeName = (TextView) convertView.findViewById(R.id.tv_car_type_name);
			convertView.setTag(hold);
		}else{
			hold = (ViewHold) convertView.getTag();
		}

		// Checked before the position 0 test, so with an empty list position 0 equals the size and
		// is drawn as the add row, not as a selected car.
		if(position==mList.size()){
			// 最后一项为添加车型
			hold.mIvCarLogo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_plus));
			hold.mTvTypeName.setText(mContext.getResources().getString(R.string.add_car_type));
		}else if(position==0){
			convertView.setSelected(true);
		}else{
			convertView.setSelected(false);
		}
		// Car rows show their car's logo and name, also where the row was the add row before.
		if(position<mList.size()){
			CarStyle2Model car = (CarStyle2Model) mList.get(position);
			imageLoader.displayImage(car.getLogoicon(), hold.mIvCarLogo, defaultOptions);
			hold.mTvTypeName.setText(car.getSeriesname());
		}
		
		// 编辑模式下显示删除按钮
		if(is_delete){
			hold.mIvDelete.setVisibility(View.VISIBLE);
		}else{
			hold.mIvDelete.setVisibility(View.GONE);
		}
		
		hold.mIvDelete.setOnClickListener(mDeleteClickListener);
		return convertView;

	}

	class ViewHold {
		ImageView mIvDelete;
		ImageView mIvCarLogo;
		TextView mTvTypeName;
		
	}

	/**
	 * Only rows bound after this call pick up the new mode, so rows already on screen keep their
	 * delete icon state until the list is redrawn.
	 */
	public void isDelete(boolean isDelete) {
		this.is_delete = isDelete;
	}
	
	private View.OnClickListener mDeleteClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			
		}
	};

}
