/*
 * Vertical layout that shows one page of emoticon cells supplied by an
 * EmoticonLinearLayout$EmoticonAdapter. A long press on a cell looks up its emoticon and shows an
 * enlarged preview on the chat screen.
 */
package com.tencent.mobileqq.emoticonview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.app.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.EmoticonLayoutDataObserver;
import unnamed.FavoriteEmoticonCallback;

public class EmoticonLinearLayout extends LinearLayout implements View.OnLongClickListener {

	public Context context;
	private LayoutInflater inflater = null;
	float density;
	
	public EmoticonLinearLayout$EmoticonAdapter adapter;
	public List<RelativeLayout> rows = new ArrayList<RelativeLayout>();
	
	EmoticonLinearLayout$DataObserver dataObserver = new EmoticonLayoutDataObserver(this);

	
	public EmoticonLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.setOrientation(LinearLayout.VERTICAL);

		density = context.getResources().getDisplayMetrics().density;
		
		inflater = LayoutInflater.from(context);
		
	}


	public void setAdapter(final EmoticonLinearLayout$EmoticonAdapter adapter) {
		this.adapter = adapter;
		// The adapter reports data and grid changes through this observer, which wraps this
		// layout.
		adapter.setObserver(dataObserver);
		
	}
	
	
	public EmoticonLinearLayout$EmoticonAdapter getAdapter() {
		return adapter;
	}


	public void release() {
	}


	@Override
	public boolean onLongClick(View v) {
		
		if(adapter != null) {
		FrameLayout temp = (FrameLayout)v;
		// The pressed view is a FrameLayout whose first child is one of the cells in rows; that
		// child's position in rows is used as the cell index.
		int index=rows.indexOf(temp.getChildAt(0));
		
		EmoticonInfo data= adapter.getEmoticonAt(index);
		if(data!=null&&"delete"!=data.desc){
			// Entries marked "fav" load their preview asynchronously through a callback. Others
			// build the drawable at once and show it only when the activity is a ChatActivity and
			// a drawable was made.
			if(data.stRequested=="fav"){
				((FavoriteEmoticonInfo)data).requestPreview((BaseActivity) v.getContext(), new FavoriteEmoticonCallback(this, v));
			}else{
				
				Drawable test=data.getPreviewDrawable(context, density);
				Rect hitRect=new Rect();
				v.getGlobalVisibleRect(hitRect);
				if(v.getContext() instanceof ChatActivity){
					
					ChatActivity ca=(ChatActivity)v.getContext();
					
					v.getTag();
					if( test!=null)ca.showEmoticonPreview(test, hitRect,data);
					
					
				}
			}
		}
		}
		// The press is always consumed, even when no preview is shown.
		return true;
	}
	
	
}
