/*
 * Shows a fixed list of 37 accident-judgment images, with pulling to load more or refresh turned
 * off. findView builds the top bar, the list and its adapter over titleModelList; processLogic
 * then fills that list with drawable ids 1 to 37 in order. The back button closes the screen
 * directly through its own listener.
 */
package com.torvedor.help.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dravatec.activity.R;
import com.torvedor.main.adapter.AccidentJudmentAdapter;
import com.torvedor.main.base.BaseTopActivity;
import com.torvedor.other.common.widget.MListView;

import java.util.ArrayList;
import java.util.List;

public class AccidentJudgmentHistoryListActivity  extends BaseTopActivity implements AdapterView.OnItemClickListener{
    private MListView mlist_listview;
    private AccidentJudmentAdapter accidentJudmentAdapter;
    /**
     * Holds drawable resource ids, not models; the adapter is given this same list object.
     */
    private List<Integer> titleModelList =new ArrayList<Integer>();
    @Override
    protected void findView() {
        topbarView.setVisibility(View.VISIBLE);
        topbarView.setTitle("事故判责");
        topbarView.setLeftImage(R.drawable.button_back);
        // This listener replaces any shared click handling, so onClickEvent does not see the back
        // button.
        topbarView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mlist_listview=(MListView) findViewById(R.id.mlist_listview);
        // Both pull gestures are off because the list never changes after it is filled.
        mlist_listview.setPullLoadEnable(false);
        mlist_listview.setPullRefreshEnable(false);
        // The adapter is created while titleModelList is still empty; initPic adds the ids later,
        // with no change notification afterwards.
        accidentJudmentAdapter =new AccidentJudmentAdapter(mContext,titleModelList);
        mlist_listview.setAdapter(accidentJudmentAdapter);
        mlist_listview.setOnItemClickListener(this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void loadLayout() {
        // Reuses the oil-record list layout, which must contain a view with id mlist_listview.
        setContentView(R.layout.activity_oil_record_list);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()){

        }
    }

    @Override
    protected void processLogic() {
        initPic();
    }
    /**
     * Order of the adds sets the display order, icon 1 first and icon 37 last.
     */
    private void initPic() {
        titleModelList.add(R.drawable.accidentjudgment_icon_1);
        titleModelList.add(R.drawable.accidentjudgment_icon_2);
        titleModelList.add(R.drawable.accidentjudgment_icon_3);
        titleModelList.add(R.drawable.accidentjudgment_icon_4);
        titleModelList.add(R.drawable.accidentjudgment_icon_5);
        titleModelList.add(R.drawable.accidentjudgment_icon_6);
        titleModelList.add(R.drawable.accidentjudgment_icon_7);
        titleModelList.add(R.drawable.accidentjudgment_icon_8);
        titleModelList.add(R.drawable.accidentjudgment_icon_9);
        titleModelList.add(R.drawable.accidentjudgment_icon_10);
        titleModelList.add(R.drawable.accidentjudgment_icon_11);
        titleModelList.add(R.drawable.accidentjudgment_icon_12);
        titleModelList.add(R.drawable.accidentjudgment_icon_13);
        titleModelList.add(R.drawable.accidentjudgment_icon_14);
        titleModelList.add(R.drawable.accidentjudgment_icon_15);
        titleModelList.add(R.drawable.accidentjudgment_icon_16);
        titleModelList.add(R.drawable.accidentjudgment_icon_17);
        titleModelList.add(R.drawable.accidentjudgment_icon_18);
        titleModelList.add(R.drawable.accidentjudgment_icon_19);
        titleModelList.add(R.drawable.accidentjudgment_icon_20);
        titleModelList.add(R.drawable.accidentjudgment_icon_21);
        titleModelList.add(R.drawable.accidentjudgment_icon_22);
        titleModelList.add(R.drawable.accidentjudgment_icon_23);
        titleModelList.add(R.drawable.accidentjudgment_icon_24);
        titleModelList.add(R.drawable.accidentjudgment_icon_25);
        titleModelList.add(R.drawable.accidentjudgment_icon_26);
        titleModelList.add(R.drawable.accidentjudgment_icon_27);
        titleModelList.add(R.drawable.accidentjudgment_icon_28);
        titleModelList.add(R.drawable.accidentjudgment_icon_29);
        titleModelList.add(R.drawable.accidentjudgment_icon_30);
        titleModelList.add(R.drawable.accidentjudgment_icon_31);
        titleModelList.add(R.drawable.accidentjudgment_icon_32);
        titleModelList.add(R.drawable.accidentjudgment_icon_33);
        titleModelList.add(R.drawable.accidentjudgment_icon_34);
        titleModelList.add(R.drawable.accidentjudgment_icon_35);
        titleModelList.add(R.drawable.accidentjudgment_icon_36);
        titleModelList.add(R.drawable.accidentjudgment_icon_37);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }
}
