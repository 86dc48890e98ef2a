/*
 * Shows the current user's oil-adding history records in a pull-to-refresh list loaded through
 * SF.help().oilRecordList. The user can open a record's detail, or enter an edit mode to check
 * records and delete them. The top bar's right button switches edit mode on and off. In edit mode,
 * row taps toggle each record's checked flag, while delCount, allIsSelect and the footer labels
 * follow the selection. Delete sends the checked ids as one comma-joined string to oilRecordDel,
 * and a successful delete or a RESULT_OK return from the detail screen reloads the list.
 */
package com.torvedor.help.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dajia.android.base.exception.AppException;
import com.dravatec.activity.R;
import com.torvedor.help.adapter.OilUseHistoryAdapter;
import com.torvedor.help.model.AddOilRecordModel;
import com.torvedor.main.base.BaseTopActivity;
import com.torvedor.main.base.CacheUserData;
import com.torvedor.main.model.BaseResponse;
import com.torvedor.main.service.SF;
import com.torvedor.other.common.widget.MListView;
import com.torvedor.other.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class OilHistoryListActivity extends BaseTopActivity implements
		AdapterView.OnItemClickListener{

	/**
	 * Static, so the value is shared by every instance of this activity; findView resets it so a
	 * new screen never opens in edit mode.
	 */
	public static Boolean editStatus = false;//是否编辑状态
    /**
     * Backs the adapter directly, so it is cleared and refilled in place rather than replaced, and
     * the adapter is notified after each change.
     */
    protected List<AddOilRecordModel> dataList = new ArrayList<AddOilRecordModel>();
    protected int RequestCode = 0;//请求码
	private MListView mlist_listview;
	private OilUseHistoryAdapter oilUseHistoryAdapter;
	private Boolean allIsSelect = false;//记录是否全选
	
	private LinearLayout ll_del_layout;
	private TextView tv_oil_select;
	private TextView tv_oil_del;
	/**
	 * Number of checked records, kept in step with the checked flags by onItemClick, select-all
	 * and reloads; it drives the count shown on the delete label.
	 */
	private int delCount = 0;
	
	@Override
	protected void findView() {
		editStatus = false;//初始状态为非编辑状态
		topbarView.setVisibility(View.VISIBLE);
		topbarView.setTitle("历史记录");
		topbarView.setLeftImage(R.drawable.button_back);
		topbarView.setLeftClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		topbarView.setRightTV("编辑");
		// Each tap flips edit mode and shows or hides the delete bar, then clears every checked
		// flag and the counters, so a selection never survives leaving or re-entering edit mode.
		topbarView.setRightClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (editStatus) {
					editStatus = false;
					topbarView.setRightTV("编辑");
					ll_del_layout.setVisibility(View.GONE);
				} else {
					topbarView.setRightTV("完成");
					editStatus = true;
					ll_del_layout.setVisibility(View.VISIBLE);
				}
				
				delCount = 0;
				
				tv_oil_select.setText("全选");
				
				tv_oil_del.setText("删除");
				
				allIsSelect = false;
                initCheckedStatus(false);
                oilUseHistoryAdapter.notifyDataSetChanged();
			}
		});
		
		ll_del_layout = (LinearLayout)findViewById(R.id.ll_del_layout);
		tv_oil_select = (TextView)findViewById(R.id.tv_oil_select);
		tv_oil_del = (TextView)findViewById(R.id.tv_oil_del);
		
		mlist_listview =(MListView)findViewById(R.id.mlist_listview);
		
		// The adapter shares dataList, so every mutation of the list must be followed by
		// notifyDataSetChanged.
		oilUseHistoryAdapter = new OilUseHistoryAdapter(mContext, dataList);
		mlist_listview.setAdapter(oilUseHistoryAdapter);
		mlist_listview.setOnItemClickListener(this);
		mlist_listview.setPullLoadEnable(false);
		// Only pull-down refresh is enabled; it reloads the full list, and onLoadMore is never
		// triggered because paging is off.
		mlist_listview.setPullRefreshEnable(true);
		mlist_listview.setXListViewListener(new MListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				initListData();
			}
			
			@Override
			public void onLoadMore() {
			}
		});
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_judgment_record_list);
	}

	@Override
	protected void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.tv_oil_select:
			if (!allIsSelect) {//如果未全选
				// Selecting all sets the count to the list size, e.g. 4 records give the label
				// 删除(4).
				delCount = dataList.size();
				tv_oil_select.setText("取消全选");
				tv_oil_del.setText("删除("+delCount+")");
                initCheckedStatus(true);
			} else {
				delCount = 0;
				tv_oil_select.setText("全选");
				tv_oil_del.setText("删除");
                initCheckedStatus(false);
			}
			allIsSelect = !allIsSelect;
			break;
		// The delCount check stops a delete request when nothing is selected.
		case R.id.tv_oil_del:
			//删除
			if (delCount == 0) {
				ToastUtil.showMessage(mContext, "请先选择要删除的条目");
				return;
			}
			// Each checked record adds its id and a comma, so ids 5 and 9 give "5,9,", and the
			// trailing comma is cut before sending "5,9".
			String ids = "";
			for (int i = 0; i < dataList.size(); i++) {
				if (dataList.get(i).getCheckedStatus()) {
					ids += dataList.get(i).getId()+",";
				}
			}
			delIterm(ids.substring(0, ids.length()-1));
			break;

		default:
			break;
		}
	}

	@Override
	protected void processLogic() {
		initListData();
	}

	 private void initListData() {
	        // Without a cached user id, no request is made and the list keeps its current
	        // contents.
	        if (CacheUserData.readUserID() == null) {
	            ToastUtil.showMessage(mContext, "请先登录");
	            return;
	        }
	        progressShow("加载中", true);
			com.torvedor.android.framework.handler.Callback<Void, Void, BaseResponse<List<AddOilRecordModel>>> initDataCallback = new com.torvedor.android.framework.handler.Callback<Void, Void, BaseResponse<List<AddOilRecordModel>>>() {

				@Override
				public void onSuccess(BaseResponse<List<AddOilRecordModel>> result) {
					super.onSuccess(result);
					mlist_listview.stopLoadMore();
					mlist_listview.stopRefresh();
	                // Only code "200" replaces the records; any other code keeps the old list and
	                // shows the server's error message.
	                if (result.getCode().equals("200")) {
	                	dataList.clear();
	                	// The new records come unchecked, so the selection count and labels start over.
	                	delCount = 0;
	                	allIsSelect = false;
	                	tv_oil_select.setText("全选");
	                	tv_oil_del.setText("删除");
	                	// A null data field leaves the list empty instead of failing in addAll.
	                	if (result.getData() != null) {
	                		dataList.addAll(result.getData());
						}
	                	oilUseHistoryAdapter.notifyDataSetChanged();
	                } else {
	                    ToastUtil.showMessage(mContext, result.getErrormsg());
	                }
	                progressHide();
				}
				
				@Override
				public void onError(AppException e) {
					mlist_listview.stopLoadMore();
					mlist_listview.stopRefresh();
                    progressHide();
					super.onError(e);
				}
			};
			SF.help().oilRecordList(CacheUserData.readUserID(), initDataCallback);
	    }
	
	@Override
	protected void setListener() {
		tv_oil_select.setOnClickListener(this);
		tv_oil_del.setOnClickListener(this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions are one ahead of dataList, so position 1 maps to the first record.
		AddOilRecordModel addOilRecordModel = dataList.get(position - 1);
		if (editStatus) {
			//编辑状态，切换当前条目的选中状态
			if (addOilRecordModel.getCheckedStatus()) {
				// The count is adjusted before the flag is flipped below, so an unchecked record
				// adds one; with 3 records and none checked, one tap gives 删除(1).
				if (delCount > 0) {
					delCount --;
				}
			} else {
				delCount ++;
			}
			
			// When every record is checked the label offers 取消全选, and at zero both labels return
			// to their plain text.
			if (delCount == dataList.size()) {
				allIsSelect = true;
				tv_oil_select.setText("取消全选");
				tv_oil_del.setText("删除("+delCount+")");
			} else if (delCount == 0) {
				allIsSelect = false;
				tv_oil_select.setText("全选");
				tv_oil_del.setText("删除");
			} else {
				allIsSelect = true;
				tv_oil_select.setText("取消全选");
				tv_oil_del.setText("删除("+delCount+")");
			}
			
			addOilRecordModel.setCheckedStatus(!addOilRecordModel.getCheckedStatus());
			oilUseHistoryAdapter.notifyDataSetChanged();
		} else {
			//非编辑状态，查看当前数据的详情
			Intent intent = new Intent(mContext, OliUsedAddHistoryActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("AddOilRecordModel", addOilRecordModel);
			bundle.putInt("type", 1);
			intent.putExtras(bundle);
			// The detail screen gets the record and type 1; a RESULT_OK reply is caught in
			// onActivityResult.
			startActivityForResult(intent, RequestCode);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads only for this screen's request code and a RESULT_OK result, so a cancelled
		// detail screen leaves the list as it is.
		if (RequestCode == requestCode && resultCode == RESULT_OK) {
			//刷新列表
			initListData();
		}
	}
	
	 /**
     * checkBox的选中状态初始化
     *
     * @param status 选中状态
     */
    protected void initCheckedStatus(Boolean status) {
        // Sets the same flag on every loaded record, so the adapter's checkboxes all match the
        // select-all state.
        for (int i = 0; i < dataList.size(); i++) {
        	AddOilRecordModel addOilRecordModel = dataList.get(i);
            addOilRecordModel.setCheckedStatus(status);
        }
        oilUseHistoryAdapter.notifyDataSetChanged();
    }
	
	/**
	 * Sends the comma-joined ids for the current user and, on success, leaves edit mode and
	 * reloads the list.
	 */
	protected void delIterm(String id) {
	        if (CacheUserData.readUserID() == null) {
	            ToastUtil.showMessage(mContext, "请先登录");
	            return;
	        }
	        progressShow("删除中", false);
			com.torvedor.android.framework.handler.Callback<Void, Void, BaseResponse<Object>> delCallback = new com.torvedor.android.framework.handler.Callback<Void, Void, BaseResponse<Object>>() {

				@Override
				public void onSuccess(BaseResponse<Object> result) {
					super.onSuccess(result);
					// On success the edit state, counters and delete bar are reset before the
					// reload, so the refreshed list starts unselected.
					if (result.getCode().equals("200")) {
						ToastUtil.showMessage(mContext, "删除成功");
						editStatus = false;
						allIsSelect = false;
						delCount = 0;
						topbarView.setRightTV("编辑");
						ll_del_layout.setVisibility(View.GONE);
	        			initListData();
					} else {
						ToastUtil.showMessage(mContext, result.getErrormsg());
					}
					progressHide();
				}

				@Override
				public void onError(AppException e) {
					progressHide();
					super.onError(e);
				}
			};
			SF.help().oilRecordDel(CacheUserData.readUserID(), id, delCallback);
	}
}
