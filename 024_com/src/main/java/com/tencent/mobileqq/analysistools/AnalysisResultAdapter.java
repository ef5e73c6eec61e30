/*
 * Builds one bar-chart row per result map for the list view. getView either reuses a recycled row
 * or creates a LinearLayout holding a MyItemView. It then reads the status, send time, cost time
 * and signal strength under the constructor's keys and sets bar values and colors by status. Cost
 * times above 1000 ms are log-compressed and positive signal strengths are squared before drawing.
 * The adapter holds the caller's list rather than a copy, so addItem and clearItems change that
 * list and then notify the view.
 */
package com.tencent.mobileqq.analysistools;

import static com.tencent.mobileqq.analysistools.LogToolsUtils.*;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.tencent.mobileqq.debug.MyItemView;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;

import java.util.ArrayList;
import java.util.HashMap;

public class AnalysisResultAdapter extends BaseAdapter{
	private Context context;
	private MyItemView itemView;
	private ArrayList items;
	private String[] columnKeys;
	
	public AnalysisResultAdapter(Context context, ArrayList arrayList,
			String[] columnKeys){
		// 读取热补丁校验标记
		boolean verifyClass = NotVerifyClass.DO_VERIFY_CLASS;
		items = arrayList;
		this.context = context;
		// The key array is copied, so later changes to the caller's array do not change which keys
		// the rows read.
		this.columnKeys = new String[columnKeys.length];
		System.arraycopy(columnKeys, 0, this.columnKeys, 0, columnKeys.length);
	}
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position,View convertView,ViewGroup parent){
    	View view=null;
    	if(convertView!=null){
    		view=convertView;
    		// The MyItemView was stored as the row's tag when the row was created. The shared
    		// itemView field is reassigned on every call, so it always points at the row being
    		// bound.
    		itemView=(MyItemView)view.getTag();
    	}
    	else{
    		view=new LinearLayout(context);
   		 	// Row height is one fifteenth of the screen height, e.g. 128 px on a 1920 px screen.
   		 	// screenHeight must be set first, otherwise the height is 0.
   		 	LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LogToolsUtils.screenHeight/15);
   		 	((LinearLayout)view).setPadding(0, 10, 0, 0);
   		 	itemView=new MyItemView(context);
   		    	((LinearLayout)view).addView(itemView, lp);
   		 	view.setTag(itemView);
    	}
    	HashMap data = (HashMap)items.get(position);
    	try{
        if(data!=null){
        		int netStatus = (Integer)data.get(columnKeys[0]);
        		String time = (String)data.get(columnKeys[1]);
        		itemView.setSendTime(time);
        		// The send-time color is reset first because recycled rows keep colors from
        		// earlier positions; statuses 1 and 2 set it again below.
        		itemView.setColorSendTime(0);
        		int costtime = 0;
        		int signalStrength = 0;
        		// Status 0 and 1 draw measured values and status 2 draws empty bars with a red
        		// send time. Statuses 3 and 4 draw default full bars in black or grey, and any
        		// other value leaves the row as set above.
        		switch (netStatus) {
				case 0:
				case 1:
					costtime = (Integer)data.get(columnKeys[2]);
					// Costs of 30000 ms or more become a red timeout bar of DEFAULT_COST_MS.
					// Smaller costs are scaled, e.g. 29999 ms scales to 1490, the same as
					// DEFAULT_COST_MS, so a timeout bar matches the tallest in-range bar.
					if (costtime < 30000)
					{
						costtime = scaleCostTime(costtime);
						itemView.setCurrCostTime(costtime);
						itemView.setColorCostTime(Color.BLUE);
					}
					else
					{
						itemView.setCurrCostTime(DEFAULT_COST_MS); //设为超时标准
						itemView.setColorCostTime(Color.RED);
					}
					
					signalStrength = (Integer)data.get(columnKeys[3]);
					// e.g. a strength of 5 is drawn as 25.
					signalStrength = squareSignal(signalStrength);
					itemView.setColorStrenght(Color.GREEN);
					itemView.setCurrStrenght(signalStrength);
					if (netStatus == 1)
					{
						itemView.setColorSendTime(Color.YELLOW);
					}
					Log.d(LOG_TAG, "--getView item--项目：" + position + ",costtime:"+costtime+",signalStrength:"+signalStrength);
					break;
				case 2:
					itemView.setColorSendTime(Color.RED);
					itemView.setCurrCostTime(0);
					itemView.setCurrStrenght(0);
					break;
				case 3:					
					itemView.setCurrCostTime(DEFAULT_COST_MS);
					itemView.setColorCostTime(0xFF000000);
					itemView.setCurrStrenght(DEFAULT_SIGNAL_STRENGTH);
					itemView.setColorStrenght(0xFF000000);
					break;
				case 4:
					itemView.setCurrCostTime(DEFAULT_COST_MS);
					itemView.setColorCostTime(0xFF888888);
					itemView.setCurrStrenght(DEFAULT_SIGNAL_STRENGTH);
					itemView.setColorStrenght(0xFF888888);
					break;
				default:
					break;
				}
        	}
    	}
    	catch(Exception e){
    		// A missing or non-Integer value throws here, through a null unboxing or a failed
    		// cast, and is only logged. The row is still returned with whatever was set before the
    		// failure.
    		Log.d(LOG_TAG, "--getView--" + e.toString());
    	}
        return view;
     }
	public void addItem(HashMap item){
		items.add(item);
		notifyDataSetChanged();
	}
	public void clearItems(){
		items.clear();
		notifyDataSetChanged();
	}
	/**
	 * Values up to 1000 are kept as they are, and larger ones become 333·log10(x). For example,
	 * 2000 gives 1099 and 10000 gives 1332, so long waits stay within a drawable height.
	 */
	private int scaleCostTime(int costtime)
	{
		if (costtime > 1000)
		{
			costtime = (int)(333.0*Math.log10((double)costtime));
		}
		return costtime;
	}
	
	/**
	 * Positive strengths are squared to widen the differences, e.g. 10 becomes 100. Zero and
	 * negatives such as SIGNAL_UNKNOWN (-1) pass through unchanged.
	 */
	private int squareSignal(int signal)
	{
		if (signal > 0)
		{
			signal = signal*signal;
		}
		return signal;
	}
}
