/*
 * City picker started for a result through show(). It lists the city names keyed in
 * CityDataManager.cityCards and shows the passed location city at the top. Tapping a city opens an
 * action sheet with one entry per card option of that city. Choosing an entry returns city_name,
 * city_code, ykt_id and show_name with RESULT_OK and finishes; these are the same extra keys that
 * BlankActivity.onCreate stores. Back sets RESULT_CANCELED, and show and click events are reported
 * along the way.
 */
package com.tencent.mobileqq.wlx.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mobileqq.wlx.R;
import com.tencent.mobileqq.wlx.control.ActionSheetDialog;
import com.tencent.mobileqq.wlx.control.MarqueeTextView;
import com.tencent.mobileqq.wlx.card.CityDataManager;
import com.tencent.mobileqq.wlx.card.CityInfo;
import com.tencent.mobileqq.wlx.report.ReportConstant;
import com.tencent.mobileqq.wlx.report.ReportManager2;
import com.tencent.theme.SkinnableActivityProcesser;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CitySelectAty extends BaseActivity implements AdapterView.OnItemClickListener {
	
	public static final String LOCATION_CITY = "location_city";

	private CityAdapter mAdapter;
	private ListView mListView;
	private TextView mLocationCity;
	private SkinnableActivityProcesser processer;
	
	/**
	 * List adapter over city names that keeps its own copy of the items.
	 */
	public static class CityAdapter extends BaseAdapter{
		private List<String> items = new ArrayList<String>();
		private LayoutInflater inflater;
		public CityAdapter(Context ctx) {
			inflater = LayoutInflater.from(ctx);
		}

		/**
		 * A null or empty list is ignored and the previous items stay, so this method never
		 * empties the list.
		 */
		public void setItems(ArrayList<String> list) {
			if (list != null && list.size() > 0) {
				items.clear();
				items.addAll(list);
				this.notifyDataSetChanged();
			}
		}
		
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int arg0) {
			return items.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			String cityName = items.get(position);

			// A recycled row is reused as it is, and only its text is reset.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.city_item, null);
			}
			((MarqueeTextView)convertView.findViewById(R.id.city)).setText(cityName);
			return convertView;
		}
	}
	
	private void init() {
		String locationCity = "";
		// Without extras the field shows an empty string; with extras but no location key,
		// getStringExtra yields null.
		if (getIntent() != null && getIntent().getExtras() != null) {
			locationCity = getIntent().getStringExtra(LOCATION_CITY);
		}
		mLocationCity = (TextView)findViewById(R.id.locatoin_city);
		mLocationCity.setText(locationCity);
		
		mListView = (ListView)findViewById(R.id.city_select);
		mListView.setOnItemClickListener(this);
		mAdapter = new CityAdapter(this);
		mListView.setAdapter(mAdapter);
		// The key set is copied into a new list, so the row order follows the map's iteration
		// order.
		Set<String> keys = CityDataManager.getInstance().cityCards.keySet();
		setCitys(new ArrayList<String>(keys));
	}
	
	/**
	 * 
	 * @param cityName 定位城市
	 */
	public static void show(Activity act, final int requestCode, String cityName) {
		// The chosen city comes back to act's onActivityResult under requestCode.
		Intent intent = new Intent(act, CitySelectAty.class);
		intent.putExtra(LOCATION_CITY, cityName);
		act.startActivityForResult(intent, requestCode);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		ReportManager2.getInstance().reportEventWithAct(ReportConstant.ModuleEventName.CLICK, "", String.valueOf(1000), 1004, 10040001);
		this.setResult(Activity.RESULT_CANCELED);
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		processer = new SkinnableActivityProcesser(this, null);
		setContentView(R.layout.city_select);
		
		// init and the title both run after setContentView, because the list views and the title
		// bar helper's views exist only once the layout is set.
		init();
		mBaseTitleBar.setTitleResource(R.string.city_select_title);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (processer !=null)
			processer.destory();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// The tapped name goes into the location field even when no card data follows.
		final String cityName = (String)mAdapter.getItem(position);
		mLocationCity.setText(cityName);

        final ArrayList<CityInfo> cityInfo = CityDataManager.getInstance().cityCards.get(cityName);

		// A city without card data opens no sheet and sets no result.
		if (cityInfo == null) {
			return;
		}
		
		ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this)
		.build()
		.setCancelable(true)
		.setCanceledOnTouchOutside(true);
		actionSheetDialog.setReportIds(1005, 10050003);
        for (final CityInfo cityInfo2 : cityInfo) {
			// Null entries get no sheet item.
			if (null == cityInfo2) continue;
			actionSheetDialog
			.addItem(
					cityInfo2.selectName,
					ActionSheetDialog.SheetItemColor.Blue,
					new ActionSheetDialog.SheetItemListener() {
						@Override
						public void onItemClick(int which) {
                            // which is treated as 1-based. Indexes 1, 2 and 3 map to their click
                            // report ids, and any other index reports 0. which - 1 selects the
                            // card option, so item 2 returns the second CityInfo.
                            int report = 0;
                            switch (which) {
                                case 1:
                                    report = 10050002;
                                    break;
                                case 2:
                                    report = 10050001;
                                    break;
                                case 3:
                                    report = 10050003;
                                    break;
                            }

							ReportManager2.getInstance().reportEventWithAct(ReportConstant.ModuleEventName.CLICK, "", String.valueOf(1000), 1005, report);
                            CityInfo cInfo = cityInfo.get(which - 1);
							if (cInfo != null) {
									Intent intent = new Intent();
									intent.putExtra("city_name", cityName);
									intent.putExtra("city_code", cInfo.cityCode);
									intent.putExtra("ykt_id", cInfo.yktId);
									intent.putExtra("show_name", cInfo.showName);
									setResult(Activity.RESULT_OK, intent);
									finish();
							}
						}
					});
		}
		actionSheetDialog.show();
		ReportManager2.getInstance().reportEventWithAct(ReportConstant.ModuleEventName.SHOW, "", String.valueOf(1000), 1005, 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ReportManager2.getInstance().reportEventWithAct(ReportConstant.ModuleEventName.SHOW, "", String.valueOf(1000), 1004, 0);
	}

	/**
	 * Forwards to the adapter, so a null or empty list leaves the shown cities unchanged.
	 */
	public void setCitys(ArrayList<String> list) {
		mAdapter.setItems(list);
	}
}
