/*
 * Builds a two-choice bubble popup and routes a tap on either choice to a caller-supplied
 * listener, along with whatever object was attached through setAttachData. The constructor
 * inflates the layout, hides any choice whose label is empty and removes the divider when only one
 * choice is left. A single click handler serves both rows: it forwards the tap to the listener and
 * then closes the popup.
 */
package com.tencent.component.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.oblarel.qzone.R;

public class Popup2Window extends BubblePopupWindow
{

	public static interface ClickListener
	{
		public abstract void onFirstItemClick(Object userData);
		public abstract void onSecondItemClick(Object userData);
	}

	/**
	 * Passed unchanged to both listener callbacks. It stays null until setAttachData is called, so
	 * attach the target object before the popup is shown.
	 */
	Object attachedData = null;
    ClickListener mListener = null;
	public Popup2Window(Context context, ClickListener listener, String firstItem, String secondItem)
	{
        super(context);
        LayoutInflater inflate = LayoutInflater.from(context);
        View resView = (View) inflate.inflate(R.layout.qz_widget_feed_popup, null);
        setContentView(resView);
        setWidth(android.view.WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(android.view.WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        mListener = listener;
        
        TextView mPop_item1 = (TextView)resView.findViewById(R.id.first_item);
        TextView mPop_item2 = (TextView)resView.findViewById(R.id.second_item);
        // A null or empty label hides that row and zeroes the other row's padding, so a lone
        // choice sits flush inside the bubble.
        if(TextUtils.isEmpty(firstItem)) {
        	mPop_item1.setVisibility(View.GONE);
        	mPop_item2.setPadding(0, 0, 0, 0);
        } else {
        	mPop_item1.setVisibility(View.VISIBLE);
        	mPop_item1.setText(firstItem);
        	mPop_item1.setOnClickListener(mClickListener);
        }
        if(TextUtils.isEmpty(secondItem)) {
    		mPop_item2.setVisibility(View.GONE);
    		mPop_item1.setPadding(0, 0, 0, 0);
        } else {
    		mPop_item2.setVisibility(View.VISIBLE);
    		mPop_item2.setText(secondItem);
    		mPop_item2.setOnClickListener(mClickListener);
        }
        // The divider is only needed between two visible rows, so it is hidden when either label
        // is empty.
        if (TextUtils.isEmpty(firstItem) || TextUtils.isEmpty(secondItem)) {
        	View lineView = resView.findViewById(R.id.pop_line);
        	lineView.setVisibility(View.GONE);
        }
	}
	
	  /**
	   * Both rows share this handler and are told apart by view id. A tap on a row runs only that
	   * row's callback.
	   */
	  View.OnClickListener mClickListener = new View.OnClickListener()
	    {            	
	            @Override
	            public void onClick(View view)
	            {	            	
	            	// handle only when listener is set
	            	if(mListener!=null) {
	                if(view.getId() == R.id.first_item)
	                {
	                	mListener.onFirstItemClick(attachedData);
	                } else if (view.getId() == R.id.second_item) {
	                	mListener.onSecondItemClick(attachedData);
	                } 
	            }
	            	// Runs whether or not a listener is set, so every tap on either row closes the
	            	// popup.
	            	Popup2Window.this.dismiss();
	              
	            }
	    };
	public void setAttachData(Object data)
	{
		attachedData = data;
	}
}
