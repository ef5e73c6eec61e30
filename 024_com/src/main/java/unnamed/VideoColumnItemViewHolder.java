/*
 * A list item for a video column. createView inflates the layout, caches its views and makes this
 * holder the click listener of the column, subscribe, author and video views. onClick sends each
 * id to a handler. The handler opens the matching link from mVideoColumnInfo or falls back to
 * playing the video, then reports the click with a type from 1 to 4. As a VideoPlayable it exposes
 * its play controller and tick count, and it decides auto-play from the auto-play mode and how
 * much of the view is visible.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.biz.pubaccount.readinjoy.struct.ArticleInfo;
import com.tencent.biz.pubaccount.readinjoy.struct.BaseArticleInfo;
import com.tencent.biz.pubaccount.readinjoy.view.KanDianUrlRoundCornerImageView;
import com.tencent.biz.pubaccount.readinjoy.view.KandianUrlImageView;
import com.tencent.biz.pubaccount.readinjoy.view.VideoViewGroup;
import com.tencent.qphone.base.util.QLog;

public class VideoColumnItemViewHolder
  extends BaseItemViewHolder
  implements View.OnClickListener, VideoPlayable
{
  public View topDivider;
  public ViewGroup contentLayout;
  public ImageView tipIcon;
  public RelativeLayout columnLayout;
  public TextView columnTitleText;
  public KanDianUrlRoundCornerImageView authorAvatar;
  public KandianUrlImageView columnBackgroundImage;
  public VideoViewGroup videoViewGroup;
  /**
   * videoPlayController is never assigned in this class, so getVideoPlayController returns null
   * unless other code stores a controller here.
   */
  public VideoPlayController videoPlayController;
  public View bottomDivider;
  public ViewGroup authorLayout;
  public ImageView playIcon;
  public TextView columnDescText;
  public KandianUrlImageView columnIconImage;
  public TextView subscribeButton;
  public KandianUrlImageView videoCoverImage;
  public TextView titleText;
  public TextView detailText;
  public TextView summaryText;
  public TextView tipText;
  public TextView extraText;
  public TextView authorNameText;
  
  public VideoColumnItemViewHolder(Context context, ReadInJoyAdapter adapter)
  {
    super(context, adapter);
  }
  
  @Override
  public View createView(int position, ViewGroup parent)
  {
    // attachToRoot is false, so the caller attaches the row; the parent still supplies the layout
    // params.
    View view = LayoutInflater.from(this.context).inflate(2131560199, parent, false);
    this.columnLayout = ((RelativeLayout)view.findViewById(2131367573));
    this.columnBackgroundImage = ((KandianUrlImageView)view.findViewById(2131367574));
    this.columnIconImage = ((KandianUrlImageView)view.findViewById(2131364491));
    this.columnTitleText = ((TextView)view.findViewById(2131364493));
    this.columnDescText = ((TextView)view.findViewById(2131364492));
    this.subscribeButton = ((TextView)view.findViewById(2131377171));
    this.contentLayout = ((ViewGroup)view.findViewById(2131364779));
    this.titleText = ((TextView)view.findViewById(2131377884));
    this.detailText = ((TextView)view.findViewById(2131372060));
    this.summaryText = ((TextView)view.findViewById(2131365504));
    this.videoCoverImage = ((KandianUrlImageView)view.findViewById(2131367910));
    this.videoViewGroup = ((VideoViewGroup)view.findViewById(2131379680));
    this.tipIcon = ((ImageView)view.findViewById(2131371416));
    this.tipText = ((TextView)view.findViewById(2131371417));
    this.extraText = ((TextView)view.findViewById(2131369078));
    this.topDivider = view.findViewById(2131377935);
    this.bottomDivider = view.findViewById(2131377962);
    this.authorLayout = ((ViewGroup)view.findViewById(2131362687));
    this.authorAvatar = ((KanDianUrlRoundCornerImageView)view.findViewById(2131364489));
    this.authorNameText = ((TextView)view.findViewById(2131364490));
    this.playIcon = ((ImageView)view.findViewById(2131379242));
    // All seven views registered here have their own case in onClick; any other id falls to the
    // default column handling.
    this.columnLayout.setOnClickListener(this);
    this.subscribeButton.setOnClickListener(this);
    this.authorLayout.setOnClickListener(this);
    this.authorAvatar.setOnClickListener(this);
    this.authorNameText.setOnClickListener(this);
    this.videoCoverImage.setOnClickListener(this);
    this.videoViewGroup.setOnClickListener(this);
    // The tag lets code holding only the row view get back to this holder.
    view.setTag(this);
    return view;
  }
  
  @Override
  public VideoPlayController getVideoPlayController()
  {
    return this.videoPlayController;
  }
  
  @Override
  public int getTickCount()
  {
    // tickCount is inherited from BaseItemViewHolder and is only read here.
    return this.tickCount;
  }
  
  /**
   * Needs an eligible article and a mode other than 0. Mode 1 also needs VideoSwitchManager to
   * allow auto-play; mode 2 does not; any other mode returns false. Both need at least 70 percent
   * visible: 69.5 fails and 70.0 passes.
   */
  @Override
  public boolean canAutoPlay(View view)
  {
    boolean result = false;
    if (ReadInJoyUtils.isAutoPlayVideo(ReadInJoyAdapter.access$6700(this.adapter, view)))
    {
      int autoPlayMode = ReadInJoyUtils.getAutoPlayMode();
      if (autoPlayMode != 0)
      {
        float percent = ViewVisibilityUtils.getVisiblePercent(view);
        // The message string is built only when color-level logging is on.
        if (QLog.isColorLevel()) {
          QLog.d("Q.readinjoy.video", 2, "VideoColumnItemViewHolder() canAutoPlay percent:" + percent);
        }
        if (autoPlayMode == 1) {
          result = VideoSwitchManager.getInstance().isAutoPlayAllowed() && percent >= 70.0F;
        } else if (autoPlayMode == 2) {
          result = percent >= 70.0F;
        }
      }
    }
    return result;
  }
  
  @Override
  public void onClick(View view)
  {
    // The author layout, avatar and name share one handler, as do the cover image and the video
    // view. Unknown ids fall back to the column click.
    switch (view.getId())
    {
    case 2131362687: 
    case 2131364489: 
    case 2131364490: 
      handleAuthorClick(view);
      break;
    case 2131367573: 
      handleColumnClick(view);
      break;
    case 2131367910: 
    case 2131379680: 
      handleVideoClick(view);
      break;
    case 2131377171: 
      handleSubscribeClick(view);
      break;
    default: 
      handleColumnClick(view);
      break;
    }
  }
  
  /**
   * Opens the column link unless it is missing or of type 3; in that case it plays the video of
   * the VideoPlayable found from the view. The report, type 1, needs info and mVideoColumnInfo,
   * and sends the link url or null.
   */
  private void handleColumnClick(View view)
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
    if ((info != null) && (info.mVideoColumnInfo != null))
    {
      String url = info.mVideoColumnInfo.columnLink == null ? null : info.mVideoColumnInfo.columnLink.url;
      ReadInJoyAdapter.reportVideoColumnClick(this.adapter, info, info.mVideoColumnInfo, 1, url);
    }
  }
  
  /**
   * There is no isSubscribed check here. After the link and subscribe calls it marks the column
   * subscribed, adds one to the count (5 becomes 6), saves the info and hides the button, so the
   * button cannot be tapped again while hidden.
   */
  private void handleSubscribeClick(View view)
  {
    BaseArticleInfo info = ReadInJoyAdapter.access$6700(this.adapter, view);
    if ((info != null) && (this.adapter != null) && (info.mVideoColumnInfo != null))
    {
      ReadInJoyUtils.handleLink(this.adapter.getAppInterface(), info.mVideoColumnInfo.subscribeLink);
      ReadInJoyUtils.subscribeColumn(EventReporter.getQQAppInterface(), info.mVideoColumnInfo.columnId);
      info.mVideoColumnInfo.isSubscribed = true;
      info.mVideoColumnInfo.subscribeCount++;
      ArticleInfoManager.getInstance().updateArticleInfo((ArticleInfo)info);
      // The clicked view is the subscribe button; it goes GONE at once, with no delay or
      // animation.
      view.setVisibility(8);
      String url = info.mVideoColumnInfo.subscribeLink == null ? null : info.mVideoColumnInfo.subscribeLink.url;
      ReadInJoyAdapter.reportVideoColumnClick(this.adapter, info, info.mVideoColumnInfo, 2, url);
    }
  }
  
  /**
   * Same pattern as handleColumnClick, but with videoLink: a link of any type other than 3 is
   * opened, otherwise the video is played. The report uses type 3.
   */
  private void handleVideoClick(View view)
  {
    BaseArticleInfo info = ReadInJoyAdapter.access$6700(this.adapter, view);
    if ((info != null) && (this.adapter != null) && (info.mVideoColumnInfo != null) && (info.mVideoColumnInfo.videoLink != null) && (info.mVideoColumnInfo.videoLink.type != 3))
    {
      ReadInJoyUtils.handleLink(this.adapter.getAppInterface(), info.mVideoColumnInfo.videoLink);
    }
    else
    {
      VideoPlayable playable = ReadInJoyAdapter.findVideoPlayable(view);
      if (playable != null) {
        this.adapter.getController().playVideo(playable.getVideoPlayController(), info, false, false);
      }
    }
    if ((info != null) && (info.mVideoColumnInfo != null))
    {
      String url = info.mVideoColumnInfo.videoLink == null ? null : info.mVideoColumnInfo.videoLink.url;
      ReadInJoyAdapter.reportVideoColumnClick(this.adapter, info, info.mVideoColumnInfo, 3, url);
    }
  }
  
  /**
   * Opens authorLink and reports type 4; the reported url is null when there is no author link.
   */
  private void handleAuthorClick(View view)
  {
    BaseArticleInfo info = ReadInJoyAdapter.access$6700(this.adapter, view);
    if ((info != null) && (this.adapter != null) && (info.mVideoColumnInfo != null))
    {
      ReadInJoyUtils.handleLink(this.adapter.getAppInterface(), info.mVideoColumnInfo.authorLink);
      String url = info.mVideoColumnInfo.authorLink == null ? null : info.mVideoColumnInfo.authorLink.url;
      ReadInJoyAdapter.reportVideoColumnClick(this.adapter, info, info.mVideoColumnInfo, 4, url);
    }
  }
}
