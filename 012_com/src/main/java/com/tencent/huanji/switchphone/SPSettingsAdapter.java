package com.tencent.huanji.switchphone;

import com.tencent.huanji.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.huanji.component.iconfont.SingleIconFontView;
import com.tencent.huanji.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import unnamed.SettingItemClickListener;
import unnamed.SettingItemViewHolder;

/**
 * List of setting rows. Slot order comes from settingsKeys: key i of the LinkedHashMap is the
 * title of slot i.
 */
public class SPSettingsAdapter extends BaseAdapter
{
	private Context context;
	private AdapterSelectedChangeListener listener;
	private LinkedHashMap<Integer, Boolean> settingsKeys = new LinkedHashMap();
	private HashMap<String, Boolean> selectionMap;
	ArrayList<String> packageNames;
	public ArrayList<String> packageList;
	private ArrayList<SPSettingsAdapter$SettingsPackage> settingsPackages;

	public SPSettingsAdapter(Context paramContext)
	{
		this.context = paramContext;
		// Insertion order fixes the slot indexes that toArray()[i] relies on below.
		this.settingsKeys.put( R.string.hj_setting_wallpaper, Boolean.valueOf(false));
		this.settingsKeys.put( R.string.hj_setting_bookmarks, Boolean.valueOf(false));
		this.settingsKeys.put( R.string.hj_setting_system, Boolean.valueOf(false));
		this.selectionMap = new HashMap();
		this.settingsPackages = new ArrayList();
	}

	private void bindSettingsView(SettingItemViewHolder holder, int paramInt)
	{
		SPSettingsAdapter$SettingsPackage localSettingsPackage = (SPSettingsAdapter$SettingsPackage)getItem(paramInt);
		if (localSettingsPackage == null)
			return;
		// Only the first row shows its divider.
		if(paramInt == 0){
			holder.divider.setVisibility(View.VISIBLE);
		}
		else{
			holder.divider.setVisibility(View.GONE);
		}
		holder.titleText.setText(this.context.getString(localSettingsPackage.resId));
		// Row height is set only for these two titles; other titles keep whatever height the
		// recycled view had.
		if(localSettingsPackage.resId == R.string.hj_setting_wallpaper){
			holder.checkIcon.setText(R.string.hj_icon_wallpaper);
			ViewGroup.LayoutParams params = holder.arrowLayout.getLayoutParams();
			params.height = ViewUtils.dip2px(this.context,  73.0F);
			holder.arrowLayout.setLayoutParams(params);
		}
		if(localSettingsPackage.resId == R.string.hj_setting_system)
			holder.checkIcon.setText(R.string.hj_icon_pictures);
		if(localSettingsPackage.resId == R.string.hj_setting_bookmarks){
			holder.checkIcon.setText(R.string.hj_icon_pictures);
			holder.valueText.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams params = holder.arrowLayout.getLayoutParams();
			params.height = ViewUtils.dip2px(this.context,  78.0F);
			holder.arrowLayout.setLayoutParams(params);
		}
		holder.descText.setSelected(localSettingsPackage.selected);
		holder.contentLayout.setOnClickListener(new SettingItemClickListener(this, localSettingsPackage, paramInt));

	}

	/**
	 * An empty map counts as all selected.
	 */
	private boolean checkAllSelected() {
		Iterator localIterator = this.selectionMap.values().iterator();
		boolean isAllSelected;
		while (localIterator.hasNext()) {
			isAllSelected = ((Boolean)localIterator.next()).booleanValue();
			if (isAllSelected)
				continue;
			return false;
		}
		return true;
	}

	@Override
	public int getCount()
	{
		return this.settingsPackages.size();
	}

	public SPSettingsAdapter$SettingsPackage getSettingsPackage(int paramInt)
	{
		if (this.settingsPackages != null)
			return (SPSettingsAdapter$SettingsPackage)this.settingsPackages.get(paramInt);
		return null;
	}

	@Override
	public Object getItem(int paramInt)
	{
		return getSettingsPackage(paramInt);
	}

	@Override
	public long getItemId(int paramInt)
	{
		return 0L;
	}

	@Override
	public View getView(int position, View paramView, ViewGroup parent)
	{
		if(paramView == null){
			paramView = LayoutInflater.from(this.context).inflate(R.layout.huanji_settings_item, null);
			SettingItemViewHolder holder = new SettingItemViewHolder();
			holder.root = paramView;
			holder.divider = paramView.findViewById(R.id.hj_divider);
			holder.contentLayout = ((RelativeLayout)paramView.findViewById(R.id.hj_setting_content));
			holder.switchLayout = ((RelativeLayout)paramView.findViewById(R.id.hj_setting_switch));
			holder.descText = ((TextView)paramView.findViewById(R.id.hj_item_check));
			holder.valueText = ((TextView)paramView.findViewById(R.id.hj_setting_value));
			holder.titleText = ((TextView)paramView.findViewById(R.id.hj_item_title));
			holder.checkIcon = ((SingleIconFontView)paramView.findViewById(R.id.hj_item_icon));
			holder.arrowLayout = ((RelativeLayout)paramView.findViewById(R.id.hj_item_divider));
			paramView.setTag(holder);
		}
		 SettingItemViewHolder holder = (SettingItemViewHolder)paramView.getTag();
		bindSettingsView(holder, position);
		return paramView;
	}

	/**
	 * settingsList builds the slots in order and must have no more entries than settingsKeys,
	 * since each index picks a key. Slots start unselected. The listener must be set before this
	 * is called.
	 */
	public void loadSettings(ArrayList<String> allList, ArrayList<String> settingsList) {
		this.packageList = settingsList;
		if (settingsList != null) {
			for (int i = 0; i < settingsList.size(); i++) {
				SPSettingsAdapter$SettingsPackage localSettingsPackage = new SPSettingsAdapter$SettingsPackage();
				localSettingsPackage.path = ((String)settingsList.get(i));
				localSettingsPackage.count = settingsList.size();
				localSettingsPackage.resId = (Integer) this.settingsKeys.keySet().toArray()[i];
				localSettingsPackage.selected = false;
				this.settingsPackages.add(i, localSettingsPackage);
				this.selectionMap.put(localSettingsPackage.path, Boolean.valueOf(localSettingsPackage.selected));
			}
		}

		if ((allList != null) && (allList.size() > 0)) {
			this.packageNames = allList;
			// Entries are sorted into their setting slot by the kind of file they name
			for (int i = 0; i < this.packageNames.size(); i++) {
				SPSettingsAdapter$SettingsPackage localSettingsPackage = new SPSettingsAdapter$SettingsPackage();
				localSettingsPackage.count = this.settingsKeys.size();
				String packageName = (String)this.packageNames.get(i);
				// "mp3" and "ogg" are tested before "db", so a name holding both lands in slot 0.
				// set() replaces a slot, so that slot must already exist from settingsList.
				if ((packageName.contains("mp3")) || (packageName.contains("ogg"))) {
					localSettingsPackage.path = packageName;
					localSettingsPackage.selected = true;
					localSettingsPackage.resId = (Integer) this.settingsKeys.keySet().toArray()[0];
					// Re-putting an existing key keeps its place in a LinkedHashMap, so slot
					// indexes stay stable.
					this.settingsKeys.put( localSettingsPackage.resId, Boolean.valueOf(true));
					// A later match for the same slot replaces the row, but the earlier name stays
					// in selectionMap as selected and is still returned by getSelectedNames.
					this.selectionMap.put(localSettingsPackage.path, Boolean.valueOf(localSettingsPackage.selected));
					this.settingsPackages.set(0, localSettingsPackage);
				}else if(packageName.contains("jpeg")){
					localSettingsPackage.selected = true;
					localSettingsPackage.path = packageName;
					localSettingsPackage.resId = (Integer) this.settingsKeys.keySet().toArray()[2];
					this.settingsKeys.put( localSettingsPackage.resId, Boolean.valueOf(true));
					this.selectionMap.put(localSettingsPackage.path, Boolean.valueOf(localSettingsPackage.selected));
					this.settingsPackages.set(2, localSettingsPackage);
				}else if(packageName.contains("db")){
					localSettingsPackage.selected = true;
					localSettingsPackage.path = packageName;
					localSettingsPackage.resId = (Integer) this.settingsKeys.keySet().toArray()[1];
					this.settingsKeys.put( localSettingsPackage.resId, Boolean.valueOf(true));
					this.selectionMap.put(localSettingsPackage.path, Boolean.valueOf(localSettingsPackage.selected));
					this.settingsPackages.set(1, localSettingsPackage);
				}
			}
		}
		this.listener.onSelectionChanged(checkAllSelected(), 0L, null);
	}

	/**
	 * Order follows HashMap iteration, not row order.
	 */
	public ArrayList<String> getSelectedNames() {
		ArrayList<String> selectedNames = new ArrayList();
		Iterator iterator = this.selectionMap.keySet().iterator();
		while (iterator.hasNext()) {
			String name = (String)iterator.next();
			if (((Boolean)this.selectionMap.get(name)).booleanValue()) {
				selectedNames.add(name);
			}
		}
		return selectedNames;
	}

	public void selectAllSettings(boolean isSelected){
		if(this.settingsPackages != null){
			ArrayList packages = this.settingsPackages;
			for(int i=0;i<packages.size();i++){
				SPSettingsAdapter$SettingsPackage packageInfo = (SPSettingsAdapter$SettingsPackage)packages.get(i);
				packageInfo.selected = isSelected;
				// Names no longer shown in any row keep their old flag in selectionMap.
				this.selectionMap.put(packageInfo.path, Boolean.valueOf(packageInfo.selected));
			}
		}
		this.listener.onSelectionChanged(checkAllSelected(), 0L, null);
		notifyDataSetChanged();
	}

	public static HashMap<String, Boolean> getSelectedMap(SPSettingsAdapter adapter) {
		return adapter.selectionMap;
	}

	public static AdapterSelectedChangeListener getSelectionListener(SPSettingsAdapter adapter) {
		return adapter.listener;
	}

	public static Context getContext(SPSettingsAdapter adapter) {
		return adapter.context;
	}

	public static boolean isAllSelected(SPSettingsAdapter adapter) {
		return adapter.checkAllSelected();
	}

	public void setSelectionListener(AdapterSelectedChangeListener listener) {
		this.listener = listener;
	}

	

}
