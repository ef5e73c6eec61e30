/*
 * Fills a profile-style share card for a feed's poster. initViews binds the child views by id and
 * must run before setData, which dereferences them. setData first passes everything to the base
 * class. Then, only when the share data, its feed and the feed's poster are all present, it loads
 * the avatar through the inherited loadImages, sets the nickname and description, takes fan and
 * feed counts from the cached main page response and shows the supplied bitmap in the card image.
 */
package com.tencent.biz.subscribe.widget;

import NS_CERTIFIED_ACCOUNT.CertifiedAccountMeta$StUser;

import NS_CERTIFIED_ACCOUNT_READ.CertifiedAccountRead$StGetMainPageRsp;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.image.URLImageView;
import com.tencent.mobileqq.widget.SquareImageView;

import java.util.ArrayList;

import unnamed.AppStrings;
import unnamed.MainPageCache;
import unnamed.ShareCardListener;
import unnamed.ShareData;
import unnamed.SubscribeUtils;

public class SubScribePersonalSharedCardView
  extends AbsSubscribeShareCardView
{
  private ImageView cardImage;
  private SquareImageView avatarView;
  private RelativeLayout contentLayout;
  private TextView descText;
  private TextView feedCountText;
  private TextView fansCountText;
  private TextView nickText;
  
  public SubScribePersonalSharedCardView(Context paramContext)
  {
    this(paramContext, null);
  }
  
  public SubScribePersonalSharedCardView(Context paramContext, AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, 0);
  }
  
  public SubScribePersonalSharedCardView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }
  
  @Override
  public int getLayoutId()
  {
    return 2131558739;
  }
  
  @Override
  protected URLImageView getShareImageView()
  {
    return this.avatarView;
  }
  
  @Override
  public void initViews(View paramView)
  {
    // shareContentView is an inherited field; it is assigned here along with this class's own
    // views.
    this.shareContentView = paramView.findViewById(2131376547);
    this.avatarView = ((SquareImageView)paramView.findViewById(2131376542));
    this.nickText = ((TextView)paramView.findViewById(2131376549));
    this.descText = ((TextView)paramView.findViewById(2131376543));
    this.feedCountText = ((TextView)paramView.findViewById(2131376550));
    this.fansCountText = ((TextView)paramView.findViewById(2131376545));
    this.contentLayout = ((RelativeLayout)paramView.findViewById(2131376540));
    this.cardImage = ((ImageView)paramView.findViewById(2131376541));
  }
  
  @Override
  public void setData(ShareData shareData, Bitmap bitmap, ShareCardListener listener)
  {
    super.setData(shareData, bitmap, listener);
    if ((shareData != null) && (shareData.getFeed() != null) && (shareData.getFeed().poster != null))
    {
      CertifiedAccountMeta$StUser poster = shareData.getFeed().poster;
      // The avatar URL prefers the poster's iconInfo URL and keeps the plain icon URL only when
      // that one is empty.
      String str = poster.icon.get();
      if (!TextUtils.isEmpty(poster.iconInfo.iconUrl.get())) {
        str = poster.iconInfo.iconUrl.get();
      }
      // loadImages takes parallel lists, so each URL sits at the same index as the view it goes
      // into. Here each list holds one entry, and the caller's listener is passed through.
      ArrayList<String> urls = new ArrayList<String>();
      ArrayList<ImageView> views = new ArrayList<ImageView>();
      urls.add(str);
      views.add(this.avatarView);
      loadImages(urls, views, listener);
      this.nickText.setText(poster.nick.get());
      String desc = poster.desc.get();
      // Empty, blank or placeholder descriptions fall back to the default text
      if ((TextUtils.isEmpty(desc)) || (desc.equals(AppStrings.getString(2131720468))) || (TextUtils.isEmpty(desc.trim()))) {
        desc = AppStrings.getString(2131720467);
      }
      this.descText.setText(desc);
      CertifiedAccountRead$StGetMainPageRsp mainPageRsp = MainPageCache.getMainPageRsp();
      // Without a cached main page response, the count texts keep whatever they held before and no
      // measure or layout is forced; the card image is still set below.
      if (mainPageRsp != null)
      {
        this.fansCountText.setText(SubscribeUtils.formatCount(mainPageRsp.fansCount.get()));
        this.feedCountText.setText(SubscribeUtils.formatCount(mainPageRsp.feedCount.get()));
        // Measures against cardWidth and cardHeight, then lays the view out from the origin to its
        // measured size, so the new count texts are reflected in its bounds without waiting for a
        // parent layout pass.
        measure(cardWidth, cardHeight);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
      }
      this.cardImage.setImageBitmap(bitmap);
    }
  }
}
