/*
 * Adapts a list of HashMap entries into bar rows, one reused MyItemView per row. The status value
 * picks how a row is drawn. Statuses 0 and 1 show a scaled cost-time bar and a squared signal bar.
 * Statuses 2, 3 and 4 use fixed bar lengths and colours. Rows are recycled through the view tag,
 * so getView resets the send-time colour each time it runs. Any cast or unboxing error while
 * reading an entry is caught and logged, and the row is returned as it stands.
 */
package com.tencent.mobileqq.debug;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class AnalysisResultAdapter extends BaseAdapter {
	/**
	 * Holds the caller's list reference rather than a copy, so the count and items follow that
	 * list.
	 */
	private ArrayList mData;
	private Context mContext;
	private String[] mKeys;
	/**
	 * Refers to the row being filled by the current getView call; it is overwritten on every call.
	 */
	private MyItemView mItemView;
	
	public AnalysisResultAdapter(Context context, ArrayList arraylist, String[] astring) {
		mData = arraylist;
		mContext = context;
		// The key array is copied, so later changes to the caller's array do not affect which keys
		// are read.
		mKeys = new String[astring.length];
		System.arraycopy(astring, 0, mKeys, 0, astring.length);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int i) {
		return mData.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup viewgroup) {
		if (convertView != null) {
			// A recycled row carries its MyItemView as the tag set when the row was first created.
			mItemView = (MyItemView) convertView.getTag();
		} else {
			LinearLayout linearlayout = new LinearLayout(mContext);
			convertView = linearlayout;
			// A width of -1 is MATCH_PARENT, and the height is one fifteenth of
			// LogToolsUtils.maxCount.
			LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(-1, LogToolsUtils.maxCount / 15);
			linearlayout.setPadding(0, 10, 0, 0);
			mItemView = new MyItemView(mContext);
			linearlayout.addView(mItemView, layoutparams);
			convertView.setTag(mItemView);
		}
		
		HashMap hashmap = (HashMap) mData.get(pos);
		if (hashmap != null) 
		{
			try
			{
				int status = 0;
				int costTime = 0;
				int signalStrength = 0;
	
				// A missing or non-Integer status throws here, and the catch below logs it.
				status = (Integer) hashmap.get(mKeys[0]);
				String sendTime = (String) hashmap.get(mKeys[1]);
	
				//设置发送时间和默认颜色
				mItemView.setSendTime(sendTime);
				// Resets the colour a recycled row may still have from an earlier status 1 or 2
				// entry.
				mItemView.setColorSendTime(Color.TRANSPARENT);
				
				if (status==0 || status==1)
				{
					costTime = (Integer) hashmap.get(mKeys[2]);
					// Cost times under 30000 are scaled into a blue bar; anything else is drawn as
					// a full red bar of 1490.
					if (costTime<30000)
					{
						//正常值，取log10
						costTime = scaleCostTime(costTime);
						mItemView.setCurrCostTime(costTime);
						mItemView.setColorCostTime(Color.BLUE);
					}
					else	//超时
					{
						// 1490 is about what scaleCostTime gives just under the cutoff: 333 *
						// log10(29999) ≈ 1490.8.
						mItemView.setCurrCostTime(1490);
						mItemView.setColorCostTime(Color.RED);
					}
							
					signalStrength = (Integer) hashmap.get(mKeys[3]);
					// For example, a signal of 20 becomes a bar of 400.
					signalStrength = squareSignal(signalStrength);
					mItemView.setColorStrenght(Color.GREEN);
					mItemView.setCurrStrenght(signalStrength);
					
					// Statuses 0 and 1 draw the same bars; status 1 only adds the yellow send
					// time.
					if(status == 1){
						//设置发送时间的颜色
						mItemView.setColorSendTime(Color.YELLOW);
					}
					
					Log.d("--analysisTool--", "--getView item--"+"项目："+pos+",costtime:"+costTime+",signalStrength:"+signalStrength);
				}
				else if (status == 4)
				{
					// Statuses 4 and 3 both draw full-length bars (1490 and 1024) and differ only
					// in colour, grey or black.
					mItemView.setCurrCostTime(1490);
					mItemView.setColorCostTime(Color.GRAY);
					mItemView.setCurrStrenght(1024);
					mItemView.setColorStrenght(Color.GRAY);
				}
				else if (status == 3)
				{
					mItemView.setCurrCostTime(1490);
					mItemView.setColorCostTime(Color.BLACK);
					mItemView.setCurrStrenght(1024);
					mItemView.setColorStrenght(Color.BLACK);
				}
				else if (status == 2)
				{
					// Status 2 marks the send time red and draws both bars at zero length.
					mItemView.setColorSendTime(Color.RED);	
					
					mItemView.setCurrCostTime(0);
					mItemView.setCurrStrenght(0);
				}
			}
			catch (Exception e) {
				Log.d("--analysisTool--", "--getView--" + e.toString());
			}				
		}
		
		return convertView;
	}
	

	/**
	 * Values up to 1000 pass through unchanged; larger ones become 333 * log10(value), truncated.
	 * So 10000 gives 1332, and 1001 gives 999.
	 */
	private int scaleCostTime(int costTime) {
		int retTime = costTime;
		if (costTime > 1000)
		{
			double dTime = (double)costTime;
			double log10 = Math.log10(dTime);
			int dsTime = (int)(333.0 * log10);
			retTime = dsTime;
		}

		return retTime;
	}
	
	/**
	 * Squares positive values; zero and negative values are returned unchanged.
	 */
	private int squareSignal(int signal){
		int sig = signal;
		if (sig>0){
			sig = signal * signal;
		}

		return sig;
	}

}
