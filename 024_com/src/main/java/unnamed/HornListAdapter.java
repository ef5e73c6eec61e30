/*
 * Builds rows for the nearby horn list from the base adapter's items. There are two row kinds: a
 * horn entry showing content, distance and time, nickname and avatar, and a footer that shows
 * either a loading spinner or a prompt to load more. Row views are recycled, and each keeps a
 * holder in its tag so child views are looked up only once, when first inflated. The footer's look
 * depends only on the adapter's isLoading flag, which the list observer clears after a page
 * arrives.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.BaseHornListActivity;
import com.tencent.mobileqq.activity.HornListActivity;
import com.tencent.mobileqq.data.HornDetail;
import com.tencent.mobileqq.text.QQText;
import com.tencent.mobileqq.widget.AnimationTextView;

public class HornListAdapter extends BaseHornListActivity.BaseHornAdapter
{

    private HornListAdapter(HornListActivity activity)
    {
        super(activity);
        this.activity = activity;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        // Type 0 is a horn row and type 1 the footer; any other type returns the incoming view
        // unchanged, which is null when nothing was recycled.
        switch (super.getItemViewType(i))
        {
        case 0:
            HornViewHolder holder;
            if (view == null)
            {
                // Inflated against the parent without attaching, so the list view can add it
                // itself.
                view = activity.inflater.inflate(R.layout.qvip_nearby_horn_list_item, viewgroup, false);
                holder = new HornViewHolder();
                view.setTag(holder);
                holder.contentText = (AnimationTextView)view.findViewById(R.id.horn_item_content);
                holder.contentText.setSpannableFactory(QQText.SPANNABLE_FACTORY);
                holder.infoText = (TextView)view.findViewById(R.id.horn_item_info);
                holder.nickText = (TextView)view.findViewById(R.id.horn_item_nick);
                holder.avatar = (ImageView)view.findViewById(R.id.horn_item_avatar);
            } else
            {
                holder = (HornViewHolder)view.getTag();
            }
            HornDetail horndetail = (HornDetail)super.getItem(i);
            // The uin is kept on the holder so the avatar request below uses this row's current
            // sender.
            holder.uin = horndetail.uin;
            holder.contentText.setText(horndetail.content, android.widget.TextView.BufferType.SPANNABLE);
            StringBuilder stringbuilder = new StringBuilder();
            // Distance and time share one line, joined by a single space: distance "300m" and time
            // "2h" give "300m 2h".
            stringbuilder.append(horndetail.distance + " ").append(horndetail.time);
            holder.infoText.setText(stringbuilder.toString());
            holder.nickText.setText(horndetail.nickName);
            activity.faceLoader.loadFace(holder.uin, 0, holder.avatar);
            break;

        case 1:
            HornViewHolder footerHolder;
            View view1;
            if (view == null)
            {
                view1 = activity.inflater.inflate(R.layout.morebtn_footer, null);
                footerHolder = new HornViewHolder();
                view1.setTag(footerHolder);
                footerHolder.footerText = (TextView)view1.findViewById(R.id.lbs_more_footer_text);
                footerHolder.progressBar = (ProgressBar)view1.findViewById(R.id.lbs_more_footer_progress);
                footerHolder.arrowImage = (ImageView)view1.findViewById(R.id.lbs_more_footer_icon);
            } else
            {
                footerHolder = (HornViewHolder)view.getTag();
                view1 = view;
            }
            ((LinearLayout)view1).setOrientation(LinearLayout.HORIZONTAL);
            footerHolder.footerText.setText(isLoading ? R.string.horn_footer_loading : R.string.horn_footer_more);
            // 0 and 8 are View.VISIBLE and View.GONE, so exactly one of spinner and arrow shows:
            // the spinner while loading, the arrow otherwise.
            footerHolder.progressBar.setVisibility(isLoading ? 0 : 8);
            footerHolder.arrowImage.setVisibility(!isLoading ? 0 : 8);
            view = view1;
            break;

        default:
            break;
        }
        return view;
    }

    public HornListAdapter(HornListActivity activity, HornListObserver horndetailactivity_1)
    {
        this(activity);
    }

    final HornListActivity activity;
}
