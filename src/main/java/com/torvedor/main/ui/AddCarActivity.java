/*
 * Shows a screen titled 选择车型 on the activity_about layout; it registers no listeners, switches on
 * no click ids and loads no data.
 */
package com.torvedor.main.ui;

import android.view.View;

import com.dravatec.activity.R;
import com.torvedor.main.base.BaseTopActivity;

/**
 * <p/>
 * ClassName: AddCarActivity<br/>
 * Function: 添加新车界面<br/>
 */
public class AddCarActivity extends BaseTopActivity {


    @Override
    protected void findView() {
        // Only the title is set here; no views are looked up.
        topbarView.setTitle("选择车型");
    }

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_about);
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

    }

}
