/*
 * Lets the user pick a city from the bundled array and returns it to the caller. The rows allow a
 * single choice. The city named by the incoming cityname extra is checked and scrolled into view.
 * A tap finishes with RESULT_OK and a City built from that row. The top bar's back arrow finishes
 * without setting any result.
 */
package com.torvedor.loacal.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dravatec.activity.R;
import com.torvedor.loacal.model.City;
import com.torvedor.main.base.BaseTopActivity;

/**
 * 城市选择：城市列表随应用发布(R.array.cities)，城市ID为其序号加一
 */
public class SelectLocalActivity extends BaseTopActivity implements AdapterView.OnItemClickListener {

	private ListView lv_city;
	private String[] cities;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_select_local);
	}

	@Override
	protected void findView() {
		topbarView.setTitle("选择城市");
		topbarView.setLeftImage(R.drawable.button_back);
		lv_city = (ListView) findViewById(R.id.lv_city);
	}

	@Override
	protected void setListener() {
		topbarView.setLeftClickListener(this);
		lv_city.setOnItemClickListener(this);
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.topbar_left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void processLogic() {
		cities = getResources().getStringArray(R.array.cities);
		lv_city.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_single_choice, cities));
		lv_city.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// Marks the user's current city, found by name.
		String cityname = getIntent().getStringExtra("cityname");
		for (int i = 0; i < cities.length; i++) {
			// equals is called on the array entry, so when the cityname extra is missing (null)
			// nothing matches and no row is checked.
			if (cities[i].equals(cityname)) {
				lv_city.setItemChecked(i, true);
				lv_city.setSelection(i);
				break;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// Example: tapping the third row, position 2, returns a City with id 3 and that row's
		// name.
		intent.putExtra("city", new City(position + 1, cities[position]));
		setResult(RESULT_OK, intent);
		finish();
	}
}
