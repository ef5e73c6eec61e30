/*
 * Builds a tabbed, paged panel from an inflated layout that supplies a tab bar and a
 * QqViewFlipper. Each flipper child is a vertical page that holds a Workspace of swipeable screens
 * at index 0 and an indicator row of dot images at index 1, and the other methods rely on that
 * child order. addPage fills pages screen by screen and creates the page, its indicator and a
 * weighted tab button the first time a page number is reached. A tab click or refreshTabs shows
 * the matching page and marks its button as current by disabling it, with selectedIndex kept equal
 * to that tab's index.
 */
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.EmoIndicatorUpdater;

public class EmoView extends LinearLayout implements View.OnClickListener
{


	public LinearLayout tabBar;//存放标签按钮的地方
	public QqViewFlipper viewFlipper;//存放各个页面
	/**
	 * Indexes both tabBar and viewFlipper, because addPage adds a tab and a page together, so tab
	 * k always belongs to page k.
	 */
	public int selectedIndex =0;//当前显示的页面
	/**
	 * Grid views held for callers; this class only adds to, returns and clears the list.
	 */
	public List gridViews = new ArrayList();
	private float density ;
	private Context context;
	
	public EmoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Scale factor used to turn dp sizes into pixels, e.g. a 4dp margin at density 1.5 becomes
		// (int)6.0 = 6px.
		density = context.getResources().getDisplayMetrics().density;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View emoViewLayout = inflater.inflate(2130903118, null);
        addView(emoViewLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tabBar = (LinearLayout) emoViewLayout.findViewById(2131558739);
        viewFlipper = (QqViewFlipper) emoViewLayout.findViewById(2131558738);
        
        this.context = context;
        this.setOrientation(LinearLayout.VERTICAL);
	
	}
	
	public EmoView(Context context)
	{
		this (context, null);
		density = context.getResources().getDisplayMetrics().density;
	}

	public final void addGridView(GridView g)
	{
		gridViews.add(g);
	
	}

	
	public final List getGridViews()
	{
		return gridViews;
	}
	public final void clearGridViews()
	{
		gridViews.clear();
	}
	
	//翻页监听器
	public EmoView$ScreenChangeListener screenChangeListener = null;
	public void setOnScreenChangeListener(EmoView$ScreenChangeListener screenChangeListener)
	{
		this.screenChangeListener = screenChangeListener;
	}
	
	/**
	 * When pageNum is not yet a child index, a new page is appended at the end of the flipper, so
	 * any pageNum at or past the count lands at index count. For example, on an empty view
	 * addPage(a,0,"A") creates page 0 with tab A, and addPage(b,0,"B") adds b as a second screen
	 * with a second dot and ignores "B".
	 */
	public final void addPage(View v,int pageNum,String tag)
	{
		boolean addTab = false;
		Workspace workspace = null;
		LinearLayout indicator = null;
		
		
		if (pageNum>=viewFlipper.getChildCount())
		{
			LinearLayout page = new LinearLayout(getContext());
			page.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			page.setLayoutParams(lp1);
			
			indicator = new LinearLayout(getContext());
			workspace = new Workspace(getContext(), null);
			// The updater gets this view and the new indicator, so screen changes in this
			// workspace can be reflected in its dots.
			workspace.setOnScreenChangeListener(new EmoIndicatorUpdater(this,indicator));
			
			workspace.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			
			page.addView(workspace, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			// Outside portrait, page 1 gets a 15dp top margin on its indicator, and every other
			// page gets 5dp padding above and below it instead.
			if (context.getResources().getConfiguration().orientation!=Configuration.ORIENTATION_PORTRAIT && pageNum==1)
			{
				lp2.setMargins(0, (int)(15*density), 0, 0);
			}else
			{
				indicator.setPadding(0, (int)(5*density), 0, (int)(5*density));
			}
			indicator.setGravity(Gravity.CENTER);
			indicator.setLayoutParams(lp2);
			page.addView(indicator);

			viewFlipper.addView(page, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			addTab = true;
		}
		else 
		{
			//add view to pager
			ViewGroup page = (ViewGroup)viewFlipper.getChildAt(pageNum);
			
			// Reuses the existing page, relying on the workspace at child 0 and the indicator at
			// child 1.
			workspace = ((Workspace)page.getChildAt(0));
			indicator = (LinearLayout)page.getChildAt(1);
			addTab = false;
		}
		workspace.addView(v);
		// addTab doubles as the selected flag, so only a new page's first dot gets the selected
		// image.
		addIndicator(indicator,addTab);				
		
		//add button
		if (addTab)
		{
			Button btn = new Button(getContext());
			float density = getResources().getDisplayMetrics().density;
			btn.setTextSize(9);
			btn.setPadding(0, 0, 0, 0);
			btn.setTextColor(0xFF212122);
			btn.setText(tag);
			btn.setOnClickListener(this);
			btn.setGravity(Gravity.CENTER);
			btn.setBackgroundResource(2130838849);
			// The first tab is disabled to match selectedIndex starting at 0.
			if (tabBar.getChildCount()==0)
			{
				btn.setEnabled(false);//第一个页面的button常规显示（即不可按）
			}
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			// Weight 1 on every tab gives them equal widths across the bar.
			lp.weight = 1;
			tabBar.addView(btn,lp);
			
		}
		
	}

	/**
	 * Removes a screen and its dot at the same index so the two stay aligned, hides the indicator
	 * once one dot or none is left, and moves back one screen when pos is above 0.
	 */
	private void removePage(int pageNum,int pos)
	{
		LinearLayout p = (LinearLayout)viewFlipper.getChildAt(pageNum);
		Workspace wk = (Workspace)p.getChildAt(0);
		wk.removeViewAt(pos);
		
		LinearLayout indicator = (LinearLayout)p.getChildAt(1);
		indicator.removeViewAt(pos);
		indicator.setVisibility(indicator.getChildCount()<=1?LinearLayout.INVISIBLE:LinearLayout.VISIBLE);
		
		if (pos>0)
		{
			wk.setCurrentScreen(pos-1);
		}
		
	}

	
	private void addIndicator(LinearLayout indicator,boolean selected)
	{
		
		ImageView img = new ImageView(getContext());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		lp.setMargins((int)(4*density), 0, (int)(4*density), 0);
		img.setLayoutParams(lp);
		img.setImageResource(2130837771);
		if (selected)
		{
			img.setImageResource(2130837770);
		}
		indicator.addView(img);
		// A lone dot is hidden, so the indicator shows only once a page has at least two screens.
		indicator.setVisibility(indicator.getChildCount()<=1?LinearLayout.INVISIBLE:LinearLayout.VISIBLE);
	}
	
	/*
	 * 删除第一个页面
	 */
	public final void removeFirstPage()
	{
		// Tab and page 0 are removed together to keep indices aligned, and decrementing
		// selectedIndex keeps it on the same page. When page 0 itself was selected, it stays 0 and
		// now names the former page 1.
		if (tabBar.getChildCount()>0)
		{
			tabBar.removeViewAt(0);
			viewFlipper.removeViewAt(0);
			if (selectedIndex>0)
			{
				selectedIndex--;
			}
		}
	}
	
	/**
	 * 刷新所有的标签
	 */
	public final void refreshTabs()
	{
		// Reapplies the selection from selectedIndex alone, so it can restore tabs and the shown
		// page after selectedIndex changes without a click.
		for (int k=0;k<tabBar.getChildCount();k++)
		{
			Button btn = (Button)tabBar.getChildAt(k);
			if (selectedIndex!=k)
			{
				btn.setEnabled(true);
				btn.setBackgroundDrawable(null);
			}else
			{
				viewFlipper.setDisplayedChild(k);
				btn.setBackgroundResource(2130837780);
				btn.setEnabled(false);
			}
		}
	}
	
	//标签点击处理
	@Override
	public void onClick(View v)
	{
		// The clicked view is matched by identity, so a view that is not a tab re-enables and
		// clears every tab and leaves the selection unchanged.
		for (int k=0;k<tabBar.getChildCount();k++)
		{
			Button btn = (Button)tabBar.getChildAt(k);
			if (v!=btn) //非当前点击的标签
			{
				btn.setEnabled(true);
				btn.setBackgroundDrawable(null);
			}else
			{
				viewFlipper.setDisplayedChild(k);
				selectedIndex = k;
				btn.setBackgroundResource(2130837780);
				btn.setEnabled(false);
			}
		}
	}
	
	private int getSelectedIndex()
	{
		return selectedIndex;
	}
	private int resetSelectedIndex()
	{
		selectedIndex = 0;
		return selectedIndex;
	}
	private View getCurrentPageView()
	{
		// Returns the screen currently shown by the displayed page's workspace.
		LinearLayout pageView = (LinearLayout)viewFlipper.getCurrentView();
		Workspace wk =(Workspace) pageView.getChildAt(0);
		int pos = wk.getCurrentScreen();
		return wk.getChildAt(pos);
	}
	private View getPageView(int pageNum,int pos)
	{
		LinearLayout pageView = (LinearLayout)viewFlipper.getChildAt(pageNum);
		Workspace wk =(Workspace) pageView.getChildAt(0);
		return wk.getChildAt(pos);
	}
	
	public final int getPageCount() 
	{
		return viewFlipper.getChildCount();
	}
	
	private int getPageItemCount(int pageNum)
	{
		LinearLayout pageView = (LinearLayout)viewFlipper.getChildAt(pageNum);
		Workspace wk =(Workspace) pageView.getChildAt(0);
		return wk.getChildCount();
	}
	
	private FrameLayout getViewFlipper()
	{
		return viewFlipper;
	}
	
	/*
	 * 根据页号和位置显示指定的图片
	 */
	public void setEmoPos(int pageNum,int pos)
	{
		// Only an empty flipper is checked, so pageNum and pos must be valid indices. All dots are
		// reset before pos is marked, so exactly one shows as selected.
		if (viewFlipper.getChildCount()!=0)
		{
			LinearLayout page = (LinearLayout)viewFlipper.getChildAt(pageNum);
			((Workspace)page.getChildAt(0)).setCurrentScreen(pos);
			LinearLayout indicator = (LinearLayout)page.getChildAt(1);
			int count = indicator.getChildCount();
			for (int k=0;k<count;k++)
			{
			 ImageView img = (ImageView)indicator.getChildAt(k);
			 img.setImageResource(2130837771);	
			}
			
			ImageView img = (ImageView)indicator.getChildAt(pos);
			img.setImageResource(2130837770);
		}
	}

    /*
     * 将最后一页切换到指定位置
     */
    public final void setLastPageItem(int pos) {
        // Unlike setEmoPos, this scrolls the last page's workspace without touching its indicator
        // dots.
        if ((viewFlipper == null) || (viewFlipper.getChildCount() == 0)) {
            return;
        }
        int pageIdx = viewFlipper.getChildCount() - 1;
        if (pageIdx < 0) {
            return;
        }
        LinearLayout page = (LinearLayout) viewFlipper.getChildAt(pageIdx);
        if (page != null) {
            Workspace ws = (Workspace)page.getChildAt(0);
            if (ws != null) {
                ws.setCurrentScreen(pos);
            }
        }

    }
}
