/*
 * Provides the shared base for answer cards: it creates the image-grid content and the origin
 * reference, stacks them into one content column, and binds every component that is present from
 * the current model. Each bind rebuilds gridModel from the article's feed pictures. The grid is
 * then shown or hidden depending on whether that model holds any picture URLs. Subclasses choose
 * which components to create and arrange the final layout, using buildContentView for the middle
 * part.
 */
package com.tencent.biz.pubaccount.readinjoy.rebuild;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.biz.pubaccount.readinjoy.model.IReadInJoyModel;
import com.tencent.biz.pubaccount.readinjoy.rebuild.cmp.ComponentAnswerOriginRefer;
import com.tencent.biz.pubaccount.readinjoy.rebuild.cmp.ComponentContentGridImage;
import com.tencent.biz.pubaccount.readinjoy.rebuild.cmp.ComponentContentGridImage$Model;
import com.tencent.biz.pubaccount.readinjoy.rebuild.cmp.ComponentContentGridImage$Model$Builder;
import com.tencent.biz.pubaccount.readinjoy.struct.ArticleInfo;
import com.tencent.biz.pubaccount.readinjoy.struct.SocializeFeedsInfo$UGCPicInfo;
import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoyBaseAdapter;
import com.tencent.biz.pubaccount.readinjoy.view.SquareCornerTextImageView$PicInfo;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.util.FaceDecoder;
import com.tencent.qphone.base.util.QLog;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public abstract class FeedItemCellTypeSocialAnswerCard
  extends FeedItemCell
{
  protected ComponentAnswerOriginRefer answerOriginRefer;
  /**
   * Rebuilt on each bindModel call and read by hasGridImages. It is null until the first bind.
   */
  ComponentContentGridImage$Model gridModel;
  
  public FeedItemCellTypeSocialAnswerCard(Context paramContext, FaceDecoder paramFaceDecoder, ReadInJoyBaseAdapter paramReadInJoyBaseAdapter)
  {
    super(paramContext, paramFaceDecoder, paramReadInJoyBaseAdapter);
  }
  
  protected boolean hasGridImages()
  {
    // Returns false before any bind, and also when buildGridModel collected no URLs, for instance
    // when the feed had fewer than three pictures.
    return (this.gridModel != null) && (!this.gridModel.getPicUrls().isEmpty());
  }
  
  /**
   * Returns this so the call chains with the other create calls. buildContentView skips the
   * reference if it was never created.
   */
  protected FeedItemCellTypeSocialAnswerCard createAnswerOriginRefer()
  {
    this.answerOriginRefer = new ComponentAnswerOriginRefer(this.context);
    return this;
  }
  
  @Override
  public FeedItemCell createGridImage()
  {
    this.contentComponent = new ComponentContentGridImage(this.context);
    return this;
  }
  
  protected View buildContentView()
  {
    AIOUtils.dp2px(12.0F, this.context.getResources());
    LinearLayout localObject1 = new LinearLayout(this.context);
    localObject1.setOrientation(1);
    LinearLayout.LayoutParams localObject3 = new LinearLayout.LayoutParams(-1, -2);
    if (this.contentComponent != null) {
      localObject1.addView((View)this.contentComponent, localObject3);
    }
    localObject3 = new LinearLayout.LayoutParams(-1, -2);
    // Only the origin reference gets a 12dp bottom margin; the grid above it gets none.
    localObject3.setMargins(0, 0, 0, AIOUtils.dp2px(12.0F, this.context.getResources()));
    if (this.answerOriginRefer != null) {
      localObject1.addView(this.answerOriginRefer, localObject3);
    }
    return localObject1;
  }
  
  @Override
  public FeedItemCell bindModel()
  {
    if (this.contentComponent != null)
    {
      if ((this.contentComponent instanceof ComponentContentGridImage)) {
        ((ComponentContentGridImage)this.contentComponent).setMIReadInJoyModel(this.readInJoyModel);
      }
      // Rebuilt on every bind from the article info, so pictures from an earlier bind are
      // replaced.
      this.gridModel = buildGridModel(((IReadInJoyModel)this.readInJoyModel).getArticleInfo());
      // Tells the origin reference whether any picture URLs were collected, before its own
      // bindData runs below.
      this.answerOriginRefer.setHasImage(this.gridModel.getPicUrls().size() > 0);
      this.contentComponent.bindData(this.gridModel);
    }
    if (this.answerOriginRefer != null) {
      this.answerOriginRefer.bindData(this.readInJoyModel);
    }
    if (this.operationComponent != null) {
      this.operationComponent.bindData(this.readInJoyModel);
    }
    if (this.bottomComponent != null) {
      this.bottomComponent.bindData(this.readInJoyModel);
    }
    if (this.extraComponent != null) {
      this.extraComponent.bindData(this.readInJoyModel);
    }
    if (this.trailingComponent != null) {
      this.trailingComponent.bindData(this.readInJoyModel);
    }
    // Any exception from the visibility update is printed and swallowed. The cell is returned
    // either way.
    try
    {
      updateGridVisibility();
      return this;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return this;
  }
  
  @Override
  public FeedItemCell updateGridVisibility()
  {
    // With no picture URLs the grid is set to GONE so it takes no space; otherwise it is set to
    // VISIBLE.
    if (!hasGridImages()) {
      ((View)this.contentComponent).setVisibility(8);
    } else {
      ((View)this.contentComponent).setVisibility(0);
    }
    return this;
  }
  
  // Uses at most three pictures, and only when the feed carries three or more.
  public static ComponentContentGridImage$Model buildGridModel(ArticleInfo paramArticleInfo)
  {
    ArrayList localArrayList1 = new ArrayList();
    ArrayList localArrayList2 = new ArrayList();
    if ((paramArticleInfo.mSocialFeedInfo != null) && (paramArticleInfo.mSocialFeedInfo.ugcInfo != null) && (paramArticleInfo.mSocialFeedInfo.ugcInfo.picInfoList != null) && (paramArticleInfo.mSocialFeedInfo.ugcInfo.picInfoList.size() >= 3)) {
      for (SocializeFeedsInfo$UGCPicInfo localUGCPicInfo : (ArrayList<SocializeFeedsInfo$UGCPicInfo>)paramArticleInfo.mSocialFeedInfo.ugcInfo.picInfoList)
      {
        try
        {
          // Checked at the top of each pass. For five pictures where the second has a malformed
          // URL, entries one, three and four are kept, and the fifth pass breaks here.
          if (localArrayList1.size() == 3) {
            break;
          }
          // Both URLs are parsed before either list grows, so a malformed one drops the whole
          // entry and the two lists keep the same length.
          URL localOriginUrl = new URL(localUGCPicInfo.originUrl);
          localArrayList1.add(new SquareCornerTextImageView$PicInfo(localUGCPicInfo.width, localUGCPicInfo.height, new URL(localUGCPicInfo.thumbUrl), localUGCPicInfo.picType == 1));
          localArrayList2.add(localOriginUrl);
        }
        catch (MalformedURLException localMalformedURLException)
        {
          // A malformed entry is only logged, and only at color log level. The loop goes on with
          // the next picture.
          if (QLog.isColorLevel()) {
            QLog.d("FeedItemCellTypeSocialAnswerCard", 2, "Malformed URL: " + localMalformedURLException.getMessage());
          }
        }
      }
    }
    // Entry i of the picture infos and entry i of the URLs come from the same feed picture. Both
    // lists are empty when the feed had fewer than three pictures.
    return new ComponentContentGridImage$Model$Builder().setPicInfos(localArrayList1).setPicUrls(localArrayList2).build();
  }
}
