/*
 * Shows a manual catalog for the cached vehicle model as an expandable list of chapters and
 * sections, and opens a detail screen for the tapped section. processLogic requests the catalog
 * with the cached model and user ids. On a "200" reply it keeps the base URL and appends the
 * chapters to parentList, the list the adapter was built on in findView. The child-click handler
 * then sends the chosen section, its chapter's page total and that base URL to
 * InstructionItermActivity in one "extras" bundle.
 */
package com.torvedor.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.dravatec.activity.R;
import com.torvedor.android.framework.handler.Callback;
import com.torvedor.help.model.BookCatalogItermModel;
import com.torvedor.help.vo.BookCategoryResponse;
import com.torvedor.main.adapter.MyExpandableListAdapter;
import com.torvedor.main.base.BaseTopActivity;
import com.torvedor.main.base.CacheUserData;
import com.torvedor.main.service.SF;
import com.torvedor.other.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class InstructionMainActivity extends BaseTopActivity {

	private ExpandableListView el_list;
	private MyExpandableListAdapter myExpandableListAdapter;
	private int selectPosition = -1;
	/**
	 * The adapter is constructed over this list in findView. The success callback appends to it
	 * and then notifies the adapter, so the list must exist before findView runs.
	 */
	private List<BookCatalogItermModel> parentList = new ArrayList<BookCatalogItermModel>();
	private String baseUrl;

	@Override
	protected void findView() {
		topbarView.setVisibility(View.VISIBLE);
		topbarView.setTitle("官方手册");
		topbarView.setLeftImage(R.drawable.button_back);
		topbarView.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});


		el_list = (ExpandableListView) findViewById(R.id.el_list);

		// Passing null removes the default expand/collapse arrow drawn beside each group.
		el_list.setGroupIndicator(null);
		myExpandableListAdapter = new MyExpandableListAdapter(parentList, mContext);
		el_list.setAdapter(myExpandableListAdapter);

		// 只保持一个分组展开
		el_list.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				// Collapsing every other group keeps at most one chapter open. For example,
				// expanding group 2 while group 0 is open collapses 0 and leaves only 2 expanded.
				for (int i = 0; i < myExpandableListAdapter.getGroupCount(); i++) {
					if (groupPosition != i) {
						el_list.collapseGroup(i);
					}
				}

			}
		});

		el_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupposition, int childposition, long id) {
				Intent intent = new Intent(mContext, InstructionItermActivity.class);
				Bundle extras = new Bundle();
				// Child indices select from the chapter's getSec() list, so they follow the order
				// the server returned.
				extras.putSerializable("Iterm", parentList.get(groupposition).getSec().get(childposition));
				extras.putString("max", parentList.get(groupposition).getPagesum());
				// baseUrl is set in the same success branch that fills parentList, so any
				// clickable child already has it.
				extras.putString("baseUrl", baseUrl);
				intent.putExtra("extras", extras);
				startActivity(intent);
				return true;
			}
		});
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_instruction_main);
	}

	@Override
	protected void processLogic() {
		// Without a cached model id only a prompt is shown, no request is made, and the list stays
		// empty.
		if (null == CacheUserData.readModelId()) {
			ToastUtil.showMessage(mContext, "请先选择车型");
		} else {
			SF.book().getBookCatalog(CacheUserData.readModelId(), CacheUserData.readUserID(), new Callback<Void, Void, BookCategoryResponse<List<BookCatalogItermModel>>>() {

				@Override
				public void onSuccess(BookCategoryResponse<List<BookCatalogItermModel>> result) {
					super.onSuccess(result);
					if (result.getCode().equals("200")) {
						baseUrl = result.getBaseurl();
						// addAll appends without clearing, so each successful reply adds to
						// whatever is already listed.
						parentList.addAll(result.getData());
						myExpandableListAdapter.notifyDataSetChanged();
					} else {
						ToastUtil.showMessage(mContext, result.getErrormsg());
					}

				}
			});
		}

	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void onClickEvent(View view) {
		switch (view.getId()) {

		}
	}

}
