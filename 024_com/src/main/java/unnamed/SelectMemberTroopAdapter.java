/*
 * Builds the rows of a sectioned list for picking a troop or discussion, and binds each row to a
 * view. setData sorts troop records and discussions into five sections: commonly used, unnamed,
 * owned, managed and joined. Each non-empty section starts with a header row, and getView tells
 * header rows from entry rows by the row's type code. When the host activity reports uin type
 * 3000, setData also asks for group info through requestGroupInfo, which sends at most 50 troops
 * per request. The observer registered in the constructor stays attached to the app until destroy
 * removes it.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.activity.selectmember.SelectMemberActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.TroopManager;
import com.tencent.mobileqq.data.CommonlyUsedTroop;
import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.app.proxy.RecentUserProxy;
import com.tencent.mobileqq.data.RecentUser;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.widget.XListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tencent.im.oidb.cmd0x88d.oidb_0x88d$GroupInfo;
import tencent.im.oidb.cmd0x88d.oidb_0x88d$ReqBody;
import tencent.im.oidb.cmd0x88d.oidb_0x88d$ReqGroupInfo;

public class SelectMemberTroopAdapter
  extends FaceLoadingAdapter
{
  /**
   * Section sizes filled in by setData; getView prints them in the section header texts.
   */
  public int ownedCount;
  public int managedCount;
  public int joinedCount;
  public int commonlyUsedCount;
  public int unnamedCount;
  private int mUinType;
  /**
   * Flat row list rebuilt on every setData call. Header rows carry no record; entry rows carry a
   * troop or a discussion.
   */
  protected List<TroopListItem> mItems = new ArrayList<>();
  /**
   * Passed to every group-info request sent from setData, and exposed to other code through
   * getGroupInfoCallback.
   */
  private OidbCallback mGroupInfoCallback = new TroopListRequestCallback(this);
  TroopObserver mObserver = new TroopFaceObserver(this);
  protected Context mContext;
  QQAppInterface mApp;
  protected LayoutInflater mInflater;
  protected XListView mListView;
  protected View.OnClickListener mOnClickListener;
  private int mNormalTextColor;
  private int mDisabledTextColor;
  protected DiscussionManager mTroopDiscussMgr;
  
  /**
   * Static accessor so code outside the adapter can reach the private group-info callback.
   */
  public static OidbCallback getGroupInfoCallback(SelectMemberTroopAdapter paramSelectMemberTroopAdapter)
  {
    return paramSelectMemberTroopAdapter.mGroupInfoCallback;
  }
  
  /**
   * Caches the inflater, both title colours and the discussion manager (manager 53) so getView and
   * setData do not look them up on each call.
   */
  public SelectMemberTroopAdapter(Context paramContext, QQAppInterface paramQQAppInterface, XListView paramXListView, int paramInt, boolean paramBoolean, View.OnClickListener paramOnClickListener)
  {
    super(paramContext, paramQQAppInterface, paramXListView, paramInt, paramBoolean);
    this.mContext = paramContext;
    this.mApp = paramQQAppInterface;
    this.mInflater = LayoutInflater.from(paramContext);
    this.mListView = paramXListView;
    this.mOnClickListener = paramOnClickListener;
    this.mNormalTextColor = paramContext.getResources().getColor(2131166901);
    this.mDisabledTextColor = Color.parseColor("#808080");
    this.mTroopDiscussMgr = ((DiscussionManager)paramQQAppInterface.getManager(53));
    // Pairs with the removeObserver call in destroy; without destroy the app keeps a reference to
    // this adapter.
    paramQQAppInterface.addObserver(this.mObserver);
  }
  
  /**
   * Precondition: every element of paramArrayList must be a TroopInfo, because each record is cast
   * without a check. Rows are rebuilt from scratch, and a troop may appear twice, for example once
   * under unnamed and once under owned.
   */
  public void setData(QQAppInterface paramQQAppInterface, ArrayList<RecordBase> paramArrayList)
  {
    this.mItems.clear();
    TroopManager localTroopManager = (TroopManager)paramQQAppInterface.getManager(52);
    List commonlyUsedList = new ArrayList();
    // A null commonly-used list skips this block, which leaves commonlyUsedCount as it was until
    // it is reassigned after the discussions loop.
    List commonlyUsedTroops = localTroopManager.getCommonlyUsedTroops();
    if (commonlyUsedTroops != null)
    {
      Collections.sort(commonlyUsedTroops, new CommonlyUsedTroopComparator(this));
      for (CommonlyUsedTroop localCommonlyUsedTroop : (List<CommonlyUsedTroop>)commonlyUsedTroops)
      {
        TroopInfo localTroopInfo = localTroopManager.findTroopInfo(localCommonlyUsedTroop.troopUin);
        // Commonly used troops that TroopManager no longer knows, or that are Qidian private
        // troops, are dropped.
        if ((localTroopInfo != null) && (!localTroopInfo.isQidianPrivateTroop())) {
          commonlyUsedList.add(localTroopInfo);
        }
      }
      this.commonlyUsedCount = commonlyUsedList.size();
    }
    List ownedList = new ArrayList();
    List managedList = new ArrayList();
    List joinedList = new ArrayList();
    List unnamedList = new ArrayList();
    for (RecordBase localRecordBase : paramArrayList)
    {
      TroopInfo localTroopInfo = (TroopInfo)localRecordBase;
      if (!localTroopInfo.isQidianPrivateTroop())
      {
        // The troop's message mask becomes its sort key. For example, mask 3 gives order 4, and
        // any unmapped mask gives 1.
        int order = getSortPriority(paramQQAppInterface.getTroopMask(localTroopInfo.troopuin));
        // Owner status is checked before the admin flag, so a troop with both bits set lands only
        // in the owned section.
        if ((localTroopInfo.dwAdditionalFlag & 1L) == 1L) {
          ownedList.add(new PriorityItem(order, localTroopInfo));
        } else if ((localTroopInfo.dwCmdUinUinFlag & 1L) == 1L) {
          managedList.add(new PriorityItem(order, localTroopInfo));
        } else {
          joinedList.add(new PriorityItem(order, localTroopInfo));
        }
        // Unnamed membership is independent of the owned, managed and joined split, so an unnamed
        // troop is listed twice.
        if (!localTroopInfo.hasSetTroopName()) {
          unnamedList.add(new PriorityItem(order, localTroopInfo));
        }
      }
    }
    RecentUserProxy localRecentUserProxy = paramQQAppInterface.getProxyManager().getRecentUserProxy();
    // Discussions are never placed in the managed section, and all of them get sort key 1.
    for (DiscussionInfo localDiscussionInfo : ((DiscussionManager)paramQQAppInterface.getManager(53)).getDiscussions())
    {
      // A discussion may lack a recent-user entry of type 3000; it is then left out of the
      // commonly used section.
      RecentUser localRecentUser = localRecentUserProxy.findRecentUser(localDiscussionInfo.uin, 3000);
      if (localRecentUser != null)
      {
        localDiscussionInfo.lastMsgTime = localRecentUser.lastmsgtime;
        // A recent-user entry with showUpTime 0 still updates lastMsgTime, but it does not make
        // the discussion commonly used.
        if (localRecentUser.showUpTime != 0L) {
          commonlyUsedList.add(localDiscussionInfo);
        }
      }
      if (paramQQAppInterface.getCurrentUin().equals(localDiscussionInfo.ownerUin)) {
        ownedList.add(new PriorityItem(1, localDiscussionInfo));
      } else {
        joinedList.add(new PriorityItem(1, localDiscussionInfo));
      }
      if (!localDiscussionInfo.hasRenamed()) {
        unnamedList.add(new PriorityItem(1, localDiscussionInfo));
      }
    }
    // Reassigned here so the count includes the discussions added above, not only the troops
    // counted earlier.
    this.commonlyUsedCount = commonlyUsedList.size();
    this.ownedCount = ownedList.size();
    this.joinedCount = joinedList.size();
    this.unnamedCount = unnamedList.size();
    PriorityItemComparator localComparator = new PriorityItemComparator();
    Collections.sort(ownedList, localComparator);
    Collections.sort(managedList, localComparator);
    Collections.sort(joinedList, localComparator);
    Collections.sort(unnamedList, localComparator);
    // Sections are appended in a fixed order: commonly used (header 0, rows 1), unnamed (8, 3),
    // owned (4, 5), managed (6, 7), joined (2, 3). A section with no entries gets no header row.
    if (this.commonlyUsedCount > 0)
    {
      this.mItems.add(new TroopListItem(this, 0, null));
      for (RecordBase localRecordBase : (List<RecordBase>)commonlyUsedList)
      {
        if ((localRecordBase instanceof TroopInfo)) {
          this.mItems.add(new TroopListItem(this, 1, localRecordBase));
        } else if ((localRecordBase instanceof DiscussionInfo))
        {
          DiscussionInfo localDiscussionInfo = (DiscussionInfo)localRecordBase;
          int memberCount = this.mTroopDiscussMgr.getMemberCount(localDiscussionInfo.uin);
          this.mItems.add(new TroopListItem(this, 1, localDiscussionInfo, memberCount));
        }
      }
    }
    if (this.unnamedCount > 0)
    {
      this.mItems.add(new TroopListItem(this, 8, null));
      for (PriorityItem localPriorityItem : (List<PriorityItem>)unnamedList)
      {
        if ((localPriorityItem.item instanceof TroopInfo)) {
          this.mItems.add(new TroopListItem(this, 3, (RecordBase)localPriorityItem.item));
        } else if ((localPriorityItem.item instanceof DiscussionInfo))
        {
          DiscussionInfo localDiscussionInfo = (DiscussionInfo)localPriorityItem.item;
          int memberCount = this.mTroopDiscussMgr.getMemberCount(localDiscussionInfo.uin);
          this.mItems.add(new TroopListItem(this, 3, localDiscussionInfo, memberCount));
        }
      }
    }
    if (this.ownedCount > 0)
    {
      this.mItems.add(new TroopListItem(this, 4, null));
      for (PriorityItem localPriorityItem : (List<PriorityItem>)ownedList)
      {
        if ((localPriorityItem.item instanceof TroopInfo))
        {
          this.mItems.add(new TroopListItem(this, 5, (RecordBase)localPriorityItem.item));
        }
        else if ((localPriorityItem.item instanceof DiscussionInfo))
        {
          DiscussionInfo localDiscussionInfo = (DiscussionInfo)localPriorityItem.item;
          int memberCount = this.mTroopDiscussMgr.getMemberCount(localDiscussionInfo.uin);
          this.mItems.add(new TroopListItem(this, 5, localDiscussionInfo, memberCount));
        }
      }
    }
    // The managed list holds troops only, so this loop needs no discussion branch.
    this.managedCount = managedList.size();
    if (this.managedCount > 0)
    {
      this.mItems.add(new TroopListItem(this, 6, null));
      for (PriorityItem localPriorityItem : (List<PriorityItem>)managedList) {
        this.mItems.add(new TroopListItem(this, 7, (RecordBase)localPriorityItem.item));
      }
    }
    if (this.joinedCount > 0)
    {
      this.mItems.add(new TroopListItem(this, 2, null));
      for (PriorityItem localPriorityItem : (List<PriorityItem>)joinedList)
      {
        if ((localPriorityItem.item instanceof TroopInfo))
        {
          this.mItems.add(new TroopListItem(this, 3, (RecordBase)localPriorityItem.item));
        }
        else if ((localPriorityItem.item instanceof DiscussionInfo))
        {
          DiscussionInfo localDiscussionInfo = (DiscussionInfo)localPriorityItem.item;
          int memberCount = this.mTroopDiscussMgr.getMemberCount(localDiscussionInfo.uin);
          this.mItems.add(new TroopListItem(this, 3, localDiscussionInfo, memberCount));
        }
      }
    }
    // The group-info request is sent only when the adapter sits inside SelectMemberActivity and
    // that activity reports uin type 3000.
    if ((this.mContext instanceof SelectMemberActivity))
    {
      this.mUinType = ((SelectMemberActivity)this.mContext).getUinType();
      if (this.mUinType == 3000)
      {
        ArrayList<String> troopUins = new ArrayList<>();
        // A fresh list is built here because requestGroupInfo removes entries from the list it is
        // given.
        for (RecordBase localRecordBase : paramArrayList) {
          troopUins.add(((TroopInfo)localRecordBase).troopuin);
        }
        requestGroupInfo(paramQQAppInterface, this.mGroupInfoCallback, troopUins);
      }
    }
  }
  
  /**
   * Builds one request body with an entry for each of the first 50 uins. Each uin must parse as a
   * long, or Long.parseLong throws NumberFormatException before anything is sent.
   */
  public static void requestGroupInfo(QQAppInterface paramQQAppInterface, OidbCallback paramCallback, ArrayList<String> paramArrayList)
  {
    oidb_0x88d$ReqBody localReqBody = new oidb_0x88d$ReqBody();
    localReqBody.uint32_appid.set(AppSetting.getAppId());
    int count = 0;
    for (String troopUin : paramArrayList)
    {
      count++;
      oidb_0x88d$GroupInfo localGroupInfo = new oidb_0x88d$GroupInfo();
      localGroupInfo.uint32_app_privilege_flag.set(0);
      oidb_0x88d$ReqGroupInfo localReqGroupInfo = new oidb_0x88d$ReqGroupInfo();
      localReqGroupInfo.uint64_group_code.set(Long.parseLong(troopUin));
      localReqGroupInfo.stgroupinfo.set(localGroupInfo);
      localReqBody.stzreqgroupinfo.add(localReqGroupInfo);
      // Caps the body at 50 groups. With 120 uins, entries 1 to 50 go into this request.
      if (count == 50) {
        break;
      }
    }
    // Troops beyond the first batch are passed on in the bundle for a follow-up request.
    Bundle localBundle = new Bundle();
    // Removes the first 50 entries from the caller's own list. With 120 uins, the bundle then
    // holds the remaining 70 under "TroopList". With 50 or fewer, the bundle stays empty.
    if (paramArrayList.size() > 50)
    {
      for (int i = 0; i < 50; i++) {
        paramArrayList.remove(0);
      }
      localBundle.putStringArrayList("TroopList", paramArrayList);
    }
    OidbSender.sendRequest(paramQQAppInterface, paramCallback, localReqBody.toByteArray(), "OidbSvc.0x88d_0", 2189, 0, localBundle);
  }
  
  // Maps a troop message mask to its sort order.
  public int getSortPriority(int paramInt)
  {
    // Masks 2, 3 and 4 map to 3, 4 and 2; every other mask keeps the default of 1.
    int order = 1;
    switch (paramInt)
    {
    case 2:
      order = 3;
      break;
    case 3:
      order = 4;
      break;
    case 4:
      order = 2;
      break;
    default:
      break;
    }
    return order;
  }
  
  @Override
  public void destroy()
  {
    // Detaches the observer added in the constructor before the base class is torn down.
    this.mApp.removeObserver(this.mObserver);
    super.destroy();
  }
  
  @Override
  public int getCount()
  {
    // Guards against mItems being null and reports an empty list in that case.
    if (this.mItems == null) {
      return 0;
    }
    return this.mItems.size();
  }
  
  @Override
  public Object getItem(int paramInt)
  {
    if ((this.mItems != null) && (paramInt >= 0) && (paramInt < this.mItems.size())) {
      return this.mItems.get(paramInt);
    }
    return null;
  }
  
  @Override
  public long getItemId(int paramInt)
  {
    // Every row reports id 0, so row ids cannot tell rows apart.
    return 0L;
  }
  
  @Override
  @TargetApi(16)
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // getItem returns null for an out-of-range position, and in that case the recycled view is
    // returned untouched.
    TroopListItem localTroopListItem = (TroopListItem)getItem(paramInt);
    if (localTroopListItem != null)
    {
      TroopListViewHolder localViewHolder;
      // A recycled view is reused only if it carries a holder in its tag; otherwise the row layout
      // is inflated and its child views are looked up once.
      if ((paramView != null) && (paramView.getTag() != null))
      {
        localViewHolder = (TroopListViewHolder)paramView.getTag();
      }
      else
      {
        paramView = this.mInflater.inflate(2131562619, this.mListView, false);
        localViewHolder = new TroopListViewHolder(this);
        localViewHolder.faceView = ((ImageView)paramView.findViewById(2131365910));
        localViewHolder.lockIcon = ((ImageView)paramView.findViewById(2131365938));
        localViewHolder.titleView = ((TextView)paramView.findViewById(2131378414));
        localViewHolder.memberCountView = ((TextView)paramView.findViewById(2131378403));
        localViewHolder.arrowIcon = ((ImageView)paramView.findViewById(2131362823));
        paramView.setTag(localViewHolder);
      }
      // Each row layout has an entry container and a header text view. Header types show only the
      // header text, with the matching section count.
      View localView = paramView.findViewById(2131378382);
      TextView localTextView = (TextView)paramView.findViewById(2131378448);
      if (localTroopListItem.type == 0)
      {
        localView.setVisibility(8);
        localTextView.setVisibility(0);
        localTextView.setText(this.mContext.getString(2131696670, String.valueOf(this.commonlyUsedCount)));
      }
      else if (localTroopListItem.type == 2)
      {
        localView.setVisibility(8);
        localTextView.setVisibility(0);
        localTextView.setText(this.mContext.getString(2131696690, String.valueOf(this.joinedCount)));
      }
      else if (localTroopListItem.type == 4)
      {
        localView.setVisibility(8);
        localTextView.setVisibility(0);
        localTextView.setText(this.mContext.getString(2131696603, String.valueOf(this.ownedCount)));
      }
      else if (localTroopListItem.type == 6)
      {
        localView.setVisibility(8);
        localTextView.setVisibility(0);
        localTextView.setText(this.mContext.getString(2131696642, String.valueOf(this.managedCount)));
      }
      else if (localTroopListItem.type == 8)
      {
        localView.setVisibility(8);
        localTextView.setVisibility(0);
        localTextView.setText(this.mContext.getString(2131696784, String.valueOf(this.unnamedCount)));
      }
      else if (localTroopListItem.troopInfo != null)
      {
        // Entry row for a troop. The title falls back to troopcode when the troop has no name.
        localView.setVisibility(0);
        localTextView.setVisibility(8);
        TroopInfo localTroopInfo = localTroopListItem.troopInfo;
        localViewHolder.uin = localTroopInfo.troopuin;
        localViewHolder.titleView.setText(localTroopInfo.getTroopName() != null ? localTroopInfo.getTroopName() : localTroopInfo.troopcode);
        localViewHolder.faceView.setImageBitmap(getFaceBitmap(4, localTroopInfo.troopuin));
        localViewHolder.troopInfo = localTroopInfo;
        localViewHolder.discussionInfo = null;
        localViewHolder.sectionType = localTroopListItem.type;
        // The member count is shown only for unnamed troops, and only when wMemberNumClient is
        // positive.
        if ((!localTroopInfo.hasSetTroopName()) && (localTroopInfo.wMemberNumClient > 0))
        {
          localViewHolder.memberCountView.setVisibility(0);
          localViewHolder.memberCountView.setText(String.format("(%d)", Integer.valueOf(localTroopInfo.wMemberNumClient)));
        }
        else
        {
          localViewHolder.memberCountView.setVisibility(8);
        }
        // Only troops that allow creating a discussion, or where the user is owner or admin, are selectable.
        if ((!localTroopInfo.isAllowCreateDiscuss()) && (!localTroopInfo.isTroopOwner(this.mApp.getCurrentAccountUin()))
            && (!localTroopInfo.isTroopAdmin(this.mApp.getCurrentAccountUin())))
        {
          localView.setEnabled(false);
          localViewHolder.lockIcon.setVisibility(0);
          localViewHolder.arrowIcon.setVisibility(8);
          localViewHolder.titleView.setTextColor(this.mDisabledTextColor);
        }
        else
        {
          localView.setEnabled(true);
          localViewHolder.lockIcon.setVisibility(8);
          localViewHolder.arrowIcon.setVisibility(0);
          localViewHolder.titleView.setTextColor(this.mNormalTextColor);
        }
        // One shared click listener serves every entry row, so it must read the holder in the
        // view's tag to know which row was tapped.
        paramView.setOnClickListener(this.mOnClickListener);
      }
      else if (localTroopListItem.discussionInfo != null)
      {
        // Entry row for a discussion. Unlike troop rows, it is always enabled and drawn in the
        // normal colour.
        localView.setVisibility(0);
        localTextView.setVisibility(8);
        DiscussionInfo localDiscussionInfo = localTroopListItem.discussionInfo;
        localViewHolder.uin = localDiscussionInfo.uin;
        localViewHolder.titleView.setText(FriendTypeUtils.getDiscussionName(this.mContext, localDiscussionInfo));
        localViewHolder.faceView.setImageBitmap(getFaceBitmap(101, localDiscussionInfo.uin));
        // For unnamed discussions, the member count comes from the discussion manager rather than
        // from the stored record.
        if (!localDiscussionInfo.hasRenamed())
        {
          localViewHolder.memberCountView.setVisibility(0);
          localViewHolder.memberCountView.setText(String.format("(%d)", Integer.valueOf(this.mTroopDiscussMgr.getMemberCount(localDiscussionInfo.uin))));
        }
        else
        {
          localViewHolder.memberCountView.setVisibility(8);
        }
        // The troop field is cleared so a recycled holder never keeps a troop reference from an
        // earlier binding.
        localViewHolder.discussionInfo = localDiscussionInfo;
        localViewHolder.troopInfo = null;
        localViewHolder.sectionType = localTroopListItem.type;
        localView.setEnabled(true);
        localViewHolder.lockIcon.setVisibility(8);
        localViewHolder.arrowIcon.setVisibility(0);
        localViewHolder.titleView.setTextColor(this.mNormalTextColor);
        paramView.setOnClickListener(this.mOnClickListener);
      }
    }
    return paramView;
  }
}
