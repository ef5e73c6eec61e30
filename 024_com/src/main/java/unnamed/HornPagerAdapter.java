/*
 * Feeds a ViewPager an endless carousel of horn messages taken from the activity's hornItems list.
 * The reported count is Integer.MAX_VALUE, and each page position wraps back onto the list by
 * modulo, so paging never reaches an end. Page views are recycled: destroyItem detaches a view and
 * hands it to the activity's recycleBin, and instantiateItem takes one back from it before
 * inflating a new layout.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.NearPeopleActivity;
import com.tencent.mobileqq.data.HornDetail;
import com.tencent.mobileqq.text.QQText;
import com.tencent.mobileqq.widget.AnimationTextView;

public class HornPagerAdapter extends PagerAdapter{
	final NearPeopleActivity activity;
	private Context context;
	
	public HornPagerAdapter(NearPeopleActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public int getCount() {
		
		// Makes the pager look endless; instantiateItem maps these huge positions back into the
		// real list.
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		
		return arg0 == arg1;
	}

	@Override
	public int getItemPosition(Object object) {
		
		// POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so
		// changed horn content shows at once.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// hornItems must be non-empty, because the modulo divides by its size; with 3 items,
		// position 7 maps to item 1.
		position = position % activity.hornItems.size();
		View layout = activity.recycleBin.obtainView();

		if(layout == null) {
			layout = activity.getLayoutInflater().inflate(R.layout.qvip_nearby_horn_animation_item, null, false);
		}
		// Params are set again each time because a recycled view may carry params from its last
		// parent.
		layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		
		TextView nickNameView = (TextView)layout.findViewById(R.id.nearby_horn_nick);
		AnimationTextView contentView = (AnimationTextView)layout.findViewById(R.id.nearby_horn_content);
		contentView.setSpannableFactory(QQText.SPANNABLE_FACTORY);
		
		HornDetail detail = (HornDetail)activity.hornItems.get(position);
		if(detail != null) {
			contentView.setText(detail.content);
			nickNameView.setText(detail.nickName);
			
			// The view is attached only when it has a detail to show and is not already a child of
			// this container, which avoids adding it twice.
			if(layout.getParent() != container && position<getCount()) {
				((ViewGroup)container).addView(layout);
			}
		}
		
		return layout;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		
		View layout = (View)object;
		((ViewGroup)container).removeView(layout);
		// Handing the detached view back lets the next instantiateItem reuse it instead of
		// inflating again.
		activity.recycleBin.recycleView((View)object);
	}
	
	

}
