package com.tencent.huanji.switchphone;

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
		this.settingsKeys.put( 1963720760, Boolean.valueOf(false));
		this.settingsKeys.put( 1963720761, Boolean.valueOf(false));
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
		holder.titleText.setText(this.context.getString(localSettingsPackage.titleRes));
		// Row height is set only for these two titles; other titles keep whatever height the
		// recycled view had.
		if(localSettingsPackage.titleRes == 1963720760){
			holder.checkIcon.setText(1963720944);
			ViewGroup.LayoutParams params = holder.arrowLayout.getLayoutParams();
			params.height = ViewUtils.dip2px(this.context,  73.0F);
			holder.arrowLayout.setLayoutParams(params);
		}
		if(localSettingsPackage.titleRes == 1963720759)
			holder.checkIcon.setText(1963720942);
		if(localSettingsPackage.titleRes == 1963720761){
			holder.checkIcon.setText(1963720942);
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
			paramView = LayoutInflater.from(this.context).inflate(1963130935, null);
			SettingItemViewHolder holder = new SettingItemViewHolder();
			holder.root = paramView;
			holder.divider = paramView.findViewById(1963393126);
			holder.contentLayout = ((RelativeLayout)paramView.findViewById(1963393294));
			holder.switchLayout = ((RelativeLayout)paramView.findViewById(1963393295));
			holder.descText = ((TextView)paramView.findViewById(1963393129));
			holder.valueText = ((TextView)paramView.findViewById(1963393297));
			holder.titleText = ((TextView)paramView.findViewById(1963393134));
			holder.checkIcon = ((SingleIconFontView)paramView.findViewById(1963393296));
			holder.arrowLayout = ((RelativeLayout)paramView.findViewById(1963393127));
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
				SPSettingsAdapter$SettingsPackage localSettingsPackage = new SettingsPackage();
				localSettingsPackage.name = ((String)settingsList.get(i));
				localSettingsPackage.count = settingsList.size();
				localSettingsPackage.titleRes = (Integer) this.settingsKeys.keySet().toArray()[i];
				localSettingsPackage.selected = false;
				this.settingsPackages.add(i, localSettingsPackage);
				this.selectionMap.put(localSettingsPackage.name, Boolean.valueOf(localSettingsPackage.selected));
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
					localSettingsPackage.name = packageName;
					localSettingsPackage.selected = true;
					localSettingsPackage.titleRes = (Integer) this.settingsKeys.keySet().toArray()[0];
					// Re-putting an existing key keeps its place in a LinkedHashMap, so slot
					// indexes stay stable.
					this.settingsKeys.put( localSettingsPackage.titleRes, Boolean.valueOf(true));
					// A later match for the same slot replaces the row, but the earlier name stays
					// in selectionMap as selected and is still returned by getSelectedNames.
					this.selectionMap.put(localSettingsPackage.name, Boolean.valueOf(localSettingsPackage.selected));
					this.settingsPackages.set(0, localSettingsPackage);
				}else if(packageName.contains("jpeg")){
					localSettingsPackage.selected = true;
					localSettingsPackage.name = packageName;
					localSettingsPackage.titleRes = (Integer) this.settingsKeys.keySet().toArray()[2];
					this.settingsKeys.put( localSettingsPackage.titleRes, Boolean.valueOf(true));
					this.selectionMap.put(localSettingsPackage.name, Boolean.valueOf(localSettingsPackage.selected));
					this.settingsPackages.set(2, localSettingsPackage);
				}else if(packageName.contains("db")){
					localSettingsPackage.selected = true;
					localSettingsPackage.name = packageName;
					localSettingsPackage.titleRes = (Integer) this.settingsKeys.keySet().toArray()[1];
					this.settingsKeys.put( localSettingsPackage.titleRes, Boolean.valueOf(true));
					this.selectionMap.put(localSettingsPackage.name, Boolean.valueOf(localSettingsPackage.selected));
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
				this.selectionMap.put(packageInfo.name, Boolean.valueOf(packageInfo.selected));
			}
		}
		this.listener.onSelectionChanged(checkAllSelected(), 0L, null);
		notifyDataSetChanged();
	}

	public void setSelectionListener(AdapterSelectedChangeListener listener) {
		this.listener = listener;
	}

	

}
