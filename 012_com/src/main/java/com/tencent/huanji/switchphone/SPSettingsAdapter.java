/*
 * Lists up to three setting kinds (wallpaper, bookmarks, system) as checkable rows and tracks
 * which file paths are selected. settingsKeys holds the three string resource ids in insertion
 * order, so positions 0, 1 and 2 each map to a fixed kind. loadSettings builds one SettingsPackage
 * per path and then swaps in entries from a second list by file-name pattern. selectionMap, keyed
 * by path, is the record that checkAllSelected and getSelectedNames read. setSelectionListener
 * must be called before loadSettings or selectAllSettings, which both call the listener directly.
 */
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

public class SPSettingsAdapter extends BaseAdapter
{
	private Context context;
	private AdapterSelectedChangeListener listener;
	/**
	 * LinkedHashMap keeps put order, so keySet().toArray() is always wallpaper, bookmarks, system;
	 * a later put to an existing key changes only its value, not the order.
	 */
	private LinkedHashMap<Integer, Boolean> settingsKeys = new LinkedHashMap();
	/**
	 * Maps a path to its selected flag; callers outside this class reach the same map through
	 * getSelectedMap.
	 */
	private HashMap<String, Boolean> selectionMap;
	ArrayList<String> packageNames;
	public ArrayList<String> packageList;
	private ArrayList<SPSettingsAdapter$SettingsPackage> settingsPackages;

	public SPSettingsAdapter(Context ctx)
	{
		this.context = ctx;
		this.settingsKeys.put( R.string.hj_setting_wallpaper, Boolean.valueOf(false));
		this.settingsKeys.put( R.string.hj_setting_bookmarks, Boolean.valueOf(false));
		this.settingsKeys.put( R.string.hj_setting_system, Boolean.valueOf(false));
		this.selectionMap = new HashMap();
		this.settingsPackages = new ArrayList();
	}

	/**
	 * Only the row at position 0 shows the divider. The icon and row height are chosen by resId:
	 * the wallpaper row is 73dp tall, and the bookmarks row is 78dp with its value text shown.
	 */
	private void bindSettingsView(SettingItemViewHolder holder, int position)
	{
		SPSettingsAdapter$SettingsPackage settingsPackage = (SPSettingsAdapter$SettingsPackage)getItem(position);
		if (settingsPackage == null)
			return;
		if(position == 0){
			holder.divider.setVisibility(View.VISIBLE);
		}
		else{
			holder.divider.setVisibility(View.GONE);
		}
		holder.titleText.setText(this.context.getString(settingsPackage.resId));
		if(settingsPackage.resId == R.string.hj_setting_wallpaper){
			holder.checkIcon.setText(R.string.hj_icon_wallpaper);
			ViewGroup.LayoutParams params = holder.arrowLayout.getLayoutParams();
			params.height = ViewUtils.dip2px(this.context,  73.0F);
			holder.arrowLayout.setLayoutParams(params);
		}
		if(settingsPackage.resId == R.string.hj_setting_system)
			holder.checkIcon.setText(R.string.hj_icon_pictures);
		if(settingsPackage.resId == R.string.hj_setting_bookmarks){
			holder.checkIcon.setText(R.string.hj_icon_pictures);
			holder.valueText.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams params = holder.arrowLayout.getLayoutParams();
			params.height = ViewUtils.dip2px(this.context,  78.0F);
			holder.arrowLayout.setLayoutParams(params);
		}
		// The selected state of descText is what shows the row as checked.
		holder.descText.setSelected(settingsPackage.selected);
		holder.contentLayout.setOnClickListener(new SettingItemClickListener(this, settingsPackage, position));

	}

	/**
	 * Any false value gives false; an empty map gives true because no entry fails.
	 */
	private boolean checkAllSelected() {
		Iterator iterator = this.selectionMap.values().iterator();
		boolean isAllSelected;
		while (iterator.hasNext()) {
			isAllSelected = ((Boolean)iterator.next()).booleanValue();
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

	public SPSettingsAdapter$SettingsPackage getSettingsPackage(int position)
	{
		if (this.settingsPackages != null)
			return (SPSettingsAdapter$SettingsPackage)this.settingsPackages.get(position);
		return null;
	}

	@Override
	public Object getItem(int position)
	{
		return getSettingsPackage(position);
	}

	@Override
	public long getItemId(int position)
	{
		return 0L;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if(convertView == null){
			convertView = LayoutInflater.from(this.context).inflate(R.layout.huanji_settings_item, null);
			SettingItemViewHolder holder = new SettingItemViewHolder();
			holder.root = convertView;
			holder.divider = convertView.findViewById(R.id.hj_divider);
			holder.contentLayout = ((RelativeLayout)convertView.findViewById(R.id.hj_setting_content));
			holder.switchLayout = ((RelativeLayout)convertView.findViewById(R.id.hj_setting_switch));
			holder.descText = ((TextView)convertView.findViewById(R.id.hj_item_check));
			holder.valueText = ((TextView)convertView.findViewById(R.id.hj_setting_value));
			holder.titleText = ((TextView)convertView.findViewById(R.id.hj_item_title));
			holder.checkIcon = ((SingleIconFontView)convertView.findViewById(R.id.hj_item_icon));
			holder.arrowLayout = ((RelativeLayout)convertView.findViewById(R.id.hj_item_divider));
			convertView.setTag(holder);
		}
		 SettingItemViewHolder holder = (SettingItemViewHolder)convertView.getTag();
		bindSettingsView(holder, position);
		return convertView;
	}

	public void loadSettings(ArrayList<String> allList, ArrayList<String> settingsList) {
		this.packageList = settingsList;
		if (settingsList != null) {
			for (int i = 0; i < settingsList.size(); i++) {
				SPSettingsAdapter$SettingsPackage settingsPackage = new SPSettingsAdapter$SettingsPackage();
				settingsPackage.path = ((String)settingsList.get(i));
				settingsPackage.count = settingsList.size();
				// The i-th path takes the i-th key, so the first path is wallpaper, the second
				// bookmarks and the third system.
				settingsPackage.resId = (Integer) this.settingsKeys.keySet().toArray()[i];
				settingsPackage.selected = false;
				this.settingsPackages.add(i, settingsPackage);
				this.selectionMap.put(settingsPackage.path, Boolean.valueOf(settingsPackage.selected));
			}
		}

		// A name containing "mp3" or "ogg" replaces slot 0, "jpeg" replaces slot 2 and "db"
		// replaces slot 1, tested in that order, so a name containing both "mp3" and "db" goes to
		// slot 0. The slot must already exist from settingsList, since set needs an existing
		// index. The path of the replaced package stays in selectionMap with its old value unless
		// the paths match, so checkAllSelected still counts it.
		if ((allList != null) && (allList.size() > 0)) {
			this.packageNames = allList;
			// Entries are sorted into their setting slot by the kind of file they name
			for (int i = 0; i < this.packageNames.size(); i++) {
				SPSettingsAdapter$SettingsPackage settingsPackage = new SPSettingsAdapter$SettingsPackage();
				settingsPackage.count = this.settingsKeys.size();
				String packageName = (String)this.packageNames.get(i);
				if ((packageName.contains("mp3")) || (packageName.contains("ogg"))) {
					settingsPackage.path = packageName;
					settingsPackage.selected = true;
					settingsPackage.resId = (Integer) this.settingsKeys.keySet().toArray()[0];
					this.settingsKeys.put( settingsPackage.resId, Boolean.valueOf(true));
					this.selectionMap.put(settingsPackage.path, Boolean.valueOf(settingsPackage.selected));
					this.settingsPackages.set(0, settingsPackage);
				}else if(packageName.contains("jpeg")){
					settingsPackage.selected = true;
					settingsPackage.path = packageName;
					settingsPackage.resId = (Integer) this.settingsKeys.keySet().toArray()[2];
					this.settingsKeys.put( settingsPackage.resId, Boolean.valueOf(true));
					this.selectionMap.put(settingsPackage.path, Boolean.valueOf(settingsPackage.selected));
					this.settingsPackages.set(2, settingsPackage);
				}else if(packageName.contains("db")){
					settingsPackage.selected = true;
					settingsPackage.path = packageName;
					settingsPackage.resId = (Integer) this.settingsKeys.keySet().toArray()[1];
					this.settingsKeys.put( settingsPackage.resId, Boolean.valueOf(true));
					this.selectionMap.put(settingsPackage.path, Boolean.valueOf(settingsPackage.selected));
					this.settingsPackages.set(1, settingsPackage);
				}
			}
		}
		// Reports whether every selectionMap value is true, with a size of 0 and no status text.
		this.listener.onSelectionChanged(checkAllSelected(), 0L, null);
	}

	/**
	 * Names come out in HashMap iteration order, not in row order.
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

	/**
	 * Sets each row's flag and its map entry together; map entries whose paths no longer belong to
	 * any row keep their old values. The listener is told before the redraw.
	 */
	public void selectAllSettings(boolean isSelected){
		if(this.settingsPackages != null){
			ArrayList packages = this.settingsPackages;
			for(int i=0;i<packages.size();i++){
				SPSettingsAdapter$SettingsPackage packageInfo = (SPSettingsAdapter$SettingsPackage)packages.get(i);
				packageInfo.selected = isSelected;
				this.selectionMap.put(packageInfo.path, Boolean.valueOf(packageInfo.selected));
			}
		}
		this.listener.onSelectionChanged(checkAllSelected(), 0L, null);
		notifyDataSetChanged();
	}

	/**
	 * Hands out the live map, so changes made by callers affect getSelectedNames and
	 * checkAllSelected.
	 */
	public static HashMap<String, Boolean> getSelectedMap(SPSettingsAdapter adapter) {
		return adapter.selectionMap;
	}

	public static AdapterSelectedChangeListener getSelectionListener(SPSettingsAdapter adapter) {
		return adapter.listener;
	}

	public static Context getContext(SPSettingsAdapter adapter) {
		return adapter.context;
	}

	/**
	 * Gives other classes access to the private checkAllSelected result.
	 */
	public static boolean isAllSelected(SPSettingsAdapter adapter) {
		return adapter.checkAllSelected();
	}

	public void setSelectionListener(AdapterSelectedChangeListener listener) {
		this.listener = listener;
	}

	

}
