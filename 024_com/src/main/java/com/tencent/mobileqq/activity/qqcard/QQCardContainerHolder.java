/*
 * Holds one card list section of a coupons screen. The constructor finds the list, icon, title,
 * subtitle and footer views inside the given root view and binds a QQCardListAdapter that reads
 * the holder's own cardList object, so whatever is put in cardList is what the list shows.
 * getCardCount works out how many real cards the list holds by leaving out section header items,
 * and it caches which headers it found in three flags. reset() clears those flags together with
 * both lists. setHeader fills the icon and title shown above the list.
 */
package com.tencent.mobileqq.activity.qqcard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.transfile.URLDrawableHelper;
import com.tencent.widget.AbsListView;
import com.tencent.widget.AdapterView;
import com.tencent.widget.XListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QQCardContainerHolder
{
  /**
   * Needed by setHeader to load the default card icon.
   */
  Context context;
  
  public XListView listView;
  public ImageView iconView;
  public TextView titleView;
  public TextView subTitleView;
  public TextView footerView;
  public QQCardListAdapter adapter;
  public List cardList;
  public List pendingList;
  public int count;
  public boolean dirty;
  /**
   * These three flags are filled in lazily by getCardCount and stay set until reset().
   */
  public boolean hasOtherCoupons;
  public boolean hasExpiringSoon;
  public boolean hasExpired;
  
  public QQCardContainerHolder(Context ctx, CouponsFrameLayout rootView, int listResourceId, int titleResourceId, int subTitleResourceId, 
  		int iconResourceId, int footerResourceId,
  		AdapterView.OnItemClickListener itemClickListener, AbsListView.OnScrollListener scrollListener)
  {
    this.context = ctx;
    this.cardList = new ArrayList();
    this.pendingList = new ArrayList();
    // The adapter keeps this same list instance. If cardList is later replaced with a new list,
    // the adapter goes on showing the old one.
    this.adapter = new QQCardListAdapter(ctx, this.cardList);
    this.listView = ((XListView)rootView.findViewById(listResourceId));
    this.titleView = ((TextView)rootView.findViewById(titleResourceId));
    this.subTitleView = ((TextView)rootView.findViewById(subTitleResourceId));
    this.iconView = ((ImageView)rootView.findViewById(iconResourceId));
    this.footerView = ((TextView)rootView.findViewById(footerResourceId));
    this.listView.setAdapter(this.adapter);
    this.listView.setOnItemClickListener(itemClickListener);
    this.listView.setOnScrollListener(scrollListener);
  }
  
  public void reset()
  {
    // Clearing the flags here makes the next getCardCount call scan the list again.
    this.dirty = false;
    this.hasOtherCoupons = false;
    this.hasExpiringSoon = false;
    this.hasExpired = false;
    this.count = 0;
    this.cardList.clear();
    this.pendingList.clear();
  }
  
  // Section header items in the list are not counted as cards.
  public int getCardCount()
  {
    // The list is scanned only while no flag is set yet. Once any header has been found, later
    // calls use the cached flags, so a header added after that is not subtracted until reset().
    if ((!this.hasOtherCoupons) && (!this.hasExpiringSoon) && (!this.hasExpired))
    {
      for (Iterator i = this.cardList.iterator(); i.hasNext();)
      {
        QQCardItem elem = (QQCardItem)i.next();
        // Only non-card rows are checked. Each of the three known titles sets its own flag, and
        // any other non-card row is counted as a card.
        if (elem.type != QQCardListAdapter.TYPE_CARD) {
          if (elem.cardTitle.equals("即将过期"))
          {
            this.hasExpiringSoon = true;
          }
          else if (elem.cardTitle.equals("其它卡券"))
          {
            this.hasOtherCoupons = true;
          }
          else 
          {
          	 if(elem.cardTitle.equals("查看已失效的券"))				 	
          		 this.hasExpired = true;
          }
        }
      }
    }
    // Each flag subtracts one, however many rows carry that title. For example, 7 rows that
    // include one expiring-soon title and one expired-coupons row give 7 - 2 = 5.
    int cardCount = this.cardList.size();
    if (this.hasOtherCoupons) {
      cardCount--;
    }
    if (this.hasExpiringSoon) {
      cardCount--;
    }       
    if (this.hasExpired) {
      cardCount--;
    }
    return cardCount;
  }
  
  public void setHeader(int cardType, String iconUrl, String title)
  {
    // The default icon is computed first because it serves as both the loading and the failure
    // placeholder.
    Drawable defaultIcon = QQCardManager.getDefaultCardIcon(context, cardType, true);
    if (!TextUtils.isEmpty(iconUrl)) {
      try
      {
        URLDrawable icon = URLDrawableHelper.getDrawable(iconUrl, QQCardConstant.ICON_SIZE, 
        	QQCardConstant.ICON_SIZE, 
          defaultIcon, defaultIcon);
        this.iconView.setImageDrawable(icon);
      }
      catch (Exception localException)
      {
        // Any exception while building the URL drawable falls back to the default icon.
        this.iconView.setImageDrawable(defaultIcon);
      }
    } else {
      this.iconView.setImageDrawable(defaultIcon);
    }
    // A null or empty title leaves the previous title text in place.
    if (!TextUtils.isEmpty(title)) {
      this.titleView.setText(title);
    }
  }
}
