/*
 * Pages through full-screen images whose names come in the launching Intent. The top bar shows a
 * 1-based "n/total" counter and a delete button. findView reads attachList, which loadLayout
 * fills, so loadLayout has to run first. A delete removes the current entry and rebuilds the
 * adapter. Leaving through the left top-bar button returns the possibly shortened list as the
 * result, while the back key and an image tap close without setting one.
 */
package com.torvedor.other.common.ui;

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
import com.torvedor.main.base.BaseTopActivity;
import com.torvedor.main.util.Configuration;
import com.torvedor.other.common.widget.MViewPager;
import com.torvedor.other.common.widget.photoview.PhotoView;
import com.torvedor.other.common.widget.photoview.PhotoViewAttacher;

import java.io.FileNotFoundException;
import java.net.ConnectException;
import java.util.ArrayList;

public class ImageActivity extends BaseTopActivity {
	/** 当前页位置 */
	private int mPosition;
	/** 图片集合 */
	private ArrayList<String> attachList;
	
	private MViewPager mViewPager;

	/**
	 * Replaced by a fresh adapter after every deletion.
	 */
	private SamplePagerAdapter mAdapter;
	
	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_image);
		
		Intent intent = getIntent();
		// Falls back to 0, the first image, when no position extra is given.
		mPosition = intent.getIntExtra("position", 0);
		attachList = intent.getStringArrayListExtra("attachList");
	}

	@Override
	protected void findView() {
		// The counter is 1-based, so position 0 of 5 images shows "1/5".
		topbarView.setTitle((mPosition + 1) + "/" + attachList.size());
		topbarView.setRightImage(R.drawable.iv_delete);
		topbarView.setLeftImage(R.drawable.button_back);

		mViewPager = (MViewPager) findViewById(R.id.mViewPager);
		
	}

	@Override
	protected void setListener() {
		topbarView.setLeftClickListener(this);
		topbarView.setRightClickListener(this);

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int position) {
				// Keeping mPosition in step with the pager makes delete remove the image that is
				// on screen.
				ImageActivity.this.mPosition = position;
				ImageActivity.this.topbarView.setTitle((position + 1) + "/" + attachList.size());
			}

			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	@Override
	protected void processLogic() {
		creatNewAdapter();
	}

	@Override
	protected void onClickEvent(View view) {
		switch (view.getId()) {
			case R.id.topbar_left:
				finishThis();
				break;
			case R.id.topbar_right:
				showConfirmPrompt("提示", "确定要删除吗？", "取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}, "确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Example: deleting index 4 of 5 leaves 4 images. mPosition 4 is then not
						// below 4, so it steps back to 3 and the title becomes "4/4".
						attachList.remove(mPosition);
						if (attachList.size() == 0) {
							finishThis();
						} else {
							// 删除最后一张后，位置回退到新的最后一张
							if (mPosition >= attachList.size()) {
								mPosition = attachList.size() - 1;
							}
							// A new adapter makes the pager rebuild its pages from the shortened
							// list.
							creatNewAdapter();
							// getCurrentItem now returns mPosition, which creatNewAdapter has just
							// set.
							topbarView.setTitle((mViewPager.getCurrentItem() + 1) + "/" + attachList.size());
						}
					}
				});
				break;
			default:

				break;
		}
	}

	/** 结束当前页面 */
	private void finishThis() {
		Intent intent = new Intent();
		// The result carries the list after any deletions, so the caller can see which images
		// remain.
		intent.putStringArrayListExtra("attachList", attachList);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	private void creatNewAdapter() {
		mAdapter = new SamplePagerAdapter();
		mViewPager.setAdapter(mAdapter);
		// The position must be set after setAdapter, because the pager has no pages to select
		// before an adapter is attached.
		mViewPager.setCurrentItem(mPosition);
	}
	
	class SamplePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return attachList.size();
		}
		
		@Override
		public View instantiateItem(ViewGroup container, int position) {
			View view = View.inflate(mContext, R.layout.adapter_viewpager_pic, null);
			// The page view's id is set to its position in the list.
			view.setId(position);
			final PhotoView photoView = (PhotoView) view.findViewById(R.id.photoview);
			final TextView progressTV = (TextView) view.findViewById(R.id.progressTV);

			// The list entry is turned into a URL by Configuration.getImageUrl. The progress label
			// is shown when loading starts and hidden when it completes or fails.
			imageLoader.displayImage(Configuration.getImageUrl(mContext, attachList.get(position)), photoView, defaultOptions, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					progressTV.setVisibility(View.VISIBLE);
				}
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					progressTV.setVisibility(View.GONE);
					photoView.setImageResource(R.drawable.default_product_detail);
					// Picks the failure message by cause: a decoding error, a missing file or a
					// connection failure. A null reason or any other cause falls through to the
					// general message.
					if(failReason != null) {
						if(FailReason.FailType.DECODING_ERROR.equals(failReason.getType())) {
							ToastUtil.showMessage(mContext, "暂不支持查看此类型图片");
							return;
						} else if(failReason.getCause() instanceof FileNotFoundException) {
							ToastUtil.showMessage(mContext, "下载文件不存在");
							return;
						} else if(failReason.getCause() instanceof ConnectException) {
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
				public void onProgressUpdate(String imageUri, View view, int current,int total) {
					// If total is 0, a current of 0 hides the label and any larger current shows
					// "100%". Otherwise 512 of 2048 gives round(25.0), shown as "25%".
					if(current == total) {
						progressTV.setVisibility(View.GONE);
					} else if(current > total) {
						progressTV.setText("100%");
					} else {
						progressTV.setText(Math.round(100.0f * current / total) + "%");
					}
				}
			});
			// A tap on the image closes with no transition animation and sets no result.
			photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
				public void onViewTap(View view, float x, float y) {
					ImageActivity.this.finish();
					ImageActivity.this.overridePendingTransition(0, 0);
				}
			});
			// Each page fills the pager in both width and height.
			container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return view;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are the inflated views themselves, so the view and its key are compared by
			// identity.
			return view == object;
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Only a non-repeated back press is consumed. It closes with no animation and sets no
		// result, so deletions are not reported back this way.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(0, 0);
			handled = true;
		}
		return handled;
	}
	
	/**
	 * Always returns true.
	 */
	public boolean getImage() {
		return true;
	}

}
