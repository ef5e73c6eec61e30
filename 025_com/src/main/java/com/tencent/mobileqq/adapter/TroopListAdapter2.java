/*
 * Builds a sectioned group list for a ListView. refreshTroopList reads the groups from the
 * TroopManager and sorts them into a commonly-used section, an additional-flag section, a
 * cmd-uin-flag section and a section for the rest. It flattens them into displayItems as a header
 * row followed by that section's group rows. getView binds each flattened row: headers show their
 * section count, and group rows show name, memo, avatar, role and auth icons. In check box mode
 * each group row's box mirrors the manager's switch for that group, and toggling it sends a switch
 * request and a click report.
 */
package com.tencent.mobileqq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tencent.mobileqq.activity.contact.troop.TroopActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.TroopHandler;
import com.tencent.mobileqq.app.TroopManager;
import com.tencent.mobileqq.app.TroopObserver;
import com.tencent.mobileqq.data.CommonlyUsedTroop;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.widget.SlideDetectListView;
import com.tencent.widget.XListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import unnamed.TroopListAdapterObserver;
import unnamed.TroopButtonClickListener;
import unnamed.TroopItemClickListener;

public class TroopListAdapter2 extends FacePreloadBaseAdapter
        implements CompoundButton.OnCheckedChangeListener {
    protected boolean showCheckBox = false;
    protected TroopObserver troopObserver;
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_TROOP = 1;

    public QQAppInterface app;
    public TroopListAdapter2$OnTroopListClickListener clickListener;
    public Context context;
    public SlideDetectListView listView;
    private LayoutInflater inflater;

    /**
     * Section sizes, recomputed by refreshTroopList and read only when getView formats the
     * matching header text.
     */
    public int commonlyUsedCount;
    public int additionalFlagCount;
    public int cmdUinFlagCount;
    public int otherTroopCount;

    int listType = 0;
    public TroopManager troopManager;
    /**
     * Maps a group uin to the check box last bound for it. It exists only when check boxes are
     * shown inside a TroopActivity and stays null otherwise, so every use checks for null.
     */
    public HashMap checkBoxByUin;
    private List<TroopInfo> troopInfoList = new ArrayList();

    /**
     * Flattened rows in display order. getCount, getItem, getTroopInfo and getFaceInfo all index
     * into this list, not into troopInfoList.
     */
    private List<TroopListAdapter2$TroopListItem> displayItems = new ArrayList();
    private View.OnClickListener buttonClickListener = new TroopButtonClickListener(this);
    private View.OnClickListener itemClickListener = new TroopItemClickListener(this);

    public TroopListAdapter2(Context pContext, QQAppInterface pApp, TroopListAdapter2$OnTroopListClickListener pListener,
                             XListView pListView, int type, boolean needRefresh,
                             boolean pShowCheckBox) {
        super(pContext, pApp, pListView,4, true);
        this.app = pApp;
        this.clickListener = pListener;
        this.context = pContext;
        this.listType = type;
        this.listView = ((SlideDetectListView)pListView);
        this.inflater = LayoutInflater.from(this.context);
        this.showCheckBox = pShowCheckBox;
        this.troopManager = ((TroopManager)pApp.getManager(50));
        if ((this.showCheckBox) && ((this.context instanceof TroopActivity)))
        {
            this.checkBoxByUin = new HashMap();
            TroopActivity activity = (TroopActivity)this.context;
            this.troopObserver = new TroopListAdapterObserver(this, activity);
        }
        // Without a refresh the adapter stays empty until notifyDataSetChanged rebuilds it.
        if (needRefresh) {
            refreshTroopList();
        }
    }

    public List<TroopInfo> getTroopInfoList() {
        return this.troopInfoList;
    }

    public TroopInfo getTroopInfo(int position) {
        // Out-of-range positions return null, and header rows return null too because they are
        // built with a null troopInfo.
        if ((position >= 0) && (position < this.displayItems.size())) {
            return ((TroopListAdapter2$TroopListItem)this.displayItems.get(position)).troopInfo;
        }
        return null;
    }

    @Override
    public int getCount() {
        return this.displayItems.size();
    }

    @Override
    public Object getItem(int position) {
        return this.displayItems.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TroopListAdapter2$TroopListItem data = (TroopListAdapter2$TroopListItem) getItem(position);
        TroopListAdapter2$TroopListViewItemTag tag;
        // A null convertView means a fresh row: inflate it and store its view holder in the tag so
        // recycled rows can skip the findViewById lookups.
        if (convertView == null) {
            // Click listeners are attached once, when the view is inflated, and the check listener is
            // set again on each bind. Recycled views keep them, so the shared listeners read the current row from the tag.
            convertView = this.inflater.inflate(2130903464, parent, false);
            tag = new TroopListAdapter2$TroopListViewItemTag(convertView);
            convertView.setTag(tag);
            ((Button)convertView.findViewById(2131298386)).setOnClickListener(this.buttonClickListener);
            convertView.setOnClickListener(this.itemClickListener);
            if (this.showCheckBox)
                tag.checkBox.setOnCheckedChangeListener(this);

        } else {
            tag = (TroopListAdapter2$TroopListViewItemTag)convertView.getTag();
        }
        // The holder's item is replaced on every bind, so the listeners on a recycled row act on
        // the row it now shows.
        tag.item = data;

        // Header types 0, 2, 4 and 6 carry no group, so only group rows (types 3, 5 and 7, plus 1
        // outside check box mode) get a check box tied to an item.
        if ((this.showCheckBox) && (tag.item.type != 0) && (tag.item.type != 4) && (tag.item.type != 6) && (tag.item.type != 2))
        {
            tag.checkBox.setVisibility(0);
            tag.checkBox.setTag(tag.item);
            // The manager fetched in the constructor can be null, so it is fetched again lazily
            // here and in onCheckedChanged.
            if (this.troopManager == null)
                this.troopManager = ((TroopManager)this.app.getManager(50));
            // Detaching the listener before setChecked stops this programmatic state sync from
            // firing onCheckedChanged, which would otherwise send a switch request and a report
            // for every bound row.
            tag.checkBox.setOnCheckedChangeListener(null);
            if ((this.troopManager != null) && (tag.item.troopInfo != null) && (this.troopManager.isTroopSwitchOn(data.troopInfo.troopuin)))
                tag.checkBox.setChecked(true);
            else
                tag.checkBox.setChecked(false);
            tag.checkBox.setOnCheckedChangeListener(this);
            if (this.checkBoxByUin != null)
                this.checkBoxByUin.put(data.troopInfo.troopuin, tag.checkBox);
        }
        View lineView = convertView.findViewById(2131298384);
        TextView groupTextView = (TextView) convertView.findViewById(2131298383);
        // Header rows hide the separator line (8 is GONE) and show the section title formatted
        // with that section's count. For example, with commonlyUsedCount 5, the type 0 header gets
        // "5" as its format argument.
        if (data.type == 0) {
            lineView.setVisibility(8);
            groupTextView.setVisibility(0);
            groupTextView.setText(this.context.getString(2131363398, new Object[] { String.valueOf(this.commonlyUsedCount) }));
        } else if (data.type == 2) {
            lineView.setVisibility(8);
            groupTextView.setVisibility(0);
            groupTextView.setText(this.context.getString(2131363401, new Object[] { String.valueOf(this.otherTroopCount) }));
        } else if (data.type == 4) {
            lineView.setVisibility(8);
            groupTextView.setVisibility(0);
            groupTextView.setText(this.context.getString(2131363399, new Object[] { String.valueOf(this.additionalFlagCount) }));
        } else if (data.type == 6) {
            lineView.setVisibility(8);
            groupTextView.setVisibility(0);
            groupTextView.setText(this.context.getString(2131363400, new Object[] { String.valueOf(this.cmdUinFlagCount) }));
        } else {
            lineView.setVisibility(0);
            groupTextView.setVisibility(8);
            TroopInfo troop = data.troopInfo;
            tag.troopUin = troop.troopuin;

            // Only role mask 3 shows the role icon. Other values use INVISIBLE (4), which keeps
            // the icon's space so names stay aligned.
            int troopRole = this.app.getTroopMask(troop.troopuin);
            tag.roleIcon.setVisibility(troopRole == 3 ? 0 : 4);
            // Falls back to the group code when no name is set.
            tag.nameView.setText(troop.troopname != null ? troop.troopname : troop.troopcode);

            tag.memoView.setText(troop.troopmemo != null ? troop.troopmemo : "");

            tag.avatarView.setImageBitmap(getFaceBitmap(4, troop.troopuin));
            // The auth icon needs bit 2048 of dwGroupFlagExt set, and then dwAuthGroupType picks
            // the background: 2 and 1 each have their own drawable, and any other type hides the
            // icon.
            if ((troop.dwGroupFlagExt & 2048L) != 0L)
                if (troop.dwAuthGroupType == 2L) {
                    tag.authIcon.setVisibility(0);
                    tag.authIcon.setBackgroundResource(2130838420);
                } else if (troop.dwAuthGroupType == 1L) {
                    tag.authIcon.setVisibility(0);
                    tag.authIcon.setBackgroundResource(2130838719);
                } else {
                    tag.authIcon.setVisibility(8);
                }
            else
                tag.authIcon.setVisibility(8);
        }

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // The rows are rebuilt before the base notification so that observers see the new count
        // and items.
        refreshTroopList();
        super.notifyDataSetChanged();
    }

    @Override
    protected Object getFaceInfo(int position) {
        FaceInfo faceInfo = new FaceInfo();
        TroopInfo troopInfo = getTroopInfo(position);
        // For headers or out-of-range positions the FaceInfo is returned with its fields unset.
        if (troopInfo != null) {
            faceInfo.uin = troopInfo.troopuin;
            faceInfo.faceType = 4;
        }
        return faceInfo;
    }

    private void refreshTroopList() {
        // The old rows and check box mapping are cleared first because the whole list is rebuilt
        // from the manager on every call.
        this.displayItems.clear();
        if ((this.showCheckBox) && (this.checkBoxByUin != null))
            this.checkBoxByUin.clear();
        TroopManager manager = (TroopManager)this.app.getManager(50);
        this.troopInfoList = manager.getTroopList();
        // With no groups from the manager the list stays empty and the section counts keep their
        // previous values.
        if (this.troopInfoList == null)
            this.troopInfoList = new ArrayList();
        else {
            List<TroopInfo> commonlyTroopInfoList = new ArrayList();
            List commonlyUsedTroopList = manager.getTroopList();
            if (commonlyUsedTroopList != null) {
                // The list is sorted in place before lookup, so the section follows the
                // comparator's order. Entries whose uin findTroopInfo cannot resolve are dropped
                // and are not counted in commonlyUsedCount.
                Collections.sort(commonlyUsedTroopList, new TroopListAdapter2$CommonlyUsedTroopCompator());
                TroopInfo info;
                for (Object object : commonlyUsedTroopList) {
                    CommonlyUsedTroop troop = (CommonlyUsedTroop) object;
                    info = manager.findTroopInfo(troop.troopUin);
                    if (info != null) {
                        commonlyTroopInfoList.add(info);
                    }
                }
                this.commonlyUsedCount = commonlyTroopInfoList.size();
            }

            List<TroopListAdapter2$TroopListItemWithMask> filterList = new ArrayList();
            List<TroopListAdapter2$TroopListItemWithMask> filterCmdUinTroopList = new ArrayList();
            List<TroopListAdapter2$TroopListItemWithMask> otherTroopList = new ArrayList();
            // The additional flag is tested first, so a group with bit 0 set in both
            // dwAdditionalFlag and dwCmdUinUinFlag goes only to filterList. Each group lands in
            // exactly one of the three lists.
            for (TroopInfo info : troopInfoList) {
                // The converted role type is stored with each group so that TroopCompator can
                // order rows within a section.
                int troopType = convertTroopType(this.app.getTroopMask(info.troopuin));
                if ((info.dwAdditionalFlag & 1) == 1L) {
                    filterList.add(new TroopListAdapter2$TroopListItemWithMask(troopType, info));
                } else if ((info.dwCmdUinUinFlag & 1) == 1L) {
                    filterCmdUinTroopList.add(new TroopListAdapter2$TroopListItemWithMask(troopType, info));
                } else {
                    otherTroopList.add(new TroopListAdapter2$TroopListItemWithMask(troopType, info));
                }
            }

            TroopListAdapter2$TroopCompator compator = new TroopListAdapter2$TroopCompator();
            Collections.sort(filterList, compator);
            Collections.sort(filterCmdUinTroopList, compator);
            Collections.sort(otherTroopList, compator);

            // In check box mode this section is left out. A group listed here also appears again
            // in one of the flag-based sections, so outside check box mode it shows twice.
            if ((!commonlyTroopInfoList.isEmpty()) && (!this.showCheckBox)) {

                //常用群
                this.displayItems.add(new TroopListAdapter2$TroopListItem(0, null));
                for (TroopInfo troopInfo : commonlyTroopInfoList) {
                    this.displayItems.add(new TroopListAdapter2$TroopListItem(1, troopInfo));
                }
            }

            // Each non-empty section adds its header and then its rows. Empty sections add
            // nothing, not even a header, so the order is commonly-used (0/1), additional (4/5),
            // cmd-uin (6/7) and other (2/3).
            this.additionalFlagCount = filterList.size();
            if (this.additionalFlagCount > 0) {
                //设置了附加标志的群
                this.displayItems.add(new TroopListAdapter2$TroopListItem(4, null));
                for (TroopListAdapter2$TroopListItemWithMask item : filterList) {
                    this.displayItems.add(new TroopListAdapter2$TroopListItem(5, item.troopInfo));
                }
            }

            this.cmdUinFlagCount = filterCmdUinTroopList.size();
            if (this.cmdUinFlagCount > 0) {
                //设置了 CmdUin 标志的群
                this.displayItems.add(new TroopListAdapter2$TroopListItem(6, null));
                for (TroopListAdapter2$TroopListItemWithMask item : filterCmdUinTroopList) {
                    this.displayItems.add(new TroopListAdapter2$TroopListItem(7, item.troopInfo));
                }
            }

            this.otherTroopCount = otherTroopList.size();
            if (this.otherTroopCount > 0) {
                //普通群
                this.displayItems.add(new TroopListAdapter2$TroopListItem(2, null));
                for (TroopListAdapter2$TroopListItemWithMask item : otherTroopList) {
                    this.displayItems.add(new TroopListAdapter2$TroopListItem(3, item.troopInfo));
                }
            }
        }
    }

    /**
     * Remaps a getTroopMask value for sorting: 2 becomes 3, 3 becomes 4, 4 becomes 2, and anything
     * else, such as 0 or 1, becomes 1. For example, a mask of 3 yields 4.
     */
    public static int convertTroopType(int oldType) {
        int troopType;
        switch (oldType) {
            case 2:
                troopType = 3;
                break;
            case 3:
                troopType = 4;
                break;
            case 4:
                troopType = 2;
                break;
            default:
                troopType = 1;
        }
        return troopType;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // The tag is the row item set during binding. Boxes never bound to a group row have no
        // such tag and are ignored.
        Object tag = buttonView.getTag();
        if ((tag instanceof TroopListAdapter2$TroopListItem)) {
            TroopListAdapter2$TroopListItem item = (TroopListAdapter2$TroopListItem)tag;
            if ((item != null) && (item.troopInfo != null)) {
                if (this.troopManager == null)
                    this.troopManager = ((TroopManager)this.app.getManager(50));
                // The switch request needs the group code, which is looked up from the uin through
                // the manager before calling the troop handler.
                String troopCode = this.troopManager.getTroopCode(item.troopInfo.troopuin);
                ((TroopHandler)this.app.getBusinessHandler(19)).setTroopSwitch(troopCode, item.troopInfo.troopuin, isChecked, false);


                // The same click report is sent for both states, with "set_open" or "set_close"
                // telling them apart and the group uin attached.
                if (isChecked)
                    ReportController.reportClickEvent(this.app, "P_CliOper", "Grp_join", "", "join_page", "set_open", 0, 0, item.troopInfo.troopuin, "", "", "");
                else
                    ReportController.reportClickEvent(this.app, "P_CliOper", "Grp_join", "", "join_page", "set_close", 0, 0, item.troopInfo.troopuin, "", "", "");
            }
        }
    }
}
