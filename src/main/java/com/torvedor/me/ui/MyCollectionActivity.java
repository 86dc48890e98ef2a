/*
 * Shows the signed-in user's collected items as a paged list, opens a tapped item in a web screen,
 * and deletes items either one at a time by long press or in bulk through an edit mode. getList
 * appends each fetched page to mCollList and seeds selectMap with an unselected entry for each new
 * id; the adapter draws mCollList and, in edit mode, reads selectMap for each row's mark. The edit
 * toggle, select-all and row taps all change selectMap and selectedCount, and setNormal resets the
 * bottom bar. Deletion runs through deleteDialog and then collectDel, which removes the items from
 * both mCollList and selectMap on success. The click handlers rely on processLogic having created
 * the list, the map and the adapter.
 */
package com.torvedor.me.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dajia.android.base.exception.AppException;
import com.dravatec.activity.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.torvedor.android.framework.handler.Callback;
import com.torvedor.car.model.CollectModel;
import com.torvedor.car.model.PlayCarModel;
import com.torvedor.main.adapter.MBaseAdapter;
import com.torvedor.main.base.BaseTopActivity;
import com.torvedor.main.base.CacheUserData;
import com.torvedor.main.model.BaseResponse;
import com.torvedor.main.service.SF;
import com.torvedor.other.common.webview.ui.WebActivity;
import com.torvedor.other.common.webview.ui.WebPlayCarActivity;
import com.torvedor.other.common.widget.MListView;
import com.torvedor.other.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * 收藏
 * </p>
 */
public class MyCollectionActivity extends BaseTopActivity implements
        MListView.IXListViewListener {

    private MListView lv_collction;
    private LinearLayout ll_edit;
    private CollectionAdapter mAdapter;
    private LinearLayout ll_empty_coll;
    private TextView tv_delete_select;
    private TextView tv_select_all;
    /**
     * When true, rows show selection marks, a tap toggles selection instead of opening the item,
     * long press is ignored and load-more is off.
     */
    private boolean is_edit_mode = false;
    /**
     * Records whether select-all was last applied, so the same button alternates between selecting
     * and clearing everything.
     */
    private boolean is_all_select = false;
    /**
     * One-based page that getList requests; onLoadMore increments it before fetching and a failed
     * fetch decrements it back.
     */
    private int now_page = 1;
    /**
     * Loaded items in display order; adapter row i is index i, but list-listener positions are one
     * higher, so the listeners subtract 1.
     */
    private List<CollectModel> mCollList;
    /**
     * Count shown on the delete button, kept in step with selectMap by row toggles, select-all and
     * setNormal.
     */
    private int selectedCount = 0;
    private String phone;
    /**
     * Selection state keyed by item id; every loaded id gets a false entry, which the get() calls
     * rely on because they unbox the result straight to boolean.
     */
    private Map<String, Boolean> selectMap;

    @Override
    protected void findView() {
        topbarView.setTitle("我的收藏");
        topbarView.setLeftImage(R.drawable.button_back);
        topbarView.setRightTV("编辑");
    }

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_collection);
        lv_collction = (MListView) findViewById(R.id.lv_collction);
        ll_edit = (LinearLayout) findViewById(R.id.ll_edit);
        ll_empty_coll = (LinearLayout) findViewById(R.id.ll_empty_coll);
        tv_delete_select = (TextView) findViewById(R.id.tv_delete_select);
        tv_select_all = (TextView) findViewById(R.id.tv_select_all);
    }

    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()) {

            case R.id.tv_select_all:
                selectAllClick();
                break;

            case R.id.tv_delete_select:
                List<CollectModel> list = new ArrayList<CollectModel>();
                for (CollectModel coll : mCollList) {
                    // Keeps only ids marked true. If none are marked the empty list still reaches
                    // the dialog, and collectDel then returns without sending anything.
                    if (selectMap.get(coll.getId())) {
                        list.add(coll);
                    }
                }
                deleteDialog(list);
                break;

            case R.id.topbar_left:
                finish();
                break;

            case R.id.topbar_right:
                // With nothing loaded the edit toggle does nothing, so edit mode can't be entered
                // on an empty screen.
                if (mCollList == null || mCollList.size() == 0) {
                    return;
                }
                // Leaving edit mode clears every selection, resets the bottom bar and turns
                // load-more back on after edit mode turned it off.
                if (is_edit_mode) {
                    topbarView.setRightTV("编辑");
                    lv_collction.setPullLoadEnable(true);
                    Set<String> s = selectMap.keySet();
                    for (String key : s) {
                        selectMap.put(key, false);
                    }
                    setNormal();
                    ll_edit.setVisibility(View.GONE);
                } else {
                    topbarView.setRightTV("完成");
                    lv_collction.setPullLoadEnable(false);
                    ll_edit.setVisibility(View.VISIBLE);
                }
                // Flipped only after both branches, because they test the old value.
                is_edit_mode = !is_edit_mode;
                // Redraws so each row shows or hides its selection mark for the new mode.
                mAdapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }

    @Override
    protected void processLogic() {
        phone = CacheUserData.readUserID();
        mCollList = new ArrayList<CollectModel>();
        mAdapter = new CollectionAdapter(mContext);
        lv_collction.setAdapter(mAdapter);
        // Pull-to-refresh stays off (onRefresh is empty), and load-more stays off until a page
        // returns at least 10 items.
        lv_collction.setPullRefreshEnable(false);
        lv_collction.setPullLoadEnable(false);
        selectMap = new HashMap<String, Boolean>();
        getList();

    }

    @Override
    protected void setListener() {
        topbarView.setLeftClickListener(this);
        topbarView.setRightClickListener(this);

        lv_collction.setOnItemClickListener(mOnItenClickListener);
        lv_collction.setOnItemLongClickListener(mOnLongItemClickListener);
        tv_delete_select.setOnClickListener(this);
        tv_select_all.setOnClickListener(this);
        lv_collction.setXListViewListener(this);
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Reached both by the list's load-more gesture and by tapping the footer row.
     */
    @Override
    public void onLoadMore() {
        now_page++;
        getList();
    }

    /**
     * Toggles between all selected and none selected. For example, with 12 items loaded, selecting
     * all makes the button read 删除(12).
     */
    private void selectAllClick() {
        Set<String> s = selectMap.keySet();
        if (is_all_select) { // 取消全选
            for (String key : s) {
                selectMap.put(key, false);
            }
            setNormal();
        } else { // 全选
            for (String key : s) {
                selectMap.put(key, true);
            }
            tv_select_all.setText("取消全选");
            // selectMap holds exactly one entry per loaded id, so its size is the number of items
            // now selected.
            this.selectedCount = selectMap.size();
            tv_delete_select.setText("删除(" + selectedCount + ")");
            tv_delete_select.setBackgroundResource(R.color.tab_icon_selected);
            tv_delete_select.setTextColor(Color.WHITE);
            is_all_select = true;
        }
        mAdapter.notifyDataSetChanged();
    }

    private void getList() {
        progressShow("正在加载", false);
        SF.carPlay().postsCollectLists(now_page, phone,
                new Callback<Void, Void, BaseResponse<List<CollectModel>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<CollectModel>> result) {
                        super.onSuccess(result);
                        lv_collction.stopLoadMore();
                        progressHide();
                        // When handleResult returns true, the response is not used any further.
                        if (handleResult(result)) {
                            return;
                        }
                        List<CollectModel> list = result.getData();
                        // A page of fewer than 10 items is taken as the last one. With 7 items
                        // load-more is disabled and a toast is shown; exactly 10 keeps it on, so a
                        // final full page costs one more, empty request.
                        if (list.size() < 10) {
                            lv_collction.setPullLoadEnable(false);
                            showShortToast("已加载全部");
                        } else {
                            lv_collction.setPullLoadEnable(true);
                        }
                        // New ids start unselected; an id already in the map is reset to false.
                        for (CollectModel collectModel : list) {
                            selectMap.put(collectModel.getId(), false);
                        }
                        mCollList.addAll(list);
                        // Switches to the empty view only; this path only grows the list, so it
                        // never switches back.
                        if (mCollList.size() == 0) {
                            lv_collction.setVisibility(View.GONE);
                            ll_empty_coll.setVisibility(View.VISIBLE);
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(AppException e) {
                        super.onError(e);
                        lv_collction.stopLoadMore();
                        // Undoes the increment from onLoadMore, so the next attempt asks for the
                        // same page again.
                        now_page--;
                        progressHide();
                        ToastUtil.showMessage(mContext, "网络超时，请检查您的网络");
                    }
                });
    }

    private OnItemClickListener mOnItenClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // In edit mode a tap toggles that item's selection and keeps selectedCount and the
            // delete button in step with it.
            if (is_edit_mode) {
                String idString = mCollList.get(position - 1)
                        .getId();
                selectMap.put(idString, !selectMap.get(idString));
                if (selectMap.get(idString)) {
                    selectedCount++;
                } else {
                    selectedCount--;
                }
                // The button is highlighted and shows the count while anything is selected, and
                // goes back to plain styling at zero.
                if (selectedCount > 0) {
                    tv_delete_select.setText("删除(" + selectedCount + ")");
                    tv_delete_select
                            .setBackgroundResource(R.color.tab_icon_selected);
                    tv_delete_select.setTextColor(Color.WHITE);
                } else {
                    tv_delete_select.setText("删除");
                    tv_delete_select.setBackgroundColor(Color.WHITE);
                    tv_delete_select.setTextColor(getResources().getColor(
                            R.color.color_1e1c1d));
                }
                mAdapter.notifyDataSetChanged();
            } else {
                // The position one past the last item is the footer row, which loads the next
                // page.
                if (position - 1 == mCollList.size()) {
                    onLoadMore();
                } else {
                    Intent intent ;
                    CollectModel m = mCollList.get(position - 1);
                    // URLs containing "PlayCar" open WebPlayCarActivity with a PlayCarModel built
                    // from the item's fields; all other items open WebActivity with the title,
                    // URL, id and image URL passed as extras.
                    if (m.getUrl().contains("PlayCar")) {
                         intent = new Intent(mContext, WebPlayCarActivity.class);
                        PlayCarModel playcarModel = new PlayCarModel(m.getId(), m.getTitle(), null, m.getDescription(), null, null, null, 0, null, null, m.getImgurl(),m.getUrl());
                        intent.putExtra("playcar",playcarModel);
                    } else {
                         intent = new Intent(mContext,
                                WebActivity.class);
                        intent.putExtra("title", mCollList.get(position - 1).getTitle());
                        intent.putExtra(
                                "web_url",
                                mCollList.get(position - 1)
                                        .getUrl());
                        intent.putExtra(
                                "postid",
                                mCollList.get(position - 1)
                                        .getId());
                        intent.putExtra("imgurl", mCollList.get(position - 1)
                                .getImgurl());
                    }
                    startActivity(intent);
                }
            }
        }
    };

    private OnItemLongClickListener mOnLongItemClickListener = new OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view,
                                       int position, long id) {
            // Returning false leaves the event unconsumed, so in edit mode a long press acts as a
            // plain tap.
            if (is_edit_mode) {

                return false;
            }
            // Outside edit mode, a long press asks to delete just the pressed item.
            List<CollectModel> list = new ArrayList<CollectModel>();
            list.add(mCollList.get(position - 1));
            deleteDialog(list);
            return true;
        }

    };

    /**
     * @Description: 列表元素
     */
    class ViewHold {
        /**
         * View references cached on a row through its tag, so recycled rows skip the findViewById
         * lookups.
         */
        ImageView iv_coll_select;
        ImageView iv_coll_image;
        TextView tv_coll_tittle;
        TextView tv_coll_type;
    }


    /**
     * @Description: 收藏列表数据源
     */
    private class CollectionAdapter extends MBaseAdapter {

        /**
         * Reads mCollList, selectMap and is_edit_mode directly from the activity, so any change to
         * them needs a notifyDataSetChanged call.
         */
        public CollectionAdapter(Context context) {
            super(context);
        }

        @Override
        public int getCount() {
            return mCollList.size();
        }

        @Override
        public Object getItem(int position) {
            return mCollList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHold viewHold;
            // Inflates and binds a holder only for a new row; a recycled row gets its holder back
            // from the tag.
            if (convertView == null) {
                viewHold = new ViewHold();
                convertView = View.inflate(mContext, R.layout.adapter_collection, null);
                viewHold.iv_coll_select = (ImageView) convertView
                        .findViewById(R.id.iv_coll_select);
                viewHold.iv_coll_image = (ImageView) convertView
                        .findViewById(R.id.iv_coll_image);
                viewHold.tv_coll_tittle = (TextView) convertView
                        .findViewById(R.id.tv_coll_tittle);
                viewHold.tv_coll_type = (TextView) convertView
                        .findViewById(R.id.tv_coll_type);
                convertView.setTag(viewHold);
            } else {
                viewHold = (ViewHold) convertView.getTag();
            }
            CollectModel collectModel = mCollList.get(position);

            // The same thumbnail shows while loading, for an empty URL and on failure; images are
            // cached both in memory and on disk.
            imageLoader.displayImage(collectModel.getImgurl(),
                    viewHold.iv_coll_image, new DisplayImageOptions.Builder()
                            .showImageOnLoading(R.drawable.pic_thumb)
                            .showImageForEmptyUri(R.drawable.pic_thumb)
                            .showImageOnFail(R.drawable.pic_thumb).cacheInMemory(true)
                            .cacheOnDisk(true).considerExifParams(true)
                            .bitmapConfig(Bitmap.Config.ARGB_8888).build());

            // Only "book" and "class" items show sname. Other types set empty text so a recycled
            // row doesn't keep a previous item's label.
            if ("book".equals(collectModel.getType())) {
                viewHold.tv_coll_type.setText(collectModel.getSname());
            } else if ("class".equals(collectModel.getType())) {
                viewHold.tv_coll_type.setText(collectModel.getSname());
            } else {
                viewHold.tv_coll_type.setText("");
            }

            viewHold.tv_coll_tittle.setText(collectModel.getDescription());
            if (is_edit_mode) {
                viewHold.iv_coll_select.setVisibility(View.VISIBLE);
                // The mark's selected state comes straight from selectMap, so toggles show up on
                // the next redraw.
                viewHold.iv_coll_select.setSelected(selectMap.get(collectModel
                        .getId()));


            } else {
                viewHold.iv_coll_select.setVisibility(View.GONE);
            }


            return convertView;
        }

    }

    /**
     * Asks for confirmation before deleting the given items. Confirming sends the request; the
     * selection buttons are reset once the items are deleted.
     */
    private void deleteDialog(final List<CollectModel> list) {
        showConfirmPrompt("提示", "确定删除吗？", "确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is closed before the request, and the delete runs with the
                        // exact list captured when the dialog opened.
                        dialog.dismiss();
                        collectDel(list);
                    }

                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    private void collectDel(final List<CollectModel> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        // Ids are joined with commas, and "post" ids get an "a" prefix. For post 5 and book 9 the
        // string builds as ",a5,9," and substring(1) sends "a5,9,".
        String id = ",";
        for (CollectModel collectModel : list) {
            if ("post".equals(collectModel.getType())) {
                id += "a" + collectModel.getId() + ",";
            } else {
                id += collectModel.getId() + ",";
            }
        }
        SF.carModel().collectDel(id.substring(1), phone,
                new Callback<Void, Void, BaseResponse<Object>>() {
                    @Override
                    public void onSuccess(BaseResponse<Object> result) {
                        super.onSuccess(result);
                        // Code "200" means the delete worked: reset the bar, drop the items from
                        // the list and the map, and leave edit mode.
                        if (result.getCode().equals("200")) {
                            ToastUtil.showMessage(mContext, "删除成功");
                            setNormal();
                            mCollList.removeAll(list);
                            for (CollectModel collectModel : list) {
                                selectMap.remove(collectModel.getId());
                            }
                            ll_edit.setVisibility(View.GONE);
                            // Load-more is switched back on only when edit mode had switched it
                            // off.
                            if (is_edit_mode) {
                                lv_collction.setPullLoadEnable(true);
                            }
                            is_edit_mode = false;
                            topbarView.setRightTV("编辑");
                            // When the last item is removed the list gives way to the empty
                            // layout.
                            if (mCollList.size() == 0) {
                                lv_collction.setVisibility(View.GONE);
                                ll_empty_coll.setVisibility(View.VISIBLE);
                            }
                            mAdapter.notifyDataSetChanged();
                        } else if (result.getCode().equals("201")) {
                            lv_collction.stopLoadMore();
                        } else {
                            ToastUtil.showMessage(mContext, result.getErrormsg());
                        }
                    }

                    @Override
                    public void onError(AppException e) {
                        super.onError(e);
                        // On failure the list and selections stay as they were, so the user can
                        // try again.
                        progressHide();
                        ToastUtil.showMessage(mContext, "网络超时，请检查您的网络");
                    }
                });
    }

    /**
     * Resets the select-all label, the delete button and both counters, but leaves selectMap as it
     * is; callers that need selections cleared do that themselves.
     */
    private void setNormal() {
        tv_select_all.setText("全选");
        this.selectedCount = 0;
        tv_delete_select.setText("删除");
        tv_delete_select.setBackgroundColor(Color.WHITE);
        tv_delete_select.setTextColor(getResources().getColor(
                R.color.color_1e1c1d));
        is_all_select = false;
    }

}
