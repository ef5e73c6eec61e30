/*
 * Shows the analysis results as a list of bar-chart rows and lets the user open a color legend.
 * onCreate binds the four legend text views. When LogToolsUtils.analysisResults is non-null, it
 * also records the screen height and item count and hands the shared result list to an
 * AnalysisResultAdapter, with the four column keys in the order the adapter reads them. Clicks on
 * legend views go to a ResultLegendClickListener and clicks on list rows go to a
 * ResultItemClickListener, both built with this activity. The pending count and the analyzing and
 * auto-refresh flags are static, so they belong to the class rather than to one screen. The static
 * accessors let other classes reach this activity's private views and methods.
 */
package com.tencent.mobileqq.analysistools;

import static com.tencent.mobileqq.analysistools.LogToolsUtils.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;

import java.util.ArrayList;


/**
 * 根据日志分析结果绘制柱状图
 *
 */
public class AnalysisResultActivity extends  Activity
{
    /**
     * Class-wide counter shared by every instance; it is read and changed only through the static
     * methods below.
     */
    private static int pendingCount = 0; 
    private static boolean analyzing = false;
    private static boolean autoRefresh = true;

    static
    {
        // 读取热补丁校验标记
        boolean verifyClass = NotVerifyClass.DO_VERIFY_CLASS;
    }

	public AnalysisResultAdapter adapter;
	ArrayList records = null;
	private ListView listView;
	private int itemCount;
	private TextView legendView1;
	private TextView legendView2;
	private TextView legendView3;
	private TextView legendView4;
	private int selectedIndex = 0;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay ahead
        // of it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.adapter);
        // A failure while binding views or building the adapter is only logged, and the activity
        // stays open with whatever was set up before it.
        try
        {
        	bindLegendViews();
        	setupListView();
        }
        catch (Exception e)
        {
        	Log.d(LOG_TAG, "--analysisResultActivity--" + e.toString());
        }
    }

    /**
     * 显示柱状条颜色说明界面
     */
    private void showColorLegend()
    {
        LayoutInflater factory = LayoutInflater.from(this);
        final View legentView = factory.inflate(R.layout.legend, null);
        // The neutral button has a null listener, so pressing it just closes the dialog.
        AlertDialog colorLegendDialog = new AlertDialog.Builder(this)
        .setView(legentView)
        .setTitle("柱状条颜色说明")
        .setNeutralButton("确定", null)
        .create();
        colorLegendDialog.show();
    }

    /**
     * 绑定颜色说明界面的各个文本框
     */
    private void bindLegendViews()
    {
        legendView1 = (TextView)findViewById(R.id.legend_view1);
        legendView2 = (TextView)findViewById(R.id.legend_view2);
        legendView3 = (TextView)findViewById(R.id.legend_view3);
        legendView4 = (TextView)findViewById(R.id.legend_view4);
        // legendClickListener is a field initializer, so it already exists when onCreate calls
        // this method, even though it is declared at the end of the class.
        legendView1.setOnClickListener(legendClickListener);
        legendView2.setOnClickListener(legendClickListener);
        legendView3.setOnClickListener(legendClickListener);
        legendView4.setOnClickListener(legendClickListener);
    }

    /**
     * 配置图列的ListView
     */
    private void setupListView()
    {
        // With no results the list gets no adapter and itemCount stays 0.
        if (LogToolsUtils.analysisResults != null)
        {
        	// This must be set before the adapter builds any row, because each row's height is
        	// screenHeight/15.
        	LogToolsUtils.screenHeight = getResources().getDisplayMetrics().heightPixels; //获取屏幕高度供列表项使用
        	itemCount = LogToolsUtils.analysisResults.size();
            listView = (ListView) findViewById(R.id.listView_data);
            // The adapter gets the shared list itself, not a copy, so its addItem and clearItems
            // change LogToolsUtils.analysisResults too. The key order matters: the adapter reads
            // index 0 as status, 1 as send time, 2 as cost time and 3 as signal strength.
            adapter = new AnalysisResultAdapter(this, LogToolsUtils.analysisResults,
                    new String[] {NET_STATUS_KEY, NET_SEND_TIME_KEY, COST_TIME_KEY, SIGNAL_STRENGTH_KEY });
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(itemClickListener);
        }
    }
    
    public static int getPendingCount()
    {
    	return pendingCount;
    }
    
    /**
     * Returns the value it stored, so callers can assign and test in one expression; the other
     * setters do the same.
     */
    public static int setPendingCount(int newCount)
    {
    	pendingCount = newCount;
		return newCount;
    }
    
    /**
     * These static helpers take the instance so that code outside the class can reach its private
     * fields and methods.
     */
    public static int getItemCount(AnalysisResultActivity mainActivity)
    {
    	return mainActivity.itemCount;
    }
    
    public static ListView getListView(AnalysisResultActivity mainActivity)
    {
    	return mainActivity.listView;
    }

    public static void showLegend(AnalysisResultActivity mainActivity)
    {
    	mainActivity.showColorLegend();
    }

    public static boolean isAnalyzing()
    {
    	return analyzing;
    }

    public static boolean setAutoRefresh(boolean b)
    {
    	autoRefresh = b;
		return b;
    }

    /**
     * Post-increment: the count before adding one is returned, e.g. 0 is returned and the count
     * becomes 1.
     */
    public static int incrementPendingCount()
    {
    	return pendingCount++;
    }

    public static boolean isAutoRefresh()
    {
    	return autoRefresh;
    }

    public static boolean setAnalyzing(boolean b)
    {
    	analyzing = b;
		return b;
    }

    /**
     * Post-decrement: the count before subtracting one is returned, e.g. 1 is returned and the
     * count becomes 0.
     */
    public static int decrementPendingCount()
    {
    	return pendingCount--;
    }

	private View.OnClickListener legendClickListener = new ResultLegendClickListener(this);

	AdapterView.OnItemClickListener itemClickListener = new ResultItemClickListener(this);
}
