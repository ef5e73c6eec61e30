/*
 * Shows the log entries held in LogToolsUtils.logList as a list of coloured bars and lets the user
 * open a dialog explaining the bar colours. onCreate sets up a window with no title and inflates
 * the layout. It then binds the four legend views and builds the list adapter, in that order,
 * inside one try block, so a failure in either step is only logged. setupList stores the screen
 * height in LogToolsUtils.maxCount before the adapter is built, because the adapter sizes its rows
 * from that value. The static accessors take the activity as an argument, which lets the listener
 * classes built in the field initialisers reach its private list, item count and dialog builder.
 */
package com.tencent.mobileqq.debug;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import com.tencent.mobileqq.R;

public class AnalysisResultActivity extends Activity{
	/**
	 * Static, so one counter and the two flags below are shared by every instance of this activity
	 * and kept across recreations.
	 */
	private static int sCounter;
	private static boolean sFlagged;
	/**
	 * Starts true, unlike the flag above, which starts false.
	 */
	private static boolean sShowDetails = true;
	public AnalysisResultAdapter mAdapter;
	private TextView mLegendFirst;
	private TextView mLegendSecond;
	private TextView mLegendThird;
	private TextView mLegendFourth;
	
	/**
	 * A single listener instance serves all four legend views; it is wired up in bindLegendViews.
	 */
	private View.OnClickListener mLegendClickListener = new ResultClickListener(this);
	private ListView mListView;
	
	private int mItemCount;
		
	ArrayList mResults = null;
	
	AdapterView.OnItemClickListener mItemClickListener = new ResultItemClickListener(this);
	
	public static int getCounter() {
		return sCounter;
	}

	
	public static int setCounter(int i) {
		sCounter = i;
		return i;
	}

	
	public static int getItemCount(AnalysisResultActivity arg0) {
		return arg0.mItemCount;
	}

	
	public static ListView getListView(AnalysisResultActivity arg0) {
		return arg0.mListView;
	}

	
	public static void showColorLegend(AnalysisResultActivity arg0) {
		arg0.buildColorLegendDialog();
	}

	public static boolean isFlagged() {
		return sFlagged;
	}

	public static boolean setShowDetails(boolean z) {
		sShowDetails = z;
		return z;
	}

	
	/**
	 * Post-increment returns the value before the change: with sCounter at 3 this returns 3 and
	 * leaves 4. decrementCounter behaves the same way.
	 */
	public static int incrementCounter() {
		return sCounter++;
	}

	public static boolean isShowDetails() {
		return sShowDetails;
	}

	public static boolean setFlagged(boolean z) {
		sFlagged = z;
		return z;
	}

	public static int decrementCounter() {
		return sCounter--;
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Android requires window features to be requested before setContentView adds any content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.adapter);
		
		try
		{
			// Runs before setupList, so a missing legend view throws here and the list is never
			// built.
			bindLegendViews();
			setupList();
		}
		catch (Exception e)
		{
			Log.d("--analysisTool--", "--analysisResultActivity--" + e.toString());			
		}
		
	}
	
	private void buildColorLegendDialog(){
		View colorRefrence = LayoutInflater.from(this).inflate(R.layout.legend, null);
		AlertDialog dialog = new AlertDialog.Builder(this).setView(colorRefrence)
				.setTitle("柱状条颜色说明").setNeutralButton("确定", null).create();
		dialog.show();
	}
	
	private void bindLegendViews(){
		mLegendFirst = (TextView)this.findViewById(R.id.legend_view1);
		mLegendSecond =  (TextView)AnalysisResultActivity.this.findViewById(R.id.legend_view2);
		mLegendThird =  (TextView)AnalysisResultActivity.this.findViewById(R.id.legend_view3);
		mLegendFourth =  (TextView)AnalysisResultActivity.this.findViewById(R.id.legend_view4);
		
		mLegendFirst.setOnClickListener(mLegendClickListener);
		mLegendSecond.setOnClickListener(mLegendClickListener);
		mLegendThird.setOnClickListener(mLegendClickListener);
		mLegendFourth.setOnClickListener(mLegendClickListener);
	}
	
	/**
	 * When logList is null nothing is built, so mListView stays null and mItemCount stays 0 for
	 * the static accessors.
	 */
	private void setupList(){
		//显示图形化结果
		if (LogToolsUtils.logList != null)
		{
			//获取窗口高度来设置最高条的参数
			DisplayMetrics dm = getResources().getDisplayMetrics();
			// For example, a height of 1920 pixels gives adapter rows 1920 / 15 = 128 pixels tall.
			LogToolsUtils.maxCount = dm.heightPixels;
	
			mItemCount = LogToolsUtils.logList.size();
			
			mListView = (ListView)findViewById(R.id.listView_data);
			
			// The adapter reads these keys by position: index 0 is status, 1 is send time, 2 is
			// cost time and 3 is signal strength.
			mAdapter = new AnalysisResultAdapter(this, 
					LogToolsUtils.logList, new String[]{
				"netStatus", 
				"netSendTime",
				"costTime",
				"signalStrength"});
			mListView.setAdapter(mAdapter);
			mListView.setOnItemClickListener(mItemClickListener);
		}
	}
}
