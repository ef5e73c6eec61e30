/*
 * Builds and fills the list rows for activity feed items: avatar, name, type tag with a badge
 * count, prefix and source text, participant count and an optional thumbnail. getView inflates a
 * row or reuses one through the FNActivityItemHolder kept in the view's tag, saves the
 * FaceDecoder, adds the thumbnail view to boundViews and then calls bindItemView. Thumbnails come
 * from bitmapCache or are requested from NearbyImgLoader. The loader calls back into loadImage and
 * onImageLoaded, which act only on URLs that some bound view still shows. Avatars come from the
 * FaceDecoder with a shared default bitmap in the meantime, and updateFaceBitmap or
 * updateCachedFaceBitmap replace them later.
 */
package com.tencent.mobileqq.freshnews.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.freshnews.FreshNewsUtil;
import com.tencent.mobileqq.freshnews.data.FNAcitivityItemData;
import com.tencent.mobileqq.freshnews.data.FNBaseItemData;
import com.tencent.mobileqq.nearby.NearbyAppInterface;
import com.tencent.mobileqq.troop.utils.TroopUtils;
import com.tencent.mobileqq.urldrawable.URLDrawableDecodeHandler;
import com.tencent.mobileqq.util.FaceDecoder;
import com.tencent.mobileqq.utils.DeviceInfoUtil;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.CustomImgView;
import com.tencent.widget.StaticLayoutView;
import com.tencent.widget.TintableImageView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import mqq.os.MqqHandler;

import unnamed.FaceLoadRunnable;
import unnamed.FNActivityItemHolder;
import unnamed.ItemBuilderCallback;

/**
 * Acts both as the row builder for activity items and as the image loader callback that
 * NearbyImgLoader reports to.
 */
public class FNActivityItemBuilder
  extends FNBaseItemBuilder
  implements ItemBuilderCallback
{
  /**
   * Created lazily in decodeBitmap and shared by every avatar whose face has been requested but is
   * not yet decoded.
   */
  public Bitmap defaultBitmap;
  /**
   * Created lazily in setImage as the grey placeholder shared by every thumbnail that has no
   * bitmap yet.
   */
  public Drawable defaultDrawable;
  /**
   * The decoder from the most recent getView call. bindItemView falls back to it when given no
   * bitmap, so before any getView call decodeBitmap gets null and returns null.
   */
  FaceDecoder faceDecoder;
  /**
   * Bound to the main looper so that image results from onImageLoaded can be applied to views on
   * the UI thread.
   */
  MqqHandler handler = new MqqHandler(Looper.getMainLooper());
  /**
   * Number of loadImage calls per bound URL. Entries are only added or incremented here, so a URL
   * that passes the limit stays blocked for the life of this builder.
   */
  HashMap<String, Integer> retryCounts = new HashMap();
  
  public FNActivityItemBuilder()
  {
    // Registering here means this builder receives callbacks for every URL the loader handles.
    // isUrlBound filters them down to URLs its own rows show.
    NearbyImgLoader.getInstance().addCallback(this);
  }
  
  @Override
  public void bindItemView(View paramView, Context paramContext, Object paramObject, Bitmap paramBitmap)
  {
    // The cast assumes activity data. getView checks the type before it calls this method.
    FNAcitivityItemData localData = (FNAcitivityItemData)paramObject;
    FNActivityItemHolder localHolder = null;
    if ((paramView != null) && ((paramView.getTag() instanceof FNActivityItemHolder))) {
      localHolder = (FNActivityItemHolder)paramView.getTag();
    }
    // A view without a holder tag is left as it is.
    if (localHolder == null) {
      return;
    }
    if (paramBitmap == null) {
      paramBitmap = decodeBitmap(localData, this.faceDecoder);
    }
    // An organizer item with a host cover loads that URL through URLDrawable and uses one drawable
    // as both the loading and the failure image. Every other item shows the decoded face bitmap.
    if ((localData.info != null) && (localData.info.isOrganize) && (!TextUtils.isEmpty(localData.info.hostCover)))
    {
      Drawable localDrawable = localHolder.imageView.getResources().getDrawable(2130838731);
      URLDrawable localURLDrawable = URLDrawable.getDrawable(localData.info.hostCover, localDrawable, localDrawable);
      localURLDrawable.setTag(URLDrawableDecodeHandler.createSizeHandler(100, 100, 6));
      localURLDrawable.setDecodeHandler(URLDrawableDecodeHandler.sharedDecodeHandler);
      localHolder.avatar.setImageDrawable(localURLDrawable);
    }
    else
    {
      localHolder.avatar.setImageBitmap(paramBitmap);
    }
    // With no info the name is set to empty, so a recycled row does not keep the previous item's
    // name.
    if (localData.info != null)
    {
      if ((localData.info.isOrganize) && (!TextUtils.isEmpty(localData.info.hostName))) {
        localHolder.nameView.setText(localData.info.hostName);
      } else {
        localHolder.nameView.setText(localData.info.publisherNickname);
      }
    }
    else
    {
      localHolder.nameView.setText("");
    }
    if (NearbyAppInterface.isLayoutEnabled) {
      localHolder.contentView.setLayout(localData.layoutData);
    }
    // Organizer items hide the tag. Types 0 and 1 get their own icon and tinted background. Any
    // other type also hides the tag.
    if ((localData.info != null) && (localData.info.isOrganize))
    {
      localHolder.tagView.setVisibility(8);
    }
    else if ((localData.type == 0) || (localData.type == 1))
    {
      localHolder.tagView.setVisibility(0);
      int i;
      int j;
      // Type 0 and type 1 differ only in tint colour and icon. Both use the same background
      // drawable, tinted through TroopUtils.
      if (localData.type == 0)
      {
        i = paramContext.getResources().getColor(2131493206);
        j = 2130838967;
      }
      else
      {
        j = 2130838965;
        i = paramContext.getResources().getColor(2131493205);
      }
      localHolder.tagView.setCompoundDrawablesWithIntrinsicBounds(j, 0, 0, 0);
      Drawable localDrawable = paramContext.getResources().getDrawable(2130841291);
      localHolder.tagView.setBackgroundDrawable(TroopUtils.createTintedDrawable(paramContext.getResources(), i, localDrawable));
      // Only a positive count is shown. Zero or a negative count clears the text and leaves the
      // icon.
      if (localData.badgeCount > 0) {
        localHolder.tagView.setText(String.valueOf(localData.badgeCount));
      } else {
        localHolder.tagView.setText("");
      }
    }
    else
    {
      localHolder.tagView.setVisibility(8);
    }
    if ((!TextUtils.isEmpty(localData.prefix)) && (!TextUtils.isEmpty(localData.text)))
    {
      TextPaint localTextPaint = localHolder.timeView.getPaint();
      // Adding 0.5 before the int cast rounds to the nearest pixel, so 37.6 becomes 38.
      int i = (int)(localTextPaint.measureText(localData.prefix) + 0.5D);
      int j = TextUtils.isEmpty(localData.suffix) ? 0 : (int)(localTextPaint.measureText(localData.suffix) + 0.5D);
      // Remaining screen width for the source text after margins and the other labels
      int k = (int)DeviceInfoUtil.getScreenWidth() - AIOUtils.dpToPx(20.0F, paramContext.getResources()) - i - j - AIOUtils.dpToPx(15.0F, paramContext.getResources());
      localHolder.timeView.setText(localData.prefix);
      // Example: on a 1080 px screen at density 3 the margins are 60 and 45. With a prefix of 120
      // and a suffix of 90, the limit is 1080 - 60 - 120 - 90 - 45 = 765 px.
      localHolder.sourceView.setMaxWidth(k);
      localHolder.sourceView.setText(localData.text);
      localHolder.divider.setVisibility(0);
    }
    else
    {
      localHolder.divider.setVisibility(8);
    }
    // The suffix only decides whether the count shows. The number comes from participantCount.
    // Organizers get the "want to go" wording and other items get the "signed up" wording.
    if (!TextUtils.isEmpty(localData.suffix))
    {
      if ((localData.info != null) && (localData.info.isOrganize)) {
        localHolder.countView.setText(String.format("%d人想去", new Object[] { Long.valueOf(localData.participantCount) }));
      } else {
        localHolder.countView.setText(String.format("%d人报名", new Object[] { Long.valueOf(localData.participantCount) }));
      }
      setViewVisibility(localHolder.countView, 0);
    }
    else
    {
      setViewVisibility(localHolder.countView, 8);
    }
    if (!TextUtils.isEmpty(localData.imageUrl))
    {
      // Tag -2 holds the image URL bound to this view
      localHolder.imageView.setTag(-2, localData.imageUrl);
      setViewVisibility(localHolder.imageContainer, 0);
      // On a cache hit the bitmap shows at once. On a miss a load is requested and setImage(null)
      // shows the grey placeholder. A bad URL is swallowed by the catch, so the placeholder stays.
      Bitmap localBitmap = (Bitmap)bitmapCache.get(localData.imageUrl);
      if (localBitmap == null) {
        try
        {
          NearbyImgLoader.getInstance().loadUrl(new URL(localData.imageUrl));
        }
        catch (Exception localException) {}
      }
      setImage(localHolder.imageView, localBitmap);
    }
    else
    {
      setViewVisibility(localHolder.imageContainer, 8);
    }
  }
  
  /**
   * Returns null when the data or the decoder is null, or when faceUrl is empty. Otherwise it
   * returns the decoder's cached face. On a cache miss it returns the shared default bitmap and
   * may queue an asynchronous request.
   */
  public Bitmap decodeBitmap(FNAcitivityItemData paramFNAcitivityItemData, FaceDecoder paramFaceDecoder)
  {
    Bitmap localBitmap = null;
    if ((paramFNAcitivityItemData != null) && (paramFaceDecoder != null))
    {
      if (!TextUtils.isEmpty(paramFNAcitivityItemData.faceUrl)) {
        localBitmap = paramFaceDecoder.decodeFace(32, paramFNAcitivityItemData.faceUrl, 200, (byte)3);
      }
      if ((localBitmap == null) && (!TextUtils.isEmpty(paramFNAcitivityItemData.faceUrl)))
      {
        // A new request is queued only while the decoder is idle. updateCachedFaceBitmap runs this
        // method again later and picks up the decoded face.
        if (!paramFaceDecoder.isDecoding()) {
          paramFaceDecoder.requestFace(paramFNAcitivityItemData.faceUrl, 200, true, 32, false, (byte)1, 3);
        }
        if (this.defaultBitmap == null) {
          this.defaultBitmap = ImageUtil.createDefaultBitmap();
        }
        localBitmap = this.defaultBitmap;
      }
    }
    return localBitmap;
  }
  
  @Override
  public View getView(int paramInt, Object paramObject, FaceDecoder paramFaceDecoder, boolean paramBoolean, View paramView1, View paramView2, Context paramContext, View.OnClickListener paramOnClickListener)
  {
    FNActivityItemHolder localObject = null;
    if ((paramView1 != null) && ((paramView1.getTag() instanceof FNActivityItemHolder))) {
      localObject = (FNActivityItemHolder)paramView1.getTag();
    }
    // Saved so that bindItemView can decode faces when it is called without a bitmap.
    this.faceDecoder = paramFaceDecoder;
    // The inflate path runs only when the convert view is null or carries no holder tag.
    if (localObject == null)
    {
      paramView1 = LayoutInflater.from(paramContext).inflate(2130969848, null);
      localObject = new FNActivityItemHolder(this);
      localObject.container = paramView1.findViewById(2131362057);
      localObject.avatar = ((TintableImageView)paramView1.findViewById(2131362663));
      localObject.nameView = ((TextView)paramView1.findViewById(2131362548));
      localObject.tagView = ((TextView)paramView1.findViewById(2131364267));
      localObject.contentView = ((StaticLayoutView)paramView1.findViewById(2131364565));
      localObject.sourceView = ((TextView)paramView1.findViewById(2131365957));
      localObject.timeView = ((TextView)paramView1.findViewById(2131367973));
      localObject.countView = ((TextView)paramView1.findViewById(2131367974));
      localObject.imageView = ((CustomImgView)paramView1.findViewById(2131363860));
      // The view is added once per inflated row, so boundViews grows with the number of rows
      // created, not with the number of items.
      this.boundViews.add(localObject.imageView);
      localObject.imageContainer = paramView1.findViewById(2131367972);
      localObject.iconView = ((ImageView)paramView1.findViewById(2131367971));
      FreshNewsUtil.setupIconView(paramContext, localObject.iconView);
      localObject.extraView = paramView1.findViewById(2131363923);
      localObject.extraView.setVisibility(8);
      localObject.divider = paramView1.findViewById(2131367278);
      ViewGroup.LayoutParams localLayoutParams = localObject.imageView.getLayoutParams();
      localLayoutParams.width = NearbyImgLoader.imageSize;
      // Integer arithmetic keeps a 4:3 box. An imageSize of 200 gives 150, and 202 gives 606 / 4 =
      // 151.
      localLayoutParams.height = (NearbyImgLoader.imageSize * 3 / 4);
      // The holder tag is what lets the reuse path above and the update methods find the child
      // views.
      paramView1.setTag(localObject);
      localObject.avatar.setOnClickListener(paramOnClickListener);
      localObject.container.setOnClickListener(paramOnClickListener);
      localObject.extraView.setOnClickListener(paramOnClickListener);
      localObject.iconView.setOnClickListener(paramOnClickListener);
      localObject.nameView.setOnClickListener(paramOnClickListener);
      localObject.tagView.setOnClickListener(paramOnClickListener);
    }
    // Data of any other type leaves the row unbound, but it still receives the position tags
    // below.
    if ((paramObject instanceof FNAcitivityItemData)) {
      bindItemView(paramView1, paramContext, paramObject, decodeBitmap((FNAcitivityItemData)paramObject, paramFaceDecoder));
    }
    // Tag -1 holds the list position for the click listener
    localObject.avatar.setTag(-1, Integer.valueOf(paramInt));
    localObject.iconView.setTag(-1, Integer.valueOf(paramInt));
    localObject.extraView.setTag(-1, Integer.valueOf(paramInt));
    localObject.container.setTag(-1, Integer.valueOf(paramInt));
    localObject.nameView.setTag(-1, Integer.valueOf(paramInt));
    localObject.tagView.setTag(-1, Integer.valueOf(paramInt));
    return paramView1;
  }
  
  /**
   * Returns true when any bound thumbnail's URL tag equals the string. The scan always visits
   * every view, and the result is the same as stopping at the first match.
   */
  boolean isUrlBound(String paramString)
  {
    boolean bool = false;
    for (CustomImgView localCustomImgView : (ArrayList<CustomImgView>)this.boundViews) {
      bool = paramString.equals(localCustomImgView.getTag(-2)) ? true : bool;
    }
    return bool;
  }
  
  @Override
  public void loadImage(String paramString)
  {
    // Only URLs still on screen are retried. A first call reads 0, loads and stores 1. The fourth
    // call reads 3, does not load and stores 4.
    if (isUrlBound(paramString))
    {
      int i;
      if (this.retryCounts.containsKey(paramString)) {
        i = ((Integer)this.retryCounts.get(paramString)).intValue();
      } else {
        i = 0;
      }
      // Give up after three attempts per URL
      if (i < 3) {
        try
        {
          NearbyImgLoader.getInstance().loadUrl(new URL(paramString));
        }
        catch (MalformedURLException localMalformedURLException)
        {
          localMalformedURLException.printStackTrace();
          if (QLog.isColorLevel()) {
            QLog.d("Q.nearby.freshNews", 2, "FNActivityItemBuilder loadImgFailed! url = " + paramString);
          }
        }
      }
      // The counter goes up even when the URL is malformed or the limit has already stopped the
      // load.
      this.retryCounts.put(paramString, Integer.valueOf(i + 1));
    }
  }
  
  @Override
  public void onImageLoaded(String paramString, Bitmap paramBitmap)
  {
    // URLs that no bound view shows are dropped without caching.
    if (isUrlBound(paramString))
    {
      // The pair holds the processed bitmap and a flag. It is cached only when the bitmap is
      // non-null and the flag is true, but it is posted to the main thread either way.
      Pair localPair = NearbyImgLoader.getInstance().processImage(paramString, paramBitmap, 1);
      if ((localPair.first != null) && (((Boolean)localPair.second).booleanValue())) {
        bitmapCache.put(paramString, localPair.first);
      }
      this.handler.post(new FaceLoadRunnable(this, paramString, localPair));
    }
  }
  
  /**
   * Every bound view whose URL tag matches gets the bitmap, so several rows showing the same image
   * all update. It touches views, so it belongs on the main thread.
   */
  public void setBitmapForUrl(String paramString, Bitmap paramBitmap)
  {
    for (CustomImgView localCustomImgView : (ArrayList<CustomImgView>)this.boundViews) {
      if (paramString.equals(localCustomImgView.getTag(-2))) {
        localCustomImgView.setImageBitmap(paramBitmap);
      }
    }
  }
  
  public void setImage(CustomImgView paramCustomImgView, Bitmap paramBitmap)
  {
    if (this.defaultDrawable == null) {
      // Made once and reused for every thumbnail without a bitmap.
      this.defaultDrawable = new ColorDrawable(Color.parseColor("#e9e9e9"));
    }
    if (paramBitmap == null)
    {
      // A null bitmap shows the placeholder instead of clearing the view, so a recycled row never
      // keeps the previous item's image.
      paramCustomImgView.setImageDrawable(this.defaultDrawable);
      return;
    }
    paramCustomImgView.setImageBitmap(paramBitmap);
  }
  
  @Override
  public void updateCachedFaceBitmap(View paramView, FNBaseItemData paramFNBaseItemData, FaceDecoder paramFaceDecoder)
  {
    // Runs decodeBitmap again with the given decoder and replaces the avatar only when the result
    // is non-null. A row without a holder or with non-activity data is skipped with a log line.
    Object localTag = paramView.getTag();
    FNActivityItemHolder localHolder = null;
    if ((localTag instanceof FNActivityItemHolder)) {
      localHolder = (FNActivityItemHolder)localTag;
    }
    if ((localHolder == null) || (!(paramFNBaseItemData instanceof FNAcitivityItemData)))
    {
      if (QLog.isColorLevel()) {
        QLog.d("Q.nearby.freshNews", 2, "FNDefaultItemBuilder|updateFaceBmp cache holder is null or itemData isn't instanof FNDefaultItemData");
      }
      return;
    }
    Bitmap localBitmap = decodeBitmap((FNAcitivityItemData)paramFNBaseItemData, paramFaceDecoder);
    if (localBitmap != null) {
      localHolder.avatar.setImageBitmap(localBitmap);
    }
  }
  
  @Override
  public void updateFaceBitmap(View paramView, Bitmap paramBitmap)
  {
    // Sets the supplied bitmap on the avatar as is, without looking at the item data. A row
    // without a holder is only logged.
    Object localTag = paramView.getTag();
    FNActivityItemHolder localObject = null;
    if ((localTag instanceof FNActivityItemHolder)) {
      localObject = (FNActivityItemHolder)localTag;
    }
    if (localObject == null)
    {
      if (QLog.isColorLevel()) {
        QLog.d("Q.nearby.freshNews", 2, "FNDefaultItemBuilder|updateFaceBmp holder is null");
      }
      return;
    }
    if (localObject.avatar != null) {
      localObject.avatar.setImageBitmap(paramBitmap);
    }
  }
}
