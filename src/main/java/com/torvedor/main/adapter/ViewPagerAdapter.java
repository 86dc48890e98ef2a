/*
 * Supplies ViewPager pages that each hold one image, loaded from a URL built from baseUrl, infoID
 * and the one-based page number. The page count is maxPage. The loader is the shared ImageLoader
 * instance, and the options built here cache in memory and on disk and respect EXIF orientation.
 */
package com.torvedor.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.dravatec.activity.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvedor.help.model.BookCatalogSecModel;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

	private int startPge;
	private int maxPage;
	private int curent;
	private String infoID;
	private List<BookCatalogSecModel> modelList;
	private Context mContext;
	String baseUrl;
	protected DisplayImageOptions defaultOptions;
	private int currentPosition = 0;
	protected ImageLoader imageLoader;

	public ViewPagerAdapter(Context mContext,String baseUrl,int startPge,int maxPage,int curent,String infoID ) {
		this.startPge=startPge;
		this.maxPage=maxPage;
		this.curent=curent;
		this.infoID=infoID;
		this.mContext = mContext;
		this.baseUrl = baseUrl;
		imageLoader=ImageLoader.getInstance();
		defaultOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
		.bitmapConfig(Bitmap.Config.ARGB_8888).build();
	}

	@Override
	public int getCount() {
		// Images are requested for every position below this count, whether or not the server has
		// that many pages.
		return maxPage;
	}



	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page is the inflated view itself, so the key that instantiateItem returns is
		// matched by identity.
		return view == object;
	}

	@Override
	public void destroyItem(View view, int position, Object object) {
		((ViewPager) view).removeView((View) object);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View view = View.inflate(mContext, R.layout.adapter_insturction_viewpager, null);
		ImageView image = (ImageView) view.findViewById(R.id.image);
		// Position is zero-based, so position 0 requests "/1.jpg" under infoID and position 2
		// requests "/3.jpg".
		imageLoader.displayImage(baseUrl+infoID+"/"+(position+1)+".jpg", image, defaultOptions);
		System.err.println(baseUrl+infoID+"/"+(position+1)+".jpg");
		((ViewPager) container).addView(view);
		return view;
	}
}
