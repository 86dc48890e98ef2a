/*
 * Shows a two-level catalog in an ExpandableListView: each BookCatalogItermModel is a group, and
 * the BookCatalogSecModel entries from its getSec list are its children. Group rows take their
 * arrow, background and text color from the expansion state and pick one of four circle icons by
 * position. Child rows show a section's class name and start page. Every row is inflated fresh on
 * each call rather than reused from convertView.
 */
package com.torvedor.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravatec.activity.R;
import com.torvedor.help.model.BookCatalogItermModel;
import com.torvedor.help.model.BookCatalogSecModel;

import java.util.List;

public class MyExpandableListAdapter extends BaseExpandableListAdapter {

	private List<BookCatalogItermModel> groupList;
	private Context context;
	/**
	 * -1 in both fields means no position has been stored yet.
	 */
	private int selectedGroupPosition = -1;
	private int selectedChildPosition = -1;

	public MyExpandableListAdapter(List<BookCatalogItermModel> groupList, Context context) {
		this.groupList = groupList;
		this.context = context;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Children come straight from the group's getSec list, so both indices must be in range
		// for their lists.
		return groupList.get(groupPosition).getSec().get(childPosition);
	}
	
	/**
	 * Only stores the pair; calling notifyDataSetChanged is left to the caller.
	 */
	public void setSelectedPosition(int groupPosition,int childPosition) {
		selectedGroupPosition = groupPosition;
		selectedChildPosition =childPosition;
	}


	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The id is the index within its group, so the same id repeats across different groups.
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groupList.get(groupPosition).getSec().size();
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A new view is built on every call and convertView is ignored, so nothing from an earlier
		// row carries over.
		View view = View.inflate(context, R.layout.iterm_expand_list_child, null);

		BookCatalogSecModel bookCatalogSecModel = groupList.get(groupPosition).getSec().get(childPosition);
		TextView iv_expand_child_text = (TextView) view.findViewById(R.id.iv_expand_child_text);
		TextView iv_expand_child_count = (TextView) view.findViewById(R.id.iv_expand_child_count);
		iv_expand_child_text.setText(bookCatalogSecModel.getClassname());
		iv_expand_child_count.setText(bookCatalogSecModel.getStartpage());
		return view;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View view = View.inflate(context, R.layout.iterm_expand_list_parent, null);
		BookCatalogItermModel bookCatalogModel = groupList.get(groupPosition);
		RelativeLayout rl_parent = (RelativeLayout) view.findViewById(R.id.rl_parent);
		ImageView iv_expand_parent_icon = (ImageView) view.findViewById(R.id.iv_expand_parent_icon);
		TextView iv_expand_parent_text = (TextView) view.findViewById(R.id.iv_expand_parent_text);
		ImageView iv_expand_parent_arrow = (ImageView) view.findViewById(R.id.iv_expand_parent_arrow);
		// The arrow, background and text color all follow isExpanded, so they flip whenever the
		// list redraws a group after it is expanded or collapsed.
		if (isExpanded) {
			iv_expand_parent_arrow.setImageResource(R.drawable.arrow_down);
			rl_parent.setBackgroundColor(context.getResources().getColor(R.color.color_0099ff));
			iv_expand_parent_text.setTextColor(context.getResources().getColor(R.color.color_ffffff));
		} else {
			iv_expand_parent_arrow.setImageResource(R.drawable.instruction_arrow_right);
			rl_parent.setBackgroundColor(context.getResources().getColor(R.color.color_ffffff));
			iv_expand_parent_text.setTextColor(context.getResources().getColor(R.color.color_1e1c1d));
		}
		iv_expand_parent_text.setText(bookCatalogModel.getClassname());
		// Icons repeat every four groups: for example, group 5 gives 5 % 4 = 1 and uses
		// circle_iter_ff9600.
		switch (groupPosition%4) {
		case 0:
			iv_expand_parent_icon.setImageResource(R.drawable.circle_iter_01d1ac);
			break;
		case 1:
			iv_expand_parent_icon.setImageResource(R.drawable.circle_iter_ff9600);
			break;
		case 2:
			iv_expand_parent_icon.setImageResource(R.drawable.circle_iter_ff3890);
			break;
		case 3:
			iv_expand_parent_icon.setImageResource(R.drawable.circle_iter_00c7ff);
			break;
		}
		return view;
	}

	@Override
	public boolean hasStableIds() {
		// Group ids are positions, so they stay stable only while the group list keeps its order.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
