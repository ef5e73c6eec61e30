/*
 * Binds the source part of a feed item: an image grid, a text line, a remark line and a row of
 * audio bubbles, all looked up in the host view when the helper is built. bind first lets a gift
 * picture and description replace the given pictures and summary. It then decides from the photo
 * mode and the count of valid pictures whether the grid is shown, and picks the cell size and
 * column count. It gives each picture an image processor from a freshly made supplier and fills a
 * FeedImagesAdapter. Text and remark come next, and audio last, because bindAudios changes the
 * grid's bottom padding. Taps on grid items come back through onClick and go to the feed's click
 * listener as PHOTO elements. bind sets the inherited visible flag when it shows the grid, the
 * text or audio, and never clears it.
 */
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

public class MyFeedSourceContentHelper extends BaseCommentHelper implements View.OnClickListener
{
  public ExtendGridView photoGrid;
  public FeedImagesAdapter imagesAdapter;
  /**
   * Replaced with a new supplier on every bind that shows the grid, and null until then. It is
   * read only in bind's column switch, where a null supplier leaves the pictures without a
   * processor.
   */
  private MyFeedSourceContentHelper$ImageProcessorSupplier imageProcessorSupplier;
  /**
   * Reset at the start of each bind. hasGift records that a gift picture replaced the given
   * pictures. hasRemark (the original feed has video info) and hasExtra (it has music info) are
   * passed to computePhotoSize.
   */
  private boolean hasRemark;
  private boolean hasExtra;
  private boolean hasGift;
  private FeedViewBuilder$PhotoMode photoMode;
  private int spacing;
  /**
   * The grid's bottom padding from its layout, captured once so bind can undo the larger padding
   * bindAudios applies when audio follows pictures.
   */
  private int gridPaddingBottom;
  /**
   * Bottom padding given to the text's parent: textMarginTop when the grid is shown,
   * textMarginBottom when it is not.
   */
  private int textMarginTop;
  private int textMarginBottom;
  private CellTextView sourceText;
  private TextView remarkView;
  private LinearLayout audioContainer;
  private PictureInfo[] pictures;
  /**
   * -1 marks the size as not yet read, and the constructor fills both from dimension resources.
   * The same two values are also returned as the left and right indents below.
   */
  public int thumbWidth = -1;
  public int thumbHeight = -1;
  /**
   * Image listeners for the adapter: singleImageListener for a one-picture grid and
   * multiImageListener for every other count. photoClickListener is registered as the adapter's
   * empty-click listener.
   */
  private AsyncImageable$AsyncImageListener singleImageListener = new MyFeedSourceImageListener(this);
  private AsyncImageable$AsyncImageListener multiImageListener = new MyFeedSourceGoldenCudgelListener(this);
  private View.OnClickListener photoClickListener = new MyFeedSourceClickListener(this);

  /**
   * Looks up every child view once, so the ids must exist in host's layout or the casts fail. The
   * audio container is taken from host directly rather than through findView.
   */
  public MyFeedSourceContentHelper(FeedView feedView, View host)
  {
    super(feedView, host);
    this.sourceText = ((CellTextView)findView(R.id.qz_myfeed_source_text));
    this.sourceText.setCellClickable(true);
    this.sourceText.setOnCellClickListener(this.cellClickListener);
    this.photoGrid = ((ExtendGridView)findView(R.id.qz_myfeed_source_images));
    this.remarkView = ((TextView)findView(R.id.qz_myfeed_source_remark));
    int imageSpacing = getContext().getResources().getDimensionPixelOffset(R.dimen.qz_feed_image_spacing);
    this.spacing = imageSpacing;
    if (this.thumbWidth == -1)
    {
      this.thumbWidth = getContext().getResources().getDimensionPixelOffset(R.dimen.qz_feed_thumb_width);
      this.thumbHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.qz_feed_thumb_height);
    }
    this.gridPaddingBottom = this.photoGrid.getPaddingBottom();
    this.textMarginTop = getContext().getResources().getDimensionPixelOffset(R.dimen.qz_feed_thumb_width);
    this.textMarginBottom = getContext().getResources().getDimensionPixelOffset(R.dimen.qz_feed_text_margin_bottom);
    this.audioContainer = ((LinearLayout)host.findViewById(R.id.qz_myfeed_source_audio_container));
  }

  /**
   * Only feedData, user, summary, pictureInfos, mode and remarkInfo are read; the two comment
   * lists and position are not. feedData.getOriginalFeed() and getIdInfo() are dereferenced
   * without checks, so they must be non-null.
   */
  public void bind(BusinessFeedData feedData, User user, String summary, PictureInfo[] pictureInfos, List<Comment> paramList, int position, List<Comment> paramList1, FeedViewBuilder$PhotoMode mode, CellRemarkInfo remarkInfo)
  {
    // The helper is reused across binds, so the flags are cleared first; a stale value would
    // change the photo size computed below.
    this.hasGift = false;
    this.hasRemark = false;
    this.hasExtra = false;
    if (feedData.getOriginalFeed().getGiftInfo() != null)
    {
      CellGiftInfo giftInfo = feedData.getOriginalFeed().getGiftInfo();
      if (!TextUtils.isEmpty(giftInfo.giftUrl1))
      {
        pictureInfos = new PictureInfo[1];
        pictureInfos[0] = new PictureInfo(new PictureUrl(giftInfo.giftUrl1));
        summary = giftInfo.giftDesc;
        this.hasGift = true;
      }
    }
    int pictureCount = countValidPictures(pictureInfos);
    // The grid is shown only when the photo mode is not NO_PHOTO and at least one valid picture is
    // counted. showGrid also picks the text padding and the audio layout below.
    boolean showGrid = (mode != FeedViewBuilder$PhotoMode.NO_PHOTO) && (pictureCount > 0);
    if (showGrid)
    {
      this.visible = true;
      if (feedData.getOriginalFeed().getVideoInfo() != null)
        this.hasRemark = true;
      if (feedData.getOriginalFeed().getMusicInfo() != null)
        this.hasExtra = true;
      // A new supplier is created and stored for this bind before the switch below asks it for any
      // processor.
      setImageProcessorSupplier(createImageProcessorSupplier());
      setPhotoMode(mode);
      showView(this.photoGrid);
      setPictures(pictureInfos);
      // computePhotoSize returns the per-cell width and height as a pair of Integers. It reads
      // pictureInfos[0], so the array must be non-empty here.
      Pair photoSize = computePhotoSize(this.screenWidth, pictureCount, mode, this.hasRemark, this.hasExtra, pictureInfos[0], this.thumbWidth, this.thumbHeight, this.spacing);
      int cellWidth = ((Integer)photoSize.first).intValue();
      int cellHeight = ((Integer)photoSize.second).intValue();
      AsyncImageable$AsyncImageListener imageListener = this.multiImageListener;
      int columnCount;
      // The column count depends on the picture count. 1 uses one column and the single-image
      // listener and processor. 2 or 4 use two columns (2x1 or 2x2). Any other count uses three. pictureCount
      // is never 0 here, since showGrid requires pictureCount > 0.
      switch (pictureCount)
      {
      case 1:
        if (this.imageProcessorSupplier != null)
        {
          PictureInfo picture = pictureInfos[0];
          if (picture != null)
            picture.setImageProcessor(this.imageProcessorSupplier.getSingleProcessor(mode, pictureInfos[0], cellWidth, cellHeight));
        }
        imageListener = this.singleImageListener;
        columnCount = 1;
        break;
      case 2:
      case 4:
        if (this.imageProcessorSupplier != null)
        {
          int count = pictureInfos.length;
          for (int index = 0; index < count; index++)
          {
            PictureInfo picture = pictureInfos[index];
            if (picture != null)
              picture.setImageProcessor(this.imageProcessorSupplier.getGridProcessor(mode, picture, cellWidth, cellHeight));
          }
        }
        columnCount = 2;
        break;
      default:
        if (this.imageProcessorSupplier != null)
        {
          int count = pictureInfos.length;
          for (int index = 0; index < count; index++)
          {
            PictureInfo picture = pictureInfos[index];
            if (picture != null)
              picture.setImageProcessor(this.imageProcessorSupplier.getGridProcessor(mode, picture, cellWidth, cellHeight));
          }
        }
        columnCount = 3;
        break;
      }
      // A zero width falls back to a full-screen cell at 16:9. For example, screenWidth 1080 gives
      // 1080 x 607, from 9720 / 16 in integer division. The processors above were already created
      // with the computed size, so only the adapter and the grid height use the fallback.
      if (cellWidth == 0)
      {
        cellWidth = this.screenWidth;
        cellHeight = 9 * cellWidth / 16;
      }
      // The grid height is the row count times the cell height. The row count is pictureCount/3 rounded up,
      // written as (pictureCount+2)/3: 1 to 3 pictures give 1 row, 4 gives 2, and 7 gives 3.
      int paddedCount = 2 + pictureCount;
      int gridHeight = paddedCount / 3 * cellHeight;
      this.photoGrid.setNumColumns(columnCount);
      this.photoGrid.setColumnWidth(cellWidth);
      // 3 is Gravity.LEFT.
      this.photoGrid.setGravity(3);
      this.photoGrid.getLayoutParams().height = gridHeight;
      this.photoGrid.setHorizontalSpacing(this.spacing);
      this.photoGrid.setVerticalSpacing(this.spacing);
      // The adapter is created and attached once, on the first bind that shows pictures; later
      // binds only refill it.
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
      this.imagesAdapter.setPictures(pictureInfos, imageListener, cellWidth, cellHeight);
      // Restores the bottom padding captured at construction, undoing the 24dp padding a previous
      // bindAudios call may have set. bindAudios runs later in this bind and sets it again if
      // audio is present.
      this.photoGrid.setPadding(this.photoGrid.getPaddingLeft(), this.photoGrid.getPaddingTop(), this.photoGrid.getPaddingRight(), this.gridPaddingBottom);
    }
    else
    {
      hideView(this.photoGrid);
    }
    // 8 and 0 are View.GONE and View.VISIBLE. The text block is skipped only when there is neither
    // a summary nor a grid.
    if (isEmpty(summary) && !showGrid)
    {
      setViewVisibility(8, this.sourceText);
    }
    else
    {
      this.visible = true;
      StringBuilder textBuilder = new StringBuilder();
      String nickname = "";
      // nickname stays empty unless the user has a non-empty nickname.
      if (user != null && user.nickname != null && !TextUtils.isEmpty(user.nickname))
        nickname = !TextUtils.isEmpty(user.nickname) ? user.nickname : "" + user.uin;
      if (!isEmpty(summary))
        textBuilder.append(summary);
      // The builder holds only the summary. So when the grid is shown without a summary this test
      // fails and the text is hidden.
      if (!isEmpty(textBuilder.toString()))
      {
        View textParent = (View)this.sourceText.getParent();
        if (!showGrid)
          textParent.setPadding(textParent.getPaddingLeft(), textParent.getPaddingTop(), textParent.getPaddingRight(), this.textMarginBottom);
        else
          textParent.setPadding(textParent.getPaddingLeft(), textParent.getPaddingTop(), textParent.getPaddingRight(), this.textMarginTop);
        setViewVisibility(0, this.sourceText);
        // With a user, the nickname (empty unless set) and the uin go to setUserNameText. Without
        // a user, the summary is set as plain comment text.
        if (user != null)
        {
          setUserNameText(nickname, textBuilder.toString(), Long.valueOf(user.uin), this.sourceText);
        }
        else
        {
          setCommentText(textBuilder.toString(), this.sourceText);
        }
      }
      else
      {
        setViewVisibility(8, this.sourceText);
      }
    }
    // remarkInfo must not be null; only its remarkText field is read.
    if (!TextUtils.isEmpty(remarkInfo.remarkText))
    {
      this.remarkView.setVisibility(View.VISIBLE);
      this.remarkView.setText(remarkInfo.remarkText);
    }
    else
    {
      this.remarkView.setVisibility(View.GONE);
    }
    // Audios are bound last: with pictures shown, bindAudios overrides the grid's bottom padding
    // set above. showGrid tells the bubbles whether pictures are shown.
    bindAudios(feedData.getOriginalFeed().getAudioList(), feedData.getIdInfo().cellId, showGrid);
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

  public void setPhotoMode(FeedViewBuilder$PhotoMode photoMode)
  {
    this.photoMode = photoMode;
  }

  public void setPictures(PictureInfo[] pictures)
  {
    this.pictures = pictures;
  }

  public void bindAudios(ArrayList<AudioInfo> audios, String cellId, boolean withPictures)
  {
    // The helper is rebound for different feeds, so old bubbles are removed first; otherwise they
    // would pile up.
    this.audioContainer.removeAllViews();
    // A null or empty list hides the container and leaves the visible flag as it was.
    if ((audios == null) || (audios.size() == 0))
    {
      hideView(this.audioContainer);
      return;
    }
    this.visible = true;
    int count = audios.size();
    for (int index = 0; index < count; index++)
    {
      // One bubble is built per audio, in list order. The index in its key keeps two audios with
      // the same path in one cell apart; the key's last part is audioInfo.path.
      AudioInfo audioInfo = (AudioInfo)audios.get(index);
      AudioFeedBubble bubble = new AudioFeedBubble(getContext());
      bubble.setIsWithPic(withPictures);
      bubble.setAudioInfo(audioInfo);
      // The key has the form cellId_index_notF_audioId. It must equal the player's current playable
      // key for the bubble's state to be restored.
      bubble.setUniKey(cellId + "_" + index + "_notF_" + audioInfo.path);
      // restore the play state of the bubble that is currently playing
      if (AudioMediaPlayer.getInstance().getCurrentPlayable() != null
          && bubble.getUniKey().equals(AudioMediaPlayer.getInstance().getCurrentPlayable().getUniKey()))
      {
        // Player state 1 sets the bubble's state to 1, and any other state sets 0. Bubbles that do
        // not match the current playable keep their initial state.
        if (AudioMediaPlayer.state == 1)
          bubble.setCurrentState(1);
        else
          bubble.setCurrentState(0);
      }
      this.audioContainer.addView(bubble);
    }
    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)this.audioContainer.getLayoutParams();
    // Converts dp to pixels with rounding: 10dp at density 3.0 gives (int)(30.5) = 30. Without
    // pictures the margin is 0.
    layoutParams.leftMargin = ((int)(0.5F + (withPictures ? 10 : 0) * this.density));
    this.audioContainer.setLayoutParams(layoutParams);
    showView(this.audioContainer);
    // With pictures, the grid's bottom padding becomes 24dp, for example 48px at density 2.0. bind
    // resets it to the original padding before calling this again.
    if (withPictures)
      this.photoGrid.setPadding(this.photoGrid.getPaddingLeft(), this.photoGrid.getPaddingTop(), this.photoGrid.getPaddingRight(), (int)(0.5F + 24.0F * this.density));
  }

  @Override
  public void onClick(View view)
  {
    OnFeedElementClickListener listener = getClickListener();
    Integer defaultIndex = Integer.valueOf(0);
    Integer pictureIndex = (view.getTag() instanceof Integer) ? (Integer)view.getTag() : defaultIndex;
    ClickedPicture clickedPicture = new ClickedPicture((Integer)this.feedView.getTag(), pictureIndex, null, true);
    if (listener != null)
      listener.onElementClick(FeedElement.PHOTO, clickedPicture, view);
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

  /**
   * Called on each bind that shows the grid, so every such bind gets a new supplier built with
   * this helper.
   */
  private MyFeedSourceContentHelper$ImageProcessorSupplier createImageProcessorSupplier()
  {
    return new MyFeedSourceImageProcessorSupplier(this);
  }

  public MyFeedSourceContentHelper$ImageProcessorSupplier getImageProcessorSupplier()
  {
    return this.imageProcessorSupplier;
  }

  public void setImageProcessorSupplier(MyFeedSourceContentHelper$ImageProcessorSupplier supplier)
  {
    this.imageProcessorSupplier = supplier;
  }
}
