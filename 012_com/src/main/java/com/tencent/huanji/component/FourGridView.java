/*
 * Inflates four TXImageView slots and shows up to four image URLs from a list in them. Entries
 * that are set fill the slots from the front, and the slots left over are hidden.
 */
package com.tencent.huanji.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.huanji.component.txscrollview.TXImageView;
import com.tencent.huanji.component.txscrollview.TXImageView$TXImageViewType;

import java.util.ArrayList;

public class FourGridView extends LinearLayout {
	public Context context;
	public TXImageView images[];
	public TXImageView imageOne;
	public TXImageView imageTwo;
	public TXImageView imageThree;
	public TXImageView imageFour;
	public FourGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}
	public FourGridView(Context context){
		super(context);
		this.context = context;
		initViews();
	}
	public void initViews(){
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View parent = layoutInflater.inflate(R.layout.app_four_grid,this);
		imageOne = (TXImageView) parent.findViewById(R.id.app_grid_1);
		imageTwo = (TXImageView) parent.findViewById(R.id.app_grid_2);
		imageThree = (TXImageView) parent.findViewById(R.id.app_grid_3);
		imageFour = (TXImageView) parent.findViewById(R.id.app_grid_4);
		// The order of this array is the order in which slots are filled.
		images = new TXImageView[]{
				imageOne,imageTwo,imageThree,imageFour
		};
	}
	/**
	 * 
	 * @param dataList images
	 * @param defaultResoutcseId 默认图标
	 * @param type　图标类型
	 */
	public void setImages(ArrayList dataList,int defaultResoutcseId,TXImageView$TXImageViewType type){
		// If the list or the slot array is null, nothing changes.
		if(dataList!=null && images != null){
			int size = dataList.size();
			// Entries past the fourth are ignored.
			if(size > images.length ) 
				size = images.length;
			// non-null entries fill the slots from the front
			int shown = -1;
			for(int i= 0; i< size;i++){
				if(dataList.get(i)==null || images[i] == null)
					continue;
				shown++;
				// Each entry is cast to String, so the list must hold strings. For a list of a,
				// null and b, slot 0 shows a, slot 1 shows b, and the rest are hidden.
				images[shown].setImage((String)dataList.get(i),defaultResoutcseId,type);
				images[shown].setVisibility(View.VISIBLE);
			}
			// Starts just after the last filled slot. When nothing was shown, shown goes from -1
			// to 0 and all four slots are hidden.
			for(shown++;shown < images.length;shown++){
				if(images[shown]!=null)
					images[shown].setVisibility(View.GONE);
			}
		}
	}
}
