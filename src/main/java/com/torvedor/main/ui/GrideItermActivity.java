/*
 * Shows a grid of ClassModel entries for one category of the cached car model and opens the tapped
 * entry in WebActivity. The intent supplies the title and the category as a numeric string under
 * "type". processLogic sends the parsed model id, that type and the user id through
 * SF.carModel().getClassContent, and the callback appends the results to the list behind
 * grideView2Adapter. A tap forwards the entry's url, classid, imgurl and status, with the cached
 * car name as the title.
 */
package com.torvedor.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dravatec.activity.R;
import com.torvedor.android.framework.handler.Callback;
import com.torvedor.other.util.ToastUtil;
import com.torvedor.car.model.ClassModel;
import com.torvedor.main.adapter.GrideView2Adapter;
import com.torvedor.main.base.BaseTopActivity;
import com.torvedor.main.base.CacheUserData;
import com.torvedor.main.model.BaseResponse;
import com.torvedor.main.service.SF;
import com.torvedor.other.common.webview.ui.WebActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * ClassName: GrideItermActivity<br/>
 * Function: GridView条目界面<br/>
 */
public class GrideItermActivity extends BaseTopActivity implements AdapterView.OnItemClickListener {

    private GridView gv_grideview;
    private List<ClassModel> classModelList = new ArrayList<>();
    private GrideView2Adapter grideView2Adapter;
    /**
     * Category code parsed in findView, which must run before processLogic reads it.
     */
    private int type;

    @Override
    protected void findView() {
        Bundle extras = getIntent().getExtras();
        String title = extras.getString("title");
        // Integer.parseInt throws if "type" is missing or not a decimal integer: "3" gives 3,
        // while an empty string fails.
        type = Integer.parseInt(extras.getString("type"));

        topbarView.setVisibility(View.VISIBLE);
        topbarView.setTitle(title);
        topbarView.setLeftImage(R.drawable.button_back);
        topbarView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        gv_grideview = (GridView) findViewById(R.id.gv_grideview);

        // The adapter is built over classModelList, which the callback later fills in place.
        grideView2Adapter = new GrideView2Adapter(mContext, classModelList);
        gv_grideview.setAdapter(grideView2Adapter);

        gv_grideview.setOnItemClickListener(this);

    }

    @Override
    protected void loadLayout() {

        setContentView(R.layout.activity_main_grideiterm);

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

        // Without a cached model id only a toast is shown and the grid stays empty.
        if (CacheUserData.readModelId() == null) {
            ToastUtil.showMessage(mContext, "请先选择车型");
        } else {
            // The cached model id must be a decimal integer string, since it is parsed to int
            // here.
            initServerData(Integer.parseInt(CacheUserData.readModelId()), type);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // GridView positions index classModelList directly: position 0 is the first entry.
        String url = classModelList.get(position).getUrl();
        String name = CacheUserData.read(mContext, "car_name");
        Intent intent = new Intent(mContext, WebActivity.class);
        intent.putExtra("title", name);
        intent.putExtra("web_url", url);
        intent.putExtra("postid", classModelList.get(position).getClassid());
        intent.putExtra("imgurl", classModelList.get(position).getImgurl());
        intent.putExtra("status", classModelList.get(position).getStatus());
        startActivity(intent);

    }

    private void initServerData(int modelid, int type) {
        SF.carModel().getClassContent(modelid, type, CacheUserData.readUserID(), new Callback<Void, Void, BaseResponse<List<ClassModel>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ClassModel>> response) {
                super.onSuccess(response);
                // The code is compared as the string "200"; any other value shows the server's
                // errormsg.
                if (response.getCode().equals("200")) {
                    // Appends without clearing; the list starts empty and this runs once for each
                    // processLogic call.
                    classModelList.addAll(response.getData());
                    grideView2Adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showMessage(mContext, response.getErrormsg());
                }
            }
        });
    }

}
