/*
 * Draws a social-feed gallery card. bindData passes an ArticleModel to setContent, which
 * optionally adds a clickable title and then lays out 1, 3 or 9 pictures taken from the article's
 * galleryFeedInfo. resolveStyle turns the requested style and the picture count into the number of
 * cells, which also sets the URL and picture-id array sizes. Cell width comes from getImageSize,
 * with the height square only for 3 and 9 cells. Every layout binds one click listener per image.
 * Title clicks reach reportClick through the static performReportClick, which forwards the article
 * to the adapter host's click handler.
 */
package com.tencent.biz.pubaccount.readinjoy.rebuild.cmp;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.biz.pubaccount.readinjoy.struct.ArticleInfo;
import com.tencent.biz.pubaccount.readinjoy.view.KandianUrlImageView;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.aio.AIOUtils;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ArticleClickHandler;
import unnamed.ArticleModel;
import unnamed.ArticleUtils;
import unnamed.ComponentEvent;
import unnamed.ComponentHelper;
import unnamed.ComponentView;
import unnamed.CoverImageHelper;
import unnamed.FeedAdapter;
import unnamed.GalleryBiuImageClickListener;
import unnamed.GalleryFeedInfo;
import unnamed.GalleryTitleClickListener;
import unnamed.ImageLoaderHelper;
import unnamed.PictureCountInfo;
import unnamed.PictureItem;
import unnamed.ResourceStringUtil;
import unnamed.StyleUtils;

public class ComponentContentGalleryBiu extends FrameLayout
  implements ComponentView
{
  private Context context;
  private LinearLayout container;
  private KandianUrlImageView firstImage;
  private List<KandianUrlImageView> images;
  private ComponentHelper helper;
  private FeedAdapter adapter;
  /**
   * Set by setIsNeedAddTitle and read only when setContent next runs.
   */
  private boolean showTitle;
  /**
   * True for 3 and 9 cells, which makes getImageSize return square cells.
   */
  private boolean threeColumn;
  private KandianUrlImageView secondImage;
  private KandianUrlImageView thirdImage;
  private KandianUrlImageView fourthImage;
  private KandianUrlImageView fifthImage;
  private KandianUrlImageView sixthImage;
  private KandianUrlImageView seventhImage;
  private KandianUrlImageView eighthImage;
  private KandianUrlImageView ninthImage;
  private int position;
  /**
   * Fixed 3dp gap, used for right margins, top row padding and the width math.
   */
  private float spacingDp = 3.0F;
  
  public static int getPosition(ComponentContentGalleryBiu paramComponentContentGalleryBiu)
  {
    return paramComponentContentGalleryBiu.position;
  }
  
  public static FeedAdapter getAdapter(ComponentContentGalleryBiu paramComponentContentGalleryBiu)
  {
    return paramComponentContentGalleryBiu.adapter;
  }
  
  /**
   * Lets GalleryTitleClickListener trigger the private reportClick.
   */
  public static void performReportClick(ComponentContentGalleryBiu paramComponentContentGalleryBiu, ArticleInfo paramArticleInfo)
  {
    paramComponentContentGalleryBiu.reportClick(paramArticleInfo);
  }
  
  public ComponentContentGalleryBiu(Context paramContext)
  {
    super(paramContext);
    initView(paramContext);
  }
  
  public ComponentContentGalleryBiu(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    initView(paramContext);
  }
  
  public void setAdapter(FeedAdapter paramFeedAdapter)
  {
    this.adapter = paramFeedAdapter;
  }
  
  public void setPosition(int paramInt)
  {
    this.position = paramInt;
  }
  
  private void initView(Context paramContext)
  {
    this.helper = new ComponentHelper();
    this.context = paramContext;
    initLayout(paramContext);
    setup();
  }
  
  public void initLayout(Context paramContext)
  {
    setContainer(createContainer(paramContext));
  }
  
  public View createContainer(Context paramContext)
  {
    LinearLayout localLinearLayout = new LinearLayout(paramContext);
    localLinearLayout.setOrientation(1);
    // Unlike the single-article gallery, this container wraps its content in both directions (-2,
    // -2), and orientation 1 stacks the title and rows vertically.
    localLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
    addView(localLinearLayout);
    return localLinearLayout;
  }
  
  public void setContainer(View paramView)
  {
    this.container = ((LinearLayout)paramView);
  }
  
  @Override
  public void bindData(Object paramObject)
  {
    if ((paramObject instanceof ArticleModel))
    {
      ArticleModel localArticleModel = (ArticleModel)paramObject;
      this.helper.setModel(localArticleModel);
      setContent(localArticleModel);
    }
  }
  
  @Override
  public void onEvent(ComponentEvent paramComponentEvent)
  {
    this.helper.handleEvent(paramComponentEvent);
  }
  
  public void setup() {}
  
  public void setContent(ArticleModel paramArticleModel)
  {
    // Clearing first means an early return leaves an empty card rather than stale rows.
    this.container.removeAllViews();
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-2, -2);
    ArticleInfo localArticleInfo = paramArticleModel.getArticleInfo();
    // Every link from the article down to countInfo must be present, or nothing is drawn, not even
    // the title.
    if ((localArticleInfo == null) || (localArticleInfo.mSocialFeedInfo == null) || (localArticleInfo.mSocialFeedInfo.galleryFeedInfo == null) || (localArticleInfo.mSocialFeedInfo.galleryFeedInfo.countInfo == null)) {
      return;
    }
    if (this.showTitle)
    {
      TextView localTextView = new TextView(getContext());
      localTextView.setPadding(0, 0, 0, AIOUtils.dp2px(11.0F, getContext().getResources()));
      localTextView.setMaxLines(2);
      localTextView.setEllipsize(TextUtils.TruncateAt.END);
      localTextView.setTextColor(Color.parseColor("#000000"));
      localTextView.setTextSize(1, 17.0F);
      localTextView.setIncludeFontPadding(false);
      localTextView.setText(localArticleInfo.mTitle);
      // The title gets its own listener, which performReportClick exposes reportClick to.
      localTextView.setOnClickListener(new GalleryTitleClickListener(this, localArticleInfo));
      this.container.addView(localTextView);
    }
    String str = localArticleInfo.innerUniqueID;
    GalleryFeedInfo localGalleryFeedInfo = localArticleInfo.mSocialFeedInfo.galleryFeedInfo;
    PictureCountInfo localPictureCountInfo = localArticleInfo.mSocialFeedInfo.galleryFeedInfo.countInfo;
    ArrayList<PictureItem> localArrayList = localGalleryFeedInfo.pictures;
    if ((localArrayList == null) || (localArrayList.size() == 0)) {
      return;
    }
    int m = localArrayList.size();
    // This check always passes here because an empty list has already returned.
    if (m > 0)
    {
      // j never exceeds m, because 9 needs at least 9 pictures, 3 needs at least 3, and 1 needs at
      // least 1. So get(i) below stays in range.
      int j = resolveStyle(m, localArticleInfo.mSocialFeedInfo.galleryStyle);
      long[] arrayOfLong = new long[j];
      List<URL> localList = new ArrayList<>();
      this.threeColumn = ((j == 9) || (j == 3));
      Pair<Integer, Integer> localPair = getImageSize();
      // Each URL is resized to the cell size when canResize accepts it. Picture ids keep the same
      // order for the click listeners.
      for (int i = 0; i < j; i++)
      {
        PictureItem localPictureItem = localArrayList.get(i);
        arrayOfLong[i] = localPictureItem.pictureId;
        String str1 = localPictureItem.url;
        localList.add(ArticleUtils.toUrl(ArticleUtils.canResize(str1) ? ArticleUtils.resizeUrl(str1, localPair.second.intValue(), localPair.first.intValue(), 1) : str1));
      }
      // The label shows the server-side pictureCount, not the size of the list.
      long l = localPictureCountInfo.pictureCount;
      if ((j != 1) && (j != 3))
      {
        if (j == 9)
        {
          // Rows get no orientation call and so stay horizontal, which is LinearLayout's default.
          // They also get no side margins, unlike the other gallery.
          LinearLayout localLinearLayout = new LinearLayout(getContext());
          LinearLayout localLinearLayout1 = new LinearLayout(getContext());
          LinearLayout localLinearLayout2 = new LinearLayout(getContext());
          localLinearLayout.setLayoutParams(localLayoutParams);
          localLinearLayout1.setLayoutParams(localLayoutParams);
          localLinearLayout2.setLayoutParams(localLayoutParams);
          localLinearLayout1.setPadding(0, AIOUtils.dp2px(this.spacingDp, getResources()), 0, 0);
          localLinearLayout2.setPadding(0, AIOUtils.dp2px(this.spacingDp, getResources()), 0, 0);
          this.firstImage = new KandianUrlImageView(getContext());
          this.secondImage = new KandianUrlImageView(getContext());
          this.thirdImage = new KandianUrlImageView(getContext());
          localLinearLayout.addView(this.firstImage);
          localLinearLayout.addView(this.secondImage);
          localLinearLayout.addView(this.thirdImage);
          this.fourthImage = new KandianUrlImageView(getContext());
          this.fifthImage = new KandianUrlImageView(getContext());
          this.sixthImage = new KandianUrlImageView(getContext());
          localLinearLayout1.addView(this.fourthImage);
          localLinearLayout1.addView(this.fifthImage);
          localLinearLayout1.addView(this.sixthImage);
          View localView = LayoutInflater.from(getContext()).inflate(2131560112, null);
          ((TextView)localView.findViewById(2131379753)).setText(l + ResourceStringUtil.getString(2131701400));
          this.seventhImage = new KandianUrlImageView(getContext());
          this.eighthImage = new KandianUrlImageView(getContext());
          // The ninth cell is the cover item's image, putting the count label on the bottom-right
          // cell.
          this.ninthImage = ((KandianUrlImageView)localView.findViewById(2131368344));
          localLinearLayout2.addView(this.seventhImage);
          localLinearLayout2.addView(this.eighthImage);
          localLinearLayout2.addView(localView);
          // Only the first two columns get a right margin, so each row is three cells with two
          // gaps.
          layoutImages(new KandianUrlImageView[] { this.firstImage, this.secondImage, this.fourthImage, this.fifthImage, this.seventhImage, this.eighthImage });
          sizeImages(new KandianUrlImageView[] { this.thirdImage, this.sixthImage, this.ninthImage });
          this.images = Arrays.asList(new KandianUrlImageView[] { this.firstImage, this.secondImage, this.thirdImage, this.fourthImage, this.fifthImage, this.sixthImage, this.seventhImage, this.eighthImage, this.ninthImage });
          ImageLoaderHelper.loadImages(this.images, localList, getContext());
          this.container.addView(localLinearLayout);
          this.container.addView(localLinearLayout1);
          this.container.addView(localLinearLayout2);
        }
      }
      else
      {
        LinearLayout localLinearLayout = new LinearLayout(getContext());
        localLinearLayout.setOrientation(0);
        localLinearLayout.setLayoutParams(localLayoutParams);
        View localView = LayoutInflater.from(getContext()).inflate(2131560112, null);
        ((TextView)localView.findViewById(2131379753)).setText(l + ResourceStringUtil.getString(2131701474));
        // A single cell loads mSinglePicture rather than the first list URL, but it still binds
        // one listener using the first picture's id.
        if (j == 1)
        {
          localLinearLayout.addView(localView);
          this.firstImage = ((KandianUrlImageView)localView.findViewById(2131368344));
          this.images = Arrays.asList(new KandianUrlImageView[] { this.firstImage });
          CoverImageHelper.configure(getContext(), this.firstImage);
          ImageLoaderHelper.loadImage(this.firstImage, localArticleInfo.mSinglePicture, getContext());
          this.container.addView(localLinearLayout);
        }
        else
        {
          this.firstImage = new KandianUrlImageView(getContext());
          this.secondImage = new KandianUrlImageView(getContext());
          // The third cell is the cover item's image, so the label overlays the right end of the
          // row.
          this.thirdImage = ((KandianUrlImageView)localView.findViewById(2131368344));
          localLinearLayout.addView(this.firstImage);
          localLinearLayout.addView(this.secondImage);
          localLinearLayout.addView(localView);
          layoutImages(new KandianUrlImageView[] { this.firstImage, this.secondImage });
          sizeImages(new KandianUrlImageView[] { this.thirdImage });
          this.images = Arrays.asList(new KandianUrlImageView[] { this.firstImage, this.secondImage, this.thirdImage });
          ImageLoaderHelper.loadImages(this.images, localList, getContext());
          this.container.addView(localLinearLayout);
        }
      }
      // All three layouts build exactly j views, so the length check in bindClickListeners always
      // passes here.
      bindClickListeners(this.images, localArticleInfo, arrayOfLong, str);
    }
  }
  
  // Falls back to a smaller layout when there are not enough pictures for the requested style.
  private int resolveStyle(int paramInt1, int paramInt2)
  {
    // Examples: (12 pictures, style 9) gives 9; (5, 9) gives 3; (2, 9) gives 1; (4, 3) gives 3.
    // Any other style gives 1.
    int i = 9;
    if (paramInt2 == 9)
    {
      if (paramInt1 >= 9) {
        return i;
      }
      paramInt2 = 3;
    }
    i = (paramInt2 == 3) && (paramInt1 >= 3) ? 3 : 1;
    return i;
  }
  
  public void layoutImages(KandianUrlImageView... paramVarArgs)
  {
    // Each non-null view is sized first, so its LinearLayout params exist before the right margin
    // is set.
    int j = paramVarArgs.length;
    int i = 0;
    for (;;)
    {
      if (i >= j) {
        return;
      }
      KandianUrlImageView localKandianUrlImageView = paramVarArgs[i];
      if (localKandianUrlImageView != null)
      {
        sizeImage(localKandianUrlImageView);
        ((LinearLayout.LayoutParams)localKandianUrlImageView.getLayoutParams()).setMargins(0, 0, AIOUtils.dp2px(this.spacingDp, getResources()), 0);
      }
      i += 1;
    }
  }
  
  /**
   * There is no null check, so every entry must be non-null.
   */
  public void sizeImages(KandianUrlImageView... paramVarArgs)
  {
    int j = paramVarArgs.length;
    int i = 0;
    while (i < j)
    {
      sizeImage(paramVarArgs[i]);
      i += 1;
    }
  }
  
  private void sizeImage(KandianUrlImageView paramKandianUrlImageView)
  {
    // Existing params are kept so earlier margins survive. CENTER_CROP fills the fixed cell.
    Pair<Integer, Integer> localPair = getImageSize();
    int j = localPair.first.intValue();
    int k = localPair.second.intValue();
    ViewGroup.LayoutParams localLayoutParams = paramKandianUrlImageView.getLayoutParams();
    if (localLayoutParams == null) {
      localLayoutParams = new LinearLayout.LayoutParams(j, k);
    }
    localLayoutParams.width = j;
    localLayoutParams.height = k;
    paramKandianUrlImageView.setLayoutParams(localLayoutParams);
    paramKandianUrlImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
  }
  
  // Returns the image size as (width, height).
  private Pair<Integer, Integer> getImageSize()
  {
    // Width always uses the three-column formula. For example, at 1080px and density 3.0 it is
    // (1080 - 18 - 66) / 3 = 332. Height is 332 too for 3 or 9 cells; otherwise it comes from a
    // dimension resource.
    Resources localResources = BaseApplicationImpl.getApplication().getResources();
    int i = (localResources.getDisplayMetrics().widthPixels - AIOUtils.dp2px(this.spacingDp * 2.0F, localResources) - AIOUtils.dp2px(22.0F, localResources)) / 3;
    int j = localResources.getDimensionPixelSize(2131298738);
    int k = this.threeColumn ? i : j;
    return new Pair<>(i, k);
  }
  
  private void bindClickListeners(List<KandianUrlImageView> paramList, ArticleInfo paramArticleInfo, long[] paramArrayOfLong, String paramString)
  {
    // A null list, a null array or mismatched lengths bind nothing. Each listener gets the picture
    // id, the unique id and the cell's list index.
    if ((paramList == null) || (paramArrayOfLong == null) || (paramList.size() != paramArrayOfLong.length)) {
      return;
    }
    int i = 0;
    for (;;)
    {
      if (i >= paramList.size()) {
        return;
      }
      KandianUrlImageView localKandianUrlImageView = paramList.get(i);
      long l = paramArrayOfLong[i];
      localKandianUrlImageView.setOnClickListener(new GalleryBiuImageClickListener(this, paramArticleInfo, l, paramString, i));
      i += 1;
    }
  }
  
  private void reportClick(ArticleInfo paramArticleInfo)
  {
    // There is no report without an adapter. The host's handler may be null, in which case the
    // click is dropped.
    if ((this.adapter == null) || (paramArticleInfo == null)) {
      return;
    }
    ArticleClickHandler localArticleClickHandler = this.adapter.getHost().getArticleClickHandler();
    if (localArticleClickHandler != null) {
      localArticleClickHandler.onArticleClick(getContext(), paramArticleInfo, 0, paramArticleInfo.innerUniqueID, 5, this.position, 0);
    }
  }
  
  public static int computeStyle(ArticleInfo paramArticleInfo, FeedAdapter paramFeedAdapter)
  {
    // Derives a view style from the adapter's channel id and the article's type. The adapter must
    // be non-null.
    return StyleUtils.getViewStyle(paramFeedAdapter.getChannelId(), ArticleUtils.getArticleType(paramArticleInfo));
  }
  
  public void setIsNeedAddTitle(boolean paramBoolean)
  {
    this.showTitle = paramBoolean;
  }
}
