/*
 * Shows the signed-in user's accident records fetched from the help service and reloads them on
 * resume, on pull-to-refresh and when a detail screen returns RESULT_OK. A tap opens the record in
 * AccidentRecordActivity; a long press asks for confirmation, deletes the record on the server and
 * then reloads. Each load replaces the list's contents in place, so the adapter built on that list
 * only needs notifying.
 */
package com.torvedor.help.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dajia.android.base.exception.AppException;
import com.dravatec.activity.R;
import com.torvedor.android.framework.handler.Callback;
import com.torvedor.other.util.ToastUtil;
import com.torvedor.help.adapter.AccidentHistoryListAdapter;
import com.torvedor.help.model.AccidentModel;
import com.torvedor.help.model.TelModel;
import com.torvedor.main.base.BaseTopActivity;
import com.torvedor.main.base.CacheUserData;
import com.torvedor.main.model.BaseResponse;
import com.torvedor.main.service.SF;
import com.torvedor.other.common.widget.MListView;
import com.torvedor.other.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 事故记录
 */

public class AccidentRecordHistoryListActivity extends BaseTopActivity implements AdapterView.OnItemClickListener ,AdapterView.OnItemLongClickListener, MListView.IXListViewListener
{
	private MListView mlist_listview;
	private AccidentHistoryListAdapter accidentHistoryListAdapter;
	private Callback<Void, Void, BaseResponse<List<TelModel>>> maxid;
	
	private List<AccidentModel> accModelList = new ArrayList<>();
	/**
	 * Passed to startActivityForResult and matched in onActivityResult.
	 */
	private int requestCode = 0;
	@Override
	protected void findView() {
		accidentHistoryListAdapter = new AccidentHistoryListAdapter(mContext, accModelList);
		topbarView.setVisibility(View.VISIBLE);
		topbarView.setTitle("事故记录");
		topbarView.setLeftImage(R.drawable.button_back);
		topbarView.setLeftClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AccidentRecordHistoryListActivity.this.finish();
			}
		});
		
		mlist_listview = (MListView) findViewById(R.id.mlist_listview);

		mlist_listview.setAdapter(accidentHistoryListAdapter);
		mlist_listview.setOnItemClickListener(this);
		mlist_listview.setOnItemLongClickListener(this);
		topbarView.setLeftClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				AccidentRecordHistoryListActivity.this.finish();
			}
		});
		mlist_listview.setPullLoadEnable(false);
		// Pull-to-refresh is on and load-more is off.
		mlist_listview.setPullRefreshEnable(true);
		mlist_listview.setXListViewListener(this);
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_accident_record_list);
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

	@Override
	protected void processLogic() {
		
	}
	@Override
	protected void onResume() {
		// Loads on every resume, so the list is fetched on first open and again on each return.
		initListData();
		
		super.onResume();
	}
	//获取事故记录列表
	private void initListData() {
		// Without a cached user id no request is sent, and the refresh indicator is stopped so it
		// does not keep spinning.
		if(CacheUserData.readUserID() == null){
			ToastUtil.showMessage(mContext, "请先登录");
			mlist_listview.stopRefresh();
		}else{
			SF.help().getAccidentList(CacheUserData.readUserID(), "0", new Callback<Void, Void, BaseResponse<List<AccidentModel>>>(){
				@Override
				public void onSuccess(BaseResponse<List<AccidentModel>> result) {
					super.onSuccess(result);
					// Both indicators are stopped on success and on error, before the result code
					// is checked.
					mlist_listview.stopRefresh();
					mlist_listview.stopLoadMore();
					
					if(result.getCode().equals("200")){
						// Only a "200" response replaces the rows; clear and addAll keep the list
						// object the adapter holds. Any other code leaves the old rows and shows
						// the server's message.
						accModelList.clear();
						accModelList.addAll(result.getData());
						accidentHistoryListAdapter.notifyDataSetChanged();
					}else{
						ToastUtil.showMessage(mContext, result.getErrormsg());
					}
				}

				@Override
				public void onError(AppException e) {
					mlist_listview.stopRefresh();
					mlist_listview.stopLoadMore();
					super.onError(e);
				}
			});
		}
	}

	@Override
	protected void setListener() {
	 
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position runs one ahead of the list index, so position 1 reads index 0.
		AccidentModel accidentModel = accModelList.get((position - 1));
		Intent intent = new Intent(mContext, AccidentRecordActivity.class);
		intent.putExtra("AccidentModel", accidentModel);
		intent.putExtra("type", 1);
		startActivityForResult(intent, requestCode);
	}
	@Override
	protected void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);
		if (requestCode == reqCode) {
			if (resultCode == Activity.RESULT_OK) {
				initListData();
			}
		}
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The id is captured before the dialog opens, so the record deleted is the one pressed
		// even if the list reloads while the dialog is showing.
		final String accidentId = accModelList.get((position - 1)).getAid();
		DialogUtil.showAlert(mContext, "确定删除该条记录吗", "取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}, "确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				delAccident(accidentId);
				dialog.dismiss();
			}
		}, true);
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
	private void delAccident(String id) {
		if(CacheUserData.readUserID() == null){
			ToastUtil.showMessage(mContext, "请先登录");
		}else{
			SF.help().delAccident(CacheUserData.readUserID(), id, new Callback<Void, Void, BaseResponse<Object>>(){

				@Override
				public void onSuccess(BaseResponse<Object> result) {
					super.onSuccess(result);
					// On success the list is fetched again from the server rather than edited
					// locally.
					if(result.getCode().equals("200")){
						ToastUtil.showMessage(mContext, "删除成功");
						initListData();
					}else if(result.getCode().equals("200")){
						ToastUtil.showMessage(mContext, "删除失败");
					}else{
						ToastUtil.showMessage(mContext, result.getErrormsg());
					}
				}
			});
		}
	}
	@Override
	public void onRefresh() {
		initListData();
	}
	@Override
	public void onLoadMore() {
		// Load-more is disabled in findView; if it were enabled, it would reload the full list
		// rather than append to it.
		initListData();
	}
	
}
