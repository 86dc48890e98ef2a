/*
 * Shows a swipeable, zoomable gallery of accident pictures and lets the user delete them one by
 * one before returning the result to the caller. The intent supplies the picture list, a list of
 * already-deleted ids and a start index. Each page loads its image by URL with a progress label
 * and a placeholder on failure. Deleting moves the picture's aid into delPicList, removes it from
 * attachList and rebuilds the pager. Back, the top-left button or a tap on any image ends the
 * activity with both lists as an OK result.
 */
package com.torvedor.help.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravatec.activity.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.torvedor.other.util.ToastUtil;
import com.torvedor.help.model.AccidentPicModel;
import com.torvedor.main.base.BaseTopActivity;
import com.torvedor.main.util.Configuration;
import com.torvedor.other.common.widget.MViewPager;
import com.torvedor.other.common.widget.photoview.PhotoView;
import com.torvedor.other.common.widget.photoview.PhotoViewAttacher;

import java.io.FileNotFoundException;
import java.net.ConnectException;
import java.util.ArrayList;

/**
 * 图片展示页面
 */
public class AccidentImageActivity extends BaseTopActivity {
    private MViewPager mViewPager;
    private SamplePagerAdapter mAdapter;
    /**
     * Index of the page on screen, kept in step by onPageSelected and used to pick which picture a
     * delete removes.
     */
    private int mPosition;
    private ArrayList<AccidentPicModel> attachList;
    /**
     * Ids of deleted pictures, appended on each confirmed delete and handed back unchanged
     * otherwise.
     */
    private ArrayList<String> delPicList;
    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_image);
        Intent intent = getIntent();
        // Missing "position" falls back to the first picture.
        mPosition = intent.getIntExtra("position",0);
        attachList = (ArrayList<AccidentPicModel>) intent.getExtras().getSerializable("attachList");
        // Both lists must be present as serializable ArrayLists: findView reads attachList's size
        // and a delete appends to delPicList.
        delPicList = (ArrayList<String>) intent.getExtras().getSerializable("delPicList");
    }

    @Override
    protected void findView() {
        // Title reads as one-based index over total, e.g. start index 2 of 5 shows "3/5".
        topbarView.setTitle((mPosition+1)+"/"+attachList.size());
        topbarView.setRightImage(R.drawable.iv_delete);
        topbarView.setLeftImage(R.drawable.button_back);
        mViewPager= (MViewPager) findViewById(R.id.mViewPager);
    }

    @Override
    protected void setListener() {
        topbarView.setLeftClickListener(this);
        topbarView.setRightClickListener(this);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                mPosition=position;
               topbarView.setTitle((position+1)+"/"+attachList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void processLogic() {
        creatNewAdapter();
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            // The right top-bar button deletes the current picture only after the user confirms.
            case R.id.topbar_right://删除
                showConfirmPrompt("提示", "确定要删除吗？", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Record the aid before removing the entry, since removal shifts later
                        // pictures down to this index.
                        delPicList.add(attachList.get(mPosition).getAid());
                        attachList.remove(mPosition);
                        // With no pictures left there is nothing to page through, so the result is
                        // returned at once.
                        if (attachList.size()==0){
                            finishThis();
                        }else {
                            // 删除的是最后一张时，位置移到新的最后一张
                            if (mPosition >= attachList.size()) {
                                // Example: three pictures, deleting index 2 leaves size 2, so
                                // mPosition becomes 1 and the title reads "2/2"; deleting index 0
                                // keeps mPosition 0, which now holds the former second picture,
                                // "1/2".
                                mPosition = attachList.size() - 1;
                            }
                            creatNewAdapter();
                            // Uses the pager's current item, already moved to mPosition by
                            // creatNewAdapter, so the title matches the page shown.
                            topbarView.setTitle((mViewPager.getCurrentItem()+1)+"/"+attachList.size());
                        }
                    }
                });
                break;
            case R.id.topbar_left:
                finishThis();
                break;
        }
    }

    /**
     * Puts the possibly shortened attachList and the grown delPicList in the result so the caller
     * can apply the deletions.
     */
    private void finishThis(){
        Intent intent=new Intent();
        intent.putExtra("attachList",attachList);
        intent.putExtra("delPicList",delPicList);
        setResult(RESULT_OK, intent);
        finish();
    }
    /**
     * A fresh adapter rebuilds every page from the current attachList, then the pager jumps to
     * mPosition.
     */
    private void creatNewAdapter() {
        mAdapter = new SamplePagerAdapter();
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(mPosition);
    }
    //返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int repeatCount = event.getRepeatCount();
        // Only the first back press is acted on; held-key repeats and other keys return false,
        // reported as not handled here.
        if (keyCode == KeyEvent.KEYCODE_BACK && repeatCount == 0) {
            finishThis();
            overridePendingTransition(0, 0);
            return true;
        }
        return false;
    }
    public boolean getImage() {
        return true;
    }
    class SamplePagerAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            return attachList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(mContext, R.layout.adapter_viewpager_pic, null);
            // Each page's view id is its index in attachList at the time it was built.
            view.setId(position);
            final PhotoView photoView = (PhotoView) view.findViewById(R.id.photoview);
            final TextView progressTV= (TextView) view.findViewById(R.id.progressTV);
            // The stored image path is turned into a full URL by Configuration; the label shows
            // while loading and hides on completion or failure.
            imageLoader.displayImage(Configuration.getImageUrl(mContext, attachList.get(position).getImgurl()), photoView, defaultOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    progressTV.setVisibility(View.VISIBLE);

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    progressTV.setVisibility(View.GONE);

                    photoView.setImageResource(R.drawable.default_product_detail);
                    // A decoding error, a missing file and a refused connection each get their own
                    // message and return; any other cause, or a null reason, falls through to the
                    // generic message.
                    if (failReason != null) {
                        if (FailReason.FailType.DECODING_ERROR.equals(failReason.getType())) {
                            ToastUtil.showMessage(mContext, "暂不支持查看此类型图片");
                            return;
                        } else if (failReason.getCause() instanceof FileNotFoundException) {
                            ToastUtil.showMessage(mContext, "下载文件不存在");
                            return;
                        } else if (failReason.getCause() instanceof ConnectException) {
                            ToastUtil.showMessage(mContext, "网络异常，请稍后再试");
                            return;
                        }
                    }
                    ToastUtil.showMessage(mContext, "下载错误，请稍候再试");
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    progressTV.setVisibility(View.GONE);
                }
            }, new ImageLoadingProgressListener() {
                @Override
                public void onProgressUpdate(String imageUri, View view, int current, int total) {
                    // 刷新进度
                    if (current == total) {
                        progressTV.setVisibility(View.GONE);
                    } else if (current > total) {
                        progressTV.setText("100%");
                    } else {
                        // Example: 50 of 200 bytes gives round(25.0) and shows "25%".
                        progressTV.setText(Math.round(100.0f * current / total) + "%");
                    }

                }
            });

            // Tapping the image leaves the gallery the same way the back key does, without a
            // transition animation.
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    finishThis();
                    overridePendingTransition(0, 0);
                }
            });
            // Now just add the page view to ViewPager and return it
            container.addView(view, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by the view itself, which is what instantiateItem returns.
            return view == object;
        }

    }
}
