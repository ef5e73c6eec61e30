/*
 * Tab host adapter over seal groups: for each group it builds a SealTab for the tab strip and a
 * SealTabContent for the page. The content shows the icon grid only when the user's login data
 * allows the group's VIP level. Otherwise it shows the guide page for the level needed, and it
 * shows the empty view for a null group. setItems may be called from any thread; off the main
 * thread it posts the update to the inherited handler.
 */
package com.syteria.ui.operation.seal;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.syteria.R;
import com.syteria.business.datamodel.LoginData;
import com.syteria.model.signin.SealGroup;
import com.syteria.widget.TabHostAdapter;
import com.tencent.qphone.base.util.BaseApplication;

import java.util.ArrayList;

import unnamed.GroupsPostTask;

public class SealTabHostAdapter extends TabHostAdapter<SealGroup> {

	private OnSealIconClickListener iconClickListener;
	private SealGuideView$OnOpenQzoneVipButtonClickListener vipButtonClickListener;

	public SealTabHostAdapter(OnSealIconClickListener iconClickListener, SealGuideView$OnOpenQzoneVipButtonClickListener vipButtonClickListener) {
		this.iconClickListener = iconClickListener;
		this.vipButtonClickListener = vipButtonClickListener;
	}

	public void setItems(ArrayList<SealGroup> sealGroups) {
		// Comparing loopers tells whether this runs on the main thread; the superclass setItems is
		// called only there.
		if(Looper.getMainLooper() == Looper.myLooper()){
			super.setItems(sealGroups);
		}else{
			handler.post(new GroupsPostTask(this, sealGroups));
		}
	};

	@Override
	public View getView(int position, String tag, View convertView) {
		SealTabContent content;
		if (convertView == null) {
			// New content gets its own icon adapter and both listeners once; recycled content
			// keeps the ones it has.
			content = new SealTabContent(BaseApplication.getContext());

			SealIconAdapter adapter = new SealIconAdapter(iconClickListener);
			content.setGridViewPagerAdapter(adapter);
			content.setOnOpenQzoneVipButtonClickListener(vipButtonClickListener);
		} else {
			content = (SealTabContent) convertView;
		}

		bindContent(content, getItem(position));
		return content;
	}

	private void bindContent(SealTabContent content, SealGroup group) {
		if (group != null) {
			// The super-VIP check comes first, so a group flagged both super and plain VIP shows
			// the super guide to a user without super VIP.
			if (group.isSuperQzoneVip() && !LoginData.getInstance().isSuperVip()) {
				content.showGuidePage(true, group);
			} else if (group.isQzoneVip() && !LoginData.getInstance().isVip()) {
				content.showGuidePage(false, group);
			} else {
				content.bindIcons(group, group.getSeals());
				content.showContent();
			}
		} else {
			content.showEmpty();
		}
	}

	@Override
	public View getTabView(int position, String tag, View convertView) {
		Context context = BaseApplication.getContext();
		SealTab tab;
		if (convertView == null) {
			tab = new SealTab(context);
		} else {
			tab = (SealTab) convertView;
		}

		SealGroup group = getItem(position);
		// A non-zero sort order means both icons come from resource ids, with priority as the
		// default and sort order as the selected icon; otherwise the URLs are used.
		if (group.getSortOrder() != 0) {
			tab.setIconResId(group.getPriority(), group.getSortOrder());
		} else {
			tab.setIconUrl(group.getNormalIcon(), group.getSelectedIcon());
		}

		if (group.isSuperQzoneVip()) {
			tab.setMarker(R.drawable.seal_tab_super_vip);
			tab.setMarkerVisible(true);
		} else if (group.isQzoneVip()) {
			tab.setMarker(R.drawable.seal_tab_super_vip);
			tab.setMarkerVisible(true);
		} else {
			tab.setMarkerVisible(false);
		}
		return tab;
	}

	@Override
	public String getTitle(int position) {
		SealGroup group = getItem(position);
		// The group id as text serves as the tab title.
		return String.valueOf(group.getGroupId());
	}
}
