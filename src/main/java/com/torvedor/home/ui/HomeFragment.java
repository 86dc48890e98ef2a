/*
 * Shows the home screen for the car model cached in CacheUserData: an auto-scrolling image pager
 * with page dots, satisfaction and average-fuel progress bars, and a grid of entries that open
 * other activities. Each time the fragment starts or is refreshed, initViewPagerData picks one of
 * two layouts based on whether a model id is cached, then asks the service layer for series data
 * and average fuel. The series callback fills homeViewPageList, which is the same list the pager
 * adapter reads, rebuilds the dots and re-attaches the adapter. Click handling gates most entries
 * on a cached model id or user id and shows a prompt dialog when one is missing. A Timer started
 * once in processLogic advances the pager every five seconds until onDestroyView cancels it.
 */
package com.torvedor.home.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravatec.activity.R;
import com.torvedor.android.framework.handler.Callback;
import com.torvedor.android.tools.log.Logger;
import com.torvedor.car.ui.CarTypeActivity;
import com.torvedor.help.model.UserGradeResult;
import com.torvedor.help.ui.OliUsedProgressShowActivity;
import com.torvedor.help.ui.SatisfactionProgressSetActivity;
import com.torvedor.help.ui.SatisfactionProgressShowActivity;
import com.torvedor.home.model.CarSeriesHomeModel;
import com.torvedor.home.model.CarSeriesHomeThumbModel;
import com.torvedor.main.base.BaseFragment;
import com.torvedor.main.base.CacheAppData;
import com.torvedor.main.base.CacheUserData;
import com.torvedor.main.model.BaseResponse;
import com.torvedor.main.service.SF;
import com.torvedor.main.ui.BrandActivity;
import com.torvedor.main.ui.GrideItermActivity;
import com.torvedor.main.ui.InstructionMainActivity;
import com.torvedor.main.ui.MainActivity;
import com.torvedor.main.ui.SearchActivity;
import com.torvedor.main.ui.WarnnigDeviceActivity;
import com.torvedor.main.util.Configuration;
import com.torvedor.main.util.FragmentIndex;
import com.torvedor.other.common.webview.ui.WebActivity;
import com.torvedor.other.common.widget.RoundImageView;
import com.torvedor.other.util.PhoneUtil;
import com.torvedor.other.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeFragment extends BaseFragment {
	private TextView tv_main_iterm_satisfaction,tv_main_iterm_oilconsumption;
	private ProgressBar pb_main_iterm_satisfaction,pb_main_iterm_oilconsumption;
	private RelativeLayout rl_main_iterm_serch;
	private TextView tv_main_iterm_serch;
	private RelativeLayout rl_main_iterm_inside,rl_main_iterm_seat,
	rl_main_iterm_safe,rl_main_iterm_repair,rl_main_iterm_warm,rl_main_iterm_highlight,
	rl_main_iterm_hidefunction,rl_main_iterm_emergency,rl_main_iterm_instruction,rl_main_iterm_bond,rl_main_iterm_satisfaction,rl_main_iterm_oilconsumption,rl_content;
	private DisplayMetrics metric;
	private ViewPager vp;
	private LinearLayout dot_ll;
	private ImageView iv_main_pager_add;
	private View logo,headView;
	private RoundImageView now_car_logo;
	private TextView now_car_name;
	private Timer timer;
	private Handler handler;
	private TimerTask task;
	/**
	 * The adapter below is built with this exact list object, so clearing and refilling it in
	 * getSeriesThumb changes what the pager shows without creating a new adapter.
	 */
	private ArrayList<CarSeriesHomeThumbModel> homeViewPageList  = new ArrayList<CarSeriesHomeThumbModel>();
	private MyAdapter homeViewPagerAdapter = new MyAdapter(homeViewPageList);
	private int REQUEST = 0;
	/**
	 * Filled from the series response and read only by the manual entry click; while it is still
	 * "0" or empty, that click shows a toast instead of opening the manual.
	 */
	private String book = "0";

	@Override
	protected int getContentView() {
		return R.layout.fragment_home;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
	}

	@Override
	public void onRefreshFragment() {
		// The page data is reloaded before the base class does its own refresh work.
		initViewPagerData();
		super.onRefreshFragment();
	}

	/**
	 * Needs the views assigned in findView. Without a model id the pager and logo are hidden and
	 * the add image is shown in their place. With one, the pager is shown and getSeriesThumb fills
	 * it asynchronously.
	 */
	private void initViewPagerData() {
		if(CacheUserData.readModelId()==null){
			dot_ll.setVisibility(View.INVISIBLE);
			vp.setVisibility(View.GONE);
			iv_main_pager_add.setVisibility(View.VISIBLE);
			logo.setVisibility(View.GONE);
			// Resets the satisfaction display to "0/40" with an empty bar, so a removed model does
			// not leave an old score on screen.
			setSatisf("0");
		}else {
			vp.setVisibility(View.VISIBLE);
			dot_ll.setVisibility(View.VISIBLE);
			iv_main_pager_add.setVisibility(View.GONE);
			logo.setVisibility(View.VISIBLE);
			getSeriesThumb();
		}
		// Runs on both branches because average fuel depends on the user id, not on the model.
		getAvgOil();
	}
	
	
	@Override
	protected void findView() {
		// The screen width measured here is kept in metric and used later by initHead to size the
		// pager container.
		metric = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
		Logger.E("===================="+metric.widthPixels+"-----"+metric.heightPixels+"-----"+metric.density+"----"+metric.densityDpi);
		
		logo = findViewById(R.id.logo);
		rl_main_iterm_serch = (RelativeLayout) findViewById(R.id.rl_main_iterm_serch);
		tv_main_iterm_serch = (TextView) findViewById(R.id.tv_main_iterm_serch);
		rl_main_iterm_inside = (RelativeLayout) findViewById(R.id.rl_main_iterm_inside);
		rl_main_iterm_seat = (RelativeLayout) findViewById(R.id.rl_main_iterm_seat);
		rl_main_iterm_safe = (RelativeLayout) findViewById(R.id.rl_main_iterm_safe);
		rl_main_iterm_repair = (RelativeLayout) findViewById(R.id.rl_main_iterm_repair);
		rl_main_iterm_warm = (RelativeLayout) findViewById(R.id.rl_main_iterm_warm);
		rl_main_iterm_highlight = (RelativeLayout) findViewById(R.id.rl_main_iterm_highlight);
		rl_main_iterm_hidefunction = (RelativeLayout) findViewById(R.id.rl_main_iterm_hidefunction);
		rl_main_iterm_emergency = (RelativeLayout) findViewById(R.id.rl_main_iterm_emergency);
		rl_main_iterm_instruction = (RelativeLayout) findViewById(R.id.rl_main_iterm_instruction);
		rl_main_iterm_bond = (RelativeLayout) findViewById(R.id.rl_main_iterm_bond);
		dot_ll = (LinearLayout) findViewById(R.id.dot_ll);
		vp = (ViewPager) findViewById(R.id.vp_pager);
		rl_content = (RelativeLayout) findViewById(R.id.rl_content);
		iv_main_pager_add = (ImageView) findViewById(R.id.iv_main_pager_add);
		tv_main_iterm_satisfaction = (TextView) findViewById(R.id.tv_main_iterm_satisfaction);
		pb_main_iterm_satisfaction = (ProgressBar) findViewById(R.id.pb_main_iterm_satisfaction);
		rl_main_iterm_satisfaction = (RelativeLayout) findViewById(R.id.rl_main_iterm_satisfaction);
		tv_main_iterm_oilconsumption = (TextView) findViewById(R.id.tv_main_iterm_oilconsumption);
		pb_main_iterm_oilconsumption = (ProgressBar) findViewById(R.id.pb_main_iterm_oilconsumption);
		rl_main_iterm_oilconsumption = (RelativeLayout) findViewById(R.id.rl_main_iterm_oilconsumption);
		now_car_logo = (RoundImageView) findViewById(R.id.now_car_logo);
		now_car_name = (TextView) findViewById(R.id.now_car_name);
	}

	@Override
	protected void setListener() {
		logo.setOnClickListener(this);
		rl_main_iterm_serch.setOnClickListener(this);
		rl_main_iterm_inside.setOnClickListener(this);
		rl_main_iterm_seat.setOnClickListener(this);
		rl_main_iterm_safe.setOnClickListener(this);
		rl_main_iterm_repair.setOnClickListener(this);
		rl_main_iterm_warm.setOnClickListener(this);
		rl_main_iterm_highlight.setOnClickListener(this);
		rl_main_iterm_hidefunction.setOnClickListener(this);
		rl_main_iterm_emergency.setOnClickListener(this);
		rl_main_iterm_instruction.setOnClickListener(this);
		rl_main_iterm_bond.setOnClickListener(this);
		iv_main_pager_add.setOnClickListener(this);
		rl_main_iterm_satisfaction.setOnClickListener(this);
		rl_main_iterm_oilconsumption.setOnClickListener(this);
	}

	@Override
	public void onClickEvent(View view) {
		Intent intent ;
		// Most grid entries require a cached model id and show the select-model prompt if it is
		// missing. Search, manual and fuel entries require a login instead. Warning and logo
		// clicks have no check.
		switch (view.getId()) {
		case R.id.rl_main_iterm_serch://搜索
			if(CacheUserData.readUser()==null){
				showLogin();
			}else {
				intent = new Intent(mContext, SearchActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.logo:
			((MainActivity)getActivity()).switchFragment(FragmentIndex.FRAGMENT_ICAR);
			break;
		case R.id.rl_main_iterm_inside://内饰中控
			if(CacheUserData.readModelId()==null){
				showSelectCarTypeInfo();
				return;
			}
			intent = new Intent(mContext, GrideItermActivity.class);
			intent.putExtra("title", "内饰中控");
			// All six category entries open the same GrideItermActivity, each with its own title
			// and "type" extra. Note that hidden functions send "7" and emergency sends "6".
			intent.putExtra("type", "1");
			startActivity(intent);
			break;
			
		case R.id.rl_main_iterm_seat://座位空间
			if(CacheUserData.readModelId()==null){
				showSelectCarTypeInfo();
				return;
			}
			intent = new Intent(mContext, GrideItermActivity.class);
			intent.putExtra("title", " 座位空间");
			intent.putExtra("type", "2");
			startActivity(intent);
			break;
		case R.id.rl_main_iterm_safe://安全行车
			if(CacheUserData.readModelId()==null){
				showSelectCarTypeInfo();
				return;
			}
			intent = new Intent(mContext, GrideItermActivity.class);
			intent.putExtra("title", "安全行车");
			intent.putExtra("type", "3");
			startActivity(intent);
			break;
		case R.id.rl_main_iterm_repair://用车养车
			if(CacheUserData.readModelId()==null){
				showSelectCarTypeInfo();
				return;
			}
			intent = new Intent(mContext, GrideItermActivity.class);
			intent.putExtra("title", "用车养车");
			intent.putExtra("type", "4");
			startActivity(intent);
			break;
		case R.id.rl_main_iterm_warm:
			intent = new Intent(mContext, WarnnigDeviceActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_main_iterm_highlight://车型亮点
			if(CacheUserData.readModelId()==null){
				showSelectCarTypeInfo();
				return;
			}
			intent = new Intent(mContext, GrideItermActivity.class);
			intent.putExtra("title", "车型亮点");
			intent.putExtra("type", "5");
			startActivity(intent);
			break;
		case R.id.rl_main_iterm_hidefunction://隐藏功能
			if(CacheUserData.readModelId()==null){
				showSelectCarTypeInfo();
				return;
			}
			intent = new Intent(mContext, GrideItermActivity.class);
			intent.putExtra("title", "隐藏功能");
			intent.putExtra("type", "7");
			startActivity(intent);
			break;
		case R.id.rl_main_iterm_emergency://应急
			if(CacheUserData.readModelId()==null){
				showSelectCarTypeInfo();
				return;
			}
			intent = new Intent(mContext, GrideItermActivity.class);
			intent.putExtra("title", "应急");
			intent.putExtra("type", "6");
			startActivity(intent);
			break;
		case R.id.rl_main_iterm_instruction://电子手册
			// Three checks in order: user id, then model id, then the book value from the last
			// successful series response. A user with a model whose series data has not arrived
			// yet still sees the no-manual toast, because book starts as "0".
			if(CacheUserData.readUserID()==null){
				showLogin();
			}else {
				if(CacheUserData.readModelId()==null){
					showSelectCarTypeInfo();
					return;
				}else if (book.equals("0")||book.equals("")) {
					ToastUtil.showMessage(mContext, "该车型暂无官方手册");
				}else {
					intent = new Intent(mContext,InstructionMainActivity.class);
					startActivity(intent);
				}
			}
			break;
		case R.id.rl_main_iterm_bond:
			if(CacheUserData.readModelId()==null){
				showSelectCarTypeInfo();
				return;
			}
			intent = new Intent(mContext, BrandActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_main_iterm_satisfaction://满意度
			// Model is checked before login here, unlike the manual entry, so a logged-out user
			// without a model sees the select-model prompt first.
			if(CacheUserData.readModelId()==null){
				showSelectCarTypeInfo();
				return;
			}else if(CacheUserData.readUserID()==null){
				showLogin();
			}else {
				initGradeInfo();
			}
			break;
			
		case R.id.rl_main_iterm_oilconsumption://油耗记录
			if(CacheUserData.readUserID()==null){
				showLogin();
			}else {
				intent = new Intent(mContext, OliUsedProgressShowActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.iv_main_pager_add:
			// The add image is only visible when no model is cached (see initViewPagerData), so
			// the else branch covers a click that arrives after a model was chosen but before the
			// view was updated.
			if(CacheUserData.readModelId()==null){
				intent = new Intent(mContext,CarTypeActivity.class);
				startActivity(intent);
			}else {
				return;
			}
			break;
		default:
			break;
		}
	}
	
	
	private void initGradeInfo() {
		// Checks the model id again even though the only caller has already checked it; both paths
		// need it for the request.
		if(CacheUserData.readModelId()==null){
			ToastUtil.showMessage(mContext, "请先选择车型");
		}else{
			SF.help().userGradeInfo(CacheUserData.readUserID(), CacheUserData.readModelId(), new Callback<Void, Void, BaseResponse<UserGradeResult>>() {
				
				@Override
				public void onSuccess(BaseResponse<UserGradeResult> result) {
					// Response code "100" opens the screen for setting a score and "200" opens the
					// screen for showing one, passing the model id. Any other code shows the
					// server's error message.
					if(result.getCode().equals("100")){
						Intent SatisfactionProgressIntent = new Intent(mContext, SatisfactionProgressSetActivity.class);
						startActivity(SatisfactionProgressIntent);
					}else if (result.getCode().equals("200")) {
						Intent intent = new Intent(mContext, SatisfactionProgressShowActivity.class);
						intent.putExtra("modelId", CacheUserData.readModelId());
						startActivity(intent);
					}else{
						ToastUtil.showMessage(mContext, result.getErrormsg());
					}
					super.onSuccess(result);
				}
			});
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST) {   
			
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * 显示去登陆提示框
	 */
	private void showLogin() {
		// Cancel only closes the dialog. Confirm switches MainActivity to the FRAGMENT_ICAR page
		// before closing.
		showConfirmPrompt("提示", "登录后才能查看~", "取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}, "确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				((MainActivity)getActivity()).switchFragment(FragmentIndex.FRAGMENT_ICAR);
				dialog.dismiss();
			}
		});
	}
	/**
	 * 显示选择车型提示框
	 */
	private void showSelectCarTypeInfo() {
		// Passes null for the negative button, so this prompt offers only the confirm button,
		// which just closes it.
		showConfirmPrompt("提示", "添加车型后才能查看~", null,null, "确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
	}

	@Override
	protected void processLogic() {
		// The auto-scroll timer is created here and cancelled in onDestroyView.
		initTimer();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Reloads on every start, so returning from CarTypeActivity or a login picks up the newly
		// cached model or user.
		initViewPagerData();
	}

	@Override
	public void onDestroyView() {
		// Stops the background timer thread; otherwise it would keep posting page changes to a
		// pager whose view is gone.
		timer.cancel();
		super.onDestroyView();
	}
	
	private void getAvgOil() {
		// Without a user id no request is made and the fuel display is set to "0" at once.
		if(CacheUserData.readUserID()!=null){
			SF.home().getAvgOil(CacheUserData.readUserID(), new Callback<Void, Void, BaseResponse<Object>>() {

				@Override
				public void onSuccess(BaseResponse<Object> result) {
					super.onSuccess(result);
					if(result.getCode().equals("200")){
							// The payload is typed as Object, so its string form is what setOil
							// parses as a number.
							setOil(result.getData().toString());
					}else{
						ToastUtil.showMessage(mContext, result.getErrormsg());
					}
				}
			});
		}else{
			setOil("0");
		}
	}
	/**
	 * 获取当前车系的首页数据（轮播图、满意度等）
	 */
	private void getSeriesThumb() {
		// Sends both the cached model id and user id; the user id may be null when nobody is
		// logged in.
		SF.home().getSeriesThumb(CacheUserData.readModelId(), CacheUserData.readUserID(), new Callback<Void, Void, BaseResponse<CarSeriesHomeModel>>() {

			@Override
			public void onSuccess(BaseResponse<CarSeriesHomeModel> result) {
				super.onSuccess(result);
				if(result.getCode().equals("200")){
					final CarSeriesHomeModel data = result.getData();
					book = result.getData().getBook();
					// Saves the hotline and series name into the app and user caches, where other
					// screens can read them.
					CacheAppData.keep(mContext, "help_phone", data.getHotline());
					CacheUserData.keep(mContext, "car_name",data.getSeriesname());
					// Clearing and refilling the list in place keeps the adapter's reference
					// valid. initDots and initHead then make one dot per thumb and re-attach the
					// adapter so the pager reads the new count.
					homeViewPageList.clear();
					homeViewPageList.addAll(data.getThumb());
					initDots(homeViewPageList);
					initHead();
					// The score is written only when a user is cached. Otherwise the satisfaction
					// text keeps whatever it showed before.
					if (CacheUserData.readUser()!=null) {
						setSatisf(data.getSatdegree());
					}
					imageLoader.displayImage(data.getLogoicon(), now_car_logo);
					now_car_name.setText(data.getSeriesname());
				}else {
					ToastUtil.showMessage(mContext, result.getErrormsg());
				}
			}
			
		});
	}
	
	/**
	 * 设置页面上的满意度
	 */
	private void setSatisf(String Satdegree) {
		// Empty input leaves the display unchanged. Any other value must parse as a float.
		if(!"".equals(Satdegree)){
			tv_main_iterm_satisfaction.setText(String.valueOf(Satdegree)+"/"+40+"分");
			// The score is out of 40 and scaled to percent. For example "30" shows "30/40分" and
			// gives 30*100/40 = 75.
			int carSatisf = (int) (Float.parseFloat(Satdegree)*100/40);
			pb_main_iterm_satisfaction.setProgress(carSatisf);
		}
	}
	/**
	 * 设置页面上的平均油耗
	 */
	private void setOil(String avgOil) {
		// The bar uses 20 litres as full scale. For example "8" shows "8升" and gives 8*100/20 =
		// 40; values above 20 go past 100.
		if(!avgOil.equals("") ){
			tv_main_iterm_oilconsumption.setText(String.valueOf(avgOil)+"升");
			int carOil = (int) (Float.parseFloat(avgOil)*100/20);
			pb_main_iterm_oilconsumption.setProgress(carOil);
		}
	}
	
	private void initHead() {
		// The container is the screen width minus 50dp wide, with a 3:2 aspect. For example, if
		// width is 1080px and 50dp converts to 150px, the size is 930 by 620.
		RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) rl_content.getLayoutParams();
		params.width=metric.widthPixels-PhoneUtil.dip2px(mContext, 50);
		params.height=(metric.widthPixels-PhoneUtil.dip2px(mContext, 50))*2/3;
		rl_content.setLayoutParams(params);
		// Re-setting the same adapter on each successful response makes the pager read the
		// refreshed list.
		vp.setAdapter(homeViewPagerAdapter);
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Highlights only the dot whose index matches the selected page; this assumes the
				// dot count matches the page count, which initDots guarantees.
				for (int i = 0; i < dot_ll.getChildCount(); i++) {
					dot_ll.getChildAt(i).setBackgroundResource(position==i?R.drawable.dot_focused:R.drawable.dot_normal);
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}
	/**
	 * Builds each page on demand from the shared thumb list; the page view itself is the key
	 * object returned to the pager.
	 */
	private class MyAdapter extends PagerAdapter{

		private List<CarSeriesHomeThumbModel> homeViewPageList;

		public MyAdapter(List<CarSeriesHomeThumbModel> homeViewPageList){
			this.homeViewPageList=homeViewPageList;
		}

		@Override
		public int getCount() {
			return homeViewPageList.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			final CarSeriesHomeThumbModel thumb = homeViewPageList.get(position);
			View view = View.inflate(mContext, R.layout.adapter_home_viewpager, null);
			ImageView image =(ImageView)view.findViewById(R.id.image);
			// A bundled placeholder is shown first, and the loader then replaces it with the image
			// at the thumb's resolved URL.
			image.setImageResource(R.drawable.pic_thumb);
			imageLoader.displayImage(Configuration.getImageUrl(mContext, thumb.getImageurl()), image,defaultOptions);
			((ViewPager)container).addView(view);
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Thumbs with an empty URL are not clickable targets; others open WebActivity
					// with the thumb name as title.
					if(!thumb.getUrl().equals("")){
						Intent intent = new Intent(mContext,WebActivity.class);
						intent.putExtra("title", thumb.getName());
						intent.putExtra("web_url", thumb.getUrl());
						startActivity(intent);
					}
				}
			});
			return view;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView((View)object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Works because instantiateItem returns the inflated view itself as the page key.
			return view ==object;
		}
		
		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}
		
	}
	
	private void initTimer(){
		// The Handler is bound to the thread that calls initTimer, so the pager changes run there
		// and not on the Timer's background thread.
		handler=new Handler();
		timer= new Timer();
		task = new TimerTask() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Moves one page forward and wraps. With 3 pages, after index 2 comes 3,
						// which is not below 3, so the pager goes back to 0. With an empty list
						// the count is 0, so the target is always 0.
						int currentItem = vp.getCurrentItem()+1;
						// wrap around to the first page after the last one
						if(currentItem>=homeViewPagerAdapter.getCount()){
							currentItem = 0;
						}
						vp.setCurrentItem(currentItem);
					}
				});
			}
		};
		// The first move happens five seconds after scheduling, then one every five seconds.
		timer.schedule(task, 5000L, 5000L);
	}
	

	
	/**
	 * 初始化点
	 */
	private void initDots(List<CarSeriesHomeThumbModel> imageRes) {
		// Old dots are removed first so repeated responses do not add extra dots. Each new dot is
		// 8dp square with 3dp side margins, and the first one starts out focused.
		dot_ll.removeAllViews();
		for (int i = 0; i < imageRes.size(); i++) {
			ImageView dot = new ImageView(mContext);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					PhoneUtil.dip2px(mContext, 8), PhoneUtil.dip2px(mContext, 8));
			params.leftMargin = PhoneUtil.dip2px(mContext, 3);
			params.rightMargin = PhoneUtil.dip2px(mContext, 3);
			if (i == 0) {
				dot.setBackgroundResource(R.drawable.dot_focused);
			} else {
				dot.setBackgroundResource(R.drawable.dot_normal);
			}
			dot_ll.addView(dot, params);
		}
	}
}
