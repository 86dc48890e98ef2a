/*
 * Lets the user search vehicle series for the cached model. It shows remote hot keywords, a
 * locally saved search history, and results that open in WebActivity. processLogic loads the
 * history map from the "serch_history" cache entry, requests the hot words and shows the history
 * panel. The Enter/Send key, a hot word or a history entry each lead to clickSerchBtn, which swaps
 * the history panel for the result list, hides the keyboard and calls initSerchResult. Tapping a
 * result saves its class name to the persisted history and opens its URL, and emptying the field
 * brings the history panel back.
 */
package com.torvedor.main.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dajia.android.base.util.JSONUtil;
import com.google.gson.reflect.TypeToken;
import com.dravatec.activity.R;
import com.torvedor.android.framework.handler.Callback;
import com.torvedor.home.model.CarSeriesSearchModel;
import com.torvedor.main.adapter.SerchHistoryViewAdapter;
import com.torvedor.main.adapter.SerchViewAdapter;
import com.torvedor.main.base.BaseTopActivity;
import com.torvedor.main.base.CacheUserData;
import com.torvedor.main.model.BaseResponse;
import com.torvedor.main.service.SF;
import com.torvedor.other.common.webview.ui.WebActivity;
import com.torvedor.other.util.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SearchActivity extends BaseTopActivity {
    private EditText et_main_iterm_serch;
    private ImageView iv_main_iterm_serch_delete_text;
    private TextView tv_serch_btn;
    private LinearLayout ll_main_serch_hot_layout;
    private LinearLayout serch_history_layout;
    /**
     * Six fixed slots for hot words; showHotData fills at most these six, one word per slot in
     * list order.
     */
    private TextView serch_hot_iterm1, serch_hot_iterm2, serch_hot_iterm3, serch_hot_iterm4, serch_hot_iterm5, serch_hot_iterm6;
    private ImageView main_serch_delete_history;
    private ListView serch_history_listview;
    private TextView tv_no_seach_info;
    private ListView serch_listview;
    //远程获取的搜索热词
    private List<String> hotSerchList = new ArrayList<String>();
    //远程搜索出来的汽车列表，当前
    private List<CarSeriesSearchModel> SerchList = new ArrayList<CarSeriesSearchModel>();
    private SerchViewAdapter serchViewAdapter;
    private SerchHistoryViewAdapter serchHistoryViewAdapter;
    //本地存储搜索历史
    private HashMap<String, String> historySerchMap = new HashMap<String, String>();
    /**
     * Holds the keys of historySerchMap and is the list the history adapter displays.
     * showHistoryData rebuilds it from the map, so the map, not this list, is what gets persisted
     * and reloaded.
     */
    private ArrayList<String> historySerchList = new ArrayList<String>();

    @Override
    protected void findView() {
        topbarView.setVisibility(View.GONE);
        et_main_iterm_serch = (EditText) findViewById(R.id.et_main_iterm_serch);
        iv_main_iterm_serch_delete_text = (ImageView) findViewById(R.id.iv_main_iterm_serch_delete_text);
        tv_serch_btn = (TextView) findViewById(R.id.tv_serch_btn);
        ll_main_serch_hot_layout = (LinearLayout) findViewById(R.id.ll_main_serch_hot_layout);
        serch_history_layout = (LinearLayout) findViewById(R.id.serch_history_layout);
        serch_hot_iterm1 = (TextView) findViewById(R.id.serch_hot_iterm1);
        serch_hot_iterm2 = (TextView) findViewById(R.id.serch_hot_iterm2);
        serch_hot_iterm3 = (TextView) findViewById(R.id.serch_hot_iterm3);
        serch_hot_iterm4 = (TextView) findViewById(R.id.serch_hot_iterm4);
        serch_hot_iterm5 = (TextView) findViewById(R.id.serch_hot_iterm5);
        serch_hot_iterm6 = (TextView) findViewById(R.id.serch_hot_iterm6);
        main_serch_delete_history = (ImageView) findViewById(R.id.main_serch_delete_history);
        serch_history_listview = (ListView) findViewById(R.id.serch_history_listview);
        tv_no_seach_info = (TextView) findViewById(R.id.tv_no_seach_info);
        serch_listview = (ListView) findViewById(R.id.serch_listview);
        // Both adapters are built over SerchList and historySerchList, which are later cleared and
        // refilled in place rather than replaced.
        serchViewAdapter = new SerchViewAdapter(mContext, SerchList);
        serchHistoryViewAdapter = new SerchHistoryViewAdapter(mContext, historySerchList);
        serch_listview.setAdapter(serchViewAdapter);
        serch_history_listview.setAdapter(serchHistoryViewAdapter);
        //搜出来的车型列表
        serch_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // History is keyed by class name with the name as both key and value, so the map
                // acts as a set. A name already in the history is neither added again nor
                // re-saved.
                String keyString = SerchList.get(position).getClassname();
                if (!historySerchList.contains(keyString)) {
                    historySerchList.add(keyString);
                    historySerchMap.put(keyString, keyString);
                    // The whole map is written back as JSON under "serch_history" on each new
                    // entry, and processLogic parses this same key on the next start.
                    cacheApp.keep("serch_history", JSONUtil.toJSON(historySerchMap));
                }
                Intent intent = new Intent(mContext, WebActivity.class);
                // The clicked result's URL, name and class id go to WebActivity as "web_url",
                // "title" and "postid".
                intent.putExtra("web_url", SerchList.get(position).getUrl());
                intent.putExtra("title", SerchList.get(position).getClassname());
                intent.putExtra("postid", SerchList.get(position).getClassid());
                startActivity(intent);
            }
        });
        //历史查询列表
        serch_history_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Putting the entry into the field and moving the cursor to its end before
                // searching makes a history tap look the same as a typed search.
                String classname = historySerchList.get(position);
                et_main_iterm_serch.setText(classname);
                et_main_iterm_serch.setSelection(classname.length());
                clickSerchBtn(classname);
            }
        });
        et_main_iterm_serch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a field that is empty after trimming switches back to the history panel.
                // Non-empty edits start no search; searching waits for the keyboard action, a hot
                // word or a history tap.
                if (et_main_iterm_serch.getText().toString().trim().equals("")) {
                    showHistoryData(historySerchMap);
                }
            }
        });
        et_main_iterm_serch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME actions can arrive with a null event, hence the null check. Either the Send
                // action or a hardware Enter key triggers the search, and returning true consumes
                // the action.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    clickSerchBtn(et_main_iterm_serch.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_main_serch);
    }

    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()) {
            // This view only finishes the activity; searches start from the keyboard action, hot
            // words and history entries.
            case R.id.tv_serch_btn:
                finish();
                break;
            case R.id.iv_main_iterm_serch_delete_text://删除当前输入框内容
                et_main_iterm_serch.setText("");
                break;
            case R.id.serch_hot_iterm1:
                setSerchTextAndSerch(serch_hot_iterm1.getText().toString().trim());
                break;
            case R.id.serch_hot_iterm2:
                setSerchTextAndSerch(serch_hot_iterm2.getText().toString().trim());
                break;
            case R.id.serch_hot_iterm3:
                setSerchTextAndSerch(serch_hot_iterm3.getText().toString().trim());
                break;
            case R.id.serch_hot_iterm4:
                setSerchTextAndSerch(serch_hot_iterm4.getText().toString().trim());
                break;
            case R.id.serch_hot_iterm5:
                setSerchTextAndSerch(serch_hot_iterm5.getText().toString().trim());
                break;
            case R.id.serch_hot_iterm6:
                setSerchTextAndSerch(serch_hot_iterm6.getText().toString().trim());
                break;
            case R.id.main_serch_delete_history://清除历史记录缓存
                // The emptied map is saved, then read back and parsed. A parse failure falls back
                // to a new empty map, so showHistoryData always receives a non-null map here and
                // shows the "no history" state.
                historySerchMap.clear();
                cacheApp.keep("serch_history", JSONUtil.toJSON(historySerchMap));
                try {
                    String history_serch_str = cacheApp.read("serch_history");
                    if (history_serch_str != null) {
                        Type type = new TypeToken<HashMap<String, String>>() {
                        }.getType();
                        historySerchMap = (HashMap<String, String>) JSONUtil.parseJSON(history_serch_str, type);
                    }
                } catch (Exception e) {
                    historySerchMap = new HashMap<String, String>();
                    e.printStackTrace();
                }
                showHistoryData(historySerchMap);
                break;
            default:
                break;
        }
    }

    /**
     * Example: the hot word "abc" sets the field to "abc", puts the cursor at 3 and searches the
     * trimmed field text "abc".
     */
    private void setSerchTextAndSerch(String serch_hot_iterm) {
        et_main_iterm_serch.setText(serch_hot_iterm);
        et_main_iterm_serch.setSelection(serch_hot_iterm.length());
        clickSerchBtn(et_main_iterm_serch.getText().toString().trim());
    }

    @Override
    protected void processLogic() {
        // A null read means no history was ever saved, and the map keeps its empty initial value.
        // Unparseable JSON is caught and also leaves an empty map.
        String history_serch_str = cacheApp.read("serch_history");
        if (history_serch_str != null) {
            try {
                Type type = new TypeToken<HashMap<String, String>>() {
                }.getType();
                historySerchMap = (HashMap<String, String>) JSONUtil.parseJSON(history_serch_str, type);
            } catch (Exception e) {
                historySerchMap = new HashMap<String, String>();
                e.printStackTrace();
            }
        }
        // Hot words load asynchronously, while the history panel is shown at once from the local
        // map.
        initSerchHotData();
        showHistoryData(historySerchMap);
    }

    private void initSerchResult(String keywords) {
        // Without a cached model id only a prompt appears, no request is sent, and the result list
        // keeps whatever it held.
        if (null == CacheUserData.readModelId()) {
            ToastUtil.showMessage(mContext, "请先选择车型");
        } else {
            SF.home().search(CacheUserData.readModelId(), keywords, new Callback<Void, Void, BaseResponse<List<CarSeriesSearchModel>>>() {

                @Override
                public void onSuccess(BaseResponse<List<CarSeriesSearchModel>> result) {
                    super.onSuccess(result);
                    if (result.getCode().equals("200")) {
                        // Each successful reply replaces the previous results; a null data field
                        // leaves the list empty.
                        SerchList.clear();
                        if (result.getData() != null) {
                            SerchList.addAll(result.getData());
                        }
                        // The adapter is told about new results only while the field still holds
                        // text. If the user cleared it during the request, the history panel from
                        // afterTextChanged stays as it is.
                        if (!et_main_iterm_serch.getText().toString().trim().equals("")) {
                            serchViewAdapter.setList(SerchList);
                            serchViewAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtil.showMessage(mContext, result.getErrormsg());
                    }
                }
            });
        }
    }

    private void initSerchHotData() {
        if (null == CacheUserData.readModelId()) {
            ToastUtil.showMessage(mContext, "请先选择车型");
        } else {
            SF.home().searchHot(CacheUserData.readModelId(), new Callback<Void, Void, BaseResponse<List<String>>>() {

                @Override
                public void onSuccess(BaseResponse<List<String>> result) {
                    super.onSuccess(result);
                    if (result.getCode().equals("200")) {
                        // Non-null data replaces the hot words, but they are displayed only while
                        // the field is empty. Null data hides the whole hot-word panel instead.
                        if (result.getData() != null) {
                            hotSerchList.clear();
                            hotSerchList.addAll(result.getData());
                            if (et_main_iterm_serch.getText().toString().trim().equals("")) {
                                showHotData(hotSerchList);
                            }
                        } else {
                            showHotData(null);
                        }
                    } else {
                        ToastUtil.showMessage(mContext, result.getErrormsg());
                    }
                }
            });
        }
    }

    @Override
    protected void setListener() {
        // All nine views route their clicks to onClickEvent through this activity.
        tv_serch_btn.setOnClickListener(this);
        main_serch_delete_history.setOnClickListener(this);
        iv_main_iterm_serch_delete_text.setOnClickListener(this);
        serch_hot_iterm1.setOnClickListener(this);
        serch_hot_iterm2.setOnClickListener(this);
        serch_hot_iterm3.setOnClickListener(this);
        serch_hot_iterm4.setOnClickListener(this);
        serch_hot_iterm5.setOnClickListener(this);
        serch_hot_iterm6.setOnClickListener(this);
    }

    /**
     * The parameter shadows the field of the same name. Slot n shows element n-1: with eight
     * words, slots 1–6 are filled and words 7 and 8 fall to the default branch. With three words,
     * slots 4–6 are left untouched.
     */
    private void showHotData(List<String> hotSerchList) {
        if (hotSerchList != null) {
            ll_main_serch_hot_layout.setVisibility(View.VISIBLE);
            for (int i = 0; i < hotSerchList.size(); i++) {
                switch (i + 1) {
                    case 1:
                        serch_hot_iterm1.setVisibility(View.VISIBLE);
                        serch_hot_iterm1.setText(hotSerchList.get(0));
                        break;
                    case 2:
                        serch_hot_iterm2.setVisibility(View.VISIBLE);
                        serch_hot_iterm2.setText(hotSerchList.get(1));
                        break;
                    case 3:
                        serch_hot_iterm3.setVisibility(View.VISIBLE);
                        serch_hot_iterm3.setText(hotSerchList.get(2));
                        break;
                    case 4:
                        serch_hot_iterm4.setVisibility(View.VISIBLE);
                        serch_hot_iterm4.setText(hotSerchList.get(3));
                        break;
                    case 5:
                        serch_hot_iterm5.setVisibility(View.VISIBLE);
                        serch_hot_iterm5.setText(hotSerchList.get(4));
                        break;
                    case 6:
                        serch_hot_iterm6.setVisibility(View.VISIBLE);
                        serch_hot_iterm6.setText(hotSerchList.get(5));
                        break;
                    default:
                        break;
                }
            }

        } else {
            ll_main_serch_hot_layout.setVisibility(View.GONE);
        }
    }

    private void showHistoryData(HashMap<String, String> historySerchMap) {
        // The history panel is always shown and the result list hidden, whatever the map holds.
        serch_history_layout.setVisibility(View.VISIBLE);
        serch_listview.setVisibility(View.GONE);
        if (historySerchMap != null) {
            // In the empty-map case the displayed list is cleared, the delete icon and the list
            // are hidden, and the "no history" text is shown.
            if (historySerchMap.size() == 0) {
                historySerchList.clear();
                main_serch_delete_history.setVisibility(View.GONE);
                tv_no_seach_info.setVisibility(View.VISIBLE);
                serch_history_listview.setVisibility(View.GONE);
            } else {
                main_serch_delete_history.setVisibility(View.VISIBLE);
                tv_no_seach_info.setVisibility(View.GONE);
                serch_history_listview.setVisibility(View.VISIBLE);
                historySerchList.clear();
                // The list is rebuilt from the map keys on every call, in HashMap iteration order
                // rather than the order the searches were made.
                Iterator<String> iterator = historySerchMap.keySet().iterator();
                while (iterator.hasNext()) {
                    historySerchList.add(iterator.next());
                }
                serchHistoryViewAdapter.notifyDataSetChanged();
            }

        } else {
            // A null map gives the same visibility as an empty one, but historySerchList is left
            // unchanged.
            main_serch_delete_history.setVisibility(View.GONE);
            tv_no_seach_info.setVisibility(View.VISIBLE);
            serch_history_listview.setVisibility(View.GONE);
        }
    }

    private void clickSerchBtn(String keywords) {
        // The result panel appears immediately and shows its previous contents until
        // initSerchResult's reply refreshes it.
        serch_history_layout.setVisibility(View.GONE);
        serch_listview.setVisibility(View.VISIBLE);
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // This relies on mContext being this Activity and on some view holding focus, since its
        // window token is used to hide the keyboard.
        imm.hideSoftInputFromWindow(((Activity) mContext).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
        initSerchResult(keywords);
    }
}
