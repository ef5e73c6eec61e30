/*
 * Drives a list of eight data types, one SelectItemInfo per int type code, held in a fixed array
 * whose order is the row order. Loading, counting, picture refresh and select-all are posted to
 * TemporaryThreadManager as tasks built with this adapter. Those tasks and the click listeners
 * reach its private state through the static accessors at the bottom. Each notifyDataSetChanged
 * rebuilds the SwitchItem list from the array to size the selection, update the footer, and tell
 * the selection listener whether every type is fully selected. getSelectedItems is also how
 * callers turn the current selection into SwitchItems, one per selected type with a positive
 * total.
 */
package com.tencent.huanji.switchphone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.huanji.Global;
import com.tencent.huanji.R;
import com.tencent.huanji.activity.SelectItemsActivity;
import com.tencent.huanji.component.FooterView;
import com.tencent.huanji.component.iconfont.SingleIconFontView;
import com.tencent.huanji.datatransfer.modules.CallRecordBackupComposer;
import com.tencent.huanji.datatransfer.modules.NewContactBackupComposer;
import com.tencent.huanji.datatransfer.modules.SmsBackupComposer;
import com.tencent.huanji.localres.ApkManager;
import com.tencent.huanji.localres.ApkManager$ApkCallback;
import com.tencent.huanji.localres.model.LocalApkInfo;
import com.tencent.huanji.utils.FileUtil;
import com.tencent.huanji.utils.ModuleType;
import com.tencent.huanji.utils.TemporaryThreadManager;
import com.tencent.huanji.wifihotspot.wifisocket.jce.SwitchItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.BackupCountTask;
import unnamed.ItemToggleClickListener;
import unnamed.LoadBackupItemsTask;
import unnamed.PictureBackupTask;
import unnamed.SelectApkCallbackForwarder;
import unnamed.SelectAllRunnable;
import unnamed.SelectItemClickListener;
import unnamed.SelectItemInfo;

public class SelectAdapter extends BaseAdapter {
    /**
     * Called from every notifyDataSetChanged without a null check, so it must be set through
     * setSelectedChangeListener before the first notify, including any notify reached from the
     * load task the constructor posts.
     */
    private AdapterSelectedChangeListener selectedChangeListener;
    private FooterView footerView;
    private SelectAdapter$StartActivityHelper startActivityHelper;
    /**
     * Shown only in the type 32 row's date text, and only when above zero.
     */
    private int selectedCount;
    private ApkManager$ApkCallback apkCallback = new SelectApkCallbackForwarder(this);
    /**
     * Array order is the row order, so position 0 is type 1 and the last row is type 4096.
     * bindItem styles the first and last rows by position, not by type.
     */
    private SelectItemInfo[] items = {new SelectItemInfo(1), new SelectItemInfo(1024), new SelectItemInfo(2), new SelectItemInfo(16), new SelectItemInfo(32), new SelectItemInfo(128), new SelectItemInfo(2048), new SelectItemInfo(4096)};
    private Context context;

    public SelectAdapter(Context context, FooterView footerView) {
        this.context = context;
        this.footerView = footerView;
        // The load is posted before the caller can set the listener or helper, so those must be
        // set straight after construction.
        loadItemsAsync();
    }

    public void setSelectedChangeListener(AdapterSelectedChangeListener adapterSelectedChangeListener) {
        this.selectedChangeListener = adapterSelectedChangeListener;
    }

    /**
     * Linear scan over the array. Returns null for a code not in it, and toggleSelection and
     * loadItemCount dereference the result without a check, so they need one of the eight codes.
     */
    public SelectItemInfo getItemByType(int i) {
        if (this.items != null && this.items.length > 0) {
            for (SelectItemInfo selectItemInfo : this.items) {
                if (selectItemInfo.type == i) {
                    return selectItemInfo;
                }
            }
        }
        return null;
    }

    public void refreshItem(int i) {
        TemporaryThreadManager.getInstance().post(new PictureBackupTask(this, i));
    }

    /**
     * Uses the row's title view as the source of truth: the item's selected flag copies the view's
     * new state, and selectedTotal becomes all of count or zero, so a partial selection made by
     * setItemData is replaced. An item whose count is not yet positive is not toggled here; a
     * BackupCountTask is posted with the item and holder instead.
     */
    private void toggleSelection(ItemViewHolder vh, int i) {
        SelectItemInfo itemByType = getItemByType(i);
        if (itemByType.count <= 0) {
            TemporaryThreadManager.getInstance().post(new BackupCountTask(this, i, itemByType, vh));
            return;
        } else {
            vh.titleText.setSelected(!vh.titleText.isSelected());
        }
        itemByType.selected = vh.titleText.isSelected();
        if (itemByType.selected) {
            itemByType.selectedTotal = itemByType.count;
        } else {
            itemByType.selectedTotal = 0;
        }
        notifyDataSetChanged();
    }

    /**
     * Fills count and selectedTotal only while count is not positive, asking
     * NewContactBackupComposer for type 1, SmsBackupComposer for type 2 and
     * CallRecordBackupComposer for type 1024; any other type keeps its value. Example: 250 call
     * records give count 100 and selectedTotal 100, so the type reads as fully selected. It does
     * not notify, so the caller must refresh the list.
     */
    private void loadItemCount(int i) {
        SelectItemInfo itemByType = getItemByType(i);
        int i2 = itemByType.count;
        if (i2 <= 0) {
            int c;
            int callRecordCountQuick;
            switch (i) {
                case 1:
                    c = new NewContactBackupComposer(this.context).getCountQuick();
                    break;
                case 2:
                    c = new SmsBackupComposer(this.context).getCountQuick();
                    break;
                case 1024:
                    // call records are capped at 100
                    callRecordCountQuick = new CallRecordBackupComposer(this.context).getEntryCount();
                    if (callRecordCountQuick > 100) {
                        c = 100;
                        break;
                    }
                    c = callRecordCountQuick;
                    break;
                default:
                    c = i2;
                    break;
            }
            itemByType.count = c;
            itemByType.selectedTotal = c;
        }
    }

    private void loadItemsAsync() {
        TemporaryThreadManager.getInstance().post(new LoadBackupItemsTask(this));
    }

    /**
     * Builds one SwitchItem per type that is selected with a positive selectedTotal, and sizes
     * each one through computeItemSize. When a map is given, every non-null item records type to
     * (selectedTotal == count), so a type with count 0 and nothing selected counts as complete.
     * Not read-only: computeItemSize can prune missing files from types 32, 128 and 2048.
     */
    public ArrayList getSelectedItems(Map map) {
        ArrayList arrayList = new ArrayList();
        for (SelectItemInfo selectItemInfo : this.items) {
            if (selectItemInfo != null && selectItemInfo.selected && selectItemInfo.selectedTotal > 0) {
                SwitchItem switchItem = new SwitchItem();
                switchItem.optionType = selectItemInfo.type;
                if (selectItemInfo.selectedItems != null) {
                    // A copy is needed because computeItemSize removes entries from selectedItems
                    // while it iterates over paramList.
                    switchItem.paramList = new ArrayList(selectItemInfo.selectedItems);
                }
                switchItem.count = selectItemInfo.selectedTotal;
                switchItem.itemCount = selectItemInfo.count;
                computeItemSize(switchItem, selectItemInfo);
                arrayList.add(switchItem);
            }
            if (!(selectItemInfo == null || map == null)) {
                // Read after computeItemSize, so a selectedTotal lowered by pruning is already
                // reflected here.
                boolean z = selectItemInfo.selectedTotal == selectItemInfo.count;
                map.put(selectItemInfo.type, z);
            }
        }
        return arrayList;
    }

    /**
     * Fills totalSize by type. Types 1, 2 and 1024 are estimated as count / 3 * 1024; for example,
     * 300 entries give 102400. Type 16 uses a flat 40 * 1024 per entry once Global.loadingDone is
     * set, and otherwise sums the file lengths of each entry's LocalApkInfo path. Types 32, 128
     * and 2048 sum path lengths and drop paths that no longer exist; type 4096 only sums path
     * lengths.
     */
    private void computeItemSize(SwitchItem switchItem, SelectItemInfo itemInfo) {
        if (switchItem != null) {
            switch (switchItem.optionType) {
                case 1:
                case 2:
                case 1024:
                    switchItem.totalSize = (long) ((((double) switchItem.count) / 3.0d) * 1024.0d);
                    return;
                case 16:
                    if (switchItem.paramList != null) {
                        if (Global.loadingDone) {
                            switchItem.totalSize = switchItem.count * 40 * 1024;
                            return;
                        }
                        // Each param is passed as the key to ApkManager.loadApkInfo; params it
                        // returns null for add nothing.
                        Iterator it = switchItem.paramList.iterator();
                        while (it.hasNext()) {
                            LocalApkInfo loadApkInfo = ApkManager.getInstance().loadApkInfo((String) it.next());
                            if (loadApkInfo != null) {
                                switchItem.totalSize += FileUtil.getFileLength(loadApkInfo.mLocalFilePath);
                            }
                        }
                        return;
                    }
                    return;
                case 32:
                case 128:
                case 2048:
                    if (switchItem.paramList != null) {
                        Iterator it2 = switchItem.paramList.iterator();
                        int i = 0;
                        while (it2.hasNext()) {
                            String str = (String) it2.next();
                            // The length is added before the existence check, so a missing path
                            // still adds whatever getFileLength returns for it.
                            switchItem.totalSize += FileUtil.getFileLength(str);
                            // Missing paths are removed from the item's own selectedItems and
                            // subtracted from the count. For example, 10 paths with 2 gone leave
                            // count and selectedTotal at 8, and if all are gone the type becomes
                            // unselected. The caller checked selection before this call, so this
                            // SwitchItem stays in the current result and is only skipped from the
                            // next call on.
                            if (!FileUtil.fileExists(str)) {
                                i++;
                                itemInfo.selectedItems.remove(str);
                            }
                        }
                        switchItem.setCount(switchItem.getCount() - i);
                        itemInfo.selectedTotal = switchItem.getCount();
                        if (itemInfo.selectedTotal == 0) {
                            itemInfo.selected = false;
                            return;
                        }
                        return;
                    }
                    return;
                case 4096:
                    if (switchItem.paramList != null) {
                        Iterator it3 = switchItem.paramList.iterator();
                        while (it3.hasNext()) {
                            switchItem.totalSize += FileUtil.getFileLength((String) it3.next());
                        }
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Returns the item's selectedItems list itself, not a copy, so caller edits change this
     * adapter's selection. The result is null when the type is absent or was cleared by
     * setItemData.
     */
    public ArrayList getParamList(int i) {
        for (SelectItemInfo selectItemInfo : this.items) {
            if (selectItemInfo.type == i) {
                return selectItemInfo.selectedItems;
            }
        }
        return null;
    }

    /**
     * Same lookup as getParamList, but it returns the item's items list, which is kept apart from
     * the selected subset.
     */
    public ArrayList getPaths(int i) {
        for (SelectItemInfo selectItemInfo : this.items) {
            if (selectItemInfo.type == i) {
                return selectItemInfo.items;
            }
        }
        return null;
    }

    public void setStartActivityHelper(SelectAdapter$StartActivityHelper selectAdapter$StartActivityHelper) {
        this.startActivityHelper = selectAdapter$StartActivityHelper;
    }

    @Override
    public int getCount() {
        return this.items.length;
    }

    public SelectItemInfo getItemAt(int i) {
        return this.items[i];
    }

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * getView and bindItem use the context without a check, so the adapter must not be rendered
     * after this.
     */
    public void release() {
        this.context = null;
        this.startActivityHelper = null;
    }

    /**
     * Replaces one type's selection with a shallow clone of arrayList, so later edits to the
     * caller's list do not leak in. count comes from i2 while selectedTotal is the list size; for
     * example, 5 paths with i2 = 20 give selectedTotal 5 of count 20, and the type is not fully
     * selected. A null list resets the type to count 0 and unselected. The list is notified even
     * when no type matches.
     */
    public void setItemData(int i, ArrayList arrayList, int i2) {
        SelectItemInfo[] selectItemInfoArr = this.items;
        int length = selectItemInfoArr.length;
        int i3 = 0;
        while (i3 < length) {
            SelectItemInfo selectItemInfo = selectItemInfoArr[i3];
            if (selectItemInfo == null || selectItemInfo.type != i) {
                i3++;
            } else {
                if (arrayList == null) {
                    selectItemInfo.selectedItems = arrayList;
                    i2 = 0;
                } else {
                    selectItemInfo.selectedItems = (ArrayList) arrayList.clone();
                }
                selectItemInfo.count = i2;
                if (selectItemInfo.selectedItems == null || selectItemInfo.selectedItems.size() <= 0) {
                    selectItemInfo.selected = false;
                    selectItemInfo.selectedTotal = 0;
                } else {
                    selectItemInfo.selectedTotal = selectItemInfo.selectedItems.size();
                    selectItemInfo.selected = true;
                }
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // select_item is inflated only for a new view, and its children are cached in an
        // ItemViewHolder tag. Every call rebinds the holder, so bindItem must reset every view
        // state that varies by row.
        LayoutInflater from = LayoutInflater.from(this.context);
        ItemViewHolder itemViewHolder;
        if (view == null) {
            // Inflated without a parent, so layout params from the layout's root element are not
            // applied.
            view = from.inflate(R.layout.select_item, null);
            ItemViewHolder itemViewHolder2 = new ItemViewHolder(null);
            itemViewHolder2.titleText = (TextView) view.findViewById(R.id.title);
            itemViewHolder2.infoLayout = (RelativeLayout) view.findViewById(R.id.info);
            itemViewHolder2.actionLayout = (RelativeLayout) view.findViewById(R.id.action);
            itemViewHolder2.contentLayout = (LinearLayout) view.findViewById(R.id.content);
            itemViewHolder2.checkIcon = (SingleIconFontView) view.findViewById(R.id.hj_item_icon);
            itemViewHolder2.subtitleText = (TextView) view.findViewById(R.id.description);
            itemViewHolder2.sizeText = (TextView) view.findViewById(R.id.description_left);
            itemViewHolder2.root = view.findViewById(R.id.root);
            itemViewHolder2.selectBox = view.findViewById(R.id.select_box);
            itemViewHolder2.divider = view.findViewById(R.id.align_divider);
            itemViewHolder2.bottomLine = view.findViewById(R.id.divide_line);
            itemViewHolder2.dateText = (TextView) view.findViewById(R.id.date);
            view.setTag(itemViewHolder2);
            itemViewHolder = itemViewHolder2;
        } else {
            itemViewHolder = (ItemViewHolder) view.getTag();
        }
        bindItem(itemViewHolder, i);
        return view;
    }

    /**
     * True only if every non-null item has selectedTotal equal to count; types with count 0 pass.
     * Each call runs a full getSelectedItems, including computeItemSize's file checks and pruning.
     */
    public boolean isAllSelected() {
        Map hashMap = new HashMap();
        getSelectedItems(hashMap);
        for (Boolean booleanValue : (Collection<Boolean>) hashMap.values()) {
            if (!booleanValue.booleanValue()) {
                return Boolean.valueOf(false);
            }
        }
        return Boolean.valueOf(true);
    }

    /**
     * Holders are reused across positions, so every row state is rewritten from the item. Only
     * position 0 shows contentLayout, and only the last row swaps the divider for the bottom line.
     * The title is enabled when count is non-zero, and new click listeners are bound to this item
     * and holder.
     */
    private void bindItem(ItemViewHolder vh, int i) {
        SelectItemInfo itemAt = getItemAt(i);
        if (i == 0) {
            vh.contentLayout.setVisibility(View.VISIBLE);
        } else {
            vh.contentLayout.setVisibility(View.GONE);
        }
        if (i == getCount() - 1) {
            vh.divider.setVisibility(View.GONE);
            vh.bottomLine.setVisibility(View.VISIBLE);
        } else {
            vh.divider.setVisibility(View.VISIBLE);
            vh.bottomLine.setVisibility(View.GONE);
        }
        if (itemAt.count == 0) {
            vh.titleText.setEnabled(false);
        } else {
            vh.titleText.setEnabled(true);
        }
        vh.titleText.setSelected(itemAt.selected);
        vh.actionLayout.setOnClickListener(new ItemToggleClickListener(this, itemAt, vh));
        vh.checkIcon.setText(ModuleType.getModuleResId(this.context, itemAt.type));
        vh.subtitleText.setText(ModuleType.getModuleName(this.context, itemAt.type));
        vh.sizeText.setText(ModuleType.getModuleDescription(this.context, itemAt.type, itemAt.selectedTotal, itemAt.count));
        // Only the type 32 row touches dateText, formatting selectedCount into the mobile_select
        // string.
        if (itemAt.type == 32) {
            if (this.selectedCount > 0) {
                vh.dateText.setText(this.context.getString(R.string.mobile_select, new Object[]{Integer.valueOf(this.selectedCount)}));
                vh.dateText.setVisibility(View.VISIBLE);
            } else {
                vh.dateText.setVisibility(View.GONE);
            }
        }
        vh.titleText.setVisibility(View.VISIBLE);
        vh.titleText.setSelected(itemAt.selected);
        vh.infoLayout.setVisibility(View.VISIBLE);
        // For types other than 4096, and for 4096 with at least two entries, root is hidden when
        // count is 0 and for types 1, 1024 and 2, and shown for the rest. A 4096 item with exactly
        // one path is relabelled from that path: one containing "db" gets the bookmark strings and
        // pictures icon, any other the wallpaper ones, with root hidden either way. A 4096 item
        // with count 0 hides infoLayout instead.
        if (itemAt.type != 4096 || itemAt.count >= 2) {
            if (itemAt.count == 0) {
                vh.root.setVisibility(View.INVISIBLE);
            } else if (itemAt.type == 1 || itemAt.type == 1024 || itemAt.type == 2) {
                vh.root.setVisibility(View.INVISIBLE);
            } else {
                vh.root.setVisibility(View.VISIBLE);
            }
        } else if (itemAt.count == 1 && itemAt.items.size() > 0) {
            if (!((String) itemAt.items.get(0)).contains("db")) {
                vh.root.setVisibility(View.INVISIBLE);
                vh.subtitleText.setText(R.string.hj_setting_wallpaper);
                vh.sizeText.setText(R.string.hj_setting_wallpaper);
                vh.checkIcon.setText(R.string.hj_icon_wallpaper);
            } else {
                vh.root.setVisibility(View.INVISIBLE);
                vh.subtitleText.setText(R.string.hj_setting_bookmarks);
                vh.sizeText.setText(R.string.hj_setting_bookmarks);
                vh.checkIcon.setText(R.string.hj_icon_pictures);
            }
        } else if (itemAt.count == 0) {
            vh.infoLayout.setVisibility(View.GONE);
        }
        // selectBox is shown only for the 16 row once the channel is loaded, and hidden otherwise.
        if (itemAt.type == 16 && Global.channelLoaded) {
            vh.selectBox.setVisibility(View.VISIBLE);
        } else {
            vh.selectBox.setVisibility(View.GONE);
        }
        vh.infoLayout.setBackgroundResource(R.drawable.bg_card_selector);
        vh.infoLayout.setOnClickListener(new SelectItemClickListener(this, itemAt, vh));
    }

    /**
     * Nothing changes synchronously; the flag is handed to SelectAllRunnable on the thread
     * manager.
     */
    public void selectAll(boolean z) {
        TemporaryThreadManager.getInstance().post(new SelectAllRunnable(this, z));
    }

    /**
     * Takes effect on the next bind; it does not notify.
     */
    public void setSelectedCount(int i) {
        this.selectedCount = i;
    }

    @Override
    public void notifyDataSetChanged() {
        String str = "";
        if (this.footerView != null) {
            long j = 0;
            Iterator it = getSelectedItems(null).iterator();
            while (it.hasNext()) {
                j = ((SwitchItem) it.next()).totalSize + j;
            }
            if (j == 0) {
                this.footerView.setFooterViewEnable(false);
                this.footerView.setClickable(false);
            } else {
                this.footerView.setFooterViewEnable(true);
                this.footerView.setClickable(true);
            }
            // The division is done on longs and truncated before the float conversion. Above 60,
            // the minutes are (f + 30) / 60 rounded down; for example, j = 1,000,000,000 gives f =
            // 190 and 3 minutes. At 60 or less the text always says 1 minute.
            float f = j / 5242880L;
            if (f > 60.0f) {
                str = "（预计" + (((int) (f + 30.0f)) / 60) + "分钟）";
            } else {
                str = "（预计1分钟）";
            }
            this.footerView.setFooterText("导出" + (j == 0 ? "" : str));
        }
        this.selectedChangeListener.onSelectionChanged(isAllSelected(), 0, "");
        super.notifyDataSetChanged();
    }

    /**
     * Despite its name, this only calls SelectItemsActivity.reportSlotExpose with a two-digit slot
     * code per type and 200. Type codes outside the eight report nothing.
     */
    public void startSelectActivity(Context context, int i) {
        switch (i) {
            case 1:
                SelectItemsActivity.reportSlotExpose(context, "01", 200, "");
                return;
            case 2:
                SelectItemsActivity.reportSlotExpose(context, "03", 200, "");
                return;
            case 16:
                SelectItemsActivity.reportSlotExpose(context, "06", 200, "");
                return;
            case 32:
                SelectItemsActivity.reportSlotExpose(context, "08", 200, "");
                return;
            case 128:
                SelectItemsActivity.reportSlotExpose(context, "10", 200, "");
                return;
            case 1024:
                SelectItemsActivity.reportSlotExpose(context, "02", 200, "");
                return;
            case 2048:
                SelectItemsActivity.reportSlotExpose(context, "12", 200, "");
                return;
            case 4096:
                SelectItemsActivity.reportSlotExpose(context, "04", 200, "");
                return;
            default:
                return;
        }
    }

    /**
     * Reports slot status with z sent as "1" or "0". Types 1, 2 and 1024 use the same slot codes
     * as startSelectActivity, and the others use different ones; for example, type 16 reports "07"
     * here and "06" there.
     */
    public void startSelectActivityWithFlag(Context context, int i, boolean z) {
        switch (i) {
            case 1:
                SelectItemsActivity.reportSlotStatus(context, "01", 200, z ? "1" : "0", "");
                return;
            case 2:
                SelectItemsActivity.reportSlotStatus(context, "03", 200, z ? "1" : "0", "");
                return;
            case 16:
                SelectItemsActivity.reportSlotStatus(context, "07", 200, z ? "1" : "0", "");
                return;
            case 32:
                SelectItemsActivity.reportSlotStatus(context, "09", 200, z ? "1" : "0", "");
                return;
            case 128:
                SelectItemsActivity.reportSlotStatus(context, "11", 200, z ? "1" : "0", "");
                return;
            case 1024:
                SelectItemsActivity.reportSlotStatus(context, "02", 200, z ? "1" : "0", "");
                return;
            case 2048:
                SelectItemsActivity.reportSlotStatus(context, "13", 200, z ? "1" : "0", "");
                return;
            case 4096:
                SelectItemsActivity.reportSlotStatus(context, "05", 200, z ? "1" : "0", "");
                return;
            default:
                return;
        }
    }

    /**
     * These static accessors let the helper classes built with this adapter read its private
     * fields. updateItemCount and toggleItem expose loadItemCount and toggleSelection unchanged.
     */
    public static Context getContext(SelectAdapter adapter) {
        return adapter.context;
    }

    public static ApkManager$ApkCallback getApkCallback(SelectAdapter adapter) {
        return adapter.apkCallback;
    }

    public static void updateItemCount(SelectAdapter adapter, int i) {
        adapter.loadItemCount(i);
    }

    public static void toggleItem(SelectAdapter adapter, ItemViewHolder vh, int i) {
        adapter.toggleSelection(vh, i);
    }

    public static SelectItemInfo[] getItems(SelectAdapter adapter) {
        return adapter.items;
    }

    public static SelectAdapter$StartActivityHelper getStartActivityHelper(SelectAdapter adapter) {
        return adapter.startActivityHelper;
    }
}
