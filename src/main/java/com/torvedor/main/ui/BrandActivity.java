/*
 * Shows a list of CarModel entries fetched once for the cached model id through
 * SF.carModel().logoHistory, and opens WebActivity for the tapped entry. findView builds the
 * adapter over classModelList, processLogic starts the request, and the callback refills that same
 * list and notifies the adapter. A tap passes the entry's url and id, with the cached car name as
 * the title.
 */
package com.torvedor.main.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dravatec.activity.R;
import com.torvedor.android.framework.handler.Callback;
import com.torvedor.other.util.ToastUtil;
import com.torvedor.car.model.CarModel;
import com.torvedor.main.adapter.GrideView1Adapter;
import com.torvedor.main.base.BaseTopActivity;
import com.torvedor.main.base.CacheUserData;
import com.torvedor.main.model.BaseResponse;
import com.torvedor.main.service.SF;
import com.torvedor.other.common.webview.ui.WebActivity;
import com.torvedor.other.common.widget.MListView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 品牌文化
 */
public class BrandActivity extends BaseTopActivity implements AdapterView.OnItemClickListener {

    /**
     * Handed to grideView1Adapter in findView; it is only ever changed in place, never reassigned.
     */
    private List<CarModel> classModelList = new ArrayList<>();
    private GrideView1Adapter grideView1Adapter;

    private MListView mlist_listview;

    @Override
    protected void findView() {

        topbarView.setVisibility(View.VISIBLE);
        topbarView.setTitle("品牌文化");
        topbarView.setLeftImage(R.drawable.button_back);
        topbarView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mlist_listview = (MListView) findViewById(R.id.mlist_listview);
        // Pull-to-load and pull-to-refresh are both off, so the list is filled only by
        // processLogic.
        mlist_listview.setPullLoadEnable(false);
        mlist_listview.setPullRefreshEnable(false);

        grideView1Adapter = new GrideView1Adapter(mContext, classModelList);
        mlist_listview.setAdapter(grideView1Adapter);

        mlist_listview.setOnItemClickListener(this);

    }

    @Override
    protected void loadLayout() {

        setContentView(R.layout.activity_logo_history);

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onClickEvent(View v) {

        switch (v.getId()) {
        }

    }

    @Override
    protected void processLogic() {

        initServerData();
    }

    private void initServerData() {
        // Without a cached model id no request is sent and the list stays empty.
        if (CacheUserData.readModelId() == null) {
            ToastUtil.showMessage(mContext, "请先选择车型");
        } else {
            SF.carModel().logoHistory(CacheUserData.readModelId(), new Callback<Void, Void, BaseResponse<List<CarModel>>>() {
                @Override
                public void onSuccess(BaseResponse<List<CarModel>> response) {
                    super.onSuccess(response);
                    // The code is compared as the string "200"; any other value shows the server's
                    // errormsg and keeps the current entries.
                    if (response.getCode().equals("200")) {
                        // Clearing before adding makes a repeated load replace the entries rather
                        // than append to them.
                        classModelList.clear();
                        classModelList.addAll(response.getData());
                        grideView1Adapter.notifyDataSetChanged();

                    } else {
                        ToastUtil.showMessage(mContext, response.getErrormsg());
                    }
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The title comes from the cached "car_name", not from the tapped entry.
        String name = CacheUserData.read(mContext, "car_name");
        // The tapped position is one more than the list index: position 1 opens the first entry.
        CarModel carModel = classModelList.get(position - 1);
        Intent intent = new Intent(mContext, WebActivity.class);
        intent.putExtra("web_url", carModel.getUrl());
        intent.putExtra("title", name);
        intent.putExtra("postid", carModel.getId());
        startActivity(intent);

    }
}
