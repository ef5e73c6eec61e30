/*
 * Makes a Workspace that holds back from taking touch gestures that start over a nested
 * WorkSpaceView in its current screen, so the inner view can scroll on its own. On ACTION_DOWN it
 * finds that view's vertical range on screen and records whether the touch falls inside it. While
 * that flag is set, later ACTION_MOVE events are not intercepted, and other actions go straight to
 * the parent class.
 */
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.sc.widget.WorkSpaceView;

public class MyWorkspace extends Workspace
{
	  /**
	   * Set by a down or move event that lands inside the inner view's range and read on later
	   * moves.
	   */
	  private boolean inChildRegion =false;
	   public MyWorkspace(Context context, AttributeSet attrs) { 	     super(context, attrs);
	   }
	   
	   @Override
	    public boolean onInterceptTouchEvent(MotionEvent event)
	    {
		   switch(event.getAction())
		    {
			   case MotionEvent.ACTION_DOWN:
				   break;

			   case MotionEvent.ACTION_MOVE:
				   if (inChildRegion)
				   {
					   return false;
				   }				   
				   break;
			   default:
				   return super.onInterceptTouchEvent(event);
		    }
		    // If no WorkSpaceView is found, section stays {0,0}, so no rawY can fall inside and
		    // the parent decides. A move outside the range recomputes the bounds and can still
		    // switch to non-intercepting mid-gesture.
		    int section[] = new int[2];
		    findWorkSpaceBounds(getChildAt(currentScreen),section);

		    if (event.getRawY()>section[0] && event.getRawY()<section[1])
		    {
			    inChildRegion = true;
			    return false;
		    }
		    else
		    {
			    inChildRegion = false;
			    return super.onInterceptTouchEvent(event);
		    }
	    }
	   
	   //寻找第一个WorkSpaceView在屏幕上的纵向范围
	   private boolean findWorkSpaceBounds(View view,int[] section)
	   {
		   boolean found = false;
		   if (view instanceof ViewGroup)
		   {
			   ViewGroup g = (ViewGroup)view;
			   for (int k=0;k<g.getChildCount();k++)
			   {
				   View v = g.getChildAt(k);
				   if (v instanceof WorkSpaceView)
				   {
					   WorkSpaceView ws = (WorkSpaceView)v;
					   ws.getLocationOnScreen(section);
					   section[0] = section[1];
					   section[1] += ws.getHeight();
					   return true;
				   }else
				   {
					   if (v instanceof ViewGroup)
					   {
						   found = findWorkSpaceBounds((ViewGroup)v,section);
						   if (found)
						   {
							   return found;
						   }
					   }
				   }
			   }
		   }
		   return found;
	   }
}
