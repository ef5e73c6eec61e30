/*
 * Shows locally found APK files as checkable grid items under sticky section headers and reports
 * how many are chosen and their total byte size. loadMedia fills the inherited items list from
 * ApkManager and rebuilds checkedStates, a parallel list whose index i holds the checked flag of
 * items index i. bindApkView, the click listeners, applySelection and setAllChecked all read or
 * change that list by index. Headers come from visibleApks, and isGroupSelected treats headerApks
 * and groupApks as two back-to-back index ranges in checkedStates. Selection changes go to the
 * inherited selectedChangeListener with a status text built from the total and selected counts.
 */
package com.tencent.huanji.switchphone;

import com.tencent.huanji.R;

import com.tencent.huanji.localres.ApkManager$ApkCallback;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.huanji.adapter.WifiTransferMediaAdapter;
import com.tencent.huanji.component.stickygridheaders.StickyGridHeadersBaseAdapter;
import com.tencent.huanji.component.txscrollview.TXImageView;
import com.tencent.huanji.component.txscrollview.TXImageView$TXImageViewType;
import com.tencent.huanji.localres.ApkManager;
import com.tencent.huanji.localres.model.LocalApkInfo;
import com.tencent.huanji.utils.FileUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApkCallbackForwarder;
import unnamed.ApkItemCheckListener;
import unnamed.ApkSelectAllListener;
import unnamed.ApkSection;
import unnamed.ApkGroupHolder;
import unnamed.ApkItemViewHolder;

public class SPApkAdapterNew extends WifiTransferMediaAdapter implements StickyGridHeadersBaseAdapter
{
	private HashMap iconCache;
	/**
	 * Holds the list from the last non-null applySelection argument, so a later call with null
	 * applies the same package names again.
	 */
	public ArrayList<String> selectedPackages;
	private ArrayList<ApkSection> headerApks;
	private ArrayList<ApkSection> groupApks;
	private ArrayList<ApkSection> visibleApks;
	private ApkManager$ApkCallback apkCallback;

	/**
	 * These static accessors return the live lists rather than copies, so a caller that changes
	 * them changes this adapter's sections; this one returns headerApks and the next returns
	 * groupApks.
	 */
	public static ArrayList getSelectedApks(SPApkAdapterNew adapter) {
		return adapter.headerApks;
	}

	public static ArrayList getUnselectedApks(SPApkAdapterNew adapter) {
		return adapter.groupApks;
	}

	public static ArrayList<ApkSection> getSections(SPApkAdapterNew adapter) {
		return adapter.visibleApks;
	}

	/**
	 * Registers a forwarder as an ApkManager callback so manager events reach this adapter. The
	 * three section lists start empty, so getNumHeaders returns 0 until visibleApks is filled.
	 */
	public SPApkAdapterNew(Context context)
	{
		super(context);
		iconCache = new HashMap();
		this.apkCallback = new ApkCallbackForwarder(this);
		ApkManager.getInstance().addCallback(this.apkCallback);
		ApkManager.getInstance().release();
		
		this.headerApks = new ArrayList();
		this.groupApks = new ArrayList();
		this.visibleApks = new ArrayList();
	}

	/**
	 * Hides the icon and divider, loads the package icon through TXImageView with a default
	 * drawable, and mirrors checkedStates at index in the check box. The click listener gets the
	 * same index and holder so it acts on this slot; index must be within checkedStates.
	 */
	protected void bindApkView(View view, LocalApkInfo info, int index) {
		ApkItemViewHolder holder = (ApkItemViewHolder)view.getTag();
		holder.iconImage.setVisibility(View.GONE);
		holder.divider.setVisibility(View.GONE);
		holder.thumbImage.setImage(info.mPackageName, R.drawable.huanji_default_app_icon, TXImageView$TXImageViewType.INSTALL_APK_ICON);
		holder.titleText.setText(info.mAppName);
		holder.checkBox.setSelected(((Boolean)checkedStates.get(index)).booleanValue());
		holder.root.setOnClickListener(new ApkItemCheckListener(this, index, holder));

	}

	@Override
	protected View createItemView() {
		// The view is inflated without a parent; the holder stored as its tag is what bindApkView
		// and updateSendIndicator read back.
		View rootView = View.inflate(this.context, R.layout.huanji_apk_item, null);
		ApkItemViewHolder holder = new ApkItemViewHolder();
		holder.root = rootView;
		holder.divider = rootView.findViewById(R.id.hj_divider);
		holder.thumbImage = ((TXImageView)rootView.findViewById(R.id.hj_apk_thumb));
		holder.checkBox = ((TextView)rootView.findViewById(R.id.hj_item_check));
		holder.dividerLayout = rootView.findViewById(R.id.hj_item_selected);
		holder.titleText = ((TextView)rootView.findViewById(R.id.hj_apk_name));
		holder.iconImage = ((ImageView)rootView.findViewById(R.id.hj_apk_icon));
		rootView.setTag(holder);
		return rootView;
	}

	/**
	 * Walks checkedStates and sums FileUtil.getFileLength for each checked item; for example, two
	 * checked APKs of 1000 and 2500 bytes give the pair (2, 3500). A null checkedStates, as before
	 * loadMedia, gives (0, 0).
	 */
	public Pair<Long,Long> getSelectedSizeInfo() {
		long selectedCount=0L;
		long selectedSize=0L;
		if(this.checkedStates != null){
			for(int i=0;i<this.checkedStates.size();i++){
				if(((Boolean)this.checkedStates.get(i)).booleanValue()){
					selectedCount++;
					LocalApkInfo apkInfo = (LocalApkInfo)items.get(i);
					selectedSize += FileUtil.getFileLength(apkInfo.mLocalFilePath);
				}
			}
		}
		return Pair.create(selectedCount,selectedSize);
	}
	

	/**
	 * Only sets flags to true, so items that are already checked stay checked and the selection
	 * grows rather than being replaced. Each package name marks the first item with that name and
	 * stops, and a name listed twice adds twice to selectedCount and the size. loadMedia resets
	 * every flag, so this has to run after loadMedia.
	 */
	public void applySelection(ArrayList<String> selectedPackages) {
		long selectedSize=0L;
		int selectedCount=0;
		if(selectedPackages != null)
			this.selectedPackages = selectedPackages;
		if(this.selectedPackages != null && this.selectedPackages.size()>0){
			for(String packageName:this.selectedPackages){
				int len = items.size();
				for(int i=0;i<len;i++){
					LocalApkInfo apkInfo = (LocalApkInfo)items.get(i);
					if(apkInfo.mPackageName.equals(packageName)){
						selectedCount++;
						this.checkedStates.set(i, true);
						selectedSize += FileUtil.getFileLength(apkInfo.mLocalFilePath);
						break;
					}
				}
			}
		}
		// The status text carries the total item count, not the number matched; with 12 items and
		// 3 matches it reports a total of 12 and 3 selected.
		if(this.selectedChangeListener != null && this.checkedStates != null){
			String statusStr = "共" + this.checkedStates.size() + "个应用,已选" + selectedCount + "个";
			this.selectedChangeListener.onSelectionChanged(isAllChecked(), selectedSize, statusStr);
		}
	}

	public ArrayList<String> getSelectedPackageNames() {
		ArrayList pkgNames = new ArrayList();
		if (this.checkedStates != null) {
			int len = this.checkedStates.size();
			for (int idx = 0; idx < len; idx++) {
				if (!((Boolean)this.checkedStates.get(idx)).booleanValue())
					continue;
				LocalApkInfo apkInfo = (LocalApkInfo)this.items.get(idx);
				pkgNames.add(apkInfo.mPackageName);
			}
		}

		return pkgNames;
	}

	/**
	 * Reuses the holder from convertView's tag when a view is recycled. Section 0 gets the
	 * recommended title and section 1 the other title; any other section number keeps whatever
	 * title the view already had.
	 */
	@Override
	public View getHeaderView(int section, View convertView, ViewGroup parent)
	{
		ApkGroupHolder holder;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(this.context).inflate(R.layout.huanji_apk_group_header , parent,false);
			holder = new ApkGroupHolder();
		}
		else{
			holder = (ApkGroupHolder)convertView.getTag();
		}
		if(section == 0){
			holder.title = ((TextView)convertView.findViewById(R.id.hj_dialog_title));
			holder.title.setText(R.string.hj_apps_recommended);
		}

		if(section == 1){
			holder.title = ((TextView)convertView.findViewById(R.id.hj_dialog_title));
			holder.title.setText(R.string.hj_apps_other);
		}

		TextView selectAll = ((TextView)convertView.findViewById(R.id.hj_group_select_all));
		// Without header apps, the only group shown is the second one
		if(isGroupSelected(this.headerApks.size()==0?1:section))
			selectAll.setText(R.string.select_all_text_ex);
		else
			selectAll.setText(R.string.select_all_text);
		// The listener receives the raw section number, not the remapped one used for the label.
		selectAll.setOnClickListener(new ApkSelectAllListener(this, section));
		convertView.setTag(holder);
		return convertView;
	}

	@Override
	public int getNumHeaders()
	{
		return this.visibleApks.size();
	}

	@Override
	public int getCountForHeader(int section)
	{
		// A section past the end counts as empty instead of throwing.
		if (section < this.visibleApks.size())
		{
			ApkSection apkSection = (ApkSection)this.visibleApks.get(section);
			return ApkSection.getCount(apkSection);
		}
		return 0;
	}

	/**
	 * Returns true when every flag in the section's index range is set. Section 0 covers indices 0
	 * up to headerApks.size(), and any other section covers the next groupApks.size() indices;
	 * with 3 header apps and 5 others, section 1 checks indices 3 to 7. An empty range gives true
	 * and a null checkedStates gives false.
	 */
	public boolean isGroupSelected(int section)
	{
		int start = 0;
			if(section == 0)
				start = 0;
			else
				start = this.headerApks.size();
		int end = (section==0)?(this.headerApks.size()+start):(this.groupApks.size()+start);
		if (this.checkedStates != null) {
			for (int j = start; j < end; j++)
			{
				if (!((Boolean)this.checkedStates.get(j)).booleanValue())
					return false;
			}
			return true;
		}
		return false;
	}

	@Override
	public void loadMedia() {
		List apks = ApkManager.getInstance().filterVisibleApks(null);
		// A null or empty result returns early and keeps the previous items and flags.
		if ((apks == null) || (apks.size() <= 0))
			return;
		this.items.clear();
		this.items.addAll(apks);
		int size = this.items.size();
		// A fresh list with every flag false drops any earlier selection on reload.
		this.checkedStates = new ArrayList(size);
		for (int idx = 0; idx < size; idx++) {
			this.checkedStates.add(Boolean.valueOf(false));
		}
		// Redraws only when the inherited notifyEnabled flag allows it.
		if (this.notifyEnabled)
			notifyDataSetChanged();
	}

	@Override
	public void setAllChecked(boolean isChecked) {
		// The superclass changes the flags first; the count and size below are then taken from the
		// new state, so setAllChecked(true) reports the summed length of every item.
		super.setAllChecked(isChecked);
		if (this.checkedStates == null)
			return;

		long selectedSize = 0;
		int selectedCount = 0;
		for (int i = 0; i < this.checkedStates.size(); i++) {
			if (((Boolean)this.checkedStates.get(i)).booleanValue()) {
				selectedCount++;
				LocalApkInfo apkInfo = (LocalApkInfo)this.items.get(i);
				selectedSize += FileUtil.getFileLength(apkInfo.mLocalFilePath);
			}
		}
		String statusStr = "共" + this.checkedStates.size() + "个应用,已选" + selectedCount + "个";
		this.selectedChangeListener.onSelectionChanged(isAllChecked(), selectedSize, statusStr);
	}


	@Override
	protected void updateSendIndicator(View view, int itemIndex) {
		ApkItemViewHolder holder = (ApkItemViewHolder)view.getTag();
		if (holder == null)
			return;
		if (isChecked(itemIndex)) {
			holder.checkBox.setSelected(true);
			holder.dividerLayout.setVisibility(View.VISIBLE);
		} else {
			holder.checkBox.setSelected(false);
			holder.dividerLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void bindItemView(View view, Object item, int index) {
		// items holds the LocalApkInfo objects put there by loadMedia, so the cast holds for
		// anything taken from that list.
		bindApkView(view, (LocalApkInfo)item, index);
	}
	
}
