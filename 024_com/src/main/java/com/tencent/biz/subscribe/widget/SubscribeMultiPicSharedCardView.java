/*
 * Builds a share card for a picture feed: an author name, a caption, a blurred background and a
 * cover taken from the feed's first image. initViews binds and styles the child views and must run
 * before setData. setData passes everything to the base class and fills the texts from the
 * inherited currentShareData. When the feed has images, it also sizes the image container, queues
 * the cover and avatar URLs in the inherited pendingUrls and pendingViews lists, and starts
 * loadImages.
 */
package com.tencent.biz.subscribe.widget;

import NS_CERTIFIED_ACCOUNT.CertifiedAccountMeta$StFeed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.biz.subscribe.widget.textview.AsyncRichTextView;
import com.tencent.image.URLImageView;
import com.tencent.mobileqq.profile.PersonalityLabel.CornerImageView;
import com.tencent.mobileqq.widget.SquareImageView;

import org.json.JSONObject;

import unnamed.AppStrings;
import unnamed.DipUtils;
import unnamed.JsonUtils;
import unnamed.ShareCardListener;
import unnamed.ShareData;

public class SubscribeMultiPicSharedCardView
  extends AbsSubscribeShareCardView
{
  private TextView authorText;
  private ImageView blurBackground;
  protected SquareImageView avatarView;
  protected CornerImageView coverView;
  protected FrameLayout imageContainer;
  private AsyncRichTextView contentText;
  
  public SubscribeMultiPicSharedCardView(Context paramContext)
  {
    this(paramContext, null);
  }
  
  public SubscribeMultiPicSharedCardView(Context paramContext, AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, 0);
  }
  
  public SubscribeMultiPicSharedCardView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }
  
  @Override
  protected URLImageView getShareImageView()
  {
    return this.coverView;
  }
  
  @Override
  public int getLayoutId()
  {
    return 2131558738;
  }
  
  @Override
  public void initViews(View paramView)
  {
    this.shareContentView = paramView.findViewById(2131364076);
    this.coverView = ((CornerImageView)paramView.findViewById(2131364080));
    // The cover crops to fill, sits on opaque white (-1 as an ARGB int) and gets 2dp rounded
    // corners.
    this.coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    this.coverView.setBackgroundColor(-1);
    this.coverView.setRadius(DipUtils.dp2px(2.0F));
    this.avatarView = ((SquareImageView)paramView.findViewById(2131364074));
    this.authorText = ((TextView)paramView.findViewById(2131364077));
    this.contentText = ((AsyncRichTextView)paramView.findViewById(2131364078));
    this.blurBackground = ((ImageView)paramView.findViewById(2131376537));
    this.blurBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
    // Looked up on this view rather than on the passed root, so it must be reachable in this
    // view's own hierarchy.
    this.imageContainer = ((FrameLayout)findViewById(2131364075));
  }
  
  @Override
  public void setData(ShareData shareData, Bitmap bitmap, ShareCardListener listener)
  {
    super.setData(shareData, bitmap, listener);
    // shareData is dereferenced without a null check, so callers must pass a non-null value; a
    // null feed skips the rest.
    CertifiedAccountMeta$StFeed feed = shareData.getFeed();
    if (feed != null)
    {
      this.authorText.setText(this.currentShareData.getAuthorName());
      // Text falls back from title to content to the "title" entry of the ext JSON
      String text = this.currentShareData.getFeed().title.get();
      if (TextUtils.isEmpty(text)) {
        text = this.currentShareData.getFeed().content.get();
      }
      if (TextUtils.isEmpty(text))
      {
        String ext = this.currentShareData.getFeed().ext.get();
        try
        {
          if ((!TextUtils.isEmpty(ext)) && (JsonUtils.isJson(ext))) {
            // For example, an empty title and content with ext {"title":"Trip"} give Trip; a
            // missing key gives an empty string through optString.
            text = new JSONObject(ext).optString("title");
          }
        }
        catch (Exception e)
        {
          // A parse failure leaves an empty text, which the next step replaces with the default
          // string.
          text = "";
        }
      }
      String shownText = TextUtils.isEmpty(text) ? AppStrings.getString(2131720488) : text;
      this.contentText.setText(shownText);
      if (bitmap != null) {
        // A null bitmap keeps the previous background.
        this.blurBackground.setImageBitmap(bitmap);
      }
      if (feed.images.size() > 0)
      {
        int width = feed.images.get(0).width.get();
        int height = feed.images.get(0).height.get();
        adjustImageSize(this.imageContainer, width, height);
        // Pins the cover's layout size to its current on-screen size, read after adjustImageSize
        // has resized the container.
        this.coverView.getLayoutParams().width = this.coverView.getWidth();
        this.coverView.getLayoutParams().height = this.coverView.getHeight();
        // The lists are index-paired: the first image goes into the cover, and the poster icon
        // into the avatar. A feed with no images loads neither.
        this.pendingUrls.add(feed.images.get(0).url.get());
        this.pendingViews.add(this.coverView);
        this.pendingUrls.add(feed.poster.icon.get());
        this.pendingViews.add(this.avatarView);
        loadImages(this.pendingUrls, this.pendingViews, listener);
      }
    }
  }
}
