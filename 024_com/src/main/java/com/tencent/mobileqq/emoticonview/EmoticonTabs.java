/*
 * Builds a horizontally scrolling strip of emoticon panel tabs and tracks which one is selected.
 * addTab inflates one tab view per panel into a LinearLayout child, created on first use, and each
 * tab reports its clicks back to this view. onClick finds the clicked tab's position, asks the
 * registered listener whether the change is allowed, then restyles the old and new tabs and
 * records the new index. setSelectedIndex reuses that path for selection from code, so a listener
 * must be set before any tab can be selected.
 */
package com.tencent.mobileqq.emoticonview;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.model.EmoticonManager;

import unnamed.ScrollToTabRunnable;

public class EmoticonTabs extends HorizontalScrollView implements View.OnClickListener {

	Context context;
	LinearLayout tabContainer;
	int selectedTab;
	float density;
	public int tabWidth;
	int iconSize;
	private LayoutInflater inflater;
	EmoticonTabs$OnTabsChangedListener tabsChangedListener;

	public EmoticonTabs(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.inflater = ((LayoutInflater)this.context.getSystemService("layout_inflater"));
		new ColorMatrix().setSaturation(0.0F);
		density = context.getResources().getDisplayMetrics().density;
		// Sizes are fixed in dp and converted to pixels: at density 2.0 a tab is 120 px wide and
		// its icon 60 px square.
		tabWidth = (int)(density * 60F);
		iconSize = (int)(density * 30F);
	}

	public void addTab(EmoticonPanelInfo emoticonPanelInfo, int index) {
		// The container is recreated if it was never made or has been detached from this view, so
		// tabs always go into the child currently shown.
		if (tabContainer == null || tabContainer.getParent() != this) {
			tabContainer = new LinearLayout(context);
			this.addView(tabContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		// Inflated without a parent, so the tab's width comes only from the layout params given
		// when it is added below.
		View v = this.inflater.inflate(R.layout.emoji_tab, null);
		ImageView iv = (ImageView) v.findViewById(R.id.icon);
		ImageView newFlagView = (ImageView) v.findViewById(R.id.marker_new);
		iv.setAdjustViewBounds(false);
		Drawable icon = emoticonPanelInfo.getTabIcon(context);//加载资源
		// A picture panel with no loadable icon falls back to its default drawable, and its
		// package status is reset to 0 and saved through the emoticon manager.
		if (icon == null && emoticonPanelInfo instanceof PicEmoticonPanelInfo) {
			PicEmoticonPanelInfo picInfo = (PicEmoticonPanelInfo) emoticonPanelInfo;
			icon = picInfo.getDefaultDrawable(context);
			if (picInfo.emoticonPackage != null) {
				picInfo.emoticonPackage.status = 0;
				// Requires the context to be a BaseActivity whose app runtime is a QQAppInterface,
				// or the casts throw.
				EmoticonManager manager = (EmoticonManager) ((QQAppInterface)((BaseActivity) context).getAppRuntime()).getManager("EMOTICON_MANAGER");
				manager.updateEmoticonPackage(picInfo.emoticonPackage);
			}
		}
		if (icon != null) {
			iv.setImageDrawable(icon);
			icon.setBounds(0, 0, iconSize, iconSize);
		}
		// The "new" marker appears only on the add-emoticon tab, and only inside a ChatActivity
		// whose "chat_tool_face" flag is set.
		if (emoticonPanelInfo.panelType == EmoticonPanelInfo.ADD_EMO && context instanceof ChatActivity && ((ChatActivity) context).getShowFlag("chat_tool_face")) {
			newFlagView.setVisibility(View.VISIBLE);
		} else {
			newFlagView.setVisibility(View.GONE);
		}

		v.setOnClickListener(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(tabWidth, LayoutParams.MATCH_PARENT);

		tabContainer.addView(v, lp);

	}

	public void updateTabIcon(EmoticonPanelInfo info, int index) {
		// index must name an existing tab; the container itself must already exist.
		View tab = tabContainer.getChildAt(index);
		ImageView iv = (ImageView)tab.findViewById(R.id.icon);
		iv.setAdjustViewBounds(false);
		iv.setImageDrawable(info.getTabIcon(context));
		iv.invalidate();
	}


	@Override
	public void onClick(View v) {
		int index = -1;
		// Matching is by view identity, so only views added as tabs resolve to an index.
		for (int i = 0, j = tabContainer.getChildCount(); i < j; i++) {
			if (tabContainer.getChildAt(i) == v) {
				index = i;
			}
		}
		// Clicking the already selected tab skips the listener but still reapplies the selected
		// styling; a veto from onTabSelect leaves selection and styling unchanged.
		if ((tabsChangedListener == null)
				|| (tabContainer.getChildCount() <= index)
				|| (selectedTab != index && !tabsChangedListener.onTabSelect(index))) {
			return;
		}
		//隐藏原来的选中tab
		setTabSelected(false, tabContainer.getChildAt(selectedTab), selectedTab);
		//显示新的选中tab
		setTabSelected(true, tabContainer.getChildAt(index), index);
		selectedTab = index;
	}

	public int getSelectedTab() {
		return selectedTab;
	}

	/**
	 * 选中指定的tab，位置靠后时滚动到该tab
	 * @param index 需要选中的tab的index
	 */
	public void setSelectedIndex(int index) {
		// Selection goes through onClick, so the listener is consulted. selectedTab changes only
		// when onClick accepts the change.
		int count = tabContainer.getChildCount();
		for (int i = 0; i < count; i++) {
			View v = tabContainer.getChildAt(i);
			if (index != i) {
				continue;
			}
			this.onClick(v);
			// For tabs at index 4 or later, ScrollToTabRunnable is posted to the view's queue so
			// it runs after the current work on the UI thread.
			if (i >= 4) {
				this.post(new ScrollToTabRunnable(this, i));
			}
			break;
		}
	}

	private void setTabSelected(boolean selected, View tab, int index) {

		ImageView tabIcon = (ImageView)tab.findViewById(R.id.icon);
		View tabIconFrame = tab.findViewById(R.id.icon_frame);

		View bg = tab.findViewById(R.id.bg);
		bg.setSelected(selected);

		tabIcon.setSelected(selected);
		// The tab's own frame always uses the normal background; selection changes only the frame
		// of the tab just before it, which gets the pressed background while this tab is selected
		// and returns to normal when it is not.
		if (!selected) {//未选中
			tabIconFrame.setBackgroundResource(R.drawable.bg_button_normal);
			if (index > 0) {
				tabContainer.getChildAt(index - 1).findViewById(R.id.icon_frame).setBackgroundResource(R.drawable.bg_button_normal);
			}
		} else {//选中
			tabIconFrame.setBackgroundResource(R.drawable.bg_button_normal);
			if (index > 0) {
				tabContainer.getChildAt(index - 1).findViewById(R.id.icon_frame).setBackgroundResource(R.drawable.bg_button_pressed);
			}
		}
	}

	public void setOnTabsChangedListener(EmoticonTabs$OnTabsChangedListener onTabsChangedListener) {
		this.tabsChangedListener = onTabsChangedListener;
	}

}
