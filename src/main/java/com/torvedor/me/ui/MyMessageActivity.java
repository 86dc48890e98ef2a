/*
 * Shows the user's messages as a paged list and, on a tap, opens the screen that matches the
 * message type. onRefresh resets page to 1 and clears messageList, and onLoadMore advances page;
 * both then call getMyMessage. Its success handler appends the page, hands the list to the adapter
 * and picks between the list and the empty layout. processLogic loads the first page through
 * onRefresh.
 */
package com.torvedor.me.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;

import com.dajia.android.base.exception.AppException;
import com.dajia.android.base.util.StringUtil;
import com.dravatec.activity.R;
import com.torvedor.android.framework.handler.Callback;
import com.torvedor.car.ui.CommentActivity;
import com.torvedor.help.ui.SatisfactionProgressShowActivity;
import com.torvedor.main.base.BaseTopActivity;
import com.torvedor.main.base.CacheUserData;
import com.torvedor.main.model.BaseResponse;
import com.torvedor.main.service.SF;
import com.torvedor.me.adapter.MessageAdapter;
import com.torvedor.me.model.MessageModel;
import com.torvedor.other.common.webview.ui.WebActivity;
import com.torvedor.other.common.widget.MListView;
import com.torvedor.other.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息
 *
 */
public class MyMessageActivity extends BaseTopActivity implements MListView.IXListViewListener{
	private MListView lv_msg;
	/**
	 * One-based page number; onLoadMore increments it and a failed request decrements it back.
	 */
	private int page=1;
	private List<MessageModel> messageList;
	private MessageAdapter mAdapter;
	private String mobile;
	private LinearLayout ll_empty;
	@Override
	protected void findView() {
		topbarView.setTitle("我的消息");
		topbarView.setLeftImage(R.drawable.button_back);
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_msg);
		lv_msg=(MListView) findViewById(R.id.lv_msg);
		ll_empty=(LinearLayout) findViewById(R.id.ll_emptey_message);
	}

	@Override
	protected void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.topbar_left:
			finish();
			break;
		}
	}

	@Override
	protected void processLogic() {
		messageList=new ArrayList<MessageModel>();
		mAdapter=new MessageAdapter(mContext, messageList);
		lv_msg.setAdapter(mAdapter);
		lv_msg.setPullLoadEnable(false);
		mobile=CacheUserData.readUserID();
		// A missing user id only shows a warning; the first request is still sent.
		if (StringUtil.isEmpty(mobile)) {
			showShortToast("获取消息失败，请稍后再试");
		}
		// The first load uses onRefresh, so it goes through the same reset as a pull-to-refresh.
		onRefresh();
	}

	@Override
	protected void setListener() {
		topbarView.setLeftClickListener(this);
		lv_msg.setXListViewListener(this);
		lv_msg.setOnItemClickListener(mItemClickListener);
	}

	@Override
	public void onRefresh() {
		page=1;	
		// Cleared before the request is sent, so after a failed refresh the list stays empty.
		messageList.clear();
		getMyMessage();
	}

	@Override
	public void onLoadMore() {
		page++;
		getMyMessage();
	}
	/**
	 * 获取消息
	 */
	private void getMyMessage(){
		progressShow("正在加载", false);
		SF.login().messageLists(page, mobile, new Callback<Void, Void, BaseResponse<List<MessageModel>>>() {
			@Override
			public void onSuccess(BaseResponse<List<MessageModel>> result) {
				super.onSuccess(result);
				lv_msg.stopLoadMore();
				lv_msg.stopRefresh();
				progressHide();
				if (handleResult(result)) {
					return;
				}
				List<MessageModel> list = result.getData();
				// Fewer than 10 messages marks the last page, so load-more turns off; a full page
				// of 10 keeps it on.
				if (list.size() < 10) {
					lv_msg.setPullLoadEnable(false);
				} else {
					lv_msg.setPullLoadEnable(true);
				}
				messageList.addAll(list);
				// The adapter gets the same list object that this activity appends to.
				mAdapter.setList(messageList);
				mAdapter.notifyDataSetChanged();
				showView(StringUtil.isEmpty(messageList));
			}
			@Override
			public void onError(AppException e) {
				super.onError(e);
				lv_msg.stopLoadMore();
				lv_msg.stopRefresh();
				// Undoes the increment so a retry requests the same page again.
				page--;
				progressHide();
				ToastUtil.showMessage(mContext, "网络超时，请检查您的网络");
			}
		});
	}
	
	/**
	 * 当列表数据为空时，隐藏ListView，显示LinearLayout
	 * @param isEmpty
	 */
	private void showView(boolean isEmpty){
		if (isEmpty) {
			lv_msg.setVisibility(View.GONE);
			ll_empty.setVisibility(View.VISIBLE);
		}else {
			lv_msg.setVisibility(View.VISIBLE);
			ll_empty.setVisibility(View.GONE);
		}
	}
	
	private OnItemClickListener mItemClickListener=new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Listener positions are one higher than list indexes, and the position one past the
			// last message is the footer row.
			if (position-1 == messageList.size()) {
				onLoadMore();
			} else {
				MessageModel message=messageList.get(position-1);
				Intent intent ;
				// sid means something different for each type: a URL for "3", a post id for "2"
				// and a model id for "1". Any other type does nothing.
				if (message.getType().equals("3")) {//进入网页
					intent=new Intent(mContext,WebActivity.class);
					intent.putExtra("web_url",message.getSid());
					intent.putExtra("title",message.getContent());
					intent.putExtra("postid", message.getId());
					intent.putExtra("imgurl", message.getImgurl());
				}else if (message.getType().equals("2")) {//进入评价界面
					intent=new Intent(mContext,CommentActivity.class);
					intent.putExtra("postid", message.getSid());
				}else if (message.getType().equals("1")) {//进入到车评进度界面
					intent=new Intent(mContext,SatisfactionProgressShowActivity.class);
					intent.putExtra("modelId", message.getSid());
				}else {
					return;
				}
				startActivity(intent);
				
			}
		}
	};
}
