package com.syteria.view.myfeed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteria.business.datamodel.AudioInfo;
import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.business.datamodel.CellGiftInfo;
import com.syteria.business.datamodel.CellRemarkInfo;
import com.syteria.business.datamodel.Comment;
import com.syteria.business.datamodel.User;
import com.syteria.component.sound.AudioMediaPlayer;
import com.syteria.component.textwidget.CellTextView;
import com.syteria.component.widget.ExtendGridView;
import com.syteria.ui.feed.common.component.AudioFeedBubble;
import com.syteria.util.Pair;
import com.syteria.view.component.feed.FeedImagesAdapter;
import com.syteria.view.feed.FeedElement;
import com.syteria.view.feed.FeedView;
import com.syteria.view.feed.FeedViewBuilder$PhotoMode;
import com.syteria.view.feed.OnFeedElementClickListener;
import com.syteria.view.feed.PictureInfo;
import com.syteria.view.feed.PictureUrl;
import com.syteria.view.model.ClickedPicture;
import com.tencent.mobileqq.R;
import com.syteria.widget.AsyncImageable$AsyncImageListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.MyFeedSourceClickListener;
import unnamed.MyFeedSourceGoldenCudgelListener;
import unnamed.MyFeedSourceImageListener;
import unnamed.MyFeedSourceImageProcessorSupplier;

/**
 * Binds the original-feed part of a feed item: the photo grid, the text, the remark line and the
 * audio bubbles. It also reports photo clicks.
 */
public class MyFeedSourceContentHelper extends BaseCommentHelper implements View.OnClickListener
{
  public ExtendGridView photoGrid;
  public FeedImagesAdapter imagesAdapter;
  private MyFeedSourceContentHelper$ImageProcessorSupplier imageProcessorSupplier;
  private boolean hasRemark;
  private boolean hasExtra;
  private boolean hasGift;
  private FeedViewBuilder$PhotoMode photoMode;
  private int spacing;
  private int gridPaddingBottom;
  private int textMarginTop;
  private int textMarginBottom;
  private CellTextView sourceText;
  private TextView remarkView;
  private LinearLayout audioContainer;
  private PictureInfo[] pictures;
  /**
   * -1 means not set yet. The constructor reads the dimension resources only while these are still
   * -1.
   */
  public int thumbWidth = -1;
  public int thumbHeight = -1;
  private AsyncImageable$AsyncImageListener singleImageListener = new MyFeedSourceImageListener(this);
  private AsyncImageable$AsyncImageListener multiImageListener = new MyFeedSourceGoldenCudgelListener(this);
  private View.OnClickListener photoClickListener = new MyFeedSourceClickListener(this);

  public MyFeedSourceContentHelper(FeedView paramFeedView, View paramView)
  {
    super(paramFeedView, paramView);
    this.sourceText = ((CellTextView)findView(R.id.qz_myfeed_source_text));
    this.sourceText.setCellClickable(true);
    this.sourceText.setOnCellClickListener(this.cellClickListener);
    this.photoGrid = ((ExtendGridView)findView(R.id.qz_myfeed_source_images));
    this.remarkView = ((TextView)findView(R.id.qz_myfeed_source_remark));
    int i = getContext().getResources().getDimensionPixelOffset(R.dimen.qz_feed_image_spacing);
    this.spacing = i;
    if (this.thumbWidth == -1)
    {
      this.thumbWidth = getContext().getResources().getDimensionPixelOffset(R.dimen.qz_feed_thumb_width);
      this.thumbHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.qz_feed_thumb_height);
    }
    this.gridPaddingBottom = this.photoGrid.getPaddingBottom();
    this.textMarginTop = getContext().getResources().getDimensionPixelOffset(R.dimen.qz_feed_thumb_width);
    this.textMarginBottom = getContext().getResources().getDimensionPixelOffset(R.dimen.qz_feed_text_margin_bottom);
    this.audioContainer = ((LinearLayout)paramView.findViewById(R.id.qz_myfeed_source_audio_container));
  }

  public void bind(BusinessFeedData paramBusinessFeedData, User paramUser, String paramString, PictureInfo[] paramArrayOfPictureInfo, List<Comment> paramList, int paramInt, List<Comment> paramList1, FeedViewBuilder$PhotoMode paramPhotoMode, CellRemarkInfo paramCellRemarkInfo)
  {
    // These flags are cleared on every bind, because MyFeedView keeps one instance and binds it
    // again for each item.
    this.hasGift = false;
    this.hasRemark = false;
    this.hasExtra = false;
    // A gift with a non-empty giftUrl1 replaces both inputs: the pictures become a single picture
    // from that URL, and the text becomes giftDesc.
    if (paramBusinessFeedData.getOriginalFeed().getGiftInfo() != null)
    {
      CellGiftInfo localCellGiftInfo = paramBusinessFeedData.getOriginalFeed().getGiftInfo();
      if (!TextUtils.isEmpty(localCellGiftInfo.giftUrl1))
      {
        paramArrayOfPictureInfo = new PictureInfo[1];
        paramArrayOfPictureInfo[0] = new PictureInfo(new PictureUrl(localCellGiftInfo.giftUrl1));
        paramString = localCellGiftInfo.giftDesc;
        this.hasGift = true;
      }
    }
    int j = countValidPictures(paramArrayOfPictureInfo);
    // The grid is shown only when the photo mode is not NO_PHOTO and at least one valid picture is
    // counted. bool also picks the text padding and the audio layout below.
    boolean bool = (paramPhotoMode != FeedViewBuilder$PhotoMode.NO_PHOTO) && (j > 0);
    if (bool)
    {
      this.visible = true;
      if (paramBusinessFeedData.getOriginalFeed().getVideoInfo() != null)
        this.hasRemark = true;
      if (paramBusinessFeedData.getOriginalFeed().getMusicInfo() != null)
        this.hasExtra = true;
      setImageProcessorSupplier(createImageProcessorSupplier());
      setPhotoMode(paramPhotoMode);
      showView(this.photoGrid);
      setPictures(paramArrayOfPictureInfo);
      // first is used as the column width and second as the cell height, for both the grid and the
      // adapter.
      Pair localPair = computePhotoSize(this.screenWidth, j, paramPhotoMode, this.hasRemark, this.hasExtra, paramArrayOfPictureInfo[0], this.thumbWidth, this.thumbHeight, this.spacing);
      int k = ((Integer)localPair.first).intValue();
      int m = ((Integer)localPair.second).intValue();
      AsyncImageable$AsyncImageListener localAsyncImageListener = this.multiImageListener;
      int i;
      // The column count depends on the picture count. 1 uses one column and the single-image
      // listener and processor. 2 or 4 use two columns (2x1 or 2x2). Any other count uses three. j
      // is never 0 here, since bool requires j > 0.
      switch (j)
      {
      case 1:
        if (this.imageProcessorSupplier != null)
        {
          PictureInfo localPictureInfo = paramArrayOfPictureInfo[0];
          if (localPictureInfo != null)
            localPictureInfo.setImageProcessor(this.imageProcessorSupplier.getSingleProcessor(paramPhotoMode, paramArrayOfPictureInfo[0], k, m));
        }
        localAsyncImageListener = this.singleImageListener;
        i = 1;
        break;
      case 2:
      case 4:
        if (this.imageProcessorSupplier != null)
        {
          // This walks the whole array, not just the valid count, and skips null entries, so every
          // non-null picture gets a grid processor.
          int count = paramArrayOfPictureInfo.length;
          for (int index = 0; index < count; index++)
          {
            PictureInfo localPictureInfo = paramArrayOfPictureInfo[index];
            if (localPictureInfo != null)
              localPictureInfo.setImageProcessor(this.imageProcessorSupplier.getGridProcessor(paramPhotoMode, localPictureInfo, k, m));
          }
        }
        i = 2;
        break;
      default:
        if (this.imageProcessorSupplier != null)
        {
          int count = paramArrayOfPictureInfo.length;
          for (int index = 0; index < count; index++)
          {
            PictureInfo localPictureInfo = paramArrayOfPictureInfo[index];
            if (localPictureInfo != null)
              localPictureInfo.setImageProcessor(this.imageProcessorSupplier.getGridProcessor(paramPhotoMode, localPictureInfo, k, m));
          }
        }
        i = 3;
        break;
      }
      // When computePhotoSize gives width 0, the cell falls back to the full screen width with a
      // 16:9 height. For example, width 1080 gives 9*1080/16 = 607 with integer division.
      if (k == 0)
      {
        k = this.screenWidth;
        m = 9 * k / 16;
      }
      // The grid height is the row count times the cell height. The row count is j/3 rounded up,
      // written as (j+2)/3: 1 to 3 pictures give 1 row, 4 gives 2, and 7 gives 3.
      int i1 = 2 + j;
      int i2 = i1 / 3 * m;
      this.photoGrid.setNumColumns(i);
      this.photoGrid.setColumnWidth(k);
      this.photoGrid.setGravity(3);
      this.photoGrid.getLayoutParams().height = i2;
      this.photoGrid.setHorizontalSpacing(this.spacing);
      this.photoGrid.setVerticalSpacing(this.spacing);
      // The adapter is created once and kept. Later binds only hand it new pictures and listeners.
      if (this.imagesAdapter == null)
      {
        this.imagesAdapter = new FeedImagesAdapter();
        this.photoGrid.setAdapter(this.imagesAdapter);
      }
      this.imagesAdapter.setEmptyClickListener(this.photoClickListener);
      this.imagesAdapter.setItemClickListener(this);
      this.imagesAdapter.setItemLayoutParams(null);
      this.photoGrid.setHorizontalSpacing(this.spacing);
      this.photoGrid.setVerticalSpacing(this.spacing);
      this.imagesAdapter.setContext(getContext());
      this.imagesAdapter.setPictures(paramArrayOfPictureInfo, localAsyncImageListener, k, m);
      // This restores the bottom padding captured in the constructor, because bindAudios may have
      // raised it to 24dp on an earlier bind. It must run before bindAudios, which may raise it
      // again for this item.
      this.photoGrid.setPadding(this.photoGrid.getPaddingLeft(), this.photoGrid.getPaddingTop(), this.photoGrid.getPaddingRight(), this.gridPaddingBottom);
    }
    else
    {
      hideView(this.photoGrid);
    }
    // The text is hidden only when there is neither text nor grid. With a grid but no text, the
    // else branch still marks the helper visible and then hides the text below.
    if (isEmpty(paramString) && !bool)
    {
      setViewVisibility(8, this.sourceText);
    }
    else
    {
      this.visible = true;
      StringBuilder localStringBuilder = new StringBuilder();
      String str = "";
      // str stays empty unless the user has a non-empty nickname.
      if (paramUser != null && paramUser.nickname != null && !TextUtils.isEmpty(paramUser.nickname))
        str = !TextUtils.isEmpty(paramUser.nickname) ? paramUser.nickname : "" + paramUser.uin;
      if (!isEmpty(paramString))
        localStringBuilder.append(paramString);
      if (!isEmpty(localStringBuilder.toString()))
      {
        View localView1 = (View)this.sourceText.getParent();
        // The bottom padding of the text's parent is textMarginBottom when no grid is shown and
        // textMarginTop when it is.
        if (!bool)
          localView1.setPadding(localView1.getPaddingLeft(), localView1.getPaddingTop(), localView1.getPaddingRight(), this.textMarginBottom);
        else
          localView1.setPadding(localView1.getPaddingLeft(), localView1.getPaddingTop(), localView1.getPaddingRight(), this.textMarginTop);
        setViewVisibility(0, this.sourceText);
        // With a user, the text goes through setUserNameText together with the name and uin.
        // Without one, it goes through setCommentText alone.
        if (paramUser != null)
        {
          setUserNameText(str, localStringBuilder.toString(), Long.valueOf(paramUser.uin), this.sourceText);
        }
        else
        {
          setCommentText(localStringBuilder.toString(), this.sourceText);
        }
      }
      else
      {
        setViewVisibility(8, this.sourceText);
      }
    }
    // paramCellRemarkInfo must not be null; only its remarkText field is read.
    if (!TextUtils.isEmpty(paramCellRemarkInfo.remarkText))
    {
      this.remarkView.setVisibility(View.VISIBLE);
      this.remarkView.setText(paramCellRemarkInfo.remarkText);
    }
    else
    {
      this.remarkView.setVisibility(View.GONE);
    }
    // Audios are bound last: with pictures shown, bindAudios overrides the grid's bottom padding
    // set above. bool tells the bubbles whether pictures are shown.
    bindAudios(paramBusinessFeedData.getOriginalFeed().getAudioList(), paramBusinessFeedData.getIdInfo().cellId, bool);
  }

  @Override
  public void refresh()
  {
  }

  @Override
  protected int getCommentLayoutId()
  {
    return 0;
  }

  public void setPhotoMode(FeedViewBuilder$PhotoMode paramPhotoMode)
  {
    this.photoMode = paramPhotoMode;
  }

  public void setPictures(PictureInfo[] paramArrayOfPictureInfo)
  {
    this.pictures = paramArrayOfPictureInfo;
  }

  public void bindAudios(ArrayList<AudioInfo> paramArrayList, String paramString, boolean paramBoolean)
  {
    this.audioContainer.removeAllViews();
    if ((paramArrayList == null) || (paramArrayList.size() == 0))
    {
      hideView(this.audioContainer);
      return;
    }
    this.visible = true;
    int i = paramArrayList.size();
    for (int j = 0; j < i; j++)
    {
      AudioInfo localAudioInfo = (AudioInfo)paramArrayList.get(j);
      AudioFeedBubble localAudioFeedBubble = new AudioFeedBubble(getContext());
      localAudioFeedBubble.setIsWithPic(paramBoolean);
      localAudioFeedBubble.setAudioInfo(localAudioInfo);
      // The key has the form cellId_index_notF_audioId. It must equal the player's current playable
      // key for the bubble's state to be restored.
      localAudioFeedBubble.setUniKey(paramString + "_" + j + "_notF_" + localAudioInfo.path);
      // restore the play state of the bubble that is currently playing
      if (AudioMediaPlayer.getInstance().getCurrentPlayable() != null
          && localAudioFeedBubble.getUniKey().equals(AudioMediaPlayer.getInstance().getCurrentPlayable().getUniKey()))
      {
        // A player state of 1 is copied to the bubble as 1; any other player state sets the bubble
        // to 0.
        if (AudioMediaPlayer.state == 1)
          localAudioFeedBubble.setCurrentState(1);
        else
          localAudioFeedBubble.setCurrentState(0);
      }
      this.audioContainer.addView(localAudioFeedBubble);
    }
    ViewGroup.MarginLayoutParams localLayoutParams = (ViewGroup.MarginLayoutParams)this.audioContainer.getLayoutParams();
    // The left margin is 10dp with pictures and 0 without, rounded to the nearest pixel. At
    // density 3.0 that is 30px. The 24dp padding below becomes 72px.
    localLayoutParams.leftMargin = ((int)(0.5F + (paramBoolean ? 10 : 0) * this.density));
    this.audioContainer.setLayoutParams(localLayoutParams);
    showView(this.audioContainer);
    if (paramBoolean)
      this.photoGrid.setPadding(this.photoGrid.getPaddingLeft(), this.photoGrid.getPaddingTop(), this.photoGrid.getPaddingRight(), (int)(0.5F + 24.0F * this.density));
  }

  @Override
  public void onClick(View paramView)
  {
    OnFeedElementClickListener localOnFeedElementClickListener = getClickListener();
    Integer localInteger1 = Integer.valueOf(0);
    // A view without an Integer tag reports picture index 0. The feed view's tag must be an
    // Integer or null for the cast.
    Integer localInteger2 = (paramView.getTag() instanceof Integer) ? (Integer)paramView.getTag() : localInteger1;
    ClickedPicture localClickedPicture = new ClickedPicture((Integer)this.feedView.getTag(), localInteger2, null, true);
    if (localOnFeedElementClickListener != null)
      localOnFeedElementClickListener.onElementClick(FeedElement.PHOTO, localClickedPicture, paramView);
  }

  @Override
  protected int getLeftIndent()
  {
    return this.thumbWidth;
  }

  @Override
  protected int getRightIndent()
  {
    return this.thumbHeight;
  }

  private MyFeedSourceContentHelper$ImageProcessorSupplier createImageProcessorSupplier()
  {
    return new MyFeedSourceImageProcessorSupplier(this);
  }

  public MyFeedSourceContentHelper$ImageProcessorSupplier getImageProcessorSupplier()
  {
    return this.imageProcessorSupplier;
  }

  public void setImageProcessorSupplier(MyFeedSourceContentHelper$ImageProcessorSupplier paramImageProcessorSupplier)
  {
    this.imageProcessorSupplier = paramImageProcessorSupplier;
  }
}
