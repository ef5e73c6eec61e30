/*
 * Shows daily and monthly traffic figures, each as a value divided by 1024 with up to two decimals
 * and a K suffix. refreshTrafficData combines two sources: image in and out counters stored as
 * ints in the default shared preferences, and the two arrays from
 * BaseApplication.getCurrentDataCount (true and false), whose matching entries are added together.
 * Each period's total sums all four of its figures. applySkinBackground, run on create and on
 * every resume, crops the skin's background image to a strip and sets it behind the title view.
 */
package com.tencent.sc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.skin.SkinEngine;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.sc.app.SCApplication;

import java.text.DecimalFormat;

import unnamed.TrafficClickListener;

/**
 * 网络统计页
 */
public class NetTrafficActivity extends Activity {
    private LayoutInflater layoutInflater;
    /**
     * Attached to the clear button only when the layout has one.
     */
    private View.OnClickListener clickListener = new TrafficClickListener(this);
    private long lastUpdate;
    
    /** 当Activity创建时被执行 */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.layoutInflater = LayoutInflater.from(getApplicationContext());
        setContentView(R.layout.net_traffic);
        SharedPreferences sp = getSharedPreferences("skin", Context.MODE_PRIVATE);
        sp.getString("skin", "qq_skin_blue");
        applySkinBackground();

        Button btn = (Button) findViewById(R.id.traffic_clear);
        if (btn != null) {
            btn.setOnClickListener(this.clickListener);
        }
        this.refreshTrafficData();
    }

    /**
     * 显示流量数据
     */
    public final void refreshTrafficData() {
        SCApplication.clearTrafficData();
        // The arrays are read by index as 0 daily in, 1 daily out, 2 monthly in and 3 monthly out,
        // matching the labels below, and the true and false arrays are summed per index.
        long[] counts = BaseApplication.getCurrentDataCount(true);
        long[] srvCounts = BaseApplication.getCurrentDataCount(false);

        TextView tdOverWall = (TextView) findViewById(R.id.traffic_title);
        tdOverWall.setText(getResources().getString(R.string.traffic_overwall));
        
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        
        // 贴图出
        int imageoutday = sp.getInt("key_image_out_day", 0);
        long traffic = 0;
        TextView tdDayOut = (TextView) findViewById(R.id.traffic_day_out);
        traffic = imageoutday;
        NetTrafficActivity.setDataInView(tdDayOut, traffic);
        
        // 贴图入
        int imageinday = sp.getInt("key_image_in_day", 0);
        TextView tdDayIn = (TextView) findViewById(R.id.traffic_day_in);
        traffic = imageinday;
        setDataInView(tdDayIn, traffic);
        
        // TX出
        TextView tdDayTxOutResult = (TextView) findViewById(R.id.traffic_day_tx_out_result);
        traffic = counts[1] + srvCounts[1];
        setDataInView(tdDayTxOutResult, traffic);
        
        // TX入
        TextView tdDayTxInResult = (TextView) findViewById(R.id.traffic_day_tx_in_result);
        traffic = counts[0] + srvCounts[0];
        setDataInView(tdDayTxInResult, traffic);
        
        // 全部
        TextView tdDayResult = (TextView) findViewById(R.id.traffic_day_result);
        // Casting the first int to long before adding keeps two large counters from overflowing
        // int, e.g. 2,000,000,000 + 2,000,000,000.
        traffic = (long) imageoutday + imageinday;
        traffic = traffic + (counts[1] + srvCounts[1]);
        traffic = traffic + (counts[0] + srvCounts[0]);
        // Same formatting as setDataInView: 3072 gives 3K and 1536 gives 1.5K.
        float s = traffic/1024F;
        DecimalFormat df = new DecimalFormat("#.##");
        tdDayResult.setText(df.format(s)+"K");
        
        
        // 贴图出
        int imageoutmonth = sp.getInt("key_image_out_month", 0);
        TextView tdMonthOut = (TextView) findViewById(R.id.traffic_month_out);
        traffic = imageoutmonth;
        setDataInView(tdMonthOut, traffic);
        
        // 贴图入
        int imageinmonth = sp.getInt("key_image_in_month", 0);
        TextView tdMonthIn = (TextView) findViewById(R.id.traffic_month_in);
        traffic = imageinmonth;
        setDataInView(tdMonthIn, traffic);
        
        // TX出
        TextView tdMonthTxOutResult = (TextView) findViewById(R.id.traffic_month_tx_out_result);
        traffic = counts[3] + srvCounts[3];
        setDataInView(tdMonthTxOutResult, traffic);
        
        // TX入
        TextView tdMonthTxInResult = (TextView) findViewById(R.id.traffic_month_tx_in_result);
        traffic = counts[2] + srvCounts[2];
        setDataInView(tdMonthTxInResult, traffic);
        
        // 全部
        TextView tdMonthResult = (TextView) findViewById(R.id.traffic_month_result);
        traffic = (long) imageoutmonth + imageinmonth;
        traffic = traffic + (counts[3] + srvCounts[3]);
        traffic = traffic + (counts[2] + srvCounts[2]);
        s = traffic/1024F;
        df = new DecimalFormat("#.##");
        tdMonthResult.setText(df.format(s)+"K");
    }

    /**
     * Writes counts/1024 with pattern #.##, which drops trailing zeros and keeps at most two
     * decimals: 2048 shows 2K, and 1000 shows 0.98K (0.9765625 rounded). A null view is skipped.
     */
    private static void setDataInView(TextView view, long counts) {
        if (view != null) {
            float traffic;
            traffic = counts / 1024f;
            DecimalFormat df = new DecimalFormat("#.##");
            view.setText(df.format(traffic) + "K");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sp = getSharedPreferences("skin", Context.MODE_PRIVATE);
        sp.getString("skin", "qq_skin_blue");
        applySkinBackground();
    }

    /** 当Activity销毁时执行 */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /** 响应菜单键 */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /** 响应菜单选项 */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the background file name from the skin data; a missing or empty name leaves the title
     * untouched.
     */
    private void applySkinBackground() {
        String path = (String) SkinEngine.getSkinData("contact_list_pic",
                "background");
        if (path == null || path.length() == 0) {
            return;
        }
        // The file is loaded from the app's files directory under Skin/.
        BitmapDrawable bm = new BitmapDrawable(this.getBaseContext()
                .getFilesDir().toString()
                + "/Skin/" + path);
        // Strip height is 36 dp in pixels but never below 36 px: density 1.5 gives 54, while
        // density 0.75 would give 27 and is raised to 36.
        int Height = (int) (36 * this.getResources().getDisplayMetrics().density);
        if (this.getResources().getDisplayMetrics().density < 1) {
            Height = 36;
        }

        // A file that could not be decoded gives a null bitmap and the method returns; the crop
        // keeps the full width from the top-left corner, so createBitmap needs the image to be at
        // least Height pixels tall.
        Bitmap bitmapOrg = bm.getBitmap();
        if (bitmapOrg == null) {
            return;
        }
        Bitmap OrgOverlay = Bitmap.createBitmap(bitmapOrg, 0, 0, bitmapOrg
                .getWidth(), Height);
        BitmapDrawable newBk = new BitmapDrawable(OrgOverlay);
        View title = this.findViewById(R.id.traffic_title);

        title.setBackgroundDrawable(newBk);
    }

}
