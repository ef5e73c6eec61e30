/*
 * Lets the user pick a date and a start and end hour, checks them, and starts log analysis on
 * LogToolsHandler for that range. initViews fills in today's date and the current hour. It also
 * creates the handler and registers mAnalysisListener on it. onClick either opens a date picker or
 * validates the inputs, shows a progress dialog and starts the analysis. If anything in onClick
 * throws, the progress dialog is dismissed. onDestroy clears the shared LogToolsUtils.logList and
 * detaches the listener from the handler.
 */
package com.tencent.mobileqq.debug;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.text.format.Time;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.widget.TCWDatePickerDialogHelper;

import unnamed.DatePickedListener;
import unnamed.AnalysisLogListener;

public class AnalysisToolsMainActivity extends Activity implements View.OnClickListener{
	private TextView		mDateView;

	private EditText		mStartHourInput;

	private EditText		mEndHourInput;

	private Button			mQueryButton;

	//log数据分析工具类
	private LogToolsHandler mLogHandler;
	/**
	 * Built with this activity at field initialisation, registered on the handler in initViews and
	 * cleared in onDestroy.
	 */
	private LogToolsHandler$OnAnalysisLogListener mAnalysisListener = new AnalysisLogListener(this);

	
	/**
	 * The static accessors take the activity explicitly so that outside listener classes can reach
	 * its private handler and progress dialog.
	 */
	public static LogToolsHandler getLogHandler(AnalysisToolsMainActivity arg0) {
		return arg0.mLogHandler;
	}

	
	public static void showAnalyzing(AnalysisToolsMainActivity arg0) {
		arg0.showAnalyzingDialog();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.main);
		
		setTitle("手Q网络日志分析工具");
		
		initViews();
	}
	
	

	/**
	 * 初始化界面上的控件参数
	 */
	private void initViews() {
		
		mDateView = (TextView) this.findViewById(R.id.date_input);
		mDateView.setOnClickListener(this);
		// Clicks on this view open the date picker; the text it holds is parsed back in pickDate
		// and onClick.
		mDateView.setInputType(InputType.TYPE_CLASS_DATETIME);
		//初始化为当前日期，格式 年-月-日
		mDateView.setText(formatDate(System.currentTimeMillis()));
		
		mStartHourInput =  (EditText) this.findViewById(R.id.start_hour);
		mEndHourInput =  (EditText) this.findViewById(R.id.end_hour);
		// Both hours start at the current hour, zero-padded to two digits, so the default range
		// covers a single hour.
		mStartHourInput.setText(String.format("%02d", getHourOfDay(System.currentTimeMillis())));
		mEndHourInput.setText(String.format("%02d", getHourOfDay(System.currentTimeMillis())));
		
		mQueryButton = (Button) this.findViewById(R.id.analysis_button);
		mQueryButton.setOnClickListener(this);
		
		//文件分析工具类
		mLogHandler = new LogToolsHandler(this.getApplicationContext());
		mLogHandler.setListener(mAnalysisListener);
	}

	/*
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * 响应按钮事件
	 */
	@Override
	public void onClick(View widget) {
		try {
			switch (widget.getId()) {
				case R.id.date_input:
					pickDate(mDateView);
					break;
					
				case R.id.analysis_button:
					String tempdate = mDateView.getEditableText().toString();
					LogToolsUtils.unusedText = tempdate;
					
					int startHour, endHour;
					try
					{
						// Non-numeric hours are only logged; the user gets no toast in this case.
						startHour = Integer.parseInt(mStartHourInput.getEditableText().toString());
						endHour = Integer.parseInt(mEndHourInput.getEditableText().toString());
					}
					catch (Exception e)
					{
						Log.d("--analysisTool--",  e.toString());
						return;
					}
					// Each hour must lie in 0..23; the order of the two hours is checked later, on
					// the parsed times.
					if (!(startHour>=0 && startHour<24 && endHour>=0 && endHour<24))
					{
						LogToolsUtils.showShortToast(this.getApplicationContext(), "时间范围不正确！");
						return;
					}
					// The hour is appended as a fourth "-" separated field after year-month-day,
					// so an hour of 9 gives "...-9".
					Time startTime = LogToolsHandler.parseTimeString(
							tempdate+"-"+startHour, "-");
					Time endTime = LogToolsHandler.parseTimeString(
							tempdate+"-"+endHour, "-");
					if (startTime!=null && endTime!=null)
					{
						// Only an end strictly before the start is rejected, so an equal start and
						// end hour is accepted.
						if (endTime.before(startTime))
						{
							LogToolsUtils.showShortToast(this.getApplicationContext(), "结束时间不能早于开始时间");
							return;
						}
						// The dialog is shown before startAnalysis, so the outer catch can dismiss
						// it if the call throws.
						showAnalyzingDialog();
						mLogHandler.startAnalysis(startTime, endTime);
					}
					else
					{
						LogToolsUtils.showShortToast(this.getApplicationContext(), "时间格式不正确！");
						return ;					
					}
					break;
			}			
		}
		catch (Exception e)
		{
			// Any exception in the click handling lands here and dismisses the progress dialog, if
			// one is showing.
			Log.d("--analysisTool--", e.toString());
			LogToolsUtils.dismissProgress();
		}
	}
	
	private String formatDate(long time){
		Time tempDate = new Time();
		tempDate.set(time);

		// Time.month is zero-based, hence the +1. Fields are not zero-padded, so the third month
		// prints as "3".
		return tempDate.year+"-"+(tempDate.month+1)+"-"+tempDate.monthDay;
	}
	
	private int getHourOfDay(long time)
	{
		Time tempDate = new Time();
		tempDate.set(time);
		
		return tempDate.hour;
	}

	/**
	 * 选择日期
	 */
	private void pickDate(final TextView dateText) {
		
		// Parses the current text so the picker opens on the date shown; if parsing returns null,
		// the click does nothing.
		Time date = LogToolsHandler.parseTimeString(dateText.getEditableText().toString(), "-");
		if (date!=null){
			int year = date.year;
			// Converts the zero-based Time month back to a calendar month before it is passed to
			// the picker helper.
			int month = date.month + 1;
			int day = date.monthDay;
			
			try
			{
				TCWDatePickerDialogHelper.showDatePickerDialog(this, year, month, day, new DatePickedListener(this, dateText));
			}
			catch (Exception e)
			{
				Log.d("--analysisTool--", e.toString());
			}
		}
	}
	
	private void showAnalyzingDialog(){
		LogToolsUtils.showProgress(this, "提示", "正在分析，请稍候……");
	}

	@Override
	protected void onDestroy(){
		// Clears the shared list so that AnalysisResultActivity.setupList later finds null and
		// builds no list.
		LogToolsUtils.logList = null;
		
		mLogHandler.setListener(null);
		super.onDestroy();
	}
}
