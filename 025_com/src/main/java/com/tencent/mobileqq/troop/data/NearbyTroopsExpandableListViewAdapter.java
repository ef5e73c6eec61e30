/*
 * Adapts nearby-group search results to a two-level expandable list. Group 0 concatenates special
 * entries, xiao qu entries and recommended troops. Groups 1 to n each delegate to the
 * GroupAreaWrapper at index group-1. Group n+1 holds at most one "more" button child. In empty
 * mode the list collapses to a single group with one placeholder child. Rendered views carry
 * holders that record their group and child positions, so onClick can route a tap back to the
 * right list or wrapper. Paging requests go to the UI handler as messages, either from a "more"
 * click or from scrolling to the last row.
 */
package com.tencent.mobileqq.troop.data;

import NearbyGroup.GroupArea;
import NearbyGroup.GroupInfo;
import NearbyGroup.XiaoQuInfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mobileqq.adapter.WebBaseFacePreloadExpandableListAdapter;
import com.tencent.mobileqq.adapter.WebFacePreloadBaseAdapter;
import com.tencent.mobileqq.troop.activity.FavOpenTroopActivity;
import com.tencent.mobileqq.troop.activity.NearbyTroopsActivity;
import com.tencent.mobileqq.troop.activity.NearbyTroopsBaseView.INearbyTroopContext;
import com.tencent.mobileqq.troop.activity.NearbyTroopsView;
import com.tencent.mobileqq.troop.browser.TroopQQBrowserHelper;
import com.tencent.widget.AbsListView;
import com.tencent.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.SpecialTroopItem;

/**附近的群的listview数据源*/
public class NearbyTroopsExpandableListViewAdapter extends WebBaseFacePreloadExpandableListAdapter implements View.OnClickListener
{
    /**
     * Page size for area paging; loadMore asks for the same count of 30 as a literal.
     */
    public static final int PAGE_SIZE = 30;
    public NearbyOpenTroop openTroop;
    public boolean enabled;
    public boolean emptyMode = false;
    /**
     * Group 0 shows its three lists in a fixed order: specialTroops first, then xiaoQuList, then
     * recommendedTroops. Every index calculation in this class depends on that order.
     */
    public ArrayList specialTroops = new ArrayList();
    public ArrayList recommendedTroops = new ArrayList();
    public ArrayList xiaoQuList = new ArrayList();
    /**
     * One GroupAreaWrapper per area. Each wrapper occupies group position index+1.
     */
    public ArrayList areaWrappers = new ArrayList();
    /**
     * Set from outside. It decides whether the trailing group shows its "more" child, and whether
     * scrolling to the end asks for another page.
     */
    public boolean hasMore = false;
    /**
     * Set to true here before the scroll-end request is sent, so that request is not repeated.
     * Only this class sets it; clearing it is left to the holder of this public field.
     */
    public boolean loadingMore = false;
    public int listHeight = 0;
    public boolean showLabel = false;
    /**
     * Parsed from the account string and passed to bindTroop for each recommended troop.
     */
    public long troopCode = 0L;
    public Context context;
    /**
     * sortType, sourceType, listHeight and sortOrder are copied from the view once, at
     * construction. They are forwarded to a wrapper's onClick.
     */
    public int sortType = -1;
    public int sourceType = 0;
    protected int sortOrder = -1;

    public NearbyTroopsView.UIHandler uiHandler;
    protected INearbyTroopContext troopContext;
    public int troopType;

    public NearbyTroopsView troopsView;

    public NearbyTroopsExpandableListViewAdapter(Context context,
                                                 ExpandableListView listView, NearbyTroopsView.UIHandler uiHandler,
                                                 NearbyTroopsView troopsView, INearbyTroopContext troopContext)
    {
        // Values from the troops view are read right after super, so the view must already be laid
        // out with its fields set.
        super(context, listView, 4);
        enabled = true;
        this.context = context;
        this.troopContext = troopContext;
        this.troopsView = troopsView;
        this.uiHandler = uiHandler;
        // sortType and sortOrder keep -1 when sortOption is null.
        listHeight = this.troopsView.listHeight;
        if (this.troopsView.sortOption != null)
            sortType = this.troopsView.sortOption.getSortType();
        sourceType = this.troopsView.sourceType;
        if (this.troopsView.sortOption != null)
            sortOrder = this.troopsView.sortOption.getSortOrder();
        // Any account string that is not numeric leaves troopCode at 0 instead of failing
        // construction.
        try
        {
            troopCode = Long.parseLong(this.troopContext.getAccount());
            return;
        }
        catch (NumberFormatException e)
        {
            // keeps 0 when the value is not numeric
        }
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        Object result = null;
        // Group 0 is resolved against the concatenated lists. For example, with 2 special entries,
        // 1 xiao qu entry and 4 recommended troops, child 2 maps to xiaoQuList[0] and child 5 maps
        // to recommendedTroops[2]. A child past all three lists returns null.
        if (groupPosition == 0)
        {
            if (emptyMode)
            {
                // Empty mode has no backing item, so a fresh dummy object stands in for its only
                // child.
                Object placeholder = new Object();
                return placeholder;
            }
            int sizeOfSpecialTroops = specialTroops.size();
            int sizeOfXiaoQuList = xiaoQuList.size();
            int sizeOfRecommendedTroops = recommendedTroops.size();
            if (childPosition < sizeOfSpecialTroops)
            {
                result = specialTroops.get(childPosition);
            } else
            {
                if (childPosition < sizeOfSpecialTroops + sizeOfXiaoQuList)
                    return xiaoQuList.get(childPosition - sizeOfSpecialTroops);
                if (childPosition < sizeOfXiaoQuList + sizeOfSpecialTroops + sizeOfRecommendedTroops)
                    return recommendedTroops.get(childPosition - sizeOfSpecialTroops - sizeOfXiaoQuList);
            }
        } else
        {
            // This also catches the trailing "more" group at areaWrappers.size()+1, which has no
            // data object.
            if (groupPosition > areaWrappers.size())
                return null;
            GroupAreaWrapper groupAreaWrapper = (GroupAreaWrapper)areaWrappers.get(groupPosition - 1);
            if (groupAreaWrapper == null)
                return null;
            result = groupAreaWrapper.getObject();
        }
        return result;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent)
    {
        View view2 = null;
        // The single child of empty mode fills the visible area. Its height is the root height
        // minus the title bar, and minus the tips bar when that bar is VISIBLE (0).
        if ((groupPosition == 0) && (childPosition == 0) && (emptyMode))
        {
            view2 = NearbyTroops.createEmptyView(context, parent);
            NearbyTroopsActivity activity = (NearbyTroopsActivity)troopContext.getActivity();
            int height = this.troopsView.rootView.getHeight() - this.troopsView.titleBar.getHeight();
            if (troopsView.tipsBar.getVisibility() == 0)
                height -= troopsView.tipsBar.getHeight();
            NearbyTroops.bindEmptyView(view2, height, troopType, context);
        } else
        {
            if (groupPosition == 0)
            {
                int type;
                type = getChildItemType(groupPosition, childPosition);
                // A recycled view is reused only if it carries a CustomViewHolder that is not an
                // ActivityAndTopicViewHolder. Otherwise a fresh troop item view is built.
                if ((view != null) && ((view.getTag() instanceof NearbyTroops.CustomViewHolder)) && (!(view.getTag() instanceof NearbyTroops.ActivityAndTopicViewHolder)))
                {
                    view2 = view;
                } else
                {
                    view2 = NearbyTroops.createTroopItemView(context, parent);
                }
                // type 1 always builds a new item view, whatever view was chosen above.
                if (type == 1)
                {
                    view2 = NearbyTroops.createTroopItemView(context, parent);
                    SpecialTroopItem specialGroupItem = (SpecialTroopItem)specialTroops.get(getChildIndex(type, childPosition));
                    NearbyTroops.bindSpecialTroop(view2, specialGroupItem);
                } else if (type == 2)
                {
                    XiaoQuInfo xiaoQuInfo = (XiaoQuInfo)xiaoQuList.get(getChildIndex(type, childPosition));
                    NearbyTroops.bindXiaoQu(view2, xiaoQuInfo, context);
                } else if (type == 3)
                {
                    GroupInfo groupInfo = (GroupInfo)recommendedTroops.get(getChildIndex(type, childPosition));
                    NearbyTroops.bindTroop(view2, groupInfo, context, true, troopCode);
                    NearbyTroops.CustomViewHolder customViewHolder = (NearbyTroops.CustomViewHolder)view2.getTag();
                    // A null bitmap makes applyBitmap fetch the face for the holder's faceId
                    // through the base adapter.
                    applyBitmap(customViewHolder, null);
                }
            } else if (groupPosition == 1 + areaWrappers.size())
            {
                if ((view == null) || (!(view.getTag() instanceof NearbyTroops.MoreBtnViewHolder)))
                {
                    view = NearbyTroops.createMoreBtnView(context, parent);
                }
                NearbyTroops.bindMoreBtn(view);
                view2 = view;
            } else
            {
                GroupAreaWrapper groupAreaWrapper = (GroupAreaWrapper)areaWrappers.get(groupPosition - 1);
                if (groupAreaWrapper == null)
                    return null;
                // Area groups build their rows inside the wrapper, which receives this adapter as
                // a collaborator.
                view2 = groupAreaWrapper.getChildView(troopContext, context, this, groupPosition, childPosition, view, parent);
            }
            if (view2 == null)
                return null;
            // The positions are written into the holder on every bind, because recycled views keep
            // the positions of their previous row. onClick reads these values back.
            Object obj = view2.getTag();
            if ((obj instanceof NearbyTroops.CustomViewHolder))
            {
                NearbyTroops.CustomViewHolder viewHolder = (NearbyTroops.CustomViewHolder) obj;
                viewHolder.groupPosition = groupPosition;
                viewHolder.childPosition = childPosition;
            }
            if ((obj instanceof NearbyTroops.MoreBtnViewHolder))
            {
                NearbyTroops.MoreBtnViewHolder moreBtnViewHolder = (NearbyTroops.MoreBtnViewHolder)obj;
                moreBtnViewHolder.groupPosition = groupPosition;
                moreBtnViewHolder.childPosition = childPosition;
            }
            // A "more" holder whose tag flag is set gets no click listener here. Any other view,
            // including ones without a holder, gets this adapter as its listener.
            if (!(obj instanceof NearbyTroops.MoreBtnViewHolder) || !((NearbyTroops.MoreBtnViewHolder) obj).tag)
                view2.setOnClickListener(this);
        }
        return view2;
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        if ((emptyMode) && (groupPosition == 0))
            return 1;
        int count;
        if (groupPosition == 0)
        {
            // For example, 2 special, 1 xiao qu and 4 recommended give 7 children.
            count = specialTroops.size() + xiaoQuList.size() + recommendedTroops.size();
            return count;
        }
        return getGroupChildCount(groupPosition);
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        Object group = null;
        if (groupPosition == 0)
        {
            if (emptyMode)
               return new Object();
            return group;
        }
        if (groupPosition > areaWrappers.size())
            return group;

        return areaWrappers.get(groupPosition - 1);
    }

    @Override
    public int getGroupCount()
    {
        int count;
        if (emptyMode)
        {
            count = 1;
            return count;
        }
        // Group 0, one group per area, and the trailing "more" group. For example, 3 areas give 5
        // groups.
        count = areaWrappers.size() + 1 + 1;
        return count;
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        NearbyTroops.GroupViewHolder viewHolder = null;
        // The holder of a recycled view decides reuse: viewType 1 is the plain group view and 2 is
        // the label group view. A mismatch builds a new view.
        if (convertView != null)
        {
            viewHolder = (NearbyTroops.GroupViewHolder)convertView.getTag();
        }
        if ((groupPosition == 0) && (emptyMode))
        {
            if ((viewHolder == null) || (viewHolder.viewType != 1))
                convertView = NearbyTroops.createGroupView(context, parent);
        } else if (groupPosition == 0)
        {
            // showLabel only affects group 0. The trailing group always uses the plain view.
            if (showLabel)
            {
                if ((viewHolder == null) || (viewHolder.viewType != 2))
                    convertView = NearbyTroops.createLabelGroupView(context, parent);
            } else if ((viewHolder == null) || (viewHolder.viewType != 1))
                convertView = NearbyTroops.createGroupView(context, parent);
        } else if (groupPosition == 1 + areaWrappers.size())
        {
            if ((viewHolder == null) || (viewHolder.viewType != 1))
                convertView = NearbyTroops.createGroupView(context, parent);
        } else
        {
            GroupAreaWrapper groupAreaWrapper = (GroupAreaWrapper)areaWrappers.get(groupPosition - 1);
            if (groupAreaWrapper == null)
                return null;
            // The wrapper may reuse or replace convertView itself.
            convertView = groupAreaWrapper.getGroupView(context, groupPosition, isExpanded, convertView, parent);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds()
    {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }

    /**
     * Returns the child count for groups after 0. With no areas it returns 0, which also makes
     * group 1 (the "more" group in that case) empty. Otherwise the "more" group has one child only
     * while hasMore is true. An area group takes its count from its wrapper, or 0 for a null
     * wrapper.
     */
    public int getGroupChildCount(int groupPosition)
    {
        if (areaWrappers.size() == 0)
            return 0;
        int count;
        if (groupPosition == 1 + areaWrappers.size())
        {
            count = 0;
            if (hasMore)
                count = 1;
        } else
        {
            GroupAreaWrapper groupAreaWrapper = (GroupAreaWrapper)areaWrappers.get(groupPosition - 1);
            count = 0;
            if (groupAreaWrapper != null)
                count = groupAreaWrapper.getChildCount();
        }
        return count;
    }

    /**
     * The lists are stored by reference, not copied, and specialTroops is left as it was. Calling
     * this clears empty mode.
     */
    public void setData(ArrayList recommendedTroops, ArrayList xiaoQuList, ArrayList areaWrappers)
    {
        emptyMode = false;
        this.recommendedTroops = recommendedTroops;
        this.xiaoQuList = xiaoQuList;
        this.areaWrappers = areaWrappers;
        notifyDataSetChanged();
    }

    /** 1: special troop, 2: xiao qu entry, 3: recommended troop */
    public int getChildItemType(int groupPosition, int childPosition)
    {
        int type = 3;
        if (groupPosition == 0)
        {
            int specialCount = specialTroops.size();
            int xiaoQuCount = xiaoQuList.size();
            if (childPosition < specialCount)
                type = 1;
            else if (childPosition < specialCount + xiaoQuCount)
                type = 2;
        }
        return type;
    }

    /**
     * Turns a group-0 child position into an index within the list its type selects. For example,
     * with 2 special and 3 xiao qu entries, getChildIndex(3, 6) = 6 - 2 - 3 = 1. Type 1 and
     * unknown types return the position unchanged.
     */
    public int getChildIndex(int type, int childPosition)
    {
        int specialCount = specialTroops.size();
        int xiaoQuCount = xiaoQuList.size();
        switch (type)
        {
            case 2:
                return childPosition - specialCount;
            case 3:
                return childPosition - specialCount - xiaoQuCount;
        }
        return childPosition;
    }

    /**
     * Group position 1 is the first area.
     */
    public void loadMoreFirstGroup()
    {
        loadMore(1);
    }

    /**
     * Requests the next page for one area. Positions past the last area, null wrappers, wrappers
     * whose type is not 0, and areas without a group list are ignored.
     */
    public void loadMore(int groupPosition)
    {
        int index = groupPosition - 1;
        if (index >= areaWrappers.size())
        {
            return;
        }
        GroupAreaWrapper groupAreaWrapper = (GroupAreaWrapper)areaWrappers.get(index);
        if (groupAreaWrapper == null)
        {
            return;
        }
        if ((groupAreaWrapper.type != 0) || (groupAreaWrapper.groupArea == null))
        {
            return;
        }
        GroupArea groupArea = groupAreaWrapper.groupArea;
        ArrayList groupInfos = groupArea.vGroupInfo;
        if ((groupInfos == null) || (groupArea == null))
        {
            return;
        }
        // Marks the wrapper before the request goes out, then redraws so the wrapper can show the
        // click state.
        groupAreaWrapper.isMoreClick = true;
        // The next page starts after the items already held. For example, a start index of 0 with
        // 30 items loaded requests from 30.
        long startIndex = groupArea.dwGroupStartIdx + groupInfos.size();
        // After release() nulls the handler, no message is sent, but the list is still redrawn.
        if (uiHandler != null)
        {
            Message message = uiHandler.obtainMessage();
            // Message 4 carries the area's paging window, its coordinates and its name, for the
            // handler to fetch with.
            message.what = 4;
            Bundle bundle = new Bundle();
            bundle.putLong("index", startIndex);
            bundle.putLong("count", 30L);
            bundle.putInt("lat", groupArea.iLat);
            bundle.putInt("lon", groupArea.iLon);
            bundle.putString("name", groupArea.strAreaName);
            message.setData(bundle);
            uiHandler.sendMessage(message);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds one group to the first type-0 area whose name equals the group's strLocation. Scanning
     * stops at that area whichever branch below is taken.
     */
    public void insertGroup(GroupInfo groupInfo)
    {
        if ((areaWrappers == null) || (areaWrappers.size() == 0))
        {
            return;
        }
        Object iterator = areaWrappers.iterator();
        while (((Iterator)iterator).hasNext())
        {
            GroupAreaWrapper groupAreaWrapper = (GroupAreaWrapper)((Iterator)iterator).next();
            if ((groupAreaWrapper.type == 0) && (groupAreaWrapper.groupArea != null))
            {
                GroupArea groupArea = groupAreaWrapper.groupArea;
                if (!groupArea.strAreaName.equals(groupInfo.strLocation))
                    continue;
                // An area with no loaded groups only triggers a redraw; nothing is added to it.
                if ((groupArea.vGroupInfo == null) || (groupArea.vGroupInfo.size() == 0))
                {
                    notifyDataSetChanged();
                    return;
                }
                iterator = groupArea.vGroupInfo.iterator();
                while (((Iterator)iterator).hasNext())
                {
                    // A group already present with the same lCode leaves the list unchanged,
                    // without a redraw.
                    if (((GroupInfo)((Iterator)iterator).next()).lCode != groupInfo.lCode)
                        continue;
                    return;
                }
                // New groups go to the front of the area's list.
                groupArea.vGroupInfo.add(0, groupInfo);
                notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void onClick(View view)
    {
        Object object = view.getTag();
        if ((object instanceof NearbyTroops.MoreBtnViewHolder))
        {
            NearbyTroops.MoreBtnViewHolder moreBtnViewHolder = (NearbyTroops.MoreBtnViewHolder) object;
            int groupPosition = moreBtnViewHolder.groupPosition;
            // Positions come from the holder filled in getChildView. Group 0 and holders with the
            // tag flag set do not trigger paging.
            if ((groupPosition != 0) && (!moreBtnViewHolder.tag))
                loadMore(groupPosition);
        } else
        {
            if ((object instanceof NearbyTroops.CustomViewHolder))
            {
                NearbyTroops.CustomViewHolder customViewHolder = (NearbyTroops.CustomViewHolder) object;
                int groupPosition = customViewHolder.groupPosition;
                int childPosition = customViewHolder.childPosition;
                // Group 0 taps are resolved by openChild. Other groups hand the child position to
                // their wrapper, together with the sort and source settings copied at
                // construction.
                if (groupPosition == 0)
                    openChild(childPosition);
                else
                {
                    GroupAreaWrapper groupAreaWrapper = (GroupAreaWrapper)areaWrappers.get(groupPosition - 1);
                    if (groupAreaWrapper != null)
                        groupAreaWrapper.onClick(troopContext.getApp(), context, childPosition, sourceType, listHeight, sortType, sortOrder);
                }
            }
        }
    }

    /**
     * Uses the same concatenated layout as getChild: special entries first, then xiao qu entries,
     * then recommended troops.
     */
    public void openChild(int childPosition)
    {
        int specialCount = specialTroops.size();
        int xiaoQuCount = xiaoQuList.size();
        if (childPosition < specialCount)
        {
            openSpecialTroop(childPosition);
        }
        else if (childPosition < specialCount + xiaoQuCount)
        {
            XiaoQuInfo xiaoQuInfo = (XiaoQuInfo)xiaoQuList.get(childPosition - specialCount);
            if (xiaoQuInfo != null)
            {
                // A xiao qu tap opens its strURL in the troop browser, with "from" set to "1".
                String url = xiaoQuInfo.strURL;
                Intent intent = new Intent();
                intent.putExtra("from", "1");
                intent.putExtra("open_url", url);
                // The intent has no target component. It is handed to the troop browser helper
                // with these extras.
                TroopQQBrowserHelper.openTroopBrowser(context, intent, troopContext.getAccount());
            }
        }
        else
        {
            int recommendedIndex = childPosition - xiaoQuCount - specialCount;
            if ((recommendedIndex >= 0) && (recommendedIndex < recommendedTroops.size()))
            {
            }
        }
    }

    /**
     * The argument is an index into specialTroops. Only type 1 opens the favourite-open-troop
     * screen; other types do nothing.
     */
    public void openSpecialTroop(int groupPosition)
    {
        Intent intent;
        switch (((SpecialTroopItem) specialTroops.get(groupPosition)).getType())
        {
            case 1:
                intent = new Intent(context, FavOpenTroopActivity.class);
                context.startActivity(intent);
                break;
        }
    }

    public void setShowLabel(boolean showLabel)
    {
        this.showLabel = showLabel;
        notifyDataSetChanged();
    }

    /**
     * Switching to empty mode keeps the data lists. setData is what turns empty mode off again.
     */
    public void setEmptyMode(int troopType)
    {
        emptyMode = true;
        this.troopType = troopType;
        notifyDataSetChanged();
    }

    public void refresh()
    {
        notifyDataSetChanged();
    }

    /**
     * Drops the context and handler and then runs the base adapter's onDestroy. Paging in loadMore
     * stops sending after this because uiHandler is null.
     */
    public void release()
    {
        context = null;
        uiHandler = null;
        onDestroy();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        super.onScrollStateChanged(view, scrollState);
        // This fires only when the last visible row is the last item, no load is in progress, and
        // hasMore is set. It then sends message 1 once, and loadingMore blocks repeats.
        if ((view.getLastVisiblePosition() == view.getCount() - 1) && (!loadingMore) && (hasMore))
        {
            loadingMore = true;
            notifyDataSetChanged();
            uiHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    public void updateBitmap(WebFacePreloadBaseAdapter.ViewHolder holder, Bitmap bitmap)
    {
        applyBitmap(holder, bitmap);
    }

    /**
     * Views without an image are skipped. A null bitmap falls back to the base adapter's face
     * bitmap for the holder's faceId.
     */
    protected void applyBitmap(WebFacePreloadBaseAdapter.ViewHolder holder, Bitmap bitmap)
    {
        if (holder.imageView == null)
            return;
        Object image = bitmap;
        if (bitmap == null)
            image = getFaceBitmap(holder.faceId, true);
        holder.imageView.setImageBitmap((Bitmap)image);
    }
}
