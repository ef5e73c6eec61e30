/*
 * Shows an article's pictures as a gallery card: bindData passes an ArticleModel to the helper and
 * to setContent, which clears the vertical container and draws one of three layouts chosen by
 * resolveStyle. Style 3 is a single cover with a picture-count label, style 4 is a row of three
 * thumbnails, and style 5 is a 3x3 grid. Cell sizes come from getImageSize, which reads the
 * threeColumn and spacingDp fields, so setContent sets both before any sizing call. Only the grid
 * binds per-image click listeners. The static getters let those listeners read this view's
 * position and adapter.
 */
package com.tencent.biz.pubaccount.readinjoy.rebuild.cmp;

import android.content.Context;
import android.content.res.Resources;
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
import com.tencent.mobileqq.util.DisplayUtil;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ArticleModel;
import unnamed.ArticleUtils;
import unnamed.ComponentEvent;
import unnamed.ComponentHelper;
import unnamed.ComponentView;
import unnamed.CoverImageHelper;
import unnamed.FeedAdapter;
import unnamed.GalleryImageClickListener;
import unnamed.ImageLoaderHelper;
import unnamed.JsonUtils;
import unnamed.ResourceStringUtil;

public class ComponentContentGallery extends FrameLayout
  implements ComponentView
{
  private Context context;
  private LinearLayout container;
  private KandianUrlImageView firstImage;
  /**
   * Views in display order, matched index for index with the URL list given to the image loader;
   * the index is also what each click listener receives.
   */
  private List<KandianUrlImageView> images;
  private ComponentHelper helper;
  private FeedAdapter adapter;
  /**
   * True for styles 4 and 5. It switches getImageSize to square cells that allow for the 11dp side
   * margins.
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
  /**
   * Feed position set by the adapter through setPosition and read back through the static
   * getPosition.
   */
  private int position;
  /**
   * Gap in dp between cells, used for right margins, top row padding and the width math.
   * setContent raises it to 3.0 for styles 4 and 5, and no code path lowers it again.
   */
  private float spacingDp = 1.5F;
  
  /**
   * Lets code that only holds an instance, such as the listeners made in bindClickListeners, read
   * the private position.
   */
  public static int getPosition(ComponentContentGallery paramComponentContentGallery)
  {
    return paramComponentContentGallery.position;
  }
  
  public static FeedAdapter getAdapter(ComponentContentGallery paramComponentContentGallery)
  {
    return paramComponentContentGallery.adapter;
  }
  
  public ComponentContentGallery(Context paramContext)
  {
    super(paramContext);
    initView(paramContext);
  }
  
  public ComponentContentGallery(Context paramContext, AttributeSet paramAttributeSet)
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
  
  /**
   * Both constructors route here. The helper must exist before bindData or onEvent is called, and
   * the container must be attached before setContent adds rows.
   */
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
  
  /**
   * Orientation 1 is vertical, and the params are match_parent width with wrap_content height, so
   * each row that setContent adds stacks below the previous one.
   */
  public View createContainer(Context paramContext)
  {
    LinearLayout localLinearLayout = new LinearLayout(paramContext);
    localLinearLayout.setOrientation(1);
    localLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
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
    // Any object that is not an ArticleModel is ignored, and whatever was drawn before stays on
    // screen.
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
    // Clearing first means a rebind never stacks new rows on old ones, and each early return below
    // leaves an empty card.
    this.container.removeAllViews();
    ArticleInfo localArticleInfo = paramArticleModel.getArticleInfo();
    if (localArticleInfo == null) {
      return;
    }
    String str = localArticleInfo.innerUniqueID;
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-2, -2);
    // Pictures come from the "pictures" array in the article's JSON. A missing or empty array
    // draws nothing.
    JSONArray localJSONArray = JsonUtils.getArray(localArticleInfo.mJsonPictureList, "pictures");
    if ((localJSONArray == null) || (localJSONArray.length() <= 0)) {
      return;
    }
    // For example, style 5 with 7 pictures becomes 4, and style 4 with 2 pictures becomes 3.
    int j = resolveStyle(localJSONArray, localArticleInfo.articleStyle);
    // Sized to the JSON length but only filled in style 5, where resolveStyle guarantees at least
    // 9 entries, so indices 0 to 8 are in range.
    int[] arrayOfInt = new int[localJSONArray.length()];
    // This must be set before getImageSize runs inside layoutImages, sizeImages and the URL loop.
    this.threeColumn = ((j == 5) || (j == 4));
    if (this.threeColumn) {
      this.spacingDp = 3.0F;
    }
    // The single-cover layout reuses the inflated cover item and loads mSinglePicture; its label
    // is the picture count followed by a resource string.
    if (j == 3)
    {
      LinearLayout localLinearLayout = new LinearLayout(getContext());
      localLinearLayout.setOrientation(0);
      localLinearLayout.setLayoutParams(localLayoutParams);
      View localView = LayoutInflater.from(getContext()).inflate(2131560112, null);
      ((TextView)localView.findViewById(2131379753)).setText(localArticleInfo.mGalleryPicNumber + ResourceStringUtil.getString(2131701430));
      this.firstImage = ((KandianUrlImageView)localView.findViewById(2131368344));
      CoverImageHelper.configure(getContext(), this.firstImage);
      localLinearLayout.addView(localView);
      ImageLoaderHelper.loadImage(this.firstImage, localArticleInfo.mSinglePicture, getContext());
      this.container.addView(localLinearLayout);
    }
    else if (j == 4)
    {
      // The first two thumbnails are new views and the third is the image inside the inflated
      // cover item, so the count label overlays the last cell. No click listeners are bound in
      // this layout.
      LinearLayout localLinearLayout = new LinearLayout(getContext());
      localLinearLayout.setOrientation(0);
      localLinearLayout.setLayoutParams(localLayoutParams);
      View localView = LayoutInflater.from(getContext()).inflate(2131560112, null);
      ((TextView)localView.findViewById(2131379753)).setText(localArticleInfo.mGalleryPicNumber + ResourceStringUtil.getString(2131701451));
      this.firstImage = new KandianUrlImageView(getContext());
      this.secondImage = new KandianUrlImageView(getContext());
      this.thirdImage = ((KandianUrlImageView)localView.findViewById(2131368344));
      localLinearLayout.addView(this.firstImage);
      localLinearLayout.addView(this.secondImage);
      localLinearLayout.addView(localView);
      layoutImages(new KandianUrlImageView[] { this.firstImage, this.secondImage });
      // The last cell is only sized and gets no right margin, so the row is three cells with two
      // gaps.
      sizeImages(new KandianUrlImageView[] { this.thirdImage });
      this.images = Arrays.asList(new KandianUrlImageView[] { this.firstImage, this.secondImage, this.thirdImage });
      // Prefers the parsed mPictures array, filling any short or null slot with mSinglePicture.
      // For example, a length-2 array makes the third URL mSinglePicture.
      if ((localArticleInfo.mPictures != null) && (localArticleInfo.mPictures.length > 0))
      {
        URL localURL1 = (localArticleInfo.mPictures.length >= 1) && (localArticleInfo.mPictures[0] != null) ? localArticleInfo.mPictures[0] : localArticleInfo.mSinglePicture;
        URL localURL2 = (localArticleInfo.mPictures.length >= 2) && (localArticleInfo.mPictures[1] != null) ? localArticleInfo.mPictures[1] : localArticleInfo.mSinglePicture;
        URL localURL3 = (localArticleInfo.mPictures.length >= 3) && (localArticleInfo.mPictures[2] != null) ? localArticleInfo.mPictures[2] : localArticleInfo.mSinglePicture;
        ImageLoaderHelper.loadImages(this.images, Arrays.asList(new URL[] { localURL1, localURL2, localURL3 }), getContext());
      }
      else
      {
        // Otherwise reads each "picture" string from the JSON. optJSONObject returns null for an
        // entry that is not an object, and that slot falls back to mFirstPagePicUrl.
        JSONObject localJSONObject1 = localJSONArray.optJSONObject(0);
        String str1 = localJSONObject1 == null ? localArticleInfo.mFirstPagePicUrl : localJSONObject1.optString("picture");
        JSONObject localJSONObject2 = localJSONArray.optJSONObject(1);
        String str2 = localJSONObject2 == null ? localArticleInfo.mFirstPagePicUrl : localJSONObject2.optString("picture");
        JSONObject localJSONObject3 = localJSONArray.optJSONObject(2);
        String str3 = localJSONObject3 == null ? localArticleInfo.mFirstPagePicUrl : localJSONObject3.optString("picture");
        ImageLoaderHelper.loadImages(this.images, Arrays.asList(new URL[] { ArticleUtils.toUrl(str1), ArticleUtils.toUrl(str2), ArticleUtils.toUrl(str3) }), getContext());
      }
      this.container.addView(localLinearLayout);
    }
    else if (j == 5)
    {
      // The grid builds all nine URLs first, each one resized to the cell size when canResize
      // accepts it.
      List<URL> localList = new ArrayList<>();
      Pair<Integer, Integer> localPair = getImageSize();
      for (int i = 0; i < 9; i++)
      {
        JSONObject localJSONObject = localJSONArray.optJSONObject(i);
        String str2;
        if (localJSONObject == null) {
          str2 = localArticleInfo.mFirstPagePicUrl;
        } else {
          str2 = localJSONObject.optString("picture");
        }
        // A missing entry gets index 0. The value travels to that cell's click listener.
        arrayOfInt[i] = (localJSONObject == null ? 0 : localJSONObject.optInt("galleryIndex"));
        localList.add(ArticleUtils.toUrl(ArticleUtils.canResize(str2) ? ArticleUtils.resizeUrl(str2, localPair.second.intValue(), localPair.first.intValue(), 1) : str2));
      }
      LinearLayout localLinearLayout = new LinearLayout(getContext());
      LinearLayout localLinearLayout1 = new LinearLayout(getContext());
      LinearLayout localLinearLayout2 = new LinearLayout(getContext());
      // One params object is shared by all three rows, so each row gets the same 11dp side
      // margins. Their 22dp total is what getImageSize subtracts in three-column mode.
      localLayoutParams.setMargins(DisplayUtil.dip2px(getContext(), 11.0F), 0, DisplayUtil.dip2px(getContext(), 11.0F), 0);
      localLinearLayout.setOrientation(0);
      localLinearLayout.setLayoutParams(localLayoutParams);
      localLinearLayout1.setOrientation(0);
      localLinearLayout1.setLayoutParams(localLayoutParams);
      localLinearLayout2.setOrientation(0);
      localLinearLayout2.setLayoutParams(localLayoutParams);
      // Top padding on rows two and three makes the vertical gap equal to the horizontal spacingDp
      // gap.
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
      ((TextView)localView.findViewById(2131379753)).setText(localArticleInfo.mGalleryPicNumber + ResourceStringUtil.getString(2131701476));
      this.seventhImage = new KandianUrlImageView(getContext());
      this.eighthImage = new KandianUrlImageView(getContext());
      // The ninth cell is the cover item's image, so the picture-count label sits on the
      // bottom-right cell.
      this.ninthImage = ((KandianUrlImageView)localView.findViewById(2131368344));
      localLinearLayout2.addView(this.seventhImage);
      localLinearLayout2.addView(this.eighthImage);
      localLinearLayout2.addView(localView);
      // Only the first two columns get a right margin; the third column in each row is only sized.
      layoutImages(new KandianUrlImageView[] { this.firstImage, this.secondImage, this.fourthImage, this.fifthImage, this.seventhImage, this.eighthImage });
      sizeImages(new KandianUrlImageView[] { this.thirdImage, this.sixthImage, this.ninthImage });
      this.images = Arrays.asList(new KandianUrlImageView[] { this.firstImage, this.secondImage, this.thirdImage, this.fourthImage, this.fifthImage, this.sixthImage, this.seventhImage, this.eighthImage, this.ninthImage });
      ImageLoaderHelper.loadImages(this.images, localList, getContext());
      // bindClickListeners needs the nine views to match arrayOfInt's length, which is the JSON
      // length. Listeners are bound only when the array holds exactly nine pictures.
      bindClickListeners(this.images, localArticleInfo, arrayOfInt, str);
      this.container.addView(localLinearLayout);
      this.container.addView(localLinearLayout1);
      this.container.addView(localLinearLayout2);
    }
  }
  
  // Falls back to a smaller layout when there are not enough pictures for the requested style.
  public int resolveStyle(JSONArray paramJSONArray, int paramInt)
  {
    // Examples: (12 pictures, style 5) gives 5; (7, 5) gives 4; (2, 5) gives 4 and then 3; (2, 4)
    // gives 3. Any other style is returned unchanged, and setContent draws nothing for values
    // other than 3, 4 and 5.
    int i = 3;
    if ((paramInt == 5) && (paramJSONArray.length() < 9)) {
      paramInt = 4;
    }
    if ((paramInt != 4) || (paramJSONArray.length() >= 3)) {
      return paramInt;
    }
    return i;
  }
  
  /**
   * Each non-null view is sized first, so it has LinearLayout params for the right margin to be
   * set on.
   */
  public void layoutImages(KandianUrlImageView... paramVarArgs)
  {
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
   * Unlike layoutImages, there is no null check, so every entry must be non-null.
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
  
  /**
   * Existing params are reused rather than replaced, so a margin already on the view survives a
   * resize. CENTER_CROP fills the cell without distortion.
   */
  private void sizeImage(KandianUrlImageView paramKandianUrlImageView)
  {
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
    Resources localResources = BaseApplicationImpl.getApplication().getResources();
    int j = localResources.getDisplayMetrics().widthPixels;
    int i;
    int k;
    if (this.threeColumn)
    {
      i = (j - AIOUtils.dp2px(this.spacingDp * 2.0F, localResources) - AIOUtils.dp2px(22.0F, localResources)) / 3;
      k = i;
    }
    else
    {
      k = (j - AIOUtils.dp2px(this.spacingDp * 2.0F, localResources)) / 3;
      i = localResources.getDimensionPixelSize(2131298738);
    }
    return new Pair<>(k, i);
  }
  
  private void bindClickListeners(List<KandianUrlImageView> paramList, ArticleInfo paramArticleInfo, int[] paramArrayOfInt, String paramString)
  {
    // A null list, a null array or mismatched lengths bind nothing. Each listener gets this view,
    // the article, the cell's gallery index, the unique id and the cell's list index.
    if ((paramList == null) || (paramArrayOfInt == null) || (paramList.size() != paramArrayOfInt.length)) {
      return;
    }
    int i = 0;
    for (;;)
    {
      if (i >= paramList.size()) {
        return;
      }
      KandianUrlImageView localKandianUrlImageView = paramList.get(i);
      int j = paramArrayOfInt[i];
      localKandianUrlImageView.setOnClickListener(new GalleryImageClickListener(this, paramArticleInfo, j, paramString, i));
      i += 1;
    }
  }
}
