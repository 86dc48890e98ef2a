/*
 * Shows a signed-in user's fuel consumption. On each resume it requests the oil record summary for
 * the cached user ID, writes the totals and averages into the form text views, and rebuilds three
 * line-chart pages for the view pager. The three pages line up with the recent, half-year and year
 * tabs and with the three dots under the pager. Swiping a page and tapping a tab both go through
 * setViewCase, so the tab colours and the focused dot follow the current page. CreateView builds
 * each chart page from parallel arrays of date labels and integer consumption values, with the
 * values clamped to 0 to 20.
 */
package com.torvedor.help.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dravatec.activity.R;
import com.torvedor.android.framework.handler.Callback;
import com.torvedor.help.model.ChargeModel;
import com.torvedor.help.model.OilRecordModel;
import com.torvedor.main.adapter.OilViewPagerAdapter;
import com.torvedor.main.base.BaseTopActivity;
import com.torvedor.main.base.CacheUserData;
import com.torvedor.main.model.BaseResponse;
import com.torvedor.main.service.SF;
import com.torvedor.other.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

public class OliUsedProgressShowActivity extends BaseTopActivity {
	private ViewPager oil_record_viewPager;
	private TextView tv_oil_km, tv_add_record_recent, tv_add_record_half_year,
			tv_add_record_year, tv_oil_count, tv_oil_money,
			tv_oil_count_recent, tv_oil_count_orerage, tv_oil_money_orerage,tv_history_record,tv_add_record;
	private OilViewPagerAdapter oilViewPagerAdapter;
	/**
	 * Page views handed to the adapter in findView; initViewPager clears and refills this same
	 * list in place rather than creating a new one, then notifies the adapter.
	 */
	private List<View> pagers = new ArrayList<View>();
	private OilRecordModel oilRecordModel;
	private View v_dot0, v_dot1, v_dot2;
	/**
	 * Date labels per data group, filled by initViewPager; labels1 and labels2 are only rebuilt
	 * when the response has that many groups, otherwise they keep whatever they held before.
	 */
	private String [] labels0,labels2,labels1;
	private int [] values1,values2;

	@Override
	protected void findView() {
		topbarView.setVisibility(View.VISIBLE);
		topbarView.setTitle("油耗统计");
		topbarView.setLeftImage(R.drawable.button_back);
		topbarView.setLeftClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		oil_record_viewPager = (ViewPager) findViewById(R.id.oil_record_viewPager);//油耗状况滑动viewpager
		v_dot0 = findViewById(R.id.v_dot0);//viewpager下标点0
		v_dot1 = findViewById(R.id.v_dot1);//viewpager下标点1
		v_dot2 = findViewById(R.id.v_dot2);//viewpager下标点2
		tv_history_record = (TextView) findViewById(R.id.tv_history_record);//该车加油历史
		tv_add_record = (TextView) findViewById(R.id.tv_add_record);//该车添加记录
		tv_add_record_recent = (TextView) findViewById(R.id.tv_add_record_recent);//最近
		tv_add_record_half_year = (TextView) findViewById(R.id.tv_add_record_half_year);//半年
		tv_add_record_year = (TextView) findViewById(R.id.tv_add_record_year);//一年
		tv_oil_km = (TextView) findViewById(R.id.tv_oil_km);//里程（公里）
		tv_oil_count = (TextView) findViewById(R.id.tv_oil_count);//加油（升）
		tv_oil_money = (TextView) findViewById(R.id.tv_oil_money);//油费(元)
		tv_oil_count_recent = (TextView) findViewById(R.id.tv_oil_count_recent);//最近（升）
		tv_oil_count_orerage = (TextView) findViewById(R.id.tv_oil_count_orerage);//平均（升）
		tv_oil_money_orerage = (TextView) findViewById(R.id.tv_oil_money_orerage);//综合成本(元/公里)
		
		// The adapter starts with an empty page list, so no chart shows until a successful reply
		// reaches initViewPager.
		oilViewPagerAdapter = new OilViewPagerAdapter(mContext, pagers);
		oil_record_viewPager.setAdapter(oilViewPagerAdapter);
		oil_record_viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Keeps the tab highlight and the dots in step when the user swipes instead of
				// tapping a tab.
				setViewCase(position);
				
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_oil_used);
	}

	@Override
	protected void onClickEvent(View view) {
		Intent intent = null;
		Bundle bundle = null;
		switch (view.getId()) {
		case R.id.tv_history_record:
			intent = new Intent(mContext, OilHistoryListActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_add_record:
			// Opens the add-record screen with type set to 0 in its extras bundle.
			intent = new Intent(mContext, OliUsedAddHistoryActivity.class);
			bundle = new Bundle();
			bundle.putInt("type", 0);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.tv_add_record_recent:
			// Tab taps update the highlight first and then move the pager; case 0 of setViewCase
			// does not move the pager itself, so the setCurrentItem call here is what switches to
			// page 0.
			setViewCase(0);
			oil_record_viewPager.setCurrentItem(0);
			break;
		case R.id.tv_add_record_half_year:
			setViewCase(1);
			oil_record_viewPager.setCurrentItem(1);
			break;
		case R.id.tv_add_record_year:
			setViewCase(2);
			oil_record_viewPager.setCurrentItem(2);
			break;
		default:
			break;
		}

	}

	/**
	 * Gives tab i (0 recent, 1 half year, 2 year) white text and the highlighted background and
	 * focuses dot i, while the other two tabs get black text and the plain background. Cases 1 and
	 * 2 also move the pager to that page, and any other index changes nothing.
	 */
	private void setViewCase(int i) {
		switch (i) {
		case 0:
			tv_add_record_recent.setTextColor(getResources().getColor(R.color.color_FFFFFF));
			tv_add_record_half_year.setTextColor(getResources().getColor(R.color.color_000000));
			tv_add_record_year.setTextColor(getResources().getColor(R.color.color_000000));
			tv_add_record_recent.setBackgroundResource(R.drawable.text_2a3397_border);
			tv_add_record_half_year.setBackgroundResource(R.drawable.text_e6e6e6_border);
			tv_add_record_year.setBackgroundResource(R.drawable.text_e6e6e6_border);
			v_dot0.setBackgroundResource(R.drawable.dot_focused);
			v_dot1.setBackgroundResource(R.drawable.dot_normal);
			v_dot2.setBackgroundResource(R.drawable.dot_normal);	
			break;
		case 1:
			oil_record_viewPager.setCurrentItem(1);
			tv_add_record_recent.setTextColor(getResources().getColor(R.color.color_000000));
			tv_add_record_half_year.setTextColor(getResources().getColor(R.color.color_FFFFFF));
			tv_add_record_year.setTextColor(getResources().getColor(R.color.color_000000));
			tv_add_record_recent.setBackgroundResource(R.drawable.text_e6e6e6_border);
			tv_add_record_half_year.setBackgroundResource(R.drawable.text_2a3397_border);
			tv_add_record_year.setBackgroundResource(R.drawable.text_e6e6e6_border);
			v_dot0.setBackgroundResource(R.drawable.dot_normal);
			v_dot1.setBackgroundResource(R.drawable.dot_focused);
			v_dot2.setBackgroundResource(R.drawable.dot_normal);
			break;
		case 2:
			oil_record_viewPager.setCurrentItem(2);
			tv_add_record_recent.setTextColor(getResources().getColor(R.color.color_000000));
			tv_add_record_half_year.setTextColor(getResources().getColor(R.color.color_000000));
			tv_add_record_year.setTextColor(getResources().getColor(R.color.color_FFFFFF));
			tv_add_record_recent.setBackgroundResource(R.drawable.text_e6e6e6_border);
			tv_add_record_half_year.setBackgroundResource(R.drawable.text_e6e6e6_border);
			tv_add_record_year.setBackgroundResource(R.drawable.text_2a3397_border);
			v_dot0.setBackgroundResource(R.drawable.dot_normal);
			v_dot1.setBackgroundResource(R.drawable.dot_normal);
			v_dot2.setBackgroundResource(R.drawable.dot_focused);
			break;

		default:
			break;
		}
	}

	@Override
	protected void processLogic() {
	}

	@Override
	protected void onResume() {
		// Reloading before super.onResume means the figures and charts are fetched again every
		// time the screen comes back to the front, for example after returning from the add-record
		// screen.
		initOilData();
		super.onResume();
	}

	@Override
	protected void setListener() {
		tv_history_record.setOnClickListener(this);
		tv_add_record.setOnClickListener(this);
		tv_add_record_recent.setOnClickListener(this);
		tv_add_record_half_year.setOnClickListener(this);
		tv_add_record_year.setOnClickListener(this);
	}

	/**
	 * 初始化油耗数据
	 */

	private void initOilData() {
		// Without a cached user ID no request is made and only a login prompt is shown, so the
		// form and pages keep their previous content.
		if (CacheUserData.readUserID()==null) {
			ToastUtil.showMessage(mContext, "请先登录");
		}else {
			SF.help().oilRecordView(
					CacheUserData.readUserID(),
					new Callback<Void, Void, BaseResponse<OilRecordModel>>() {
						@Override
						public void onSuccess(BaseResponse<OilRecordModel> result) {
							super.onSuccess(result);
							// Only code 200 counts as success, and the form is filled before the
							// pages are rebuilt; any other code shows the server's error message
							// and leaves the screen as it was.
							if (result.getCode().equals("200")) {
								oilRecordModel = result.getData();
								initFormData(oilRecordModel);
								initViewPager(oilRecordModel.getList());
							} else {
								ToastUtil.showMessage(mContext,result.getErrormsg());

							}
						}
					});
		}
	}
	
	protected void initChart(int type,OilRecordModel oilRecordModel) {
		switch (type) {
		case 0:
			break;
		case 1:
			
			break;
		case 2:
			
			break;
		}
	}

	/**
	 * 初始化油耗表单
	 */
	protected void initFormData(OilRecordModel oilRecordModel) {
		// Each figure from the model is shown with its unit text appended, for example a mileage
		// of 1200 becomes 1200 followed by the kilometre unit.
		tv_oil_km.setText(oilRecordModel.getMileage()+"公里");
		tv_oil_count.setText(oilRecordModel.getChargeoil().toString()+"升");
		tv_oil_money.setText(oilRecordModel.getMoney().toString()+"元");
		tv_oil_count_recent.setText(oilRecordModel.getCurrentoil()+"升");
		tv_oil_count_orerage.setText(oilRecordModel.getOilavg()+"升");
		tv_oil_money_orerage.setText(oilRecordModel.getAvgoil()+"元/公里");
	}
	
	/**
	 * 初始化viewpager数据 
	 */
	public void initViewPager(List<List<ChargeModel>> list) {
		// Old pages are dropped first so that repeated resumes do not stack extra pages.
		pagers.clear();
		int[] values0;
		// Each group becomes label and value arrays of equal length, as CreateView needs.
		// Consumption text is parsed as a double and truncated, so 7.8 becomes 7, and text that is
		// not a number throws NumberFormatException.
		if (list.size() > 0) {
			labels0=new String[list.get(0).size()];
			values0=new int[list.get(0).size()];
			for (int i = 0; i < list.get(0).size(); i++) {
					labels0[i]=list.get(0).get(i).getChargedate();//日期
					values0[i]= (int)Double.parseDouble(list.get(0).get(i).getOilavg());//油耗
			}
		}else {
			// With no groups at all, a single space-padded 0 label and one zero value are used
			// instead, so the chart still has one point to draw.
			labels0=new String[] {"       "+0};
			values0=new int[1];
		}
		if (list.size() > 1) {
			labels1=new String[list.get(1).size()];
			values1=new int[list.get(1).size()];
			for (int i = 0; i < list.get(1).size(); i++) {
				labels1[i]=list.get(1).get(i).getChargedate();//日期
				values1[i]= (int)Double.parseDouble(list.get(1).get(i).getOilavg());//油耗
			}
		}
		if (list.size() > 2) {
			labels2=new String[list.get(2).size()];
			values2=new int[list.get(2).size()];
			for (int i = 0; i < list.get(2).size(); i++) {
				labels2[i]=list.get(2).get(i).getChargedate();//日期
				values2[i]= (int)Double.parseDouble(list.get(2).get(i).getOilavg());//油耗
			}
		}
		
		if (list.size()==1 || list.size()==0) {//只有第一组记录时三页都显示它
			for (int i = 0; i < 3; i++) {
				pagers.add(OliUsedProgressShowActivity.this.CreateView(labels0,values0));
			}
		}else if (list.size()==2) {
			// With two groups, the second group fills both the half-year page and the year page.
			pagers.add(OliUsedProgressShowActivity.this.CreateView(labels0,values0));
			pagers.add(OliUsedProgressShowActivity.this.CreateView(labels1,values1));
			pagers.add(OliUsedProgressShowActivity.this.CreateView(labels1,values1));
		}else if (list.size()==3) {			
			// With three groups, a group with no entries gets the placeholder page that no groups
			// give, so the three pages stay in step with the tabs and dots.
			if ((labels0.length!=0&&values0.length!=0)) {
				pagers.add(OliUsedProgressShowActivity.this.CreateView(labels0,values0));
			} else {
				pagers.add(OliUsedProgressShowActivity.this.CreateView(new String[] {"       "+0},new int[1]));
			}
			if ((labels1.length!=0&&values1.length!=0)) {
				pagers.add(OliUsedProgressShowActivity.this.CreateView(labels1,values1));
			} else {
				pagers.add(OliUsedProgressShowActivity.this.CreateView(new String[] {"       "+0},new int[1]));
			}
			if ((labels2.length!=0&&values2.length!=0)) {
				pagers.add(OliUsedProgressShowActivity.this.CreateView(labels2,values2));
			} else {
				pagers.add(OliUsedProgressShowActivity.this.CreateView(new String[] {"       "+0},new int[1]));
			}
		}
		oilViewPagerAdapter.notifyDataSetChanged();
	}

	@SuppressLint("NewApi")
	public View CreateView(String[] labes, int[] values) {
		View view = View.inflate(mContext, R.layout.item_lineview, null);
		LineChartView chartView = (LineChartView) view
				.findViewById(R.id.linechart);
		List<PointValue> mPointValues = new ArrayList<PointValue>();
		List<AxisValue> mAxisValues = new ArrayList<AxisValue>();
		for (int i = 0; i < labes.length; i++) {
			// Points are clamped to the chart's 0 to 20 range: 25 is drawn at 20, -3 and 0 at 0,
			// and 7 at 7. The values array must be at least as long as labes, because both are
			// read with the same index.
			if (values[i]>20) {
				mPointValues.add(new PointValue(i, 20));
			}else if (values[i]<=0) {
				mPointValues.add(new PointValue(i,  0));
			}else {
				mPointValues.add(new PointValue(i,  values[i]));
			}
			// The X position is the entry's index, and its date becomes the label at that
			// position.
			mAxisValues.add(new AxisValue(i).setLabel(labes[i]));
		}
		List<AxisValue> mAyisValues = new ArrayList<AxisValue>();
		int yvalue = 0;
		// Builds six Y-axis marks at 0, 5, 10, 15, 20 and 25, each labelled with its own value,
		// because yvalue rises by 5 in step with i * 5.
		for (int i = 0; i < 6; i++) {
			mAyisValues.add(new AxisValue(i * 5).setLabel(yvalue + ""));
			yvalue += 5;
		}
		Line line = new Line(mPointValues).setColor(Color.parseColor("#ff6a30"))
				.setCubic(false);
		List<Line> lines = new ArrayList<Line>();
		lines.add(line);

		LineChartData data = new LineChartData();
		data.setLines(lines);
		Axis axisX = new Axis();
		axisX.setTextColor(Color.parseColor("#666666"));
		axisX.setName("油耗折线图");
		axisX.setMaxLabelChars(0);
		axisX.setValues(mAxisValues);
		axisX.setTypeface(Typeface.DEFAULT);
		data.setValueLabelTypeface(Typeface.SERIF);
		data.setAxisXBottom(axisX);

		Axis axisY = new Axis();
		axisY.setTextColor(Color.parseColor("#ff666666"));
		axisY.setValues(mAyisValues);
		axisY.setMaxLabelChars(3);
		axisY.setTypeface(Typeface.DEFAULT);
		data.setAxisYLeft(axisY);

		Axis axisY1 = new Axis();
		// The right and top axes reuse the Y marks, but their colour parses to fully transparent
		// text and they draw no grid lines, so their labels do not show.
		axisY1.setTextColor(Color.parseColor("#00000000"));
		axisY1.setMaxLabelChars(3);
		axisY1.setValues(mAyisValues);
		axisY1.setTypeface(Typeface.DEFAULT);
		axisY1.setHasLines(false);
		data.setAxisYRight(axisY1);

		Axis axisY2 = new Axis();
		axisY2.setTextColor(Color.parseColor("#00000000"));
		axisY2.setMaxLabelChars(0);
		axisY2.setValues(mAyisValues);
		axisY2.setHasLines(false);
		data.setAxisXTop(axisY2);

		// Zoom is turned off, and the chart view asks to keep the screen on while it is shown.
		chartView.setZoomEnabled(false);
		chartView.setLineChartData(data);
		chartView.setKeepScreenOn(true);

		return view;
	}
}
