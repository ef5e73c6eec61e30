/*
 * Backs the dialog's ViewPager with a fixed list of already-built views. Each page is the view at
 * its position: it is added to the container when the page is created and removed when the page is
 * destroyed. Because the page key is the view itself, the identity check in isViewFromObject
 * matches each page to its view.
 */
package com.tencent.biz.qqstory.playvideo.viewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class StoryPlayVideoDialog$PlayerDailogAdapter extends PagerAdapter{
	private ArrayList<View> views = new ArrayList<View>();
	@SuppressWarnings("unused")
	final StoryPlayVideoDialog dialog;
	
	public StoryPlayVideoDialog$PlayerDailogAdapter(StoryPlayVideoDialog dialog, ArrayList<View> arraylist) {
		this.dialog = dialog;
		this.views = arraylist;
	}
	
    public Object instantiateItem(ViewGroup container, int position) {
        View view = this.views.get(position);
        container.addView(view);
        return view;
    }
    
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(this.views.get(position));
    }

    public boolean isViewFromObject(View paramView, Object paramObject) {
        return paramView == paramObject;
    } 
    
    public int getCount() {
        return this.views.size();
    }
}
