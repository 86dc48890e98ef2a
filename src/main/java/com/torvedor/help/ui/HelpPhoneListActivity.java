/*
 * Shows the user's rescue phone list and lets them call, add or delete entries. initData fetches
 * the list for the cached user id, replaces the contents of telModelList, which the adapter was
 * constructed with, and notifies the adapter. Pull-to-refresh and each successful add or delete
 * call initData again. A tap offers to dial an entry, a long press offers to delete it, and the
 * top bar's right button opens AddPhoneNumberDialog, whose fields are read through its static
 * et_add_name and et_add_phone. Loading is gated on a cached car model; add and delete also
 * require a user id.
 */
package com.torvedor.help.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.dajia.android.base.exception.AppException;
import com.dravatec.activity.R;
import com.torvedor.other.util.ToastUtil;
import com.torvedor.help.adapter.HelpCallPhoneAdapter;
import com.torvedor.help.model.TelModel;
import com.torvedor.help.util.AddPhoneNumberDialog;
import com.torvedor.main.base.BaseTopActivity;
import com.torvedor.main.base.CacheUserData;
import com.torvedor.main.model.BaseResponse;
import com.torvedor.main.service.SF;
import com.torvedor.other.common.widget.MListView;
import com.torvedor.other.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 救援电话
 */
public class HelpPhoneListActivity extends BaseTopActivity implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener {
    private MListView mlist_listview;
    private HelpCallPhoneAdapter helpCallPhoneAdapter;
    /**
     * Rows currently shown; cleared and refilled on each successful load, and indexed by list
     * position minus one in the item handlers.
     */
    private   List<TelModel> telModelList=new ArrayList<TelModel>();

    @Override
    protected void findView() {
        // The adapter is created before the list view is found so that setAdapter further down can
        // attach it.
        helpCallPhoneAdapter=new HelpCallPhoneAdapter(mContext, telModelList);
        topbarView.setVisibility(View.VISIBLE);
        topbarView.setTitle("救援电话");
        topbarView.setLeftImage(R.drawable.button_back);
        topbarView.setRightImage(R.drawable.phone_add);

        topbarView.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                AddPhoneNumberDialog.showAlert(mContext, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both inputs are trimmed, so whitespace-only input counts as empty and
                        // only produces a toast. This handler never dismisses the dialog itself;
                        // addPhone dismisses it once the server replies.
                        String name = AddPhoneNumberDialog.et_add_name.getText().toString().trim();
                        String tel = AddPhoneNumberDialog.et_add_phone.getText().toString().trim();
                        if (name.equals("")) {
                            ToastUtil.showMessage(mContext, "姓名不能为空");
                        } else if (tel.equals("")) {
                            ToastUtil.showMessage(mContext, "电话不能为空");
                        } else {
                            addPhone(name, tel, dialog);
                        }
                    }
                }, true);
            }
        });
        mlist_listview=(MListView)findViewById(R.id.mlist_listview);
        mlist_listview.setAdapter(helpCallPhoneAdapter);
        mlist_listview.setOnItemClickListener(this);
        mlist_listview.setOnItemLongClickListener(this);
        topbarView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        // Only pull-to-refresh is turned on, which is why onLoadMore does nothing; a refresh
        // reruns the full load in initData.
        mlist_listview.setPullLoadEnable(false);
        mlist_listview.setPullRefreshEnable(true);
        mlist_listview.setXListViewListener(new MListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                HelpPhoneListActivity.this.initData();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }


    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_help_phone_list);

    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override
    protected void setListener() {

    }
    @Override
    protected void processLogic() {
        initData();
    }

    private void initData() {
        // Without a cached model no request is sent, so the refresh spinner is stopped here,
        // ending a pull-to-refresh the user may have started.
        if(CacheUserData.readModelId()==null){ToastUtil.showMessage(mContext,"请先选择车型");mlist_listview.stopRefresh();}else {

            // The list is requested by user id alone; the model id is only a precondition.
            SF.help().telListView(CacheUserData.readUserID(),new com.torvedor.android.framework.handler.Callback<Void, Void, BaseResponse<List<TelModel>>>() {

                @Override
                public void onSuccess(BaseResponse<List<TelModel>> resultObject){
                    // Both spinners are stopped on success and on error so the list leaves its
                    // loading state either way.
                    mlist_listview.stopLoadMore();
                    mlist_listview.stopRefresh();
                    super.onSuccess(resultObject);
                    // Only code 200 replaces the rows; on any other code the old rows stay and the
                    // server message is shown.
                    if (resultObject.getCode().equals("200")) {
                        telModelList.clear();
                        telModelList.addAll(resultObject.getData());
                        helpCallPhoneAdapter.notifyDataSetChanged();
                    }else{
                        ToastUtil.showMessage(mContext,resultObject.getErrormsg());
                    }
                }

                @Override
                public void onError(AppException e) {
                    mlist_listview.stopLoadMore();
                    mlist_listview.stopRefresh();
                    super.onError(e);
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position is reduced by one before indexing, so the row at position 1 maps to
        // telModelList index 0; onItemLongClick uses the same offset.
        final String mobile=telModelList.get(position-1).getTel();
        DialogUtil.showAlert(mContext, mobile, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "呼叫", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent mIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
                // 启动
                startActivity(mIntent);
                dialog.dismiss();
            }
        },true);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Id, name and status are captured as finals so the confirm handler can use them after
        // this method has returned.
        final String phoneId=   telModelList.get(position-1).getId();
        final String name=   telModelList.get(position-1).getName();
        final String status=   telModelList.get(position-1).getStatus();
        DialogUtil.showAlert(mContext, "确定要删除"+name+"吗?", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Entries with status 1 are refused with the 系统电话本 toast and the dialog is closed
                // here; any other entry goes to delPhone, which closes the dialog after the server
                // replies.
                if (!status.equals("1")){
                    delPhone(phoneId,dialog);
                }else{
                    ToastUtil.showMessage(mContext,"系统电话本,不支持删除");
                    dialog.dismiss();
                }

            }
        },true);
        // Returning true consumes the long press, so onItemClick does not also fire and offer to
        // dial the same entry.
        return true;
    }

    /**
     * Needs a cached model and user id; if either is missing only a toast appears and the confirm
     * dialog is left as it is. With code 200 the list is reloaded through initData; otherwise the
     * server's error message is shown. The dialog is dismissed after either outcome.
     */
    protected void delPhone(String phoneId, final DialogInterface dialog) {
        if(CacheUserData.readModelId()==null){ToastUtil.showMessage(mContext,"请先选择车型");}
        else if (CacheUserData.readUserID() == null) {
            ToastUtil.showMessage(mContext, "请先登录");
        } else {
            SF.help().telListDel(phoneId, new com.torvedor.android.framework.handler.Callback<Void, Void, BaseResponse<List<TelModel>>>() {

                @Override
                public void onSuccess(BaseResponse<List<TelModel>> resultObject) {
                    super.onSuccess(resultObject);
                    if (resultObject.getCode().equals("200")) {
                     initData();
                    } else if (resultObject.getCode().equals("200")) {
                        ToastUtil.showMessage(mContext,"删除失败");
                    } else {
                        ToastUtil.showMessage(mContext,resultObject.getErrormsg());
                    }
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Uses the same gating and reload as delPhone, but also overrides onError to dismiss the add
     * dialog before the base error handling runs. A request that fails therefore closes the dialog
     * just as a server reply does.
     */
    private void addPhone(final String name, String tel, final DialogInterface dialog) {
        if(CacheUserData.readModelId()==null){ToastUtil.showMessage(mContext,"请先选择车型");}
         else if (CacheUserData.readUserID() == null) {
            ToastUtil.showMessage(mContext, "请先登录");
        } else {
            SF.help().telListAdd(CacheUserData.readUserID(), name, tel, new com.torvedor.android.framework.handler.Callback<Void, Void, BaseResponse<List<TelModel>>>() {

                @Override
                public void onSuccess(BaseResponse<List<TelModel>> resultObject) {
                    super.onSuccess(resultObject);
                    if (resultObject.getCode().equals("200")) {
                        initData();
                    } else if (resultObject.getCode().equals("200")) {
                        ToastUtil.showMessage(mContext,"添加失败");
                    } else {
                        ToastUtil.showMessage(mContext,resultObject.getErrormsg());
                    }
                    dialog.dismiss();
                }
                @Override
                public void onError(AppException e) {
                    dialog.dismiss();
                    super.onError(e);
                }
            });
        }
    }
}
