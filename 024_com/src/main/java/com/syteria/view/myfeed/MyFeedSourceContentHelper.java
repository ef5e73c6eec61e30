/*
 * Fills the forwarded-source block of a feed item, which holds optional text, a grid of pictures
 * and a footer line. bind is the entry point. It may swap the given pictures and text for a gift
 * area's single image and description, then picks an image processor, column count and gravity
 * from the picture count and photo mode, and configures the grid and a FeedImagesAdapter that is
 * reused across binds. Taps on grid items come back to onClick, which reports a PHOTO element with
 * the tapped index to the feed's click listener.
 */
package com.syteria.view.myfeed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syteria.business.data.BusinessFeedData;
import com.syteria.business.data.BusinessFeedData$GiftAreaData;
import com.syteria.business.datamodel.User;
import com.syteria.component.textwidget.CellTextView;
import com.syteria.util.Pair;
import com.syteria.view.component.feed.FeedImagesAdapter;
import com.syteria.view.feed.FeedElement;
import com.syteria.view.feed.FeedView;
import com.syteria.view.feed.FeedViewBuilder$PhotoMode;
import com.syteria.view.feed.OnFeedElementClickListener;
import com.syteria.view.feed.PictureInfo;
import com.syteria.view.feed.PictureUrl;
import com.syteria.view.model.ClickedPicture;
import com.syteria.widget.AsyncImageable$AsyncImageListener;
import com.tencent.component.compound.image.ImageProcessor;
import com.tencent.component.compound.image.processor.FeedImageProcessor;
import com.tencent.component.compound.image.processor.FeedThumbnailProcessor;
import com.tencent.component.compound.image.processor.SpecifiedSizeProcessor;
import com.tencent.component.compound.image.processor.SpecifiedSizeVideoProcessor;
import com.tencent.component.widget.ExtendGridView;

import java.lang.ref.WeakReference;

import unnamed.SourceContentBigImageListener;
import unnamed.SourceContentImageClickListener;
import unnamed.SourceContentImageListener;

public class MyFeedSourceContentHelper extends BaseCommentHelper implements View.OnClickListener
{
  /**
   * The pictures from the last bind that showed images; the same array is handed to the adapter,
   * and each of its entries receives the shared processor.
   */
  private PictureInfo[] pictureInfos;
  public ExtendGridView imageGrid;
  public FeedImagesAdapter imagesAdapter;
  private TextView footerTextView;
  private FeedViewBuilder$PhotoMode photoMode;
  private int gridSpacing;
  private int gridPaddingBottom;
  private int parentPaddingBottom;
  private boolean hasGiftMedia;
  private boolean hasGiftVideo;
  /**
   * Per-image size in pixels passed to computePhotoSize; it is -1 until the constructor loads it
   * from dimension resources.
   */
  public int imageWidth = -1;
  public int imageHeight = -1;
  /**
   * Each listener is built with this helper. bigImageListener serves a single big image or gift
   * media, and imageListener serves every other case.
   */
  private AsyncImageable$AsyncImageListener bigImageListener = new SourceContentBigImageListener(this);
  private AsyncImageable$AsyncImageListener imageListener = new SourceContentImageListener(this);
  private View.OnClickListener imageClickListener = new SourceContentImageClickListener(this);
  /**
   * Field initializers run right after super(feedView, view) and before the constructor body,
   * which then wires this view's cell clicks.
   */
  private CellTextView contentTextView = (CellTextView)findAndTrackView(2131625235);

  public MyFeedSourceContentHelper(FeedView feedView, View view)
  {
    super(feedView, view);
    this.contentTextView.setCellClickable(true);
    this.contentTextView.setOnCellClickListener(this.cellClickListener);
    this.imageGrid = ((ExtendGridView)findAndTrackView(2131625222));
    this.footerTextView = ((TextView)findAndTrackView(2131625223));
    this.gridSpacing = getContext().getResources().getDimensionPixelOffset(2131361931);
    if (this.imageWidth == -1)
    {
      this.imageWidth = getContext().getResources().getDimensionPixelOffset(2131361936);
      this.imageHeight = getContext().getResources().getDimensionPixelOffset(2131361934);
    }
    // Captured once so that bind can restore this bottom padding each time it shows images.
    this.gridPaddingBottom = this.imageGrid.getPaddingBottom();
    this.parentPaddingBottom = getContext().getResources().getDimensionPixelOffset(2131361936);
  }

  /**
   * feedData and its forward area must be non-null. For example, 5 pictures in any mode but
   * NO_PHOTO give 3 columns, gravity 17 and a grid (5+2)/3 = 2 rows high. The helper is marked
   * active when images are shown or content is non-empty.
   */
  public final void bind(BusinessFeedData feedData, User user, String content, PictureInfo[] pictures, FeedViewBuilder$PhotoMode mode, String footerText)
  {
    this.hasGiftMedia = false;
    this.hasGiftVideo = false;
    if (feedData.getForwardArea().giftAreaData != null)
    {
      BusinessFeedData$GiftAreaData giftArea = feedData.getForwardArea().giftAreaData;
      // A gift image replaces both the caller's pictures and the content, so the grid shows only
      // that one image beside the gift description.
      if (!TextUtils.isEmpty(giftArea.imageUrl))
      {
        pictures = new PictureInfo[1];
        pictures[0] = new PictureInfo(new PictureUrl(giftArea.imageUrl));
        content = giftArea.description;
        this.hasGiftMedia = true;
      }
    }
    int imageCount = getImageCount(pictures);
    // NO_PHOTO hides the grid even when pictures exist.
    boolean showImages = (mode != FeedViewBuilder$PhotoMode.NO_PHOTO) && (imageCount > 0);
    if (showImages)
    {
      this.active = true;
      // Media or video on the forward area sends a single image down the fixed-size video
      // processor path and gives it the big-image listener.
      if (feedData.getForwardArea().mediaData != null)
        this.hasGiftMedia = true;
      if (feedData.getForwardArea().videoData != null)
        this.hasGiftVideo = true;
      this.photoMode = mode;
      setViewVisbile(this.imageGrid);
      this.pictureInfos = pictures;
      // The Pair holds boxed Integers, first the cell width and second the cell height. Both feed
      // the processor, the column width, the grid height and the adapter.
      Pair size = computePhotoSize(this.screenWidth, imageCount, mode, this.hasGiftMedia, this.hasGiftVideo, pictures[0], this.imageWidth, this.imageHeight, this.gridSpacing);
      int width = ((Integer)size.first).intValue();
      int height = ((Integer)size.second).intValue();
      AsyncImageable$AsyncImageListener listener = this.imageListener;
      ImageProcessor processor;
      int columns;
      int gravity;
      switch (imageCount)
      {
      // With one picture, the big-image path is taken only in ALWAYS_BIG mode with no gift media
      // or video. Otherwise a fixed-size processor is used, and it is the video variant when
      // either gift flag is set.
      case 1:
        if ((mode == FeedViewBuilder$PhotoMode.ALWAYS_BIG) && (!this.hasGiftMedia) && (!this.hasGiftVideo))
        {
          processor = (this.photoMode == FeedViewBuilder$PhotoMode.ALWAYS_BIG) ? new FeedImageProcessor(width, height) : new FeedThumbnailProcessor(200, 200);
          listener = this.bigImageListener;
          gravity = 51;
        }
        else
        {
          processor = ((!this.hasGiftMedia) && (!this.hasGiftVideo)) ? new SpecifiedSizeProcessor(width, height) : new SpecifiedSizeVideoProcessor(width, height);
          gravity = 19;
        }
        if ((this.hasGiftMedia) || (this.hasGiftVideo))
          listener = this.bigImageListener;
        columns = 1;
        break;
      // Two and four pictures both lay out in two columns, while three, or five and more, fall
      // through to three columns.
      case 2:
        processor = new SpecifiedSizeProcessor(width, height);
        columns = 2;
        gravity = 19;
        break;
      case 4:
        processor = new SpecifiedSizeProcessor(width, height);
        columns = 2;
        gravity = 19;
        break;
      default:
        processor = new SpecifiedSizeProcessor(width, height);
        columns = 3;
        gravity = 17;
        break;
      }
      // number of rows, rounded up, times the row height
      int gridHeight = (imageCount + 2) / 3 * height;
      this.imageGrid.setNumColumns(columns);
      this.imageGrid.setColumnWidth(width);
      this.imageGrid.setGravity(gravity);
      this.imageGrid.getLayoutParams().height = gridHeight;
      this.imageGrid.setHorizontalSpacing(this.gridSpacing);
      this.imageGrid.setVerticalSpacing(this.gridSpacing);
      PictureInfo[] infos = this.pictureInfos;
      int count = infos.length;
      // Every picture shares one processor instance, so all cells are processed at the same width
      // and height.
      for (int i = 0; i < count; i++)
      {
        infos[i].processor = processor;
      }
      // The adapter is created and attached to the grid once. Later binds only refresh its
      // listeners, context and pictures.
      if (this.imagesAdapter == null)
      {
        this.imagesAdapter = new FeedImagesAdapter();
        this.imageGrid.setAdapter(this.imagesAdapter);
      }
      this.imagesAdapter.emptyClickListener = this.imageClickListener;
      this.imagesAdapter.itemClickListener = this;
      this.imagesAdapter.layoutParams = null;
      this.imageGrid.setHorizontalSpacing(this.gridSpacing);
      this.imageGrid.setVerticalSpacing(this.gridSpacing);

      FeedImagesAdapter adapter = this.imagesAdapter;
      Context context = getContext();
      // Because the reference is weak, the adapter can reach the context without keeping it from
      // being garbage-collected.
      adapter.contextRef = new WeakReference<Context>(context);
      this.imagesAdapter.setPictures(pictures, listener, width, height);
      // Puts back the grid's bottom padding captured in the constructor.
      this.imageGrid.setPadding(this.imageGrid.getPaddingLeft(), this.imageGrid.getPaddingTop(), this.imageGrid.getPaddingRight(), this.gridPaddingBottom);
    }
    else
    {
      setViewGone(this.imageGrid);
    }

    if ((isEmpty(content)) && (!showImages))
    {
      setVisibility(8, this.contentTextView);
    }
    else
    {
      this.active = true;
      StringBuilder builder = new StringBuilder();
      String userName = "";
      if (user != null)
        userName = !TextUtils.isEmpty(user.getNickname()) ? user.getNickname() : "" + user.getUid();
      if (!isEmpty(content))
        builder.append(content);
      // builder only ever holds content, so this is false when shown images brought control here
      // with empty content, and the text view is then hidden.
      if (!isEmpty(builder.toString()))
      {
        View parent = (View)this.contentTextView.getParent();
        // The parent's bottom padding is zero for text alone and parentPaddingBottom when the grid
        // is also shown.
        if (!showImages)
          parent.setPadding(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getPaddingRight(), 0);
        else
          parent.setPadding(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getPaddingRight(), this.parentPaddingBottom);
        setVisibility(0, this.contentTextView);
        // With a user, the text is rendered with the name and uid through setUserNameText; without
        // one, it is set as plain comment text.
        if (user != null)
          setUserNameText(userName, builder.toString(), Long.valueOf(user.getUid()), this.contentTextView);
        else
          setCommentText(builder.toString(), this.contentTextView);
      }
      else
      {
        setVisibility(8, this.contentTextView);
      }
    }

    // The footer is shown only for non-empty text; otherwise it is hidden and keeps its old text.
    if (!TextUtils.isEmpty(footerText))
    {
      this.footerTextView.setVisibility(0);
      this.footerTextView.setText(footerText);
    }
    else
    {
      this.footerTextView.setVisibility(8);
    }
  }

  @Override
  public final void refresh()
  {
  }

  @Override
  protected final int getCommentLayoutId()
  {
    return 0;
  }

  private void setPhotoMode(FeedViewBuilder$PhotoMode mode)
  {
    this.photoMode = mode;
  }

  private void setPictureInfos(PictureInfo[] pictures)
  {
    this.pictureInfos = pictures;
  }

  /**
   * ALWAYS_BIG gets a processor at the given size, and every other mode gets a fixed 200 by 200
   * thumbnail processor.
   */
  private ImageProcessor createProcessor(int width, int height)
  {
    return (this.photoMode == FeedViewBuilder$PhotoMode.ALWAYS_BIG) ? new FeedImageProcessor(width, height) : new FeedThumbnailProcessor(200, 200);
  }

  /**
   * Requires pictureInfos to be set, as bind does, and assigns the one processor to every entry.
   */
  private void applyProcessor(ImageProcessor processor)
  {
    PictureInfo[] infos = this.pictureInfos;
    int count = infos.length;
    for (int i = 0; i < count; i++)
    {
      PictureInfo info = infos[i];
      info.processor = processor;
    }
  }

  /**
   * The adapter routes item clicks here. The index comes from the view's Integer tag, or is 0 when
   * the tag is not an Integer. The feed view's tag must be an Integer or null because it is cast
   * directly. Nothing is reported when there is no click listener.
   */
  @Override
  public void onClick(View view)
  {
    int index = 0;
    OnFeedElementClickListener listener = getClickListener();
    if ((view.getTag() instanceof Integer))
      index = ((Integer)view.getTag()).intValue();
    ClickedPicture picture = new ClickedPicture((Integer)this.feedView.getTag(), Integer.valueOf(index), null, true);
    if (listener != null)
      listener.onFeedElementClick(FeedElement.PHOTO, picture, view);
  }

  @Override
  protected final int getLeftPadding()
  {
    return this.imageWidth;
  }

  @Override
  protected final int getRightPadding()
  {
    return this.imageHeight;
  }
}
