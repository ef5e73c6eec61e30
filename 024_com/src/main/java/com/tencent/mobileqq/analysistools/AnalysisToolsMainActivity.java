/*
 * Main screen of the network log analysis tool. The user picks a date and a start and end hour,
 * and the analysis button checks them and starts a LogToolsHandler analysis. initViews fills the
 * date with today's year-month-day and both hours with the current hour, then creates the handler
 * and attaches analysisListener. The chosen date goes to LogToolsUtils.analysisDate, which
 * ItemInfoActivity later shows. A progress dialog that the user cannot cancel is shown before the
 * analysis starts. onDestroy clears the shared results and detaches the listener.
 */
package com.tencent.mobileqq.analysistools;

import static com.tencent.mobileqq.analysistools.LogToolsUtils.*;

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
import com.tencent.mobileqq.debug.LogToolsHandler;
import com.tencent.mobileqq.debug.LogToolsHandler$OnAnalysisLogListener;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.widget.TCWDatePickerDialogHelper;

/**
 * 手机QQ客户端日志分析工具的主界面
 * 
 */
public class AnalysisToolsMainActivity extends Activity implements
		View.OnClickListener {
	private TextView dateInput;
	private EditText startHourInput;
	private EditText endHourInput;
	private Button analysisButton;
	private LogToolsHandler logHandler;
	/**
	 * Built at construction with this activity, so it exists before initViews passes it to the
	 * handler.
	 */
	private LogToolsHandler$OnAnalysisLogListener analysisListener = new AnalysisLogListener(this);

	public AnalysisToolsMainActivity() {
		// 读取热补丁校验标记
		boolean verifyClass = NotVerifyClass.DO_VERIFY_CLASS;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		setTitle("手Q网络日志分析工具");
		initViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	/**
	 * 处理View的点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.date_input:
			try
			{
				pickDate(dateInput);
			}
			catch (Exception e)
			{
				Log.d(LOG_TAG, e.toString());
				LogToolsUtils.dismissProgressDialog();
			}
			break;
		case R.id.analysis_button:
			try
			{
				// The date is stored before any check, so a click that is then rejected still
				// updates the shared date.
				String currDate = dateInput.getEditableText().toString();
		        LogToolsUtils.analysisDate = currDate;
		        int startHour = 0, endHour = 0;
		        // Empty or non-numeric hour text throws NumberFormatException, which is only
		        // logged, so the click has no visible effect.
		        try
		        {
		            startHour = Integer.parseInt(startHourInput.getEditableText().toString());
		            endHour = Integer.parseInt(endHourInput.getEditableText().toString());
		        }
		        catch (Exception e)
		        {
		            Log.d(LOG_TAG, e.toString());
		            return;
		        }
		        // Both hours must lie in 0 to 23; for example, 24 is rejected with a toast.
		        if (!(startHour >= 0 && startHour < 24 && endHour >= 0 && endHour < 24))
		        {
		            LogToolsUtils.showLongToast(this.getApplicationContext(), "时间范围不正确！");
		            return;
		        }
		        // The hour is appended as one more "-"-separated field, e.g. the date text plus
		        // "-9" for hour 9, which parseTimeString then splits on "-".
		        Time tStart = LogToolsHandler.parseTimeString(currDate + "-" + startHour, "-");
		        Time tEnd = LogToolsHandler.parseTimeString(currDate + "-" + endHour, "-");
		        if (tStart != null && tEnd != null)
		        {
		            // Equal start and end hours pass, because before() is false for equal times.
		            if (tEnd.before(tStart))
		            {
		            	LogToolsUtils.showLongToast(this.getApplicationContext(), "结束时间不能早于开始时间");
		            	return;
		            }
		        }
		        else
		        {
		        	LogToolsUtils.showLongToast(this.getApplicationContext(), "时间格式不正确！");
		            return;
		        }
		        // The dialog is shown before startAnalysis and cannot be cancelled by the user, so
		        // it only closes through LogToolsUtils.dismissProgressDialog. The catch below
		        // calls that if starting fails.
		        showAnalyzingDialog();
		        logHandler.startAnalysis(tStart, tEnd);
			}
			catch (Exception e)
			{
				Log.d(LOG_TAG, e.toString());
				LogToolsUtils.dismissProgressDialog();
			}
			break;
		}
	}
	
	/**
	 * 默认初始化为当前日期和时间
	 */
	private void initViews() {
		dateInput = (TextView)findViewById(R.id.date_input);
		dateInput.setOnClickListener(this);
		dateInput.setInputType(InputType.TYPE_CLASS_DATETIME);
		dateInput.setText(formatDate(System.currentTimeMillis()));
		startHourInput = (EditText)findViewById(R.id.start_hour);
		endHourInput = (EditText)findViewById(R.id.end_hour);
		// %02d pads single digits, e.g. 9 becomes "09", which Integer.parseInt reads back as 9.
		startHourInput.setText(String.format("%02d", getHourOf(System.currentTimeMillis())));
		endHourInput.setText(String.format("%02d", getHourOf(System.currentTimeMillis())));
		analysisButton = (Button)findViewById(R.id.analysis_button);
        analysisButton.setOnClickListener(this);
        logHandler = new LogToolsHandler(this.getApplicationContext());
        logHandler.setListener(analysisListener);		
	}
	
	private String formatDate(long timeInMillis) {
		Time t = new Time();
		t.set(timeInMillis);
		// Time.month is zero-based, hence the +1. Fields are not padded, so month index 0 and day
		// 5 give "1-5" after the year and a dash.
		return t.year + "-" + (t.month + 1) + "-" + t.monthDay;
	}
	
	private int getHourOf(long timeInMillis) {
		Time t = new Time();
		t.set(timeInMillis);
		return t.hour;
	}

	/**
	 * 弹出一个日期选择对话框
	 */
	private void pickDate(TextView v) {
		String currDate = v.getEditableText().toString();
		// If the current text cannot be parsed, no picker is shown.
		Time t = LogToolsHandler.parseTimeString(currDate, "-");
		if (t != null)
		{
			int year = t.year;
			// The month is turned back into 1 to 12 for the picker helper.
			int month = t.month + 1;
			int day = t.monthDay;
			try
			{
				// A failure to open the picker is logged and otherwise ignored.
				TCWDatePickerDialogHelper.showDatePickerDialog(this, year, month, day, new DatePickListener(this, v));
			}
			catch (Exception e)
			{
				Log.d(LOG_TAG, e.toString());
			}
		}
	}

	/**
	 * 显示正在分析等待信息
	 */
	private void showAnalyzingDialog() {
		LogToolsUtils.showProgressDialog(this, "提示", "正在分析，请稍候……");
	}
	

	@Override
	protected void onDestroy() {
		// Clears the shared results, so later reads by other screens see null, and detaches this
		// activity's listener from the handler.
		LogToolsUtils.analysisResults = null;
		logHandler.setListener((LogToolsHandler$OnAnalysisLogListener)null);
		super.onDestroy();
	}

	public static LogToolsHandler getLogHandler(AnalysisToolsMainActivity mainActivity)
	{
		return mainActivity.logHandler;
	}

	public static void showAnalyzingDialogFor(AnalysisToolsMainActivity mainActivity)
	{
		mainActivity.showAnalyzingDialog();
	}
}
