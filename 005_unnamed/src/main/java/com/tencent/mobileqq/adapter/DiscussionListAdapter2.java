/*
 * Builds a sectioned list of discussion groups for a ListView and loads the group faces in the
 * background. rebuildList gets the discussions from the contact facade, sorts them with a key kept
 * per uin, and flattens them into groupall, where Integer header markers sit between
 * DiscussionInfo rows. getCount, getItem and getView all read that flat list. getView shows a
 * cached face or the default face and asks the FaceDecoder for a decode; decoded bitmaps reach the
 * rows on screen through updateVisibleIcons. The scroll listener stores the scroll state in
 * sState, and faces are only requested and applied while that state is 0.
 */
package com.tencent.mobileqq.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.activity.contact.troop.DiscussionView;
import com.tencent.mobileqq.app.ContactFacade;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.util.FaceDecoder;
import com.tencent.mobileqq.utils.ChnToSpell;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.utils.StringUtil;
import com.tencent.widget.AbsListView;
import com.tencent.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.DiscussionItemClickListener;
import unnamed.DiscussionUinComparator;
import unnamed.DiscussionViewHolder;

public class DiscussionListAdapter2 extends BaseAdapter
  implements FaceDecoder.DecodeTaskCompletionListener, AbsListView.OnScrollListener
{
  private static final int TYPE_EXTRA = 2;
  private static final int TYPE_HEADER = 0;
  private static final int TYPE_ITEM = 1;
  QQAppInterface app;
  /**
   * collectall holds every discussion in sorted order, collectspecial holds the ones with
   * hasCollect set, and groupall is the flat adapter content built from both.
   */
  private List collectall = new ArrayList();
  private List collectspecial = new ArrayList();
  private Context context;
  public DiscussionView discussionView;
  private FaceDecoder faceDecoder;
  private ArrayList groupall = new ArrayList();
  private LayoutInflater inflater;
  private ListView listView;
  private View.OnClickListener mBtnListener = new DiscussionItemClickListener(this);
  /**
   * This is the last scroll state from onScrollStateChanged; 0 allows face decoding and icon
   * updates, and any other value holds them off.
   */
  private int sState = 0;

  public DiscussionListAdapter2(Context paramContext, DiscussionView paramDiscussionView, ListView paramListView, QQAppInterface paramQQAppInterface, boolean paramBoolean)
  {
    this.context = paramContext;
    this.app = paramQQAppInterface;
    this.inflater = LayoutInflater.from(paramContext);
    // When the flag is false the list stays empty until notifyDataSetChanged runs rebuildList.
    // rebuildList can run before faceDecoder and listView are set only because it uses neither.
    if (paramBoolean)
      rebuildList();
    this.faceDecoder = new FaceDecoder(paramContext, paramQQAppInterface);
    this.faceDecoder.setDecodeTaskCompletionListener(this);
    this.listView = paramListView;
    this.discussionView = paramDiscussionView;
    paramListView.setOnScrollListener(this);
  }

  /**
   * Returns the list object itself, not a copy; a later rebuild may replace it with a new list
   * from the contact facade.
   */
  public List getAllDiscussions()
  {
    return this.collectall;
  }

  @Override
  public int getCount()
  {
    return this.groupall.size();
  }

  @Override
  public Object getItem(int paramInt)
  {
    return this.groupall.get(paramInt);
  }

  @Override
  public long getItemId(int paramInt)
  {
    // A DiscussionInfo row uses its uin parsed as a long, so the uin must be a decimal number; a
    // header marker falls back to its position.
    Object localObject = getItem(paramInt);
    if ((localObject instanceof DiscussionInfo))
      return Long.parseLong(((DiscussionInfo)localObject).uin);
    return paramInt;
  }

  @Override
  public int getItemViewType(int paramInt)
  {
    // Integer entries are header markers (type 0) and every other entry is a DiscussionInfo row
    // (type 1), which matches the two types from getViewTypeCount.
    if ((getItem(paramInt) instanceof Integer))
      return 0;
    return 1;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    if (getItemViewType(paramInt) == 1)
    {
      DiscussionViewHolder localHolder;
      // A new row view gets its holder and the shared click listener once; a recycled view reuses
      // the holder stored in its tag.
      if (paramView == null)
      {
        paramView = this.inflater.inflate(2130903230, paramViewGroup, false);
        localHolder = new DiscussionViewHolder(null);
        localHolder.icon = ((ImageView)paramView.findViewById(2131296478));
        localHolder.title = ((TextView)paramView.findViewById(2131297093));
        localHolder.subtitle = ((TextView)paramView.findViewById(2131297095));
        localHolder.icon.setImageBitmap(null);
        localHolder.icon.setClickable(false);
        localHolder.subtitle.setVisibility(0);
        paramView.setTag(localHolder);
        paramView.setOnClickListener(this.mBtnListener);
      }
      else
      {
        localHolder = (DiscussionViewHolder)paramView.getTag();
      }
      DiscussionInfo localDiscussionInfo = (DiscussionInfo)getItem(paramInt);
      String str2 = localDiscussionInfo.uin;
      String str1 = ContactUtils.getDiscussionDisplayName(this.context, localDiscussionInfo);
      localHolder.title.setText(str1);
      FriendManager localFriendManager = (FriendManager)this.app.getManager(8);
      // The subtitle shows the member count in brackets, so a group with 5 members shows "(5)".
      localHolder.subtitle.setText(String.format("(%d)", new Object[] { Integer.valueOf(localFriendManager.getDiscussionMemberCount(str2)) }));
      Bitmap localBitmap = this.faceDecoder.getBitmapFromCache(101, str2);
      if (localBitmap == null)
        localHolder.icon.setBackgroundDrawable(ImageUtil.getDefaultFaceDrawable());
      else
        localHolder.icon.setBackgroundDrawable(new BitmapDrawable(this.listView.getResources(), localBitmap));
      // A decode is only requested while the list is idle; during a scroll the row keeps its
      // cached or default face until the idle refresh in updateVisibleIcons.
      if (this.sState == 0)
        this.faceDecoder.requestDecodeFace(str2, 101, false);
      // Storing the uin lets updateVisibleIcons match decoded bitmaps to this row.
      localHolder.text = str2;
      localHolder.info = localDiscussionInfo;
      return paramView;
    }
    DiscussionViewHolder localHolder;
    if (paramView == null)
    {
      localHolder = new DiscussionViewHolder(null);
      paramView = this.inflater.inflate(2130903229, paramViewGroup, false);
      localHolder.title = ((TextView)paramView.findViewById(2131297293));
      paramView.setTag(localHolder);
    }
    else
    {
      localHolder = (DiscussionViewHolder)paramView.getTag();
    }
    // Header holders have no icon, and the empty text makes updateVisibleIcons skip them in both
    // of its modes.
    localHolder.text = "";
    // Position 0 is the first header. The only other header comes right after the favourites, at
    // position 3 when there are two favourites.
    if (paramInt == 0)
    {
      localHolder.title.setText("常用讨论组");
      return paramView;
    }
    localHolder.title.setText("全部讨论组");
    return paramView;
  }

  @Override
  public int getViewTypeCount()
  {
    return 2;
  }

  @Override
  public void notifyDataSetChanged()
  {
    // The list is rebuilt first so that the refreshed views read the new groupall.
    rebuildList();
    super.notifyDataSetChanged();
  }

  public void onDecodeTaskCompleted(int paramInt1, int paramInt2, String paramString, Bitmap paramBitmap)
  {
    // Results that arrive during a scroll are dropped here; the idle refresh in
    // onScrollStateChanged reads the cache again and requests decodes for rows that still have no
    // face.
    if ((paramBitmap != null) && (this.sState == 0))
      updateVisibleIcons(paramString, paramBitmap);
  }

  @Override
  public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
    // Going to state 0 refreshes every visible row and resumes the decoder; any other state drops
    // the queued requests and pauses the decoder, so no decode work runs while the list scrolls.
    this.sState = paramInt;
    if (paramInt == 0)
    {
      updateVisibleIcons(null, null);
      this.faceDecoder.resume();
      return;
    }
    this.faceDecoder.cancelPendingRequests();
    this.faceDecoder.pause();
  }

  private void rebuildList()
  {
    FriendManager localFriendManager = (FriendManager)this.app.getManager(8);
    ContactFacade localContactFacade = (ContactFacade)this.app.getManager(50);
    // If the facade is missing, the previous collectall is kept; a null list from the facade
    // becomes an empty list.
    if (localContactFacade != null)
      this.collectall = localContactFacade.getContactList("-1004");
    if (this.collectall == null)
      this.collectall = new ArrayList();
    ChnToSpell.init(this.context);
    HashMap localHashMap = new HashMap();
    // str1 is used as a regular expression that must match the whole display name, and str2 as a
    // plain substring.
    String str1 = this.context.getResources().getString(2131365579);
    String str2 = this.context.getResources().getString(2131365582);
    Iterator localIterator = this.collectall.iterator();
    DiscussionInfo localDiscussionInfo;
    while (localIterator.hasNext())
    {
      localDiscussionInfo = (DiscussionInfo)localIterator.next();
      // Sort key: bit 16 marks names matching the special resource strings, the low bits hold the spelling's first letter.
      long l1 = 0L;
      String str3 = ContactUtils.getDiscussionDisplayName(this.context, localDiscussionInfo);
      String str4 = ChnToSpell.getSpelling(str3, 1);
      if ((str3.matches(str1)) || (str3.contains(str2)))
        l1 = 65536L;
      // Worked keys: the spelling "abc" gives 97 ('a'); the same name matching a special string
      // gives 65536|97 = 65633; a spelling that starts with a digit gives 65534; an empty spelling
      // or any other first character gives 65535.
      if ((str4 == null) || (str4.length() == 0))
        l1 |= 65535L;
      else if (StringUtil.isAsciiAlpha(str4.charAt(0)))
        l1 |= str4.charAt(0);
      else if (Character.isDigit(str4.charAt(0)))
        l1 |= 65534L;
      else
        l1 |= 65535L;
      localHashMap.put(localDiscussionInfo.uin, Long.valueOf(l1));
    }
    // The comparator gets the key map indexed by uin, so discussions with the same uin share the
    // last key written.
    Collections.sort(this.collectall, new DiscussionUinComparator(this, localHashMap));
    // collectspecial is refilled from the sorted list, so the favourites keep the same order they
    // have in the full list.
    this.collectspecial.clear();
    localIterator = this.collectall.iterator();
    while (localIterator.hasNext())
    {
      localDiscussionInfo = (DiscussionInfo)localIterator.next();
      if (localDiscussionInfo.hasCollect)
        this.collectspecial.add(localDiscussionInfo);
    }
    this.groupall.clear();
    // Headers appear only when there is at least one favourite. Two favourites and five
    // discussions give [0, f1, f2, 0, d1..d5], nine entries in all; with no favourites, groupall
    // is just collectall with no headers.
    if ((this.collectspecial != null) && (this.collectspecial.size() > 0))
    {
      this.groupall.add(Integer.valueOf(0));
      this.groupall.addAll(this.collectspecial);
      this.groupall.add(Integer.valueOf(0));
    }
    this.groupall.addAll(this.collectall);
  }

  private void updateVisibleIcons(String paramString, Bitmap paramBitmap)
  {
    // Only attached child views are visited; rows that are off screen get their face later in
    // getView.
    int j = this.listView.getChildCount();
    for (int i = 0; i < j; i++)
    {
      Object localObject = this.listView.getChildAt(i).getTag();
      if ((localObject != null) && ((localObject instanceof DiscussionViewHolder)))
      {
        DiscussionViewHolder localHolder = (DiscussionViewHolder)localObject;
        // A null uin means a full refresh: each visible row takes its face from the cache, or a
        // decode is requested for it.
        if ((paramString == null) && (!TextUtils.isEmpty(localHolder.text)))
        {
          paramBitmap = this.faceDecoder.getBitmapFromCache(101, localHolder.text);
          if (paramBitmap != null)
            localHolder.icon.setBackgroundDrawable(new BitmapDrawable(this.context.getResources(), paramBitmap));
          else
            this.faceDecoder.requestDecodeFace(localHolder.text, 101, true);
        }
        else if (TextUtils.equals(paramString, localHolder.text))
        {
          // A decoded bitmap goes to each visible row whose stored uin matches.
          localHolder.icon.setBackgroundDrawable(new BitmapDrawable(this.context.getResources(), paramBitmap));
          // Keeps going, since a favourite uin can show in more than one row.
          continue;
        }
      }
    }
  }

  public void destroy()
  {
    // Releases the decoder; faces should not be requested after this call.
    this.faceDecoder.destroy();
  }
}
