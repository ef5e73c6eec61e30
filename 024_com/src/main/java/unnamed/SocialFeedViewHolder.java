/*
 * Builds a two-column feed item. It inflates one layout, stores the left-side and right-side
 * sub-views in public fields, and tags the root view with this holder so code that has only the
 * row view can reach the cached fields. Nothing here binds data. The two article info fields are
 * never assigned in this class, so they hold only what callers store in them.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.biz.pubaccount.readinjoy.struct.BaseArticleInfo;
import com.tencent.biz.pubaccount.readinjoy.view.KandianUrlImageView;
import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoyHeadImageView;
import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoyNickNameTextView;
import com.tencent.biz.pubaccount.readinjoy.view.widget.RoundAngleFrameLayout;

public class SocialFeedViewHolder
  extends BaseItemViewHolder
{
  /**
   * Every view field is null until createView runs, and each call replaces all of them with views
   * from the new layout.
   */
  public View contentView;
  public ViewGroup leftInfoLayout;
  public ImageView leftPlayIcon;
  public TextView leftTitleText;
  /**
   * leftArticleInfo and rightArticleInfo are never assigned in this class; unlike the view fields,
   * createView leaves them untouched.
   */
  public BaseArticleInfo leftArticleInfo;
  public KandianUrlImageView leftBackgroundImage;
  public ReadInJoyHeadImageView leftAvatarImage;
  public ReadInJoyNickNameTextView leftNickNameText;
  public RoundAngleFrameLayout leftCoverFrame;
  public View leftItemView;
  public ViewGroup rightInfoLayout;
  public ImageView rightPlayIcon;
  public TextView rightTitleText;
  public BaseArticleInfo rightArticleInfo;
  public KandianUrlImageView rightBackgroundImage;
  public ReadInJoyHeadImageView rightAvatarImage;
  public ReadInJoyNickNameTextView rightNickNameText;
  public RoundAngleFrameLayout rightCoverFrame;
  public View rightItemView;
  public TextView leftDurationText;
  public KandianUrlImageView leftCoverImage;
  public View leftAuthorView;
  public TextView leftPlayCountText;
  public KandianUrlImageView leftBadgeImage;
  public View rightAuthorView;
  public TextView leftDescText;
  public KandianUrlImageView rightCoverImage;
  public TextView rightDurationText;
  public KandianUrlImageView rightBadgeImage;
  public TextView rightPlayCountText;
  public TextView rightDescText;
  
  /**
   * Only forwards context and adapter to BaseItemViewHolder. createView later reads this.context,
   * which comes from there.
   */
  public SocialFeedViewHolder(Context context, ReadInJoyAdapter adapter)
  {
    super(context, adapter);
  }
  
  @Override
  public View createView(int position, ViewGroup parent)
  {
    // attachToRoot is false, so the parent's layout params are applied but the view is not added;
    // the caller attaches the returned row itself.
    View view = LayoutInflater.from(this.context).inflate(2131560200, parent, false);
    // findViewById returns null for an id that is not in the inflated layout. A cast of null
    // succeeds, so such a field stays null and fails only when it is used.
    this.contentView = view.findViewById(2131375981);
    this.leftItemView = view.findViewById(2131369349);
    this.rightItemView = view.findViewById(2131375764);
    this.leftTitleText = ((TextView)view.findViewById(2131369340));
    this.rightTitleText = ((TextView)view.findViewById(2131375756));
    this.leftCoverFrame = ((RoundAngleFrameLayout)view.findViewById(2131369344));
    this.leftCoverImage = ((KandianUrlImageView)view.findViewById(2131369355));
    this.leftPlayIcon = ((ImageView)view.findViewById(2131369357));
    this.leftDurationText = ((TextView)view.findViewById(2131369360));
    this.leftPlayCountText = ((TextView)view.findViewById(2131369358));
    this.leftInfoLayout = ((ViewGroup)view.findViewById(2131369350));
    this.leftDescText = ((TextView)view.findViewById(2131369359));
    this.leftAuthorView = view.findViewById(2131369328);
    this.leftAvatarImage = ((ReadInJoyHeadImageView)view.findViewById(2131369329));
    this.leftBadgeImage = ((KandianUrlImageView)view.findViewById(2131369365));
    this.leftNickNameText = ((ReadInJoyNickNameTextView)view.findViewById(2131369330));
    this.leftBackgroundImage = ((KandianUrlImageView)view.findViewById(2131369343));
    this.rightCoverFrame = ((RoundAngleFrameLayout)view.findViewById(2131375760));
    this.rightCoverImage = ((KandianUrlImageView)view.findViewById(2131375770));
    this.rightPlayIcon = ((ImageView)view.findViewById(2131375772));
    this.rightDurationText = ((TextView)view.findViewById(2131375775));
    this.rightPlayCountText = ((TextView)view.findViewById(2131375773));
    this.rightInfoLayout = ((ViewGroup)view.findViewById(2131375765));
    this.rightDescText = ((TextView)view.findViewById(2131375774));
    this.rightAuthorView = view.findViewById(2131375738);
    this.rightAvatarImage = ((ReadInJoyHeadImageView)view.findViewById(2131375739));
    this.rightBadgeImage = ((KandianUrlImageView)view.findViewById(2131375781));
    this.rightNickNameText = ((ReadInJoyNickNameTextView)view.findViewById(2131375740));
    this.rightBackgroundImage = ((KandianUrlImageView)view.findViewById(2131375759));
    // The tag links the row view back to this holder, so code given only the view can get the
    // cached fields without looking them up again.
    view.setTag(this);
    // Returns the inflated root; contentView is a view found inside it, not the root.
    return view;
  }
}
