/*
 * Turns each comment item of a live-video room into a recycled list row. getDescStr builds the
 * rich-text markup stored in the item, CommentColorManager resolves its colors, and getView with
 * setViewValues lays out the avatar, VIP badge, text and right-hand image and picks the
 * background. A row is returned untouched when canItemReused shows it still holds the same
 * position and type and the item is not flagged as changed; forceRedrawAllItems and the follow
 * click clear those marks to force a rebind. Clicks find their row through the ViewHolder stored
 * under tag_first and act by item type. A skin-change event toggles the shared CommentColorManager
 * flag and redraws every row with theme colors.
 */
package com.syteria.commoncode.module.livevideo.adapter;

import NS_QMALL_COVER.BarrageDeco;
import NS_QMALL_COVER.QzmallCustomVip;

import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.controller.BaseViewController;
import com.syteria.commoncode.module.livevideo.controller.LiveVideoViewController;
import com.syteria.commoncode.module.livevideo.model.base.AdMsg;
import com.syteria.commoncode.module.livevideo.model.base.User;
import com.syteria.commoncode.module.livevideo.model.base.VideoInteractMsg;
import com.syteria.commoncode.module.livevideo.optimize.widget.OptListView;
import com.syteria.commoncode.module.livevideo.report.LiveReporter;
import com.syteria.commoncode.module.livevideo.service.CustomResourceService;
import com.syteria.commoncode.module.livevideo.ui.QzonePersonalCardDialog;
import com.syteria.commoncode.module.livevideo.util.LiveVideoUtil;
import com.syteria.commoncode.module.livevideo.util.SafeUtil;
import com.syteria.commoncode.module.livevideo.util.ViewUtil2;
import com.syteria.commoncode.module.livevideo.util.ninepatch.NinePatchRefDrawable;
import com.syteria.commoncode.module.livevideo.util.ninepatch.NinePatchUtils;
import com.syteria.proxy.feedcomponent.text.CellTextView;
import com.syteria.component.textwidget.ColorTextCell;
import com.syteria.component.textwidget.TextCell;
import com.syteria.proxy.feedcomponent.text.TextCellLayout;
import com.syteria.proxy.feedcomponent.text.UrlCell;
import com.syteria.proxy.feedcomponent.text.UserNameCell;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.syteria.widget.AsyncImageView;
import com.fenvotec.R;
import com.jalnovik.component.business.tools.JceEncoder;
import com.jalnovik.widget.AvatarImageView;
import com.tencent.component.media.image.ImageLoader;
import com.tencent.component.media.image.processor.OvalProcessor;
import com.syteria.commoncode.module.livevideo.util.ToastUtils;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.component.utils.event.Event;
import com.tencent.component.utils.event.EventCenter;
import com.tencent.component.utils.event.IObserver;
import com.tencent.livevideo.theme.utils.ThemeUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Receives its own view clicks, long clicks and skin events. setViewValues writes tags through the
 * scratch field mTmpViewHolder, so it expects getView to have stored the same holder there first.
 */
public class NormalCommentsAdapter extends AbstractCommentsAdapter implements View.OnClickListener, View.OnLongClickListener, IObserver.main {
  private static final int GUARD_AVATAR_CROWN_WIDTH = ViewUtils.dpToPx(36.0F);
  private static final int GUARD_AVATAR_CROWN_HEIGHT = ViewUtils.dpToPx(15.0F);
  private static final int GUARD_AVATAR_CROWN_LEFT = ViewUtils.dpToPx(6.0F);
  private static final int RICH_AVATAR_CROWN_WIDTH = ViewUtils.dpToPx(18.0F);
  private static final int RICH_AVATAR_CROWN_HEIGHT = ViewUtils.dpToPx(16.0F);
  private static final int RICH_AVATAR_CROWN_LEFT = ViewUtils.dpToPx(12.0F);
  
  private String TAG = NormalCommentsAdapter.class.getSimpleName();
  
  /**
   * Header placeholder row, inflated once by addOccupyView and returned by getOccupyRoot.
   */
  View mOccupyRoot;
  ImageView mOccuptContentIv;
  private boolean mOccupyViewAdded = false;
  /**
   * Receives long clicks on the inner layout and the header placeholder; while it is null those
   * long clicks are not consumed.
   */
  private View.OnLongClickListener mItemLongClickListener;
  
  /**
   * Returns an image markup token for the item's grow-level icon, sized 26dp by 12dp converted to
   * pixels, or "" when profileLevel is 0 or the URL ends up null or empty.
   */
  public static final String getUserLevelFormattedString(CommentItem item) {
    if (item.profileLevel == 0) {
      return "";
    }
    int iconHeight = ViewUtils.dpToPx(12.0F);
    int iconWidth = ViewUtils.dpToPx(26.0F);
    
    String iconurl = LiveVideoUtil.getGrowLevelIconUrl(item.profileLevel, true);
    Object UrlKey = iconurl;
    // The URL is encoded as UTF-8 once and cached under its raw form. If encoding throws, the raw
    // URL is kept; for a null URL the encode call throws and iconurl stays null, so the empty
    // result follows.
    try { 
      if (sEncodeIconUrlCacheMap.get(UrlKey) != null) {
        iconurl = (String)sEncodeIconUrlCacheMap.get(UrlKey);
      } else {
        iconurl = URLEncoder.encode(iconurl, "UTF-8");
        sEncodeIconUrlCacheMap.put((String)UrlKey, iconurl);
      }
    } catch (Exception e) {
      FLog.i("NormalCommentsAdapter", "geturl failed");
    }
    if ((iconurl == null) || (iconurl.length() == 0)) {
      return "";
    }
    return "{img:" + iconurl + ",w:" + iconWidth + ",h:" + iconHeight + "}";
  }
  
  /**
   * Shared by every adapter instance; maps a raw level-icon URL to its encoded form and gains one
   * entry per distinct URL.
   */
  public static HashMap<String, String> sEncodeIconUrlCacheMap = new HashMap<String, String>();
  
  /**
   * Text size in sp: 14 for type 3 and 12 for every other type. setViewValues applies it with unit
   * 2, the sp unit.
   */
  public static int getTextSizeInSp(CommentItem item) {
    switch (item.type) {
    case 3: 
      return 14;
    default: 
      return 12;
    }
  }
  
  public NormalCommentsAdapter(BaseViewController context, OptListView attachedListView) {
    super(context, attachedListView);
    // Subscribes to the skin-change event; onEventUIThread handles what value 1.
    EventCenter.getInstance().addUIObserver(this, "live_video_skin_change", 1);
  }
  
  /**
   * Decides whether getView may return a recycled row without rebinding. Position 0 never
   * qualifies. Otherwise the holder must still carry the same _OptPosition, its inner layout tag
   * (the type written by setViewValues) must equal the item's type, and the item must not have
   * _OptChanged set. Example: a holder bound to position 4 as type 2, with an unchanged type 2
   * item there, gives true; after forceRedrawAllItems its _OptPosition is -1, so the result is
   * false.
   */
  public static boolean canItemReused(NormalCommentsAdapter.ViewHolder viewHolder, int position, NormalCommentsAdapter instance) {
    if ((position != 0) && (viewHolder != null) && (viewHolder._OptPosition == position) && (instance != null)) {
      CommentItem item = instance.getItem(position);
      int layoutType = (Integer)viewHolder.innerLayout.getTag();
      if ((item != null) && (layoutType == item.type)) {
        if (item._OptChanged) {
          return false;
        }
        return true;
      }
    }
    return false;
  }
  
  /**
   * Handles taps on cells inside the rich text. A URL cell opens the browser and reports the tap;
   * a user-name cell reports and opens the personal card dialog for that cell's uin in the current
   * room. Long presses on cells are not consumed.
   */
  TextCellLayout.OnCellClickListener mOnCellClickListener = new TextCellLayout.OnCellClickListener() {
    public void onClick(TextCell cell, View view) {
      if ((cell instanceof UrlCell)) {
        LiveVideoEnvPolicy.g().jumpToBrowser(NormalCommentsAdapter.this.mContext.getShellActivity(), ((UrlCell)cell).getUrl());
        LiveReporter.getInstance().reportToDC00321(2, "8", "44", "1", null, false, false);
      } else if ((cell instanceof UserNameCell)) {
        LiveReporter.getInstance().reportToDC00321(2, "8", "15", "4", null, false, false);
        // mHelper is cast to LiveVideoViewController, so this path expects that controller type.
        QzonePersonalCardDialog cardDialog = new QzonePersonalCardDialog((LiveVideoViewController)NormalCommentsAdapter.this.mHelper, true);
        cardDialog.show();
        String personalUin = "" + String.valueOf(cell.getUin());
        cardDialog.getProfileData(personalUin, NormalCommentsAdapter.this.mHelper.getLiveShowRoomInfo().roomID);
      }
    }
    
    public boolean onLongClick(View v, CellTextView.OnTextOperater operater) {
      return false;
    }
  };
  
  /**
   * Scratch fields shared by getView, setViewValues and setBubble; they only describe the row
   * being bound at the moment.
   */
  NormalCommentsAdapter.ViewHolder mTmpViewHolder;
  
  TextCell mTmpTextCell;
  
  ArrayList<TextCell> mTmpTextCellList;
  
  public View getView(int position, View convertView, ViewGroup parent) {
    // A recycled row carries its holder in the plain view tag. When position reuse is enabled and
    // canItemReused agrees, the row is returned as it is.
    if (convertView != null) {
      mTmpViewHolder = ((NormalCommentsAdapter.ViewHolder)convertView.getTag());
      if ((mPositionDataReuse) && (canItemReused(mTmpViewHolder, position, this))) {
        if (DEBUG) {
          logA("ViewHolder is reused, position=" + position);
        }
        return convertView;
      }
    } else {
      // A new row builds its holder and wires the listeners once. The subviews carry the holder
      // under tag_first so onClick can later find the position. The row root gets the click
      // listener without that tag, since its clicks go straight to mItemClickListener.
      mTmpViewHolder = new NormalCommentsAdapter.ViewHolder(parent);
      convertView = mTmpViewHolder.itemView;
      
      mTmpViewHolder.textView.setLineSpace(ViewUtils.dpToPx(0.0F));
      
      mTmpViewHolder.textView.setLineBreakNeeded(false);
      mTmpViewHolder.textView.setLineBreakInContent(false);
      mTmpViewHolder.textView.setOnCellClickListener(mOnCellClickListener);
      
      mTmpViewHolder.textView.setTag(R.id.tag_first, mTmpViewHolder);
      mTmpViewHolder.textView.setOnClickListener(this);
      mTmpViewHolder.textView.setOnLongClickListener(this);
      
      mTmpViewHolder.innerLayout.setTag(R.id.tag_first, mTmpViewHolder);
      mTmpViewHolder.innerLayout.setOnClickListener(this);
      mTmpViewHolder.innerLayout.setOnLongClickListener(this);
      
      mTmpViewHolder.itemView.setOnClickListener(this);
      
      mTmpViewHolder.leftIv.setTag(R.id.tag_first, mTmpViewHolder);
      mTmpViewHolder.leftIv.setOnClickListener(this);
      
      mTmpViewHolder.specialVipIcon.setTag(R.id.tag_first, mTmpViewHolder);
      mTmpViewHolder.specialVipIcon.setOnClickListener(this);
      
      convertView.setTag(mTmpViewHolder);
    }
    // Set before binding so that the next canItemReused check for this position can match it.
    mTmpViewHolder._OptPosition = position;
    setViewValues(mTmpViewHolder, position);
    
    return convertView;
  }
  
  /**
   * Nicknames are bold only for types 2, 5 and 6.
   */
  public boolean shouldNickTextBold(CommentItem itemData) {
    return (itemData.type == 6) || (itemData.type == 5) || (itemData.type == 2);
  }
  
  public void setViewValues(NormalCommentsAdapter.ViewHolder viewHolder, int position) {
    viewHolder.position = position;
    final CommentItem itemData = getItem(position);
    if (itemData == null) {
      return;
    }
    // Clearing the flag here lets the row become reusable again after this one rebind.
    if (itemData._OptChanged) {
      itemData._OptChanged = false;
    }
    // Written through mTmpViewHolder, which is the same holder when called from getView. The type
    // tag feeds canItemReused and the bubble callback. The empty second tag makes a bubble image
    // still loading for an earlier item on this recycled layout get dropped.
    mTmpViewHolder.innerLayout.setTag(Integer.valueOf(itemData.type));
    mTmpViewHolder.innerLayout.setTag(R.id.tag_second, "");
    
    viewHolder.textView.setTextColor(itemData.textColorInt);
    // Padding is reset because a bubble shown earlier on this layout may have set padding from its
    // nine-patch.
    viewHolder.innerLayout.setPadding(0, 0, 0, 0);
    // Background priority: bubble URL first, then mutant or type 12, then types 8 and 80, then the
    // normal background.
    if (itemData.isUsingBubble) {
      setBubble(viewHolder.innerLayout, itemData.bubbleUrl, itemData.type);
    } else if ((itemData.isMutant) || (itemData.type == 12)) {
      viewHolder.innerLayout.setBackgroundResource(R.drawable.qz_bg_lv_comment_bg_mutant);
    } else if ((itemData.type == 8) || (itemData.type == 80)) {
      viewHolder.innerLayout.setBackgroundResource(R.drawable.qz_bg_comments_bg_notice);
    } else {
      viewHolder.innerLayout.setBackgroundResource(R.drawable.qz_bg_lv_comment_bg_normal);
    }
    boolean isNeedLeftImage = false;
    // The avatar is 28dp square and is loaded from userId converted to a number.
    if (isTypeNeedAvatar(itemData.type)) {
      isNeedLeftImage = true;
      ViewUtil2.setViewVisible(viewHolder.leftIv, 0);
      viewHolder.leftIv.loadAvatar(SafeUtil.toLong(itemData.userId));
      int ivSize = ViewUtils.dpToPx(28.0F);
      ViewUtil2.setViewWidthAndHeight(viewHolder.leftIv, ivSize, ivSize);
      if (!TextUtils.isEmpty(itemData.crownUrl)) {}
      if (itemData.type == 12) {}
    } else {
      isNeedLeftImage = false;
      
      ViewUtil2.setViewVisible(viewHolder.leftIv, 8);
    }
    if (isNeedLeftImage) {
      setLeftImageGravity(viewHolder, itemData);
    }
    // The VIP badge appears only beside an avatar and only when isShowSpecialVipIcon decoded an
    // icon, which that call leaves in mSpecialVipIcon for the statement below.
    if ((!isNeedLeftImage) || (!isShowSpecialVipIcon(itemData))) {
      ViewUtil2.setViewVisible(viewHolder.specialVipIcon, 8);
    } else {
      ViewUtil2.setViewVisible(viewHolder.specialVipIcon, 0);
      if (viewHolder.specialVipIcon != null)
      {
        viewHolder.specialVipIcon.setImageDrawable(mSpecialVipIcon);
      }
    }
    boolean isNeedRightIv = false;
    int rightIvWidth = 0;
    int rightIvHeight = 0;
    int rightIvMarginLeft = 0;
    String image = "";
    // Only types 7 and 10 set a size or image here. Any other type that passes isTypeNeedRightIv
    // keeps an empty image, so the view is hidden.
    if (isTypeNeedRightIv(itemData.type)) {
      if (itemData.type == 7)
      {
        rightIvWidth = ViewUtils.dpToPx(28.0F);
        rightIvHeight = rightIvWidth;
        image = itemData.rightImage;
        
        // The processor is set on every bind because a recycled holder may still carry the oval
        // processor from a type 10 row.
        viewHolder.rightIv.setAsyncImageProcessor(null);
      }
      else if (itemData.type == 10)
      {
        rightIvWidth = ViewUtils.dpToPx(18.0F);
        rightIvHeight = rightIvWidth;
        // Type 10 shows the cover of its VideoInteractMsg cut to an oval. A null extra leaves the
        // image empty, which hides the view.
        VideoInteractMsg extraMsg = (VideoInteractMsg)itemData.extraItem;
        if (extraMsg != null)
        {
          image = extraMsg.strCoverUrl;
          if (extraMsg.isFailure) {}
        }
        viewHolder.rightIv.setAsyncImageProcessor(new OvalProcessor());
      }
      ViewUtil2.setViewWidthAndHeight(viewHolder.rightIv, rightIvWidth, rightIvHeight);
      if (!TextUtils.isEmpty(image))
      {
        isNeedRightIv = true;
        
        viewHolder.rightIv.setAsyncImage(image);
      }
      else
      {
        isNeedRightIv = false;
      }
    }
    else
    {
      isNeedRightIv = false;
    }
    ViewUtil2.setViewVisible(viewHolder.rightIv, isNeedRightIv ? 0 : 8);
    if (isNeedRightIv) {
      // When an image is shown, the gap before it is 10dp for type 7 and 2dp for the others.
      rightIvMarginLeft = ViewUtils.dpToPx(itemData.type == 7 ? 10.0F : 2.0F);
      ViewUtil2.setViewMargin(viewHolder.rightIv, -1, rightIvMarginLeft, -1, -1);
    }
    int vertialMargin;
    // Rows with an avatar or a right image get 10dp vertical margins; all others get 6dp.
    if ((isNeedLeftImage) || (isNeedRightIv)) {
      vertialMargin = ViewUtils.dpToPx(10.0F);
    } else {
      vertialMargin = ViewUtils.dpToPx(6.0F);
    }
    // Example: a type 7 row with an image gets 28dp + 10dp + 2dp = 40dp here, while a row of a
    // type without a right image gets only 2dp.
    int marginLeft = rightIvWidth + rightIvMarginLeft + ViewUtils.dpToPx(2.0F);
    
    ViewUtil2.setViewMargin(viewHolder.textView, -1, marginLeft, vertialMargin, vertialMargin);
    
    int textSize = getTextSizeInSp(itemData);
    viewHolder.textView.setTextSize(2, textSize);
    
    int paddingLeft;
    // Horizontal text padding is 3dp on a side that has an image and 10dp otherwise; top and
    // bottom padding keep their current values.
    if (isNeedLeftImage) {
      paddingLeft = ViewUtils.dpToPx(3.0F);
    } else {
      paddingLeft = ViewUtils.dpToPx(10.0F);
    }
    CellTextView contentTextView = viewHolder.textView;
    int paddingRight;
    if (isNeedRightIv) {
      paddingRight = ViewUtils.dpToPx(3.0F);
    } else {
      paddingRight = ViewUtils.dpToPx(10.0F);
    }
    int paddingTop = viewHolder.textView.getPaddingTop();
    int paddingBottom = viewHolder.textView.getPaddingBottom();
    contentTextView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    
    viewHolder.textView.setTextColor(itemData.textColorInt);
    viewHolder.textView.setTextColorLink(itemData.nickColorInt);
    // Parses the markup built by getDescStr into cells, which the steps below recolor.
    mTmpTextCellList = viewHolder.textView.setRichText(itemData.eventDesc);
    int mTmpTextCellListSize = mTmpTextCellList.size();
    if ((mTmpTextCellList != null) && (mTmpTextCellListSize > 0)) {
      // Type 12 gives every user-name cell the nick color.
      if (itemData.type == 12) {
        for (TextCell cell : mTmpTextCellList)
        {
          if ((cell instanceof UserNameCell))
          {
            UserNameCell usernameCell = (UserNameCell)cell;
            
            usernameCell.setTextColor(itemData.nickColorInt);
          }
        }
      } else {
        // When getDescStr put a level icon first, the nickname cell sits at index 1, otherwise at
        // index 0. Host chat (type 2) uses HOST_COMMENT_COLOR; every other user-name or color cell
        // gets nickColorInt, with boldness from shouldNickTextBold.
        boolean isNeedUserLevelImage = isTypeNeedUserLevelImage(itemData) && !TextUtils.isEmpty(getUserLevelFormattedString(itemData));
        int textPosition = isNeedUserLevelImage ? 1 : 0;
        if (mTmpTextCellListSize > textPosition)
        {
          mTmpTextCell = ((TextCell)mTmpTextCellList.get(textPosition));
          if ((mTmpTextCell instanceof UserNameCell))
          {
            UserNameCell usernameCell = (UserNameCell)mTmpTextCell;
            if ((!itemData.isHost) || (itemData.type != 2)) {
              usernameCell.setTextColor(itemData.nickColorInt);
            } else {
              usernameCell.setTextColor(CommentColorManager.HOST_COMMENT_COLOR);
            }
            usernameCell.setTextBold(shouldNickTextBold(itemData));
          }
          else if ((mTmpTextCell instanceof ColorTextCell))
          {
            ColorTextCell colorTextCell = (ColorTextCell)mTmpTextCell;
            
            colorTextCell.setTextColor(itemData.nickColorInt);
            colorTextCell.setTextBold(shouldNickTextBold(itemData));
          }
        }
        // For type 80 the last cell is the link token that getDescStr appended; it turns bold when
        // its text contains the marker.
        if ((itemData.type == 80) && (mTmpTextCellListSize >= 2))
        {
          mTmpTextCell = ((TextCell)mTmpTextCellList.get(mTmpTextCellListSize - 1));
          if (((mTmpTextCell instanceof ColorTextCell)) && (!TextUtils.isEmpty(mTmpTextCell.getText())) && (mTmpTextCell.getText().indexOf("我也发直播") != -1))
          {
            ((ColorTextCell)mTmpTextCell).setTextBold(true);
          }
        }
      }
    }
    // Theme colors override the normal ones only while a skin is active, in small-screen mode, and
    // never for bubble comments.
    if ((CommentColorManager.getInstance().getSkinChange()) && 
      (CustomResourceService.getInstance().isSmallScreenMode()) && 
      (!itemData.isUsingBubble))
    {
      CommentColorManager.getInstance().changeSkinNickNameColor(viewHolder.textView, mTmpTextCellList, itemData);
      CommentColorManager.getInstance().changeSkinTextColor(viewHolder.textView, itemData);
      CommentColorManager.getInstance().changeSkinBackground(itemData, viewHolder.innerLayout);
    }
    // The pending last-item animation is used up the first time the last position binds. It plays
    // only if that row is the last visible one and every animation flag allows it; otherwise it is
    // dropped.
    if ((mPlayLastItemAnimation) && (isLastPosition(position)))
    {
      mPlayLastItemAnimation = false;
      if (DEBUG) {
        log(String.format("getView-position=%s-lastAnimationFinished=%s", new Object[] { Integer.valueOf(position), Boolean.valueOf(mLastItemAnimationFinished) }));
      }
      if ((mAttachedListView.getLastVisiblePosition() == position) && (mIsAnimationOn) && (mIsAnimationOnByQueue) && (mLastItemAnimationFinished)) {
        animationItemIn();
      }
    }
  }
  
  /**
   * Icon found by the latest isShowSpecialVipIcon call; it is shared across rows and valid only
   * right after that call.
   */
  Drawable mSpecialVipIcon = null;
  
  /**
   * Centers the avatar vertically (gravity 16 is vertical centering) for every type except 2.
   */
  private void setLeftImageGravity(NormalCommentsAdapter.ViewHolder viewHolder, CommentItem itemData)
  {
    if (itemData.type != 2) {
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)viewHolder.leftIv.getLayoutParams();
      if (layoutParams != null) {
        layoutParams.gravity = 16;
      }
      viewHolder.leftIv.setLayoutParams(layoutParams);
    }
  }
  
  /**
   * Shows the default bubble at once and loads the real nine-patch asynchronously. The URL stored
   * under tag_second lets the callback check that the layout still shows this bubble. The image is
   * dropped when the type tag changed or the stored URL is empty or different, as happens when the
   * row was rebound during the load.
   */
  private void setBubble(final View innerLayout, final String bubbleUrl, final int type)
  {
    // When called from setViewValues, this is the same view as innerLayout.
    mTmpViewHolder.innerLayout.setTag(R.id.tag_second, bubbleUrl);
    innerLayout.setBackgroundResource(R.drawable.qz_livevideo_bg_big_bubble_default);
    
    NinePatchUtils.loadImgWithARGB4444UseDpiRatio(bubbleUrl, new ImageLoader.ImageLoadListener() {
      public void onImageProgress(String url, float progress, ImageLoader.Options options) {}
      
      public void onImageCanceled(String url, ImageLoader.Options options) {}
      
      public void onImageFailed(String url, ImageLoader.Options options) {}
      
      public void onImageLoaded(String url, Drawable drawable, ImageLoader.Options options) {
        int listViewItemType = ((Integer)innerLayout.getTag()).intValue();
        if (type != listViewItemType) {
          return;
        }
        String tagBubbleUrl = (String)innerLayout.getTag(R.id.tag_second);
        if ((TextUtils.isEmpty(tagBubbleUrl)) || (!TextUtils.equals(tagBubbleUrl, bubbleUrl))) {
          return;
        }
        if (drawable != null) {
          if ((drawable instanceof NinePatchRefDrawable)) {
            drawable = ((NinePatchRefDrawable)drawable).newInstance();
          }
          // The layout padding then follows the nine-patch content padding, so the text sits
          // inside the drawn bubble; with no padding info it is zeroed. A failed load keeps the
          // default bubble.
          innerLayout.setBackgroundDrawable(drawable);
          
          Rect rect = new Rect();
          if (drawable.getPadding(rect)) {
            innerLayout.setPadding(rect.left, rect.top, rect.right, rect.bottom);
          } else {
            innerLayout.setPadding(0, 0, 0, 0);
          }
        }
      }
    });
  }
  
  /**
   * Builds the markup that setViewValues renders. Types 12 and 13 return eventDesc unchanged.
   * Others get an optional level icon, a nickname token, a space and eventDesc. Example: type 2,
   * userId "42", nick "a{b}" and level 0 give "{uin:42,nick:a｛b｝:} " followed by the text. Type 15
   * adds no nickname token.
   */
  public String getDescStr(CommentItem itemData) {
    if ((itemData.type == 12) || (itemData.type == 13)) {
      return itemData.eventDesc;
    }
    StringBuilder sb = new StringBuilder();
    boolean isNeedUserLevelImage = isTypeNeedUserLevelImage(itemData);
    if (isNeedUserLevelImage) {
      String formattedStr = getUserLevelFormattedString(itemData);
      if (!TextUtils.isEmpty(formattedStr)) {
        sb.append(formattedStr);
      }
    }
    switch (itemData.type) {
    case 15: 
      break;
    case 2: 
    case 10: 
      sb.append("{uin:");
      sb.append(itemData.userId);
      sb.append(",nick:");
      // Braces in nicknames become full-width braces so that a nickname cannot open or close a
      // markup token. Host items show a fixed label instead of the nickname.
      sb.append(itemData.isHost ? "主播" : String.valueOf(itemData.userNickName).replace('{', '\uFF5B').replace('}', '\uFF5D'));
      if (itemData.type == 2) {
        sb.append(":");
      }
      sb.append("}");
      break;
    default: 
      // Other types show the nickname as a colored text token. Its color is nickColor, the hex
      // string that setCommentColor writes back.
      sb.append("{text:");
      sb.append(itemData.isHost ? "主播" : String.valueOf(itemData.userNickName).replace('{', '\uFF5B').replace('}', '\uFF5D'));
      sb.append(",color:");
      sb.append(itemData.nickColor);
      sb.append("}");
      sb.append(" ");
    }
    sb.append(" ");
    sb.append(itemData.eventDesc);
    
    // For type 80, everything from the last occurrence of the marker text onward is replaced by
    // the colored link token. Without the marker, the token is appended after a space.
    int indexTmp = -1;
    String linkDesc = "{text:我也发直播 >,color:EC6C15}";
    if ((itemData.type == 80) && ((indexTmp = sb.lastIndexOf("我也发直播")) != -1)) {
      sb.delete(indexTmp, sb.length());
      sb.append(linkDesc);
    } else if (itemData.type == 80) {
      sb.append(" ");
      sb.append(linkDesc);
    }
    return sb.toString();
  }
  
  /**
   * True for every type except 5, 6, 8, 12, 13, 14 and 80.
   */
  public boolean isTypeNeedUserLevelImage(CommentItem itemData) {
    if ((itemData.type != 8) && (itemData.type != 13) && (itemData.type != 80) && (itemData.type != 12) && (itemData.type != 5) && (itemData.type != 6) && (itemData.type != 14)) {
      return true;
    }
    return false;
  }
  
  /**
   * Decodes the decoration buffer under key 1 and, when it carries a custom VIP entry, stores the
   * icon in mSpecialVipIcon and fills the item's jump URLs, substituting the default URL when
   * either is empty. The shared field mSpecialVipIcon is cleared first, so an item whose own
   * entry is missing reports no icon.
   */
  boolean isShowSpecialVipIcon(CommentItem itemData) {
    if (itemData == null) {
      return false;
    }
    Map<Integer, byte[]> decoMap = itemData.mapDecoBuff;
    if ((decoMap != null) && (decoMap.containsKey(Integer.valueOf(1))))
    {
      BarrageDeco deco = (BarrageDeco)JceEncoder.decodeWup(new BarrageDeco(), (byte[])decoMap.get(Integer.valueOf(1)));
      QzmallCustomVip vipIcon = deco != null ? deco.stCustomVip : null;
      mSpecialVipIcon = null;
      if (vipIcon != null)
      {
        mSpecialVipIcon = getSpecialVipIcon(itemData, vipIcon.strSrcUrl);
        
        itemData.strMasterJumpUrl = vipIcon.strMasterJumpUrl;
        itemData.strGuestJumpUrl = vipIcon.strGuestJumpUrl;
        if (TextUtils.isEmpty(itemData.strMasterJumpUrl)) {
          itemData.strMasterJumpUrl = QzonePersonalCardDialog.sDefaultVipJumpUrl;
        }
        if (TextUtils.isEmpty(itemData.strGuestJumpUrl)) {
          itemData.strGuestJumpUrl = QzonePersonalCardDialog.sDefaultVipJumpUrl;
        }
      }
      return mSpecialVipIcon != null;
    }
    return false;
  }
  
  /**
   * Returns null when the item is null or the URL is empty; otherwise asks LiveVideoEnvPolicy for
   * an icon built from the item's VIP fields and the given URL.
   */
  private Drawable getSpecialVipIcon(CommentItem item, String url)
  {
    Drawable drawable = null;
    if ((item != null) && (!TextUtils.isEmpty(url))) {
      drawable = LiveVideoEnvPolicy.g().getHuangzuanVipIcon(item.userId, item.vipLevel, item.vipFlag, item.isAnnualVip != 0, 6, url, null);
    }
    return drawable;
  }
  
  public void setItemClickListener(View.OnClickListener clickListener) {
    mItemClickListener = clickListener;
  }
  
  public boolean hasStableIds() {
    return true;
  }
  
  /**
   * Does nothing unless the item has a userId and the helper has a room with a roomID. The helper
   * must be a LiveVideoViewController because of the cast.
   */
  private void openPersonCardDialog(CommentItem itemData) {
    if ((itemData == null) || (TextUtils.isEmpty(itemData.userId)) || (mHelper == null) || (mHelper.getLiveShowRoomInfo() == null) || (TextUtils.isEmpty(mHelper.getLiveShowRoomInfo().roomID))) {
      return;
    }
    LiveReporter.getInstance().reportToDC00321(2, "8", "15", "4", null, false, false);
    
    QzonePersonalCardDialog cardDialog = new QzonePersonalCardDialog((LiveVideoViewController)mHelper, true);
    cardDialog.show();
    cardDialog.getProfileData(itemData.userId, mHelper.getLiveShowRoomInfo().roomID);
  }
  
  /**
   * Acts by view id. The row root and the header placeholder go to mItemClickListener. The VIP
   * badge opens a jump URL. The inner layout, text and avatar find the item through the position
   * stored in the holder.
   */
  public void onClick(View v) {
    if (v == null) {
      return;
    }
    int viewId = v.getId();
    if ((viewId == R.id.lv_comments_root_layout) || (viewId == R.id.livevideo_comments_occupy_iv)) {
      if (mItemClickListener != null) {
        mItemClickListener.onClick(v);
      }
    } else if (viewId == R.id.lv_comments_special_vip_iv) {
      Object tmpTag = v.getTag(R.id.tag_first);
      if ((tmpTag instanceof NormalCommentsAdapter.ViewHolder)) {
        NormalCommentsAdapter.ViewHolder tmpViewHolder = (NormalCommentsAdapter.ViewHolder)tmpTag;
        if (tmpViewHolder == null) {
          return;
        }
        int position = tmpViewHolder.position;
        CommentItem itemData = getItem(position);
        if ((itemData == null) || (mHelper == null)) {
          return;
        }
        // The launch user gets the master jump URL and everyone else the guest one.
        String url = mHelper.isLaunchUser() ? itemData.strMasterJumpUrl : itemData.strGuestJumpUrl;
        if ((!TextUtils.isEmpty(url)) && (mContext != null)) {
          LiveVideoEnvPolicy.g().jumpToBrowser(mContext.getShellActivity(), url);
          LiveReporter.getInstance().reportToDC00321(2, "8", "203", "", null, false, false);
        }
      }
    } else if ((viewId == R.id.lv_comments_inner_layout) || (viewId == R.id.lv_comments_tv) || (viewId == R.id.lv_comments_left_iv)) {
      if (!(v.getTag(R.id.tag_first) instanceof NormalCommentsAdapter.ViewHolder)) {
        return;
      }
      NormalCommentsAdapter.ViewHolder tmpViewHolder = (NormalCommentsAdapter.ViewHolder)v.getTag(R.id.tag_first);
      if (tmpViewHolder == null) {
        return;
      }
      int position = tmpViewHolder.position;
      CommentItem itemData = getItem(position);
      if (itemData == null) {
        return;
      }
      // A tap on the avatar opens the personal card whatever the item type.
      if (viewId == R.id.lv_comments_left_iv) {
        openPersonCardDialog(itemData);
        return;
      }
      switch (itemData.type) {
      // Type 10 switches to the interactive video from the item's VideoInteractMsg.
      case 10: 
        if (mHelper != null) {
          VideoInteractMsg vMsg = (VideoInteractMsg)itemData.extraItem;
          mHelper.switchInteractVideo(vMsg, true);
          LiveReporter.getInstance().reportToDC00321(2, "8", "44", "4", null, false, false);
          LiveReporter.getInstance().reportToDC00321(2, "8", "70", "2", null, false, false);
        }
        break;
      case 80: 
        if (mHelper != null) {
          mHelper.onLaunchLiveVideo(itemData.schema, "4");
        }
        LiveReporter.getInstance().reportToDC00321(2, "8", "43", "", null, false, false);
        
        break;
      // Follow prompt: nothing happens when the login user already follows. Otherwise the follow
      // request is sent and the item is rewritten in place as a followed notice. eventDesc is
      // emptied before getDescStr runs because getDescStr appends the current eventDesc. Resetting
      // _OptPosition and forcing layout keep canItemReused from returning the old row.
      case 5: 
        if (mHelper == null) {
          return;
        }
        User loginUser = mHelper.getLoginUser();
        User ownerUser = mHelper.getOwnerUser();
        if ((loginUser == null) || (ownerUser == null)) {
          return;
        }
        if (loginUser.isFollowed == 1) {
          return;
        }
        mHelper.onClickFollowBtn(loginUser.uid, ownerUser.uid, 1, 0);
        itemData.userNickName = "已关注";
        itemData.extraItem = Boolean.valueOf(true);
        itemData.eventDesc = "";
        itemData.eventDesc = getDescStr(itemData);
        tmpViewHolder._OptPosition = -1;
        mAttachedListView.setForceLayoutNextTime(true);
        notifyDataSetChanged();
        LiveReporter.getInstance().reportToDC00321(2, "8", "44", "2", null, false, false);
        
        return;
      case 6: 
        if (mHelper != null) {
          mHelper.onClickShareBtn();
          LiveReporter.getInstance().reportToDC00321(2, "8", "44", "3", null, false, false);
        }
        break;
      // A type 1 or 2 bubble comment opens the bubble detail; all other items of these types fall
      // through to the personal card.
      case 1: 
      case 2: 
        if (itemData.isUsingBubble) {
          gotoBubbleDetail(itemData.bubbleId, itemData.bubbleUrl);
          return;
        }
      case 3: 
      case 4: 
      case 7: 
      case 12: 
      case 14: 
        openPersonCardDialog(itemData);
        break;
      case 13: 
        // Type 13 opens the item's schema and, when its AdMsg carries trace info, reports the
        // click.
        LiveVideoEnvPolicy.g().jumpToBrowser(mContext.getShellActivity(), itemData.schema);
        AdMsg adInfo = (AdMsg)itemData.extraItem;
        if ((adInfo != null) && (!TextUtils.isEmpty(adInfo.res_traceinfo))) {
          LiveVideoEnvPolicy.g().reportClick(adInfo.res_traceinfo, null);
        }
        break;
      case 11: 
        // Type 11 reports with a different code for the launch user than for others, then calls
        // changeSharePriv.
        if (mHelper != null) {
          HashMap<String, String> extrainfo = new HashMap<String, String>();
          extrainfo.put("reserves4", "2");
          if (mHelper.isLaunchUser()) {
            LiveReporter.getInstance().reportToDC00321(1, "7", "11", "6", extrainfo, false, false);
          } else {
            LiveReporter.getInstance().reportToDC00321(1, "7", "11", "7", extrainfo, false, false);
          }
          mHelper.changeSharePriv();
        }
        break;
      default: 
        break;
      }
    }
  }
  
  /**
   * Long clicks on the inner layout or header placeholder go to mItemLongClickListener. In debug
   * builds a long press on the text shows the item's toString, copies it to the clipboard and logs
   * it. That debug path returns false, so the event is not consumed.
   */
  public boolean onLongClick(View v)
  {
    int viewId = v.getId();
    if ((viewId == R.id.lv_comments_inner_layout) || (viewId == R.id.livevideo_comments_occupy_iv)) {
      if (mItemLongClickListener != null) {
        return mItemLongClickListener.onLongClick(v);
      }
    } else if ((viewId == R.id.lv_comments_tv) && (LiveVideoEnvPolicy.g().isDebug()) && (v.getTag(R.id.tag_first) instanceof NormalCommentsAdapter.ViewHolder)) {
      NormalCommentsAdapter.ViewHolder tmpViewHolder = (NormalCommentsAdapter.ViewHolder)v.getTag(R.id.tag_first);
      
      int position = tmpViewHolder.position;
      CommentItem itemData = getItem(position);
      
      ToastUtils.show(mContext.getShellActivity(), itemData.toString());
      ClipboardManager cmb = (ClipboardManager)mContext.getShellActivity().getSystemService("clipboard");
      cmb.setText(itemData.toString());
      
      log("CommentItem," + itemData.toString());
    }
    
    return false;
  }
  
  /**
   * Inflates the header placeholder on first use and adds it to the list at most once, guarded by
   * mOccupyViewAdded. Its image sends clicks and long clicks to this adapter.
   */
  public void addOccupyView() {
    if (!mOccupyViewAdded) {
      if (mOccupyRoot == null) {
        mOccupyRoot = mLayoutInflater.inflate(R.layout.qz_item_livevideo_comments_header_occupy, null);
        
        mOccuptContentIv = ((ImageView)mOccupyRoot.findViewById(R.id.livevideo_comments_occupy_iv));
        if (mOccuptContentIv != null) {
          mOccuptContentIv.setOnClickListener(this);
          mOccuptContentIv.setOnLongClickListener(this);
        }
      }
      mAttachedListView.setHeaderDividersEnabled(false);
      mAttachedListView.addHeaderView(mOccupyRoot);
      mOccupyViewAdded = true;
    }
  }
  
  /**
   * Resizes the placeholder image. It does nothing before addOccupyView creates the image, and it
   * reassigns layout params only when the height actually changes.
   */
  public void setOccupyHeight(int height) {
    if ((mAttachedListView != null) && (mOccuptContentIv != null)) {
      ViewGroup.LayoutParams lp = mOccuptContentIv.getLayoutParams();
      if (lp.height != height) {
        lp.height = height;
        mOccuptContentIv.setLayoutParams(lp);
      }
    }
  }
  
  /**
   * When a list is attached, the change notification is wrapped in the list's beginTransaction and
   * endTransaction calls.
   */
  public void notifyDataSetChanged() {
    if (DEBUG) {
      log("notifyDataSetChanged");
    }
    if (mAttachedListView != null) {
      mAttachedListView.beginTransaction();
      super.notifyDataSetChanged();
      mAttachedListView.endTransaction();
    } else {
      super.notifyDataSetChanged();
    }
  }
  
  public View getOccupyRoot()
  {
    return mOccupyRoot;
  }
  
  /**
   * Invalidates every row. Visible holders get _OptPosition -1 and every item gets _OptChanged, so
   * canItemReused fails until setViewValues rebinds each one. notifyDataSetChanged runs only when
   * isRemeasure is true; otherwise the marks take effect at the next bind.
   */
  public void forceRedrawAllItems(boolean isRemeasure)
  {
    int remeasureCount = 0;
    if (mAttachedListView != null) {
      int childCount = mAttachedListView.getChildCount();
      for (int i = 0; i <= childCount; i++) {
        View childView = mAttachedListView.getChildAt(i);
        if ((childView != null) && ((childView.getTag() instanceof NormalCommentsAdapter.ViewHolder)))
        {
          ViewHolder tmpVh = (NormalCommentsAdapter.ViewHolder)childView.getTag();
          
          tmpVh._OptPosition = -1;
        }
      }
    }
    if (mCommentList != null)
    {
      remeasureCount = mCommentList.size();
      for (int i = 0; i < remeasureCount; i++)
      {
        CommentItem item = (CommentItem)mCommentList.get(i);
        if (item != null) {
          item._OptChanged = true;
        }
      }
    }
    if (isRemeasure) {
      notifyDataSetChanged();
    }
  }
  
  public void setCommentColor(CommentItem item) {
    CommentColorManager.getInstance().setCommentColor(item);
  }
  
  /**
   * A null observer is skipped, since the platform Observable throws for null.
   */
  public void unregisterDataSetObserver(DataSetObserver observer) {
    if (observer != null) {
      super.unregisterDataSetObserver(observer);
    }
  }
  
  /**
   * Opens the bubble detail by id, but only when the controller is a LiveVideoViewController.
   */
  private void gotoBubbleDetail(String bubbleId, String bubbleUrl) {
    if ((mContext != null) && ((mContext instanceof LiveVideoViewController))) {
      ((LiveVideoViewController)mContext).onBubbleCommentBtnClick(bubbleId);
    }
  }
  
  /**
   * A bubble comment is a type 2 item with both a bubble id and a bubble URL.
   */
  public boolean isBubbleComment(CommentItem item) {
    return (item != null) && (2 == item.type) && (!TextUtils.isEmpty(item.bubbleId)) && (!TextUtils.isEmpty(item.bubbleUrl));
  }
  
  /**
   * On the skin event with what 1, non-null gradient params turn theme colors on and null params
   * turn them off; then every row is redrawn with a new notification.
   */
  public void onEventUIThread(Event event)
  {
    if ("live_video_skin_change".equals(event.source.getName())) {
      FLog.i(TAG, " skin what = " + event.what);
      switch (event.what) {
      case 1: 
        ThemeUtils.GradientParam param = (ThemeUtils.GradientParam)event.params;
        if (param != null) {
          CommentColorManager.getInstance().setSkinChange(true);
        } else {
          CommentColorManager.getInstance().setSkinChange(false);
        }
        forceRedrawAllItems(true);
      }
    }
  }
  
  /**
   * Holds the views of one inflated row. position is the item index used by the click handlers;
   * _OptPosition is the reuse marker read by canItemReused.
   */
  public static class ViewHolder
  {
    public int position;
    public View itemView;
    public RelativeLayout rootLayout;
    public View innerLayout;
    public AvatarImageView leftIv;
    public AvatarImageView specialVipIcon;
    public CellTextView textView;
    public AsyncImageView rightIv;
    public int _OptPosition;
    
    public ViewHolder(View parentView)
    {
      // Inflated without a parent. The root must be a RelativeLayout and the inner layout a
      // LinearLayout, or the casts fail.
      itemView = View.inflate(parentView.getContext(), getLayoutResId(), null);
      rootLayout = ((RelativeLayout)itemView);
      innerLayout = ((LinearLayout)itemView.findViewById(R.id.lv_comments_inner_layout));
      leftIv = ((AvatarImageView)itemView.findViewById(R.id.lv_comments_left_iv));
      specialVipIcon = ((AvatarImageView)itemView.findViewById(R.id.lv_comments_special_vip_iv));
      textView = ((CellTextView)itemView.findViewById(R.id.lv_comments_tv));
      rightIv = ((AsyncImageView)itemView.findViewById(R.id.lv_comments_right_iv));
    }
    
    public static int getLayoutResId() {
      return R.layout.qz_item_lv_normal_comments_adapter;
    }
  }
  
  /**
   * Singleton shared by every adapter, created when getInstance first loads the holder class. It
   * holds the default nick and text colors for normal and mutant comments and the skin flag.
   */
  public static class CommentColorManager
  {
    /**
     * Same value that setCommentColor gives host items.
     */
    public static final int HOST_COMMENT_COLOR = Color.parseColor("#EC6C15");
    private int mNickColorInt;
    private int mTextColorInt;
    private int mMutantNickColorInt;
    private int mMutantTextColorInt;
    /**
     * Set by onEventUIThread and read by setViewValues to decide whether theme colors apply.
     */
    private boolean mSkinChange = false;
    
    private CommentColorManager() {
      // With empty strings every getColor call returns -1, so all four defaults take their
      // built-in values.
      initDefaultColor("", "", "", "");
    }
    
    public static CommentColorManager getInstance() {
      return CommentColorManagerHolder.mInstance;
    }
    
    public void setSkinChange(boolean change) {
      mSkinChange = change;
    }
    
    public boolean getSkinChange() {
      return mSkinChange;
    }
    
    /**
     * Each argument is parsed with getColor; an empty or invalid argument keeps the built-in
     * default for its slot.
     */
    public void initDefaultColor(String nDefaultColor, String tDefaultColor, String nMutantColor, String tMutantColor)
    {
      long nDefaultColorLong = getColor(nDefaultColor);
      long tDefaultColorLong = getColor(tDefaultColor);
      
      long nMutantColorLong = getColor(nMutantColor);
      long tMutantColorLong = getColor(tMutantColor);
      if (-1L == nDefaultColorLong) {
        mNickColorInt = -7631989;
      } else {
        mNickColorInt = ((int)nDefaultColorLong);
      }
      if (-1L == tDefaultColorLong) {
        mTextColorInt = -12763843;
      } else {
        mTextColorInt = ((int)tDefaultColorLong);
      }
      if (-1L == nMutantColorLong) {
        mMutantNickColorInt = -6021;
      } else {
        mMutantNickColorInt = ((int)nMutantColorLong);
      }
      if (-1L == tMutantColorLong) {
        mMutantTextColorInt = -6021;
      } else {
        mMutantTextColorInt = ((int)tMutantColorLong);
      }
    }
    
    /**
     * Parses "#RRGGBB", "0xRRGGBB" or bare hex. Six digits get full alpha, eight digits are kept,
     * and other lengths or parse errors give -1. Example: "#EC6C15" becomes 0xFFEC6C15. "FFFFFFFF"
     * becomes 0xFFFFFFFF as a long, which is not -1, so opaque white is not mistaken for the
     * failure value. "ABC" gives -1.
     */
    public static long getColor(String text) {
      if ((text == null) || (text.trim().length() == 0)) { return -1L;
      }
      try {
        if (text.startsWith("#")) {
          text = text.substring(1);
        } else if ((text.startsWith("0x")) || (text.startsWith("0X"))) {
          text = text.substring(2);
        }
        long val = Long.parseLong(text, 16);
        if (text.length() == 6) {
          val |= 0xFF000000L;
        } else if (text.length() != 8) {
          val = -1L;
        }
        return val;
      } catch (Exception e) {}
      return -1L;
    }
    
    /**
     * Precedence: types 8 and 80 get one fixed color for both parts, and host items get another.
     * Other items use the colors supplied on the item, or per-type defaults when neither is
     * supplied. The result is written back to nickColor and textColor as hex; for example
     * 0xFFEC6C15 becomes "ffec6c15", which getColor reads back unchanged.
     */
    public void setCommentColor(CommentItem itemData)
    {
      if ((itemData.type == 8) || (itemData.type == 80))
      {
        itemData.nickColorInt = ((int)getColor("#BE5E00"));
        itemData.textColorInt = itemData.nickColorInt;
      }
      else if (itemData.isHost)
      {
        itemData.nickColorInt = ((int)getColor("#EC6C15"));
        itemData.textColorInt = itemData.nickColorInt;
      }
      else
      {
        long jsNickColor = getColor(itemData.nickColor);
        long jsTextColor = getColor(itemData.textColor);
        // Only fall back to defaults when neither color was supplied
        if ((-1L == jsNickColor) && (-1L == jsTextColor)) {
          if ((itemData.isUsingBubble) || (itemData.isMutant)) {
            itemData.nickColorInt = ((int)getColor("#FFFFF0C1"));
            itemData.textColorInt = ((int)getColor("#FFFFFFFF"));
          } else {
            switch (itemData.type)
            {
            case 3: 
            case 4: 
            case 7: 
            case 13: 
            case 14: 
            case 10: 
            case 1: 
              itemData.nickColorInt = ((int)getColor("#EC6C15"));
              itemData.textColorInt = itemData.nickColorInt;
              break;
            case 5: 
            case 6: 
              itemData.nickColorInt = ((int)getColor("#EC6C15"));
              itemData.textColorInt = ((int)getColor("#BE5E00"));
              break;
            case 12: 
              itemData.nickColorInt = ((int)getColor("#8B8B8B"));
              itemData.textColorInt = ((int)getColor("#EC6C15"));
              break;
            case 11: 
              itemData.nickColorInt = mNickColorInt;
              itemData.textColorInt = mTextColorInt;
              break;
            default: 
              if (itemData.isMutant)
              {
                itemData.textColorInt = mMutantTextColorInt;
                itemData.nickColorInt = mMutantNickColorInt;
              }
              else
              {
                itemData.textColorInt = mTextColorInt;
                itemData.nickColorInt = mNickColorInt;
              }
              break;
            }
          }
        } else {
          // When only one color is supplied, the other keeps whatever int the item already had.
          if (-1L != jsNickColor) {
            itemData.nickColorInt = ((int)jsNickColor);
          }
          if (-1L != jsTextColor) {
            itemData.textColorInt = ((int)jsTextColor);
          }
        }
      }
      itemData.nickColor = Integer.toHexString(itemData.nickColorInt);
      itemData.textColor = Integer.toHexString(itemData.textColorInt);
    }
    
    /**
     * Applies the theme link color only when the text has at least one ColorTextCell and the TCN
     * array has at least 8 entries. The entry depends on type: 7 for most event types, 3 for host
     * chat, 1 for viewer chat, 4 for types 5, 6, 8 and 80, and 6 for type 12. An INVALID_COLOR
     * entry or an unlisted type keeps nickColorInt. The color goes to setTextColorLink on the
     * whole view, not to the cell found.
     */
    public void changeSkinNickNameColor(CellTextView textview, ArrayList<TextCell> textcell, AbstractCommentsAdapter.CommentItem item)
    {
      if ((textview == null) || (textcell == null) || (item == null)) {
        return;
      }
      int color = 0;
      TextCell colorTextCell = null;
      if ((textcell != null) && (textcell.size() > 0)) {
        for (int i = 0; i < textcell.size(); i++) {
          TextCell cell = (TextCell)textcell.get(i);
          if ((cell instanceof ColorTextCell)) {
            colorTextCell = cell;
            break;
          }
        }
      }
      if (colorTextCell != null) {
        long[] TCNarray = ThemeUtils.getInstance().getSkinTCNArray();
        color = item.nickColorInt;
        if (TCNarray.length < 8) {
          return;
        }
        switch (item.type) {
        case 1: 
        case 3: 
        case 4: 
        case 7: 
        case 10: 
        case 11: 
        case 13: 
        case 14: 
          color = TCNarray[7] != ThemeUtils.INVALID_COLOR ? (int)TCNarray[7] : item.nickColorInt;
          break;
        case 2: 
          if (item.isHost) {
            color = TCNarray[3] != ThemeUtils.INVALID_COLOR ? (int)TCNarray[3] : item.nickColorInt;
          } else {
            color = TCNarray[1] != ThemeUtils.INVALID_COLOR ? (int)TCNarray[1] : item.nickColorInt;
          }
          break;
        case 5: 
        case 6: 
          color = TCNarray[4] != ThemeUtils.INVALID_COLOR ? (int)TCNarray[4] : item.nickColorInt;
          break;
        case 12: 
          color = TCNarray[6] != ThemeUtils.INVALID_COLOR ? (int)TCNarray[6] : item.nickColorInt;
          break;
        case 8: 
        case 80: 
          color = TCNarray[4] != ThemeUtils.INVALID_COLOR ? (int)TCNarray[4] : item.nickColorInt;
          break;
        }
        
        if (colorTextCell != null) {
          textview.setTextColorLink(color);
        }
      }
    }
    
    /**
     * Applies the theme text color: entry 7 for types 1, 3, 4, 7, 10 and 14, entry 6 for type 12,
     * and entry 2 for every other type, each falling back to textColorInt when the entry is
     * INVALID_COLOR. An array shorter than 8 leaves the color untouched.
     */
    public void changeSkinTextColor(CellTextView cell, AbstractCommentsAdapter.CommentItem item)
    {
      if ((cell == null) || (item == null)) {
        return;
      }
      int color = 0;
      long[] TCNarray = ThemeUtils.getInstance().getSkinTCNArray();
      if (TCNarray.length < 8) {
        return;
      }
      switch (item.type) {
      case 1: 
      case 3: 
      case 4: 
      case 7: 
      case 10: 
      case 14: 
        color = TCNarray[7] != ThemeUtils.INVALID_COLOR ? (int)TCNarray[7] : item.textColorInt;
        break;
      case 12: 
        color = TCNarray[6] != ThemeUtils.INVALID_COLOR ? (int)TCNarray[6] : item.textColorInt;
        break;
      default: 
        color = TCNarray[2] != ThemeUtils.INVALID_COLOR ? (int)TCNarray[2] : item.textColorInt;
      }
      
      cell.setTextColor(color);
    }
    
    /**
     * Replaces the background with a theme gradient nine-patch when the BN array has at least 15
     * entries. Each type reads a pair of entries: 7 and 8 for most event types, 5 and 6 for host
     * chat, 3 and 4 for viewer chat and types 8 and 80, 9 and 10 for type 12. If either entry is
     * INVALID_COLOR, the background set by setViewValues stays. Other types use entry 7 three
     * times.
     */
    public void changeSkinBackground(AbstractCommentsAdapter.CommentItem item, View view) {
      if ((item == null) || (view == null)) {
        return;
      }
      long[] nArray = ThemeUtils.getInstance().getSkinBNArray();
      if (nArray.length < 15) {
        return;
      }
      switch (item.type) {
      case 1: 
      case 3: 
      case 4: 
      case 5: 
      case 6: 
      case 7: 
      case 10: 
      case 11: 
      case 13: 
      case 14: 
        if ((nArray[7] != ThemeUtils.INVALID_COLOR) && (nArray[8] != ThemeUtils.INVALID_COLOR)) {
          ThemeUtils.setGradientNinePatchDrawableBubble(view, new int[] { (int)nArray[7], (int)nArray[8] }, item.type);
        }
        break;
      case 2: 
        if (item.isHost) {
          if ((nArray[5] != ThemeUtils.INVALID_COLOR) && (nArray[6] != ThemeUtils.INVALID_COLOR))
          {
            ThemeUtils.setGradientNinePatchDrawableBubble(view, new int[] { (int)nArray[5], (int)nArray[6] }, item.type);
          }
        }
        else if ((nArray[3] != ThemeUtils.INVALID_COLOR) && (nArray[4] != ThemeUtils.INVALID_COLOR)) {
          ThemeUtils.setGradientNinePatchDrawableBubble(view, new int[] { (int)nArray[3], (int)nArray[4] }, item.type);
        }
        
        break;
      case 80: 
      case 8: 
        if ((nArray[3] != ThemeUtils.INVALID_COLOR) && (nArray[4] != ThemeUtils.INVALID_COLOR)) {
          ThemeUtils.setGradientNinePatchDrawableBubble(view, new int[] { (int)nArray[3], (int)nArray[4] }, item.type);
        }
        break;
      case 12: 
        if ((nArray[9] != ThemeUtils.INVALID_COLOR) && (nArray[10] != ThemeUtils.INVALID_COLOR)) {
          ThemeUtils.setGradientNinePatchDrawableBubble(view, new int[] { (int)nArray[9], (int)nArray[10] }, item.type);
        }
        break;
      default: 
        if (nArray[7] != ThemeUtils.INVALID_COLOR) {
          ThemeUtils.setGradientNinePatchDrawableBubble(view, new int[] { (int)nArray[7], (int)nArray[7], (int)nArray[7] }, item.type);
        }
        break;
      }
    }
    
    /**
     * The JVM initializes this nested class, and so the single instance, once, on first access.
     */
    private static class CommentColorManagerHolder
    {
      private static final NormalCommentsAdapter.CommentColorManager mInstance = new NormalCommentsAdapter.CommentColorManager();
    }
  }
}
