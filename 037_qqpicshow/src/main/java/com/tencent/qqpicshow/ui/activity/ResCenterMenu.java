/*
 * Builds menu views that show frame style names. getMenuLayout splits the style list into pages of
 * three. Each page inflates one layout with three text slots and fills as many slots as there are
 * styles left. A click on a slot passes the style's absolute index in suitList to the registered
 * listener, so the listener can be set before or after the pages are built.
 * getSlideMenuLinerLayout is a separate helper that lays out a horizontal row of white labels from
 * a string array.
 */
package com.tencent.qqpicshow.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqpicshow.PhotoEdit.R;
import com.tencent.qqpicshow.model.Frame;
import com.tencent.qqpicshow.model.ItemStyle;

import java.util.ArrayList;
import java.util.List;

public class ResCenterMenu {
	/**
	 * This list is kept between calls, so each getMenuLayout call adds its pages after those added
	 * by earlier calls.
	 */
	private List<View> menuViewList= new ArrayList<View>();
	private List<Pair<ItemStyle, List<Frame>>> suitList;
	/**
	 * Number of style names on each menu page; it matches the three text slots in the inflated
	 * layout.
	 */
	private static final int menuNumPerPage=3;
	private Activity mActivity;
	private OnMenuClickListener listener;
	
	public ResCenterMenu(Activity activity, List<Pair<ItemStyle, List<Frame>>> suitList) {
		mActivity = activity;
		this.suitList = suitList;
	}
	
	public void setMenuClickListener(OnMenuClickListener menuClickListener) {
		listener = menuClickListener;
	}
	
	public interface  OnMenuClickListener {
		void onClick(View view, int index);
	}
	
	/**
	 * Creates one TextView for each string. Each view is tagged with its own text, so a click
	 * handler can read the label from the view.
	 */
	public View getSlideMenuLinerLayout(String[] menuTextViews,int layoutWidth) {
		View menuLinerLayout = new LinearLayout(mActivity);
		((LinearLayout) menuLinerLayout).setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams menuLinerLayoutParames = 
			new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		// Every label is added with these params: wrap-content size and weight 1. Any spare row
		// width is therefore shared equally, and these params take the place of the ones set on
		// each TextView.
		menuLinerLayoutParames.gravity=Gravity.CENTER_HORIZONTAL;
		for (int i = 0; i < menuTextViews.length; i++) {
			TextView tvMenu = new TextView(mActivity);
			tvMenu.setTag(menuTextViews[i]);
			tvMenu.setLayoutParams(new ViewGroup.LayoutParams(layoutWidth/4, 30));
			tvMenu.setPadding(30, 14, 30, 10);
			tvMenu.setText(menuTextViews[i]);
			tvMenu.setTextColor(Color.WHITE);
			tvMenu.setGravity(Gravity.CENTER_HORIZONTAL);
			((LinearLayout)menuLinerLayout).addView(tvMenu, menuLinerLayoutParames);
		}
		return menuLinerLayout;
	}
	

	public List<View> getMenuLayout(){
		if(suitList==null||suitList.size()==0)
			return menuViewList;
		int size=suitList.size();
		// Ceiling division: 7 styles give (7-1)/3+1 = 3 pages, and 3 styles give (3-1)/3+1 = 1
		// page.
		int pages=(size-1)/menuNumPerPage+1;
		
		for(int i=0;i<pages;i++){
			RelativeLayout layout=(RelativeLayout)LayoutInflater.from(mActivity).inflate(R.layout.qb_photoedit_resource_center_menu, null);
			TextView tv1=(TextView)layout.findViewById(R.id.res_menu1);
			TextView tv2=(TextView)layout.findViewById(R.id.res_menu2);
			TextView tv3=(TextView)layout.findViewById(R.id.res_menu3);
			// Copies the page number into a final local so the click listeners created below can
			// capture it.
			final int idx = i;
			
			// Slot k on page i shows style i*3+k only when that index exists. With 7 styles, page
			// 2 fills only its first slot, and the other two keep their layout text and have no
			// click listener.
			if(i*menuNumPerPage<size){
				tv1.setText(suitList.get(i*menuNumPerPage).first.name);
				tv1.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						if(listener != null) {
							// Passes the absolute style index. Page 2, first slot gives 2*3 = 6.
							listener.onClick(v,idx*menuNumPerPage);
						}
					}});
				
			}
			if(i*menuNumPerPage+1<size){
				tv2.setText(suitList.get(i*menuNumPerPage+1).first.name);
				tv2.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						if(listener != null) {
							listener.onClick(v,idx*menuNumPerPage+1);
						}
					}});
			}
			if(i*menuNumPerPage+2<size){
				tv3.setText(suitList.get(i*menuNumPerPage+2).first.name);
				tv3.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						if(listener != null) {
							listener.onClick(v,idx*menuNumPerPage+2);
						}
					}});
			}
			// A page is added even when only some of its slots were filled.
			menuViewList.add(layout);
		}
		return menuViewList;
	}
}
