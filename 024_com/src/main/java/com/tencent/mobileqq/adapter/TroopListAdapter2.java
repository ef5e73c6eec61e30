/*
 * Turns the troop manager's troops into a flat, sectioned row list for a list view and renders
 * each row. rebuildItems reads all troops plus the commonly used ones, splits the troops into
 * masked, command and normal groups by flag bits, and sorts each group. It then writes header and
 * troop rows into items in the order commonly used, masked, command, normal. getView reads items
 * and the per-section count fields set by that rebuild, and notifyDataSetChanged reruns the
 * rebuild first, so every refresh rereads the manager's data. Face loading goes through the base
 * class, which asks getFaceKey for the troop uin at a position.
 */
package com.tencent.mobileqq.adapter;

import com.tencent.mobileqq.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.TroopManager;
import com.tencent.mobileqq.data.CommonlyUsedTroop;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.widget.SlideDetectListView;
import com.tencent.widget.XListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import unnamed.CommonlyUsedTroopTimeComparator;
import unnamed.TroopItemMaskComparator;
import unnamed.TroopListButtonClickListener;
import unnamed.TroopListItemClickListener;

public class TroopListAdapter2 extends FacePreloadBaseAdapter {
	public static final int TYPE_COMMONLY_USED_HEADER = 0;
	public static final int TYPE_COMMONLY_USED_ITEM = 1;
	/**
	 * Reassigned on each rebuild to whatever the manager returns, or to a new empty list when it
	 * returns null.
	 */
	private List troopList;
	/**
	 * Flat row list: headers carry type 0, 4, 6 or 2 with a null troop, and troop rows carry type
	 * 1, 5, 7 or 3 for the commonly used, masked, command and normal sections.
	 */
	private List items;
	private View.OnClickListener buttonClickListener;
	public QQAppInterface app;
	public Context context;
	public SlideDetectListView listView;
	/**
	 * Section sizes written by rebuildItems and shown in the header titles by getView.
	 */
	public int commonlyUsedCount;
	public int normalTroopCount;
	public int maskedTroopCount;
	public int cmdTroopCount;
	public TroopListAdapter2$OnTroopListClickListener listener;
	private LayoutInflater inflater;
	private View.OnClickListener itemClickListener;
	int listType;

	/**
	 * With rebuildNow false, items stays empty and getCount returns 0 until notifyDataSetChanged
	 * runs the first rebuild.
	 */
	public TroopListAdapter2(Context context, QQAppInterface app, TroopListAdapter2$OnTroopListClickListener listener, XListView xListView, int listType, boolean rebuildNow) {
		super(context, app, xListView, 4, true);
		this.listType = 0;
		this.items = new ArrayList();
		this.troopList = new ArrayList();
		this.buttonClickListener = new TroopListButtonClickListener(this);
		this.itemClickListener = new TroopListItemClickListener(this);
		this.app = app;
		this.listener = listener;
		this.context = context;
		this.listType = listType;
		this.listView = (SlideDetectListView)xListView;
		this.inflater = LayoutInflater.from(context);
		if(rebuildNow) {
			this.rebuildItems();
		}

	}

	public List getTroopList() {
		return this.troopList;
	}

	public TroopInfo getTroopInfo(int position) {
		// Returns null both for an out-of-range position and for a header row, whose troopInfo is
		// null.
		return position >= 0 && position < this.items.size()?((TroopListAdapter2$TroopListItem)this.items.get(position)).troopInfo:null;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TroopListAdapter2$TroopListItem item = (TroopListAdapter2$TroopListItem)this.getItem(position);
		TroopListAdapter2$TroopListViewItemTag tag;
		if(convertView == null) {
			// A new row gets its views cached in a tag and its listeners attached once; a recycled
			// row reuses both, and the tag's item is refreshed below on every call.
			convertView = this.inflater.inflate(com.tencent.mobileqq.R.layout.troop_list_item, parent, false);
			tag = new TroopListAdapter2$TroopListViewItemTag(convertView);
			convertView.setTag(tag);
			((Button)convertView.findViewById(R.id.troop_item_button)).setOnClickListener(this.buttonClickListener);
			convertView.setOnClickListener(this.itemClickListener);
		} else {
			tag = (TroopListAdapter2$TroopListViewItemTag)convertView.getTag();
		}

		tag.item = item;
		View troopView = convertView.findViewById(R.id.troop_item_body);
		TextView headerView = (TextView)convertView.findViewById(R.id.troop_item_section);
		// Section headers show only a title with the section's troop count
		if(item.type == 0) {
			troopView.setVisibility(View.GONE);
			headerView.setVisibility(View.VISIBLE);
			headerView.setText(this.context.getString(R.string.troop_list_section_commonly_used, new Object[]{String.valueOf(this.commonlyUsedCount)}));
		} else if(item.type == 2) {
			troopView.setVisibility(View.GONE);
			headerView.setVisibility(View.VISIBLE);
			headerView.setText(this.context.getString(R.string.troop_list_section_normal, new Object[]{String.valueOf(this.normalTroopCount)}));
		} else if(item.type == 4) {
			troopView.setVisibility(View.GONE);
			headerView.setVisibility(View.VISIBLE);
			headerView.setText(this.context.getString(R.string.troop_list_section_masked, new Object[]{String.valueOf(this.maskedTroopCount)}));
		} else if(item.type == 6) {
			troopView.setVisibility(View.GONE);
			headerView.setVisibility(View.VISIBLE);
			headerView.setText(this.context.getString(R.string.troop_list_section_cmd, new Object[]{String.valueOf(this.cmdTroopCount)}));
		} else {
			// Any other type (1, 3, 5 or 7) is a troop row and needs a non-null troopInfo.
			troopView.setVisibility(View.VISIBLE);
			headerView.setVisibility(View.GONE);
			TroopInfo troopInfo = item.troopInfo;
			tag.uin = troopInfo.troopuin;
			int troopRole = this.app.getTroopMask(troopInfo.troopuin);
			// Role 3 from getTroopMask shows the owner icon; other roles use INVISIBLE (4), not
			// GONE, which keeps the icon's space in the layout.
			tag.ownerIcon.setVisibility(troopRole == 3?0:4);
			// Falls back to troopcode when troopname is null.
			tag.nameView.setText(troopInfo.troopname != null?troopInfo.troopname:troopInfo.troopcode);
			tag.memoView.setText(troopInfo.troopmemo != null?troopInfo.troopmemo:"");
			tag.avatarView.setImageBitmap(this.loadFace(4, troopInfo.troopuin));
			// The auth badge needs bit 2048 of dwGroupFlagExt; then auth type 2 or 1 picks its
			// drawable. Any other type hides the badge, as does a cleared bit, so a recycled row
			// never keeps an old badge.
			if((troopInfo.dwGroupFlagExt & 2048L) != 0L) {
				if(troopInfo.dwAuthGroupType == 2L) {
					tag.authIcon.setVisibility(View.VISIBLE);
					tag.authIcon.setBackgroundResource(com.tencent.mobileqq.R.drawable.troop_auth_type2);
				} else if(troopInfo.dwAuthGroupType == 1L) {
					tag.authIcon.setVisibility(View.VISIBLE);
					tag.authIcon.setBackgroundResource(com.tencent.mobileqq.R.drawable.troop_auth_type1);
				} else {
					tag.authIcon.setVisibility(View.GONE);
				}
			} else {
				tag.authIcon.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		// Rebuilds before the base call so the list view's refresh sees the new items and counts.
		this.rebuildItems();
		super.notifyDataSetChanged();
	}

	@Override
	protected Object getFaceKey(int position) {
		// For a header or out-of-range position the FaceInfo is returned with uin and faceType
		// left unset.
		FacePreloadBaseAdapter$FaceInfo faceInfo = new FacePreloadBaseAdapter$FaceInfo(this);
		TroopInfo troopInfo = this.getTroopInfo(position);
		if(troopInfo != null) {
			faceInfo.uin = troopInfo.troopuin;
			faceInfo.faceType = 4;
		}

		return faceInfo;
	}

	/**
	 * Example: 2 commonly used, 1 masked, 0 command and 3 normal troops give header 0, two type 1
	 * rows, header 4, one type 5 row, header 2 and three type 3 rows, nine rows in all, with no
	 * command header because empty sections are skipped.
	 */
	private void rebuildItems() {
		this.items.clear();
		TroopManager manager = this.app.getTroopManager();
		this.troopList = manager.getTroopInfoList();
		if(this.troopList == null) {
			this.troopList = new ArrayList();
		} else {
			Object commonlyUsedList = new ArrayList();
			List commonlyUsedTroops = manager.getCommonlyUsedTroops();
			ArrayList cmdItems;
			if(commonlyUsedTroops != null) {
				// Sorted in place with CommonlyUsedTroopTimeComparator. Entries whose uin
				// findTroopInfo cannot resolve are dropped, so commonlyUsedCount counts only the
				// troops that were found.
				Collections.sort(commonlyUsedTroops, new CommonlyUsedTroopTimeComparator());
				Iterator troopIterator = commonlyUsedTroops.iterator();

				while(troopIterator.hasNext()) {
					CommonlyUsedTroop commonlyUsedTroop = (CommonlyUsedTroop)troopIterator.next();
					TroopInfo troopInfo = manager.findTroopInfo(commonlyUsedTroop.troopUin);
					if(troopInfo != null) {
						((List)commonlyUsedList).add(troopInfo);
					}
				}

				this.commonlyUsedCount = ((List)commonlyUsedList).size();
			}

			ArrayList maskedItems = new ArrayList();
			cmdItems = new ArrayList();
			ArrayList normalItems = new ArrayList();
			Iterator entityIterator = this.troopList.iterator();

			// Every troop lands in exactly one of the three groups whether or not it is also
			// commonly used, so a commonly used troop appears twice in the list.
			while(entityIterator.hasNext()) {
				Entity entity = (Entity)entityIterator.next();
				TroopInfo troop = (TroopInfo)entity;
				// The role is mapped with mapTroopType and passed into each wrapper before the
				// groups are sorted with TroopItemMaskComparator.
				int troopType = this.mapTroopType(this.app.getTroopMask(troop.troopuin));
				// Bit 1 of dwAdditionalFlag is checked first, so a troop with both it and bit 1 of
				// dwCmdUinUinFlag set goes to the masked group.
				if((troop.dwAdditionalFlag & 1L) == 1L) {
					maskedItems.add(new TroopListAdapter2$TroopListItemWithMask(this, troopType, entity));
				} else if((troop.dwCmdUinUinFlag & 1L) == 1L) {
					cmdItems.add(new TroopListAdapter2$TroopListItemWithMask(this, troopType, entity));
				} else {
					normalItems.add(new TroopListAdapter2$TroopListItemWithMask(this, troopType, entity));
				}
			}

			TroopItemMaskComparator comparator = new TroopItemMaskComparator(null);
			Collections.sort(maskedItems, comparator);
			Collections.sort(cmdItems, comparator);
			Collections.sort(normalItems, comparator);
			Iterator itemIterator;
			// Each section adds its header row before its troop rows and is skipped entirely when
			// empty.
			if(!((List)commonlyUsedList).isEmpty()) {
				this.items.add(new TroopListAdapter2$TroopListItem(0, (TroopInfo)null));
				itemIterator = ((List)commonlyUsedList).iterator();

				while(itemIterator.hasNext()) {
					TroopInfo commonTroop = (TroopInfo)itemIterator.next();
					this.items.add(new TroopListAdapter2$TroopListItem(1, commonTroop));
				}
			}

			this.maskedTroopCount = maskedItems.size();
			if(this.maskedTroopCount > 0) {
				this.items.add(new TroopListAdapter2$TroopListItem(4, (TroopInfo)null));
				itemIterator = maskedItems.iterator();

				while(itemIterator.hasNext()) {
					TroopListAdapter2$TroopListItemWithMask maskedItem = (TroopListAdapter2$TroopListItemWithMask)itemIterator.next();
					this.items.add(new TroopListAdapter2$TroopListItem(5, maskedItem.entity));
				}
			}

			this.cmdTroopCount = cmdItems.size();
			if(this.cmdTroopCount > 0) {
				this.items.add(new TroopListAdapter2$TroopListItem(6, (TroopInfo)null));
				itemIterator = cmdItems.iterator();

				while(itemIterator.hasNext()) {
					TroopListAdapter2$TroopListItemWithMask cmdItem = (TroopListAdapter2$TroopListItemWithMask)itemIterator.next();
					this.items.add(new TroopListAdapter2$TroopListItem(7, cmdItem.entity));
				}
			}

			this.normalTroopCount = normalItems.size();
			if(this.normalTroopCount > 0) {
				this.items.add(new TroopListAdapter2$TroopListItem(2, (TroopInfo)null));
				itemIterator = normalItems.iterator();

				while(itemIterator.hasNext()) {
					TroopListAdapter2$TroopListItemWithMask normalItem = (TroopListAdapter2$TroopListItemWithMask)itemIterator.next();
					this.items.add(new TroopListAdapter2$TroopListItem(3, normalItem.entity));
				}
			}

		}
	}

	/**
	 * Maps getTroopMask roles 2 to 3, 3 to 4 and 4 to 2; any other role, including unknown values,
	 * maps to 1.
	 */
	public int mapTroopType(int role) {
		int troopType = 1;
		switch(role) {
		case 2:
			troopType = 3;
			break;
		case 3:
			troopType = 4;
			break;
		case 4:
			troopType = 2;
		}

		return troopType;
	}
}
