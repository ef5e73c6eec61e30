/*
 * Extends the base video card with a column strip. createView builds the base layout, inflates the
 * column card from a stub and adjusts spacing. bindVideoColumnInfo and bindArticleInfo then fill
 * in the column, the play count and the like state. Clicks on the like icon, subscribe button and
 * column card go by view id to handlers. These change the shared article info in place, redraw the
 * counts, save the change through ArticleInfoManager and report the event. Subscribing posts a
 * delayed message to the adapter's ColumnHideHandler, which comes back through access$7000.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.biz.pubaccount.readinjoy.struct.ArticleInfo;
import com.tencent.biz.pubaccount.readinjoy.struct.BaseArticleInfo;
import com.tencent.biz.pubaccount.readinjoy.struct.VideoColumnInfo;
import com.tencent.biz.pubaccount.readinjoy.view.KanDianUrlRoundCornerImageView;
import com.tencent.mobileqq.app.QQAppInterface;

import java.net.MalformedURLException;
import java.net.URL;

public class VideoColumnCardViewHolder
  extends VideoInfoViewHolder
  implements View.OnClickListener
{
  /**
   * Views inside the inflated column card. They are null until createView runs, so the bind
   * methods must only be called after it.
   */
  private KanDianUrlRoundCornerImageView columnIconImage;
  View columnCardView;
  private TextView columnNameText;
  private TextView subscribeCountText;
  /**
   * subscribeButton also serves as the view that hideSubscribeButton uses to get the row's current
   * article info.
   */
  TextView subscribeButton;
  
  /**
   * These static bridges let LikeAnimationListener and ColumnHideHandler reach the private
   * getLikeIconRes and hideSubscribeButton.
   */
  static int access$6700(VideoColumnCardViewHolder holder, boolean liked)
  {
    return holder.getLikeIconRes(liked);
  }
  
  /**
   * columnId is the arg1 that handleSubscribeClick put in the message.
   */
  static void access$7000(VideoColumnCardViewHolder holder, int columnId)
  {
    holder.hideSubscribeButton(columnId);
  }
  
  public VideoColumnCardViewHolder(Context context, ReadInJoyAdapter adapter)
  {
    super(context, adapter);
  }
  
  @Override
  public View createView(int position, ViewGroup parent)
  {
    // The base class inflates the card and fills every inherited view field used below, so super
    // must run first.
    View view = super.createView(position, parent);
    // Inflating replaces the stub with its layout. Giving the inflated root the same id is what
    // lets onClick's 2131379591 case route card taps to handleColumnClick.
    this.columnCardView = ((ViewStub)view.findViewById(2131379591)).inflate();
    this.columnCardView.setId(2131379591);
    this.columnIconImage = ((KanDianUrlRoundCornerImageView)this.columnCardView.findViewById(2131368732));
    this.columnNameText = ((TextView)this.columnCardView.findViewById(2131378653));
    this.subscribeCountText = ((TextView)this.columnCardView.findViewById(2131378958));
    this.subscribeButton = ((TextView)this.columnCardView.findViewById(2131378957));
    view.findViewById(2131379589).setVisibility(0);
    this.columnIconImage.setCorner(DisplayUtils.dpToPx(2.0F));
    // Both listeners are this holder; onClick tells them apart by view id.
    this.columnCardView.setOnClickListener(this);
    this.subscribeButton.setOnClickListener(this);
    // The left margin is cleared only when the params support margins; other params types are left
    // as they are. Setting the params again is what applies the change.
    ViewGroup.LayoutParams layoutParams = this.nickNameText.getLayoutParams();
    if ((layoutParams instanceof ViewGroup.MarginLayoutParams))
    {
      ((ViewGroup.MarginLayoutParams)layoutParams).leftMargin = DisplayUtils.dpToPxInt(0.0F);
      this.nickNameText.setLayoutParams(layoutParams);
    }
    // Only the left padding changes, to 1 dp; top, right and bottom are read back so they keep
    // their layout values.
    this.videoInfoContainer.setPadding(DisplayUtils.dpToPx(1.0F), this.videoInfoContainer.getPaddingTop(), this.videoInfoContainer.getPaddingRight(), this.videoInfoContainer.getPaddingBottom());
    // The like count text is made visible once here; bindArticleInfo only sets its text.
    this.likeCountText.setVisibility(0);
    return view;
  }
  
  /**
   * Null hides the whole column card (GONE), so rows without a column take no space. If the icon
   * URL cannot be parsed, the error is only printed: the icon is not reloaded, but the name, count
   * and button still bind.
   */
  public void bindVideoColumnInfo(VideoColumnInfo columnInfo)
  {
    if (columnInfo == null)
    {
      this.columnCardView.setVisibility(8);
    }
    else
    {
      this.columnCardView.setVisibility(0);
      try
      {
        loadImage(this.columnIconImage, new URL(columnInfo.iconUrl));
      }
      catch (MalformedURLException e)
      {
        e.printStackTrace();
      }
      // Example: a columnName of "Travel" shows "#Travel". A null or empty name shows an empty
      // string, not a lone "#".
      String name = !TextUtils.isEmpty(columnInfo.columnName) ? "#" + columnInfo.columnName : "";
      this.columnNameText.setText(name);
      ReadInJoyUtils.setCountTextWithDefault(this.subscribeCountText, columnInfo.subscribeCount, HardCodeUtil.getString(2131716661), "0");
      // Subscribed columns get no button. Otherwise the button is shown in the selected state, and
      // handleSubscribeClick clears that state when tapped.
      if (columnInfo.isSubscribed)
      {
        this.subscribeButton.setVisibility(8);
      }
      else
      {
        this.subscribeButton.setVisibility(0);
        this.subscribeButton.setSelected(true);
        this.subscribeButton.setText(HardCodeUtil.getString(2131716663));
      }
    }
  }
  
  /**
   * Turns the nickname view into a grey play-count line and hides the avatar and badge. The line
   * is hidden when the play count is 0. Like state comes from mSocialFeedInfo; without it the
   * count is 0 and the icon is the same resource getLikeIconRes returns for not liked. A null
   * article changes nothing.
   */
  public void bindArticleInfo(BaseArticleInfo articleInfo)
  {
    int likeCount = 0;
    if (articleInfo != null)
    {
      this.avatarImage.setVisibility(8);
      this.badgeImage.setVisibility(8);
      this.nickNameText.setTextColor(Color.parseColor("#797E8E"));
      if (articleInfo.mVideoPlayCount == 0)
      {
        this.nickNameText.setVisibility(8);
      }
      else
      {
        this.nickNameText.setVisibility(0);
        this.nickNameText.setText(ReadInJoyUtils.formatCount(articleInfo.mVideoPlayCount) + HardCodeUtil.getString(2131716660));
      }
      int likeIconRes;
      if (articleInfo.mSocialFeedInfo != null)
      {
        // Only likeStatus 1 counts as liked; any other value gets the unliked icon.
        likeIconRes = getLikeIconRes(articleInfo.mSocialFeedInfo.likeStatus == 1);
        likeCount = articleInfo.mSocialFeedInfo.umCount;
      }
      else
      {
        likeIconRes = 2130842538;
      }
      this.likeIcon.setImageResource(likeIconRes);
      ReadInJoyUtils.setCountText(this.likeCountText, likeCount, HardCodeUtil.getString(2131716662));
    }
  }
  
  /**
   * The false branch returns the same resource bindArticleInfo uses when there is no social feed
   * info.
   */
  private int getLikeIconRes(boolean liked)
  {
    return liked ? 2130845842 : 2130842538;
  }
  
  /**
   * The like icon's id is the one VideoInfoViewHolder looks up for likeIcon. The column card id is
   * the one createView restored on the inflated stub. Any other id does nothing.
   */
  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case 2131368035: 
      handleLikeClick(view);
      break;
    case 2131378957: 
      handleSubscribeClick(view);
      break;
    case 2131379591: 
      handleColumnClick(view);
      break;
    default: 
      break;
    }
  }
  
  /**
   * Acts only while the column is not yet subscribed. Because isSubscribed is set here, further
   * taps before the button hides change nothing.
   */
  private void handleSubscribeClick(View view)
  {
    BaseArticleInfo info = ReadInJoyAdapter.access$6700(this.adapter, view);
    if ((info != null) && (this.adapter != null) && (info.mVideoColumnInfo != null) && (!info.mVideoColumnInfo.isSubscribed))
    {
      // The button and count are updated before the link and subscribe calls, so the card shows
      // the subscription at once.
      this.subscribeButton.setSelected(false);
      this.subscribeButton.setText(HardCodeUtil.getString(2131716658));
      // The count is raised in the shared article info, for example from 41 to 42, and the text is
      // redrawn from that value.
      info.mVideoColumnInfo.subscribeCount++;
      ReadInJoyUtils.setCountTextWithDefault(this.subscribeCountText, info.mVideoColumnInfo.subscribeCount, HardCodeUtil.getString(2131716664), "0");
      info.mVideoColumnInfo.isSubscribed = true;
      // Only ArticleInfo instances are saved through ArticleInfoManager; other BaseArticleInfo
      // types keep the change in memory only.
      if ((info instanceof ArticleInfo)) {
        ArticleInfoManager.getInstance().updateArticleInfo((ArticleInfo)info);
      }
      // hide the subscribe button a few seconds after subscribing
      Message message = Message.obtain();
      // hideSubscribeButton compares this column id with the row's current info. If the row has
      // since been reused for another column, its button is left alone.
      message.obj = this;
      message.arg1 = info.mVideoColumnInfo.columnId;
      message.what = 1;
      // The delay is 3000 ms. The handler belongs to the adapter, not the holder, so it can fire
      // after this holder has been rebound.
      this.adapter.columnHideHandler.sendMessageDelayed(message, 3000L);
      ReadInJoyUtils.handleLink(this.adapter.getAppInterface(), info.mVideoColumnInfo.subscribeLink);
      ReadInJoyUtils.subscribeColumn(EventReporter.getQQAppInterface(), info.mVideoColumnInfo.columnId);
      // This path reports with 2; handleColumnClick reports with 1.
      EventReporter.reportColumnCardClick(info, 2);
    }
  }
  
  /**
   * A column link of any type other than 3 is opened. Otherwise, including when info or the link
   * is missing, the video of the VideoPlayable found from the view is played. The click is
   * reported in both cases.
   */
  private void handleColumnClick(View view)
  {
    if ((view != null) && (this.adapter != null))
    {
      BaseArticleInfo info = ReadInJoyAdapter.access$6700(this.adapter, view);
      if ((info != null) && (this.adapter != null) && (info.mVideoColumnInfo != null) && (info.mVideoColumnInfo.columnLink != null) && (info.mVideoColumnInfo.columnLink.type != 3))
      {
        ReadInJoyUtils.handleLink(this.adapter.getAppInterface(), info.mVideoColumnInfo.columnLink);
      }
      else
      {
        VideoPlayable playable = ReadInJoyAdapter.findVideoPlayable(view);
        if (playable != null) {
          this.adapter.getController().playVideo(playable.getVideoPlayController(), info, false, false);
        }
      }
      EventReporter.reportColumnCardClick(info, 1);
    }
  }
  
  /**
   * Toggles the like. The count moves one step toward the new state: liked at 10 goes to 9, not
   * liked at 10 goes to 11. The status then flips between 1 and 0 and the icon animates. The
   * change is then passed to the social feed manager when an app interface exists, saved for
   * ArticleInfo instances, and reported.
   */
  private void handleLikeClick(View view)
  {
    if (view != null)
    {
      BaseArticleInfo info = ReadInJoyAdapter.access$6700(this.adapter, view);
      if ((info != null) && (info.mSocialFeedInfo != null))
      {
        boolean wasLiked = info.mSocialFeedInfo.likeStatus == 1;
        if (wasLiked) {
          info.mSocialFeedInfo.umCount--;
        } else {
          info.mSocialFeedInfo.umCount++;
        }
        ReadInJoyUtils.setCountText(this.likeCountText, info.mSocialFeedInfo.umCount, HardCodeUtil.getString(2131716659));
        info.mSocialFeedInfo.likeStatus = wasLiked ? 0 : 1;
        // The cast holds because onClick routes only the like icon's id here.
        playLikeAnimation(!wasLiked, (ImageView)view);
        QQAppInterface app = EventReporter.getQQAppInterface();
        if (app != null) {
          ((SocialFeedManager)app.getManager(126)).updateLikeStatus(info, !wasLiked);
        }
        if ((info instanceof ArticleInfo)) {
          ArticleInfoManager.getInstance().updateArticleInfo((ArticleInfo)info);
        }
        EventReporter.reportLikeClick(info.mAlgorithmID, !wasLiked);
      }
    }
  }
  
  private void playLikeAnimation(boolean liked, ImageView view)
  {
    if (view != null)
    {
      // shrink the icon, swap it on repeat, then grow it back
      ScaleAnimation animation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, 1, 0.5F, 1, 0.5F);
      animation.setDuration(200L);
      // One repeat in reverse mode means 200 ms shrinking to scale 0, then 200 ms growing back,
      // 400 ms in all; LikeAnimationListener swaps the image at the turn.
      animation.setRepeatCount(1);
      animation.setRepeatMode(2);
      // Decelerate applies to the shrink only; the listener replaces it with an anticipate
      // interpolator for the way back.
      animation.setInterpolator(new DecelerateInterpolator());
      animation.setAnimationListener(new LikeAnimationListener(this, view, liked));
      view.startAnimation(animation);
    }
  }
  
  /**
   * Re-reads the article info for the button's current row and hides the button only when its
   * column id still matches the one in the message. The hide is animated to GONE with a duration
   * argument of 600.
   */
  private void hideSubscribeButton(int columnId)
  {
    BaseArticleInfo info = ReadInJoyAdapter.access$6700(this.adapter, this.subscribeButton);
    if ((info != null) && (info.mVideoColumnInfo != null) && (info.mVideoColumnInfo.columnId == columnId)) {
      ReadInJoyUtils.animateVisibility(this.subscribeButton, 8, 600);
    }
  }
}
