/*
 * Inflates a layout into this LinearLayout that holds a title, a tip line and a FourGridView, and
 * passes text and an image list on to those children. Both constructors store the context before
 * calling initViews, because inflation reads it. The setters only forward values to the child
 * views. The click listener field is built with this view, and nothing in this class attaches it
 * to a view.
 */
package com.tencent.huanji.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.huanji.component.txscrollview.TXImageView$TXImageViewType;

import java.util.ArrayList;

import unnamed.AppDownloadEnterClickListener;

public class AppDownloadEnterItemView extends LinearLayout {
	public TextView titleView;
	public Context context;
	public FourGridView fourGridView;
	public TextView tipView;
	public AppDownloadEnterItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Must be set before initViews, which builds its LayoutInflater from this field.
		this.context = context;
		initViews();
	}

	public AppDownloadEnterItemView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}
	public void initViews(){
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		// With this view passed as root, the inflated children attach to it, so parent is this
		// view and the lookups below search its subtree.
		View parent  = layoutInflater.inflate(R.layout.app_enter_item,this);
		fourGridView = (FourGridView) parent.findViewById(R.id.enter_app_grid);
		titleView = (TextView) parent.findViewById(R.id.enter_app_title);
		tipView = (TextView) parent.findViewById(R.id.enter_app_tip);
	}
	public void setTitle(String title){
		if(titleView != null){
			titleView.setText(title);
		}
	}
	public void setTip(String tip){
		if(tipView != null){
			tipView.setText(tip);
		}
	}
	/**
	 * A null list leaves the grid as it was. Any other list is shown with the app icon placeholder
	 * as the default image and the network icon type.
	 */
	public void setFourGridView(ArrayList dataList){
		if(dataList!=null){
			fourGridView.setImages(dataList,R.drawable.app_enter_app_icon,TXImageView$TXImageViewType.NETWORK_IMAGE_ICON);
		}
	}
	
	/**
	 * Field initializers run after super() and before the constructor body, so this object exists
	 * before initViews runs.
	 */
	public OnClickListener clickListener = new AppDownloadEnterClickListener(
			this);
}
