/*
 * Builds the base video card. createView inflates one layout, stores its views in public fields
 * for binding code and subclasses, and tags the root with the holder. As a VideoPlayable it
 * exposes its play controller and tick count and ignores state changes. It allows auto-play only
 * for an eligible article whose view is at least 80 percent visible.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.biz.pubaccount.readinjoy.view.KandianUrlImageView;
import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoyHeadImageView;
import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoyNickNameTextView;
import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoyVideoInfoViewGroup;
import com.tencent.biz.pubaccount.readinjoy.view.VideoViewGroup;
import com.tencent.biz.pubaccount.readinjoy.view.widget.RoundAngleFrameLayout;

public class VideoInfoViewHolder
  extends BaseItemViewHolder
  implements VideoPlayable
{
  public View headerView;
  public ViewGroup accountLayout;
  public ImageView actionIcon;
  public LinearLayout tagLayout;
  public RelativeLayout videoInfoLayout;
  public TextView titleText;
  public KandianUrlImageView videoCoverImage;
  public ReadInJoyHeadImageView avatarImage;
  public ReadInJoyNickNameTextView nickNameText;
  public ReadInJoyVideoInfoViewGroup videoInfoViewGroup;
  public VideoViewGroup videoViewGroup;
  public RoundAngleFrameLayout videoFrameLayout;
  public VideoPlayController videoPlayController;
  public View overlayView;
  public ViewGroup containerLayout;
  public ImageView likeIcon;
  public LinearLayout labelLayout;
  public TextView summaryText;
  public KandianUrlImageView badgeImage;
  public View videoInfoContainer;
  public ImageView moreIcon;
  public TextView commentText;
  public View topDivider;
  public ImageView tipIcon;
  public TextView likeCountText;
  public View bottomDivider;
  public ImageView labelIcon;
  public TextView detailText;
  public TextView tipText;
  public TextView extraText;
  public TextView tagText;
  public TextView labelText;
  /**
   * Each holder gets its own handler on the main looper, made at construction; nothing in this
   * class posts to it.
   */
  public Handler mainHandler = new Handler(Looper.getMainLooper());
  
  public VideoInfoViewHolder(Context context, ReadInJoyAdapter adapter)
  {
    super(context, adapter);
  }
  
  /**
   * Chains with a null adapter, so code reading this.adapter, such as canAutoPlay, receives null.
   */
  public VideoInfoViewHolder(Context context)
  {
    this(context, null);
  }
  
  @Override
  public View createView(int position, ViewGroup parent)
  {
    // attachToRoot is false; the parent supplies layout params and the caller attaches the row.
    View view = LayoutInflater.from(this.context).inflate(2131560190, parent, false);
    this.containerLayout = ((ViewGroup)view.findViewById(2131366269));
    this.videoFrameLayout = ((RoundAngleFrameLayout)view.findViewById(2131379755));
    this.titleText = ((TextView)view.findViewById(2131377884));
    this.videoCoverImage = ((KandianUrlImageView)view.findViewById(2131367910));
    // videoInfoLayout and videoInfoContainer look up the same id, so both fields refer to one
    // view; VideoColumnCardViewHolder pads it through videoInfoContainer.
    this.videoInfoLayout = ((RelativeLayout)view.findViewById(2131379673));
    this.accountLayout = ((ViewGroup)view.findViewById(2131361842));
    this.avatarImage = ((ReadInJoyHeadImageView)view.findViewById(2131367808));
    this.nickNameText = ((ReadInJoyNickNameTextView)view.findViewById(2131375233));
    this.summaryText = ((TextView)view.findViewById(2131365504));
    this.commentText = ((TextView)view.findViewById(2131372423));
    this.actionIcon = ((ImageView)view.findViewById(2131368036));
    // VideoColumnCardViewHolder.onClick routes this id to its like handler and binds the icon
    // image in bindArticleInfo.
    this.likeIcon = ((ImageView)view.findViewById(2131368035));
    this.moreIcon = ((ImageView)view.findViewById(2131368707));
    // Subclasses write like counts into this view; VideoColumnCardViewHolder also makes it
    // visible.
    this.likeCountText = ((TextView)view.findViewById(2131379684));
    this.detailText = ((TextView)view.findViewById(2131372060));
    this.videoViewGroup = ((VideoViewGroup)view.findViewById(2131379680));
    this.overlayView = view.findViewById(2131375625);
    this.videoInfoContainer = view.findViewById(2131379673);
    this.headerView = view.findViewById(2131375195);
    this.videoInfoViewGroup = ((ReadInJoyVideoInfoViewGroup)view.findViewById(2131369112));
    this.tipIcon = ((ImageView)view.findViewById(2131371416));
    this.tipText = ((TextView)view.findViewById(2131371417));
    this.extraText = ((TextView)view.findViewById(2131369078));
    this.topDivider = view.findViewById(2131377935);
    this.bottomDivider = view.findViewById(2131377962);
    this.tagLayout = ((LinearLayout)view.findViewById(2131369287));
    this.tagText = ((TextView)view.findViewById(2131362047));
    this.labelLayout = ((LinearLayout)view.findViewById(2131369141));
    this.labelText = ((TextView)view.findViewById(2131361971));
    this.labelIcon = ((ImageView)view.findViewById(2131361970));
    this.badgeImage = ((KandianUrlImageView)view.findViewById(2131366287));
    // The tag lets code that holds only the row view get back to this holder.
    view.setTag(this);
    return view;
  }
  
  /**
   * Empty, so controller state changes have no effect on this card.
   */
  @Override
  public void onVideoStateChanged(VideoPlayController controller, int state, int extra) {}
  
  @Override
  public VideoPlayController getVideoPlayController()
  {
    // videoPlayController is never assigned in this class, so this returns null unless other code
    // stores a controller.
    return this.videoPlayController;
  }
  
  @Override
  public int getTickCount()
  {
    return this.tickCount;
  }
  
  @Override
  public boolean canAutoPlay(View view)
  {
    // Both checks must hold. An eligible article at 79 percent visible is refused and one at 80 is
    // allowed. The visibility is not measured when the article is not eligible.
    return (ReadInJoyUtils.isAutoPlayVideo(ReadInJoyAdapter.access$6700(this.adapter, view))) && (ViewVisibilityUtils.getVisiblePercent(view) >= 80.0F);
  }
}
