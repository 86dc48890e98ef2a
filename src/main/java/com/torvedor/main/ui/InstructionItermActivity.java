/*
 * Shows one manual entry as a paged image viewer whose ViewPager covers pages 1 to max_page and
 * opens on the entry's start page. Pages are 1-based in current_page and the page field, while
 * pager items are 0-based, so item = page − 1 throughout. Arrow taps, the Done key on the page
 * field and swipes all move the pager, and onPageSelected keeps current_page, the field and the
 * bookmark icon in step. processLogic loads the user's collected pages into collectMap, and the
 * bookmark button adds or removes the current page on the server, updating the map on success.
 */
package com.torvedor.main.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravatec.activity.R;
import com.torvedor.android.framework.handler.Callback;
import com.torvedor.help.model.BookCatalogSecModel;
import com.torvedor.main.adapter.ViewPagerAdapter;
import com.torvedor.main.base.BaseTopActivity;
import com.torvedor.main.base.CacheUserData;
import com.torvedor.main.model.BaseResponse;
import com.torvedor.main.model.CollectImageIDResponse;
import com.torvedor.main.service.SF;
import com.torvedor.other.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p/>
 * ClassName: InstructionItermActivity<br/>
 * Function: 说明书页面<br/>
 */
public class InstructionItermActivity extends BaseTopActivity {

    /**
     * Catalog entry from the intent; it supplies the title, the start page and the infoid given to
     * the adapter.
     */
    private BookCatalogSecModel bookCatalogModel;
    private ViewPager search_viewpager;
    private TextView tv_tip;
    private ImageView iv_instruction_left;
    private EditText et_instruction_current_page;
    private TextView tv_instruction_total_page;
    private ImageView iv_instruction_next;
    private RelativeLayout rl_instruction_list_add;
    private ImageView iv_instruction_list_add;
    private ImageView iv_instruction_list_icon;
    private TextView tv_instruction_list_text;

    private List<BookCatalogSecModel> lists = new ArrayList<>();
    private ViewPagerAdapter adapter;
    /**
     * 1-based number of the page on screen; the pager item is current_page − 1.
     */
    private int current_page = 0;
    /**
     * Total page count from the "max" extra; it is the upper bound for the next arrow and for a
     * typed page.
     */
    private int max_page;
    /**
     * The entry's start page, used only as the opening page; navigation can go below it.
     */
    private int min_page = 0;
    private String baseUrl = "";
    private List<BookCatalogSecModel> modelList = new ArrayList<>();
    /**
     * Collected pages as decimal strings, each key mapped to itself, so only membership matters.
     */
    private HashMap<String, String> collectMap = new HashMap<>();
    /**
     * True only when loadLayout saw landscape; processLogic uses it to decide whether tv_tip is
     * shown.
     */
    private Boolean screnOrantation = false;

    /**
     * findViewById needs the content view, so loadLayout must have run before this.
     */
    @Override
    protected void findView() {

        Bundle extras = getIntent().getExtras();
        // Values sit in a nested Bundle under "extras". "Iterm", "baseUrl" and "max" must all be
        // present, and Integer.parseInt throws if "max" or the start page is null or not a decimal
        // integer.
        Bundle extras1 = extras.getBundle("extras");
        bookCatalogModel = (BookCatalogSecModel) extras1.getSerializable("Iterm");
        baseUrl = extras1.getString("baseUrl");
        max_page = Integer.parseInt(extras1.getString("max"));

        min_page = Integer.parseInt(bookCatalogModel.getStartpage());
        // Example: startpage "35" with max "120" opens on page 35 at pager item 34, with the field
        // showing "35" and the total showing "/120".
        current_page = min_page;

        topbarView.setVisibility(View.VISIBLE);
        topbarView.setTitle(bookCatalogModel.getClassname());
        topbarView.setLeftImage(R.drawable.button_back);
        topbarView.setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        search_viewpager = (ViewPager) findViewById(R.id.search_viewpager);
        tv_tip = (TextView) findViewById(R.id.tv_tip);

        iv_instruction_left = (ImageView) findViewById(R.id.iv_instruction_left);
        et_instruction_current_page = (EditText) findViewById(R.id.et_instruction_current_page);
        tv_instruction_total_page = (TextView) findViewById(R.id.tv_instruction_total_page);
        iv_instruction_next = (ImageView) findViewById(R.id.iv_instruction_next);
        rl_instruction_list_add = (RelativeLayout) findViewById(R.id.rl_instruction_list_add);
        iv_instruction_list_add = (ImageView) findViewById(R.id.iv_instruction_list_add);
        iv_instruction_list_icon = (ImageView) findViewById(R.id.iv_instruction_list_icon);
        tv_instruction_list_text = (TextView) findViewById(R.id.tv_instruction_list_text);

        et_instruction_current_page.setText(min_page + "");
        // Puts the cursor after the digits so editing continues from the end.
        et_instruction_current_page.setSelection(et_instruction_current_page.length());

        tv_instruction_total_page.setText("/" + max_page);

        adapter = new ViewPagerAdapter(mContext, baseUrl, min_page, max_page, current_page, bookCatalogModel.getInfoid());
        search_viewpager.setAdapter(adapter);
        search_viewpager.setCurrentItem(current_page - 1);

        search_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes, arrow taps and typed pages all end here when the item changes, so this
                // is where page and field are re-synced: item 34 becomes page 35.
                current_page = position + 1;
                et_instruction_current_page.setText(current_page + "");
                et_instruction_current_page.setSelection(et_instruction_current_page.length());
                System.out.println("current_position" + current_page);

                // Before processLogic's response arrives the map is empty, so the icon shows
                // instruction_add.
                if (containIterm(current_page + "")) {
                    iv_instruction_list_add.setImageResource(R.drawable.instruction_added);
                } else {
                    iv_instruction_list_add.setImageResource(R.drawable.instruction_add);
                }

            }
        });

        et_instruction_current_page.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is handled; returning false for any other action lets its
                // default handling run.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    String page = et_instruction_current_page.getText().toString().trim();
                    // An empty field keeps the page shown and puts its number back.
                    if (page.length() == 0) {
                        et_instruction_current_page.setText(current_page + "");
                        return true;
                    }

                    int currentPager = Integer.parseInt(page);

                    // Out-of-range input is clamped in the field and the pager, leaving
                    // current_page for onPageSelected. With max_page 120: "0" shows "1" and item
                    // 0, "150" shows "120" and item 119, and "42" sets page 42 and item 41.
                    if (currentPager < 1) {
                        ToastUtil.showMessage(mContext, "输入的数字不能小于1");
                        et_instruction_current_page.setText("1");
                        search_viewpager.setCurrentItem(0);
                    } else if (currentPager > max_page) {
                        ToastUtil.showMessage(mContext, "输入的数字不能大于总页数");
                        et_instruction_current_page.setText(max_page + "");
                        search_viewpager.setCurrentItem(max_page - 1);
                    } else {
                        // In range, current_page is set at once; onPageSelected then sets the same
                        // value and refreshes the icon.
                        current_page = currentPager;
                        search_viewpager.setCurrentItem(current_page - 1);
                    }

                    // Consumes the Done action once it is handled.
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    protected void loadLayout() {

        setContentView(R.layout.activity_instruction_iterm);

        // Any orientation other than landscape or portrait leaves screnOrantation at its default,
        // false.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screnOrantation = true;
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            screnOrantation = false;
        }

    }

    @Override
    protected void setListener() {

        // Passes this activity as the listener for the five controls whose ids onClickEvent
        // switches on; findView must already have found them.
        iv_instruction_left.setOnClickListener(this);
        iv_instruction_next.setOnClickListener(this);
        rl_instruction_list_add.setOnClickListener(this);
        iv_instruction_list_icon.setOnClickListener(this);
        tv_instruction_list_text.setOnClickListener(this);

    }

    @Override
    protected void onClickEvent(View v) {

        switch (v.getId()) {
            case R.id.iv_instruction_left:
                // The lower limit is page 1, not min_page, and at page 1 the tap only shows a
                // toast. Example: page 2 goes to page 1, item 0.
                if (current_page < 2) {
                    ToastUtil.makeText(mContext, "已经是第一张了!", Toast.LENGTH_LONG).show();
                } else {
                    // Page and field are updated here instead of waiting for onPageSelected, which
                    // then repeats the same values and refreshes the icon.
                    current_page--;
                    et_instruction_current_page.setText(current_page + "");
                    et_instruction_current_page.setSelection(et_instruction_current_page.length());
                    search_viewpager.setCurrentItem(current_page - 1);
                }
                break;
            case R.id.iv_instruction_next:
                // Stops once current_page ≥ max_page. With max_page 120, page 119 advances to 120
                // (item 119), while page 120 only shows a toast.
                if (current_page > (max_page - 1)) {
                    ToastUtil.makeText(mContext, "已经是最后一张了!", Toast.LENGTH_LONG).show();
                } else {
                    current_page++;
                    et_instruction_current_page.setText(current_page + "");
                    et_instruction_current_page.setSelection(et_instruction_current_page.length());
                    search_viewpager.setCurrentItem(current_page - 1);
                }
                break;
            case R.id.rl_instruction_list_add:
                // Toggles the current page's collect state; the request is asynchronous, so the
                // icon and collectMap change only in its callback.
                if (containIterm(current_page + "")) {
                    cancelCollect(current_page + "");
                } else {
                    addToCollect(current_page + "");
                }

                break;
            // Both the icon and the text close this screen.
            case R.id.iv_instruction_list_icon:
                finish();
                break;
            case R.id.tv_instruction_list_text:
                finish();
                break;

        }

    }

    /**
     * imgid is the page number as a decimal string, the key form collectMap uses; without a cached
     * model id no request is sent.
     */
    private void addToCollect(final String imgid) {

        if (CacheUserData.readModelId() == null) {
            ToastUtil.showMessage(mContext, "请先选择车型");
        } else {
            // Sends the model id, the user id and the page; a non-200 code shows the server's
            // errormsg and changes nothing locally.
            SF.book().bookCollect(CacheUserData.readModelId(), CacheUserData.readUserID(), imgid, new Callback<Void, Void, BaseResponse<Object>>() {
                @Override
                public void onSuccess(BaseResponse<Object> response) {
                    super.onSuccess(response);
                    if (response.getCode().equals("200")) {
                        //收藏成功
                        ToastUtil.showMessage(mContext, "收藏成功");
                        // Records the page that was sent, so containIterm and the icon agree without
                        // fetching again; the icon changes only if that page is still shown.
                        if (imgid.equals(current_page + "")) {
                            iv_instruction_list_add.setImageResource(R.drawable.instruction_added);
                        }
                        collectMap.put(imgid, imgid);
                    } else {
                        ToastUtil.showMessage(mContext, response.getErrormsg());
                    }
                }
            });
        }


    }

    /**
     * Counterpart of addToCollect that removes the page on the server through bookCollectCancl.
     */
    private void cancelCollect(final String imgid) {

        if (CacheUserData.readModelId() == null) {
            ToastUtil.showMessage(mContext, "请先选择车型");
        } else {
            SF.book().bookCollectCancl(CacheUserData.readModelId(), CacheUserData.readUserID(), imgid, new Callback<Void, Void, BaseResponse<Object>>() {
                @Override
                public void onSuccess(BaseResponse<Object> response) {
                    super.onSuccess(response);
                    if (response.getCode().equals("200")) {
                        //取消收藏成功
                        ToastUtil.showMessage(mContext, "取消成功");
                        // Drops the page that was sent, keeping the map in step with the icon.
                        if (imgid.equals(current_page + "")) {
                            iv_instruction_list_add.setImageResource(R.drawable.instruction_add);
                        }
                        collectMap.remove(imgid);
                    } else {
                        ToastUtil.showMessage(mContext, response.getErrormsg());
                    }
                }
            });
        }
    }

    /**
     * Uses tv_tip from findView and screnOrantation from loadLayout, so both must have run first.
     */
    @Override
    protected void processLogic() {

        if (screnOrantation) {
            tv_tip.setVisibility(View.GONE);
        } else {
            tv_tip.setVisibility(View.VISIBLE);
        }

        // Fetches every page the user has collected for the cached model; a 200 response replaces
        // collectMap instead of merging into it.
        SF.book().collectImgid(CacheUserData.readModelId(), CacheUserData.readUserID(), new Callback<Void, Void, CollectImageIDResponse<List<String>>>() {
            @Override
            public void onSuccess(CollectImageIDResponse<List<String>> response) {
                if (response.getCode().equals("200")) {
                    // Clearing first makes the map match the server list exactly, and repeated
                    // page strings collapse into one key.
                    collectMap.clear();
                    for (int i = 0; i < response.getImgid().size(); i++) {
                        String imgid = response.getImgid().get(i);
                        collectMap.put(imgid, imgid);
                    }

                    // The icon is set for whatever page is shown when the response arrives, which
                    // may no longer be the start page.
                    if (containIterm(current_page + "")) {
                        iv_instruction_list_add.setImageResource(R.drawable.instruction_added);
                    } else {
                        iv_instruction_list_add.setImageResource(R.drawable.instruction_add);
                    }

                } else {
                    ToastUtil.showMessage(mContext, response.getErrormsg());
                }
                super.onSuccess(response);
            }
        });

    }

    /**
     * Returns a non-null Boolean: false when the map is empty, otherwise whether page is a key.
     * With keys "12" and "35", "35" gives true and "36" gives false.
     */
    private Boolean containIterm(String page) {

        Boolean contain = false;

        if (collectMap != null && collectMap.size() != 0) {

            if (collectMap.containsKey(page)) {
                contain = true;
            } else {
                contain = false;
            }
        }

        return contain;

    }

}
