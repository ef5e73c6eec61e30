/*
 * Backs a horizontal pack list with a list of LbsPackInfo entries. setData replaces those entries,
 * fills in missing nicknames through the LbsPackManager, appends a footer entry and reads the
 * config bits that decide whether avatar, nickname and place text are shown. getView binds each
 * entry into a reused or new LbsPackItemView through its holder and attaches grab, share and
 * delete click listeners bound to that entry and position. removeItem and animateItemIn start the
 * item animations. The constructor registers a face observer with the head loader, and destroy
 * must be called to unregister it.
 */
package com.qq.im.poi;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.armap.ArMapInterface;
import com.tencent.mobileqq.armap.NonMainAppHeadLoader$FaceObserver;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.LbsPackHorizontalListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.LbsPackDeleteClickListener;
import unnamed.LbsPackFaceObserver;
import unnamed.LbsPackGrabClickListener;
import unnamed.LbsPackItemAnimation;
import unnamed.LbsPackItemAnimationListener;
import unnamed.LbsPackRemoveAnimation;
import unnamed.LbsPackRemoveAnimationListener;
import unnamed.LbsPackShareClickListener;

public class LbsPackListAdapter
  extends BaseAdapter
{
  public static String LOG_TAG = "LbsPack";
  // id marking the trailing footer entry
  public static long FOOTER_ITEM_ID = -2L;
  ArMapInterface arMap;
  public int containerWidth;
  public int horizontalPadding;
  NonMainAppHeadLoader$FaceObserver mFaceObserver = new LbsPackFaceObserver(this);
  boolean mShowAvatar = true;
  boolean mShowNick = true;
  boolean mShowPoi = true;
  /**
   * Holds the caller's packs in order; after a non-empty setData the last entry is the footer
   * marker, so the count includes it.
   */
  public List storyPacks = new ArrayList();
  private Context context;
  private RelativeLayout footerView;
  private LbsPackListAdapter$LbsPackItemCallback itemCallback;
  private LbsPackHorizontalListView listView;
  public int mColumnCount;
  LbsPackManager packManager;
  
  /**
   * Static accessor that lets code outside this class reach the private item callback.
   */
  public static LbsPackListAdapter$LbsPackItemCallback getItemCallback(LbsPackListAdapter paramLbsPackListAdapter)
  {
    return paramLbsPackListAdapter.itemCallback;
  }
  
  /**
   * The three ints are, in order, the horizontal padding, the container width and the column
   * count; registering the face observer here pairs with its removal in destroy.
   */
  public LbsPackListAdapter(ArMapInterface paramArMapInterface, Context paramContext, LbsPackHorizontalListView paramLbsPackHorizontalListView, RelativeLayout paramRelativeLayout, int paramInt1, int paramInt2, int paramInt3, LbsPackListAdapter$LbsPackItemCallback paramLbsPackItemCallback)
  {
    this.arMap = paramArMapInterface;
    this.context = paramContext;
    this.listView = paramLbsPackHorizontalListView;
    this.itemCallback = paramLbsPackItemCallback;
    this.horizontalPadding = paramInt1;
    this.containerWidth = paramInt2;
    this.mColumnCount = paramInt3;
    this.arMap.headLoader.addFaceObserver(this.mFaceObserver);
    this.footerView = paramRelativeLayout;
  }
  
  /**
   * Unregisters the face observer added in the constructor; without this call the head loader
   * keeps a reference to the adapter.
   */
  public void destroy()
  {
    this.arMap.headLoader.removeFaceObserver(this.mFaceObserver);
  }
  
  /**
   * Reads the measured width, so the view must be measured before this call; paramInt1 goes to the
   * animation and paramInt2 to its listener, over 300 ms.
   */
  public void animateItemIn(View paramView, int paramInt1, int paramInt2)
  {
    int i = paramView.getMeasuredWidth();
    Animation localAnimation = new LbsPackItemAnimation(this, paramInt1, i, paramView);
    LbsPackItemAnimationListener localListener = new LbsPackItemAnimationListener(this, paramInt2);
    if (localListener != null) {
      localAnimation.setAnimationListener(localListener);
    }
    localAnimation.setDuration(300L);
    paramView.startAnimation(localAnimation);
  }
  
  /**
   * Counts every stored entry, including the footer entry and any null entries.
   */
  public int getCount()
  {
    return this.storyPacks.size();
  }
  
  public Object getItem(int paramInt)
  {
    return null;
  }
  
  /**
   * Uses the position itself as the id, so ids are not stable across setData calls.
   */
  public long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    LbsPackInfo localLbsPackInfo = (LbsPackInfo)this.storyPacks.get(paramInt);
    View localView;
    // A null entry yields a null view.
    if (localLbsPackInfo == null)
    {
      localView = null;
    }
    else if (localLbsPackInfo.packId == FOOTER_ITEM_ID)
    {
      // The footer entry always returns the one footerView passed to the constructor, and no
      // holder is bound to it.
      localView = this.footerView;
    }
    else
    {
      LbsPackListAdapter$LbsPackListAdpterHolder localLbsPackListAdpterHolder;
      // Only an LbsPackItemView is reused, because only such views carry a holder tag; the footer
      // view fails this check and causes a new item view to be built.
      if ((paramView != null) && ((paramView instanceof LbsPackItemView)))
      {
        localLbsPackListAdpterHolder = (LbsPackListAdapter$LbsPackListAdpterHolder)paramView.getTag();
        // removeItem disables the grab button on a view's holder, so a recycled view must be
        // enabled again here.
        localLbsPackListAdpterHolder.grabButton.setEnabled(true);
        localView = paramView;
      }
      else
      {
        localLbsPackListAdpterHolder = new LbsPackListAdapter$LbsPackListAdpterHolder();
        LbsPackItemView localLbsPackItemView = new LbsPackItemView(this.context);
        localLbsPackItemView.initView(paramInt, this.mColumnCount, this.horizontalPadding, this.containerWidth, localLbsPackListAdpterHolder);
        localLbsPackItemView.setTag(localLbsPackListAdpterHolder);
        localLbsPackListAdpterHolder.grabButton.setEnabled(true);
        localView = localLbsPackItemView;
      }
      ((LbsPackItemView)localView).updateLayout(paramInt, this.mColumnCount, this.horizontalPadding, this.containerWidth);
      // Invisible (4) rather than gone keeps the avatar's space in the item layout.
      if (this.mShowAvatar)
      {
        localLbsPackListAdpterHolder.avatarFrame.setBackgroundResource(2130839300);
        localLbsPackListAdpterHolder.avatarImage.setImageBitmap(this.arMap.headLoader.getFaceBitmap("" + localLbsPackInfo.uin, true));
        localLbsPackListAdpterHolder.avatarImage.setScaleType(ImageView.ScaleType.FIT_XY);
        localLbsPackListAdpterHolder.avatarFrame.setVisibility(0);
        localLbsPackListAdpterHolder.avatarImage.setVisibility(0);
      }
      else
      {
        localLbsPackListAdpterHolder.avatarFrame.setVisibility(4);
        localLbsPackListAdpterHolder.avatarImage.setVisibility(4);
      }
      if (this.mShowNick)
      {
        // The name falls back from the pack's nickname to the manager's lookup by uin string, then
        // to the uin itself; without a manager the text is not set.
        if (this.packManager != null)
        {
          String str2 = localLbsPackInfo.nickName;
          if (TextUtils.isEmpty(str2))
          {
            str2 = this.packManager.getNickName("" + localLbsPackInfo.uin);
            if (TextUtils.isEmpty(str2)) {
              str2 = "" + localLbsPackInfo.uin;
            }
          }
          localLbsPackListAdpterHolder.nameText.setText(str2);
        }
        localLbsPackListAdpterHolder.nameText.setTextSize(20.0F);
        localLbsPackListAdpterHolder.nameText.setTextColor(-863840);
        localLbsPackListAdpterHolder.nameText.setVisibility(0);
        // The width leaves out both paddings and 80 more, so a width of 720 with a padding of 40
        // gives 720 - 40 - 40 - 80 = 600.
        localLbsPackListAdpterHolder.nameText.setMaxWidth(this.containerWidth - this.horizontalPadding - this.horizontalPadding - 80);
        localLbsPackListAdpterHolder.nameText.setMaxLines(1);
        localLbsPackListAdpterHolder.nameText.setEllipsize(TextUtils.TruncateAt.END);
      }
      else
      {
        localLbsPackListAdpterHolder.nameText.setVisibility(4);
      }
      if (this.mShowPoi)
      {
        localLbsPackListAdpterHolder.poiText.setCompoundDrawablePadding(AIOUtils.dp2px(4.0F, this.context.getResources()));
        localLbsPackListAdpterHolder.poiText.setCompoundDrawablesWithIntrinsicBounds(this.context.getResources().getDrawable(2130839301), null, null, null);
        localLbsPackListAdpterHolder.poiText.setText(localLbsPackInfo.poiName);
        localLbsPackListAdpterHolder.poiText.setTextSize(12.0F);
        localLbsPackListAdpterHolder.poiText.setTextColor(-2063772);
        localLbsPackListAdpterHolder.poiText.setMaxWidth(this.containerWidth - this.horizontalPadding - this.horizontalPadding - 80);
        localLbsPackListAdpterHolder.poiText.setMaxLines(1);
        localLbsPackListAdpterHolder.poiText.setEllipsize(TextUtils.TruncateAt.END);
      }
      else
      {
        localLbsPackListAdpterHolder.poiText.setVisibility(4);
      }
      // Status 0 gets one grab label, and every other status gets the second label.
      if (localLbsPackInfo.status == 0) {
        localLbsPackListAdpterHolder.grabButton.setText("\u731c\u7ea2\u5305");
      } else {
        localLbsPackListAdpterHolder.grabButton.setText("\u67e5\u770b");
      }
      String str1 = this.arMap.getCurrentAccountUin();
      // The share button shows only on the current account's own packs and is otherwise gone (8),
      // so it takes no space.
      if (String.valueOf(localLbsPackInfo.uin).equals(str1))
      {
        localLbsPackListAdpterHolder.shareButton.setVisibility(0);
        if (QLog.isColorLevel()) {
          QLog.d(LOG_TAG, 2, "my uin, show share " + str1);
        }
      }
      else
      {
        localLbsPackListAdpterHolder.shareButton.setVisibility(8);
      }
      localLbsPackListAdpterHolder.grabButton.setBackgroundResource(2130839298);
      localLbsPackListAdpterHolder.grabButton.setTextSize(17.0F);
      localLbsPackListAdpterHolder.grabButton.setTextColor(-3985334);
      // Each bind makes new listeners that capture this pack and position, replacing any listeners
      // left on a reused view.
      localLbsPackListAdpterHolder.grabButton.setOnClickListener(new LbsPackGrabClickListener(this, localLbsPackInfo, paramInt));
      localLbsPackListAdpterHolder.shareButton.setBackgroundResource(2130839304);
      localLbsPackListAdpterHolder.shareButton.setTextSize(17.0F);
      localLbsPackListAdpterHolder.shareButton.setText("\u5206\u4eab");
      localLbsPackListAdpterHolder.shareButton.setTextColor(-863840);
      localLbsPackListAdpterHolder.shareButton.setOnClickListener(new LbsPackShareClickListener(this, localLbsPackInfo, paramInt));
      localLbsPackListAdpterHolder.deleteLayout.setBackgroundResource(2130839287);
      localLbsPackListAdpterHolder.deleteLayout.setOnClickListener(new LbsPackDeleteClickListener(this, paramInt, localLbsPackInfo));
    }
    return localView;
  }
  
  /**
   * paramView2 is the item that animates and whose holder is read; paramView3, the position and
   * paramView1 go only to the animation listener.
   */
  public void removeItem(View paramView1, View paramView2, View paramView3, int paramInt)
  {
    if (QLog.isColorLevel()) {
      QLog.d(LOG_TAG, 2, "removeItem " + paramInt);
    }
    // Disabling grab stops the button from being pressed while the item animates out; getView
    // enables it again when the view is reused.
    LbsPackListAdapter$LbsPackListAdpterHolder localLbsPackListAdpterHolder = (LbsPackListAdapter$LbsPackListAdpterHolder)paramView2.getTag();
    if (localLbsPackListAdpterHolder != null) {
      localLbsPackListAdpterHolder.grabButton.setEnabled(false);
    }
    LbsPackRemoveAnimationListener localListener = new LbsPackRemoveAnimationListener(this, paramView3, paramInt, paramView1);
    // The remove animation gets half the item's measured height, for example 100 for a 200-high
    // view.
    int i = paramView2.getMeasuredHeight() / 2;
    Animation localAnimation = new LbsPackRemoveAnimation(this, paramView2, i);
    if (localListener != null) {
      localAnimation.setAnimationListener(localListener);
    }
    // The animation starts after 400 ms and then runs for 800 ms, so it ends 1200 ms after the
    // call.
    localAnimation.setDuration(800L);
    localAnimation.setStartOffset(400L);
    localAnimation.setInterpolator(this.context, 2131099649);
    paramView2.startAnimation(localAnimation);
  }
  
  /**
   * Replaces all entries and takes the manager; the manager must not be null, because its config
   * is read even when the list is empty.
   */
  public void setData(List paramList, LbsPackManager paramLbsPackManager)
  {
    boolean bool = true;
    this.packManager = paramLbsPackManager;
    this.storyPacks.clear();
    // A null or empty list leaves storyPacks empty with no footer entry.
    if ((paramList != null) && (paramList.size() > 0))
    {
      ArrayList localArrayList = new ArrayList();
      Iterator localIterator = paramList.iterator();
      while (localIterator.hasNext())
      {
        LbsPackInfo localLbsPackInfo = (LbsPackInfo)localIterator.next();
        // A nickname found by the manager is written into the caller's own pack object; a uin
        // whose name is still missing is collected for a batch request.
        if (TextUtils.isEmpty(localLbsPackInfo.nickName))
        {
          String str = "" + localLbsPackInfo.uin;
          str = paramLbsPackManager.getNickName(str);
          if (TextUtils.isEmpty(str)) {
            localArrayList.add("" + localLbsPackInfo.uin);
          } else {
            localLbsPackInfo.nickName = str;
          }
        }
      }
      // This is called even when every name was resolved, in which case the list it passes is
      // empty.
      paramLbsPackManager.requestNickNames(localArrayList);
      this.storyPacks.addAll(paramList);
      // The footer entry is a blank pack whose id is FOOTER_ITEM_ID, added after all real packs.
      LbsPackInfo localFooterInfo = new LbsPackInfo();
      localFooterInfo.packId = FOOTER_ITEM_ID;
      this.storyPacks.add(localFooterInfo);
    }
    LbsPackConfig localLbsPackConfig = paramLbsPackManager.config;
    if (localLbsPackConfig != null)
    {
      // Bit 4 controls place text, bit 2 the avatar and bit 1 the nickname; for example, packShow
      // 5 shows place and nickname but hides the avatar. With no config, the flags keep their
      // earlier values.
      this.mShowPoi = (localLbsPackConfig.packShow & 0x4) > 0;
      this.mShowAvatar = (localLbsPackConfig.packShow & 0x2) > 0;
      this.mShowNick = (localLbsPackConfig.packShow & 0x1) <= 0 ? false : bool;
      if (QLog.isColorLevel()) {
        QLog.d(LOG_TAG, 2, "config poi:" + this.mShowPoi + " ava:" + this.mShowAvatar + " nic:" + this.mShowNick);
      }
    }
    // Makes the list ask for views again, so the new entries and flags take effect.
    notifyDataSetChanged();
  }
}
