/*
 * Wraps one of two widget views behind one interface and picks which one from the type code given
 * to the constructor. initView must run first, because it creates the chosen view. Until then
 * every setter does nothing and every getter returns -1. Each later call is forwarded only to that
 * view. Several calls, such as resources, handler, text, clock and release, reach only the common
 * widget.
 */
package com.syteria.commoncode.module.livevideo.alpha.widget;

import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.syteria.commoncode.module.livevideo.model.base.Resource;
import com.fenvotec.R;
import com.tencent.mobileqq.utils.ViewUtils;

/**
 * 闯出横杆那里用两种view，这个类是为了方便有滚屏效果和没有的view处理
 */

public class RewardMockView
{
	/**
	 * Only one of these two fields is ever set, and which one depends on mType.
	 */
	private FireCrackerView mFireCrackerView;
	private CommonWidgetView mCommonWidgetView;
	private int mType;
	public RewardMockView(int type)
	{
		mType = type;
	}
	
	public void initView(RelativeLayout parentview,RelativeLayout.LayoutParams rl)
	{
		if(isFireCracker())
		{
			mFireCrackerView = new FireCrackerView(parentview.getContext());
			// Padding is 10dp on the left and right, 8dp on top and none at the bottom.
			mFireCrackerView.setPadding(ViewUtils.dpToPx(10),ViewUtils.dpToPx(8),ViewUtils.dpToPx(10),0);
			if (Build.VERSION.SDK_INT >= 21) {
				parentview.addView(mFireCrackerView, rl);
			} else {
				// Below API 21 the view goes in as the first child, so siblings added before it
				// still draw over it; setTranslationZ does nothing on those versions.
				parentview.addView(mFireCrackerView, 0, rl);
			}
		}
		else
		{
			LayoutInflater minflater = LayoutInflater.from(parentview.getContext());
			// The view is inflated with attachToRoot false, so it is not attached here. It is
			// added just below with the caller's layout params.
			mCommonWidgetView = (CommonWidgetView) minflater.inflate(R.layout.qz_livevideo_commonwidgetview, parentview,false);
			if (Build.VERSION.SDK_INT >= 21) {
				parentview.addView(mCommonWidgetView, rl);
			} else {
				parentview.addView(mCommonWidgetView, 0, rl);
			}
		}
	}
	
	public boolean isFireCracker()
	{
		// Type 0 selects the firecracker view, and any other value, negative ones included,
		// selects the common widget.
		return mType == 0;
	}
	/**
	 * For the firecracker, the value is set at once and then animated towards the same value. The
	 * common widget gets the value cast to int, which truncates toward zero, so 42.9 becomes 42.
	 */
	public void setProgress(float cur,boolean isforce,boolean initTranslate)
	{

		if(isFireCracker())
		{
			if(mFireCrackerView	!= null)
			{
				
				mFireCrackerView.setProgress(cur);   
				if(isforce)
				{
					mFireCrackerView.smoothToProgress(cur,initTranslate);
				}
				else
				{
					mFireCrackerView.smoothToProgress(cur,initTranslate);
				}
			}
		}
		else
		{
			if(mCommonWidgetView!= null)
			{
				mCommonWidgetView.setProcessContent((int)cur);
			}
		}
		
	}
	
	/**
	 * Each call lowers Z by a further 5 from its current value, so two calls starting from 0 leave
	 * -10.
	 */
	public void setTranslationZ()
	{
		if (Build.VERSION.SDK_INT < 21) {
			return;
		}
		if(isFireCracker())
		{
			if(mFireCrackerView != null)
			{
				mFireCrackerView.setTranslationZ(mFireCrackerView.getTranslationZ() - 5);
			}
		}
		else
		{
			if(mCommonWidgetView!= null)
			{
				mCommonWidgetView.setTranslationZ(mCommonWidgetView.getTranslationZ() - 5);
			}
		}
	}
	
	public void setResourceWidget(Resource res)
	{
		if(isFireCracker())
		{
			if(mFireCrackerView != null)
			{
				
			}
		}
		else
		{
			if(mCommonWidgetView != null)
			{
				mCommonWidgetView.setResourceWidget(res);
			}
		}
		
	}
	
	public void setHandler(Handler hander)
	{
		if(isFireCracker())
		{
			if(mFireCrackerView != null)
			{
			}
		}
		else
		{
			if(mCommonWidgetView!= null)
			{
				mCommonWidgetView.setHandler(hander);
			}
		}

	}
	
	public void setTextContent(int type,
			int process,long timeTotal,long timeStart,int bottomPx)
	{
		if(isFireCracker())
		{
			if(mFireCrackerView != null)
			{

			}
		}
		else
		{
			if(mCommonWidgetView!= null)
			{
				mCommonWidgetView.setTextContent(type,process,timeTotal,timeStart,bottomPx);
			}
		}
		
	}
	public void setTextContent(String color,long textSize,int type,int process,long timeTotal,long timeStart,int bottomPx)
	{
		if(isFireCracker())
		{
			if(mFireCrackerView != null)
			{
			}
		}
		else
		{
			if(mCommonWidgetView!= null)
			{
				mCommonWidgetView.setTextContent(color,textSize,type,process,timeTotal,timeStart,bottomPx);
			}
		}
		
	}
	
	/**
	 * Only the firecracker loads a bitmap from this path; for the common widget the call is
	 * ignored.
	 */
	public void setFireCrackResourcePath(String resStr)
	{
		if(isFireCracker())
		{
			if(mFireCrackerView != null)
			{
				mFireCrackerView.loadBitmap(resStr);
			}
		}
	}
	
	public void setOnClickListener(View.OnClickListener listen)
	{
		
		if(isFireCracker())
		{
			if(mFireCrackerView != null)
			{
				mFireCrackerView.setOnClickListener(listen);
			}
		}
		else
		{
			if(mCommonWidgetView!= null)
			{
				mCommonWidgetView.setOnClickListener(listen);
			}			
		}
	}
	
	public void setVisibility(int visb)
	{
		if(isFireCracker())
		{
			if(mFireCrackerView != null)
			{
				mFireCrackerView.setVisibility(visb);
			}
		}
		else
		{
			if(mCommonWidgetView!= null)
			{
				mCommonWidgetView.setVisibility(visb);
			}			
		}
	}
	
	/**
	 * Returns -1 if the selected view has not been created yet, otherwise that view's own
	 * visibility value.
	 */
	public int getVisibility()
	{
		int istatus = -1;
		if(isFireCracker())
		{
			if(mFireCrackerView != null)
			{
				istatus = mFireCrackerView.getVisibility();
			}
			
		}
		else
		{
			if(mCommonWidgetView!= null)
			{
				istatus = mCommonWidgetView.getVisibility();
			}
		}
		
		return istatus;
	}
	
	/**
	 * The clock content is passed only to the common widget.
	 */
	public void setClockContent(long totalTime,long startTime)
	{
		if(isFireCracker())
		{
		}
		else
		{
			if(mCommonWidgetView!= null)
			{
				mCommonWidgetView.setClockContent(totalTime,startTime);
			}			
		}
		
	}
	
	public void realseResource()
	{
		if(isFireCracker())
		{
		}
		else
		{
			if(mCommonWidgetView!= null)
			{
				mCommonWidgetView.realeaseResource();
			}			
		}
		
	}
	
	/**
	 * Stays -1 for the firecracker type or before initView.
	 */
	public long getCurShowTime()
	{

		long showTime = -1;
		if(isFireCracker())
		{
			
		}
		else
		{
			if(mCommonWidgetView != null)
			{
				showTime = mCommonWidgetView.getCurShowTime();
			}
		}
		return showTime;
	}
}
