/*
 * Deletes the recent record for the activity's selectedSessionId, which RecentSlideListener sets,
 * after resetting any open slide.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.tencent.mobileqq.filemanager.activity.FMRecentFileActivity;

public class RecentDeleteClickListener implements View.OnClickListener {
	
	final FMRecentFileActivity activity;
	
	public RecentDeleteClickListener(FMRecentFileActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View paramView)
    {
      if (activity.slideHelper != null) {
    	  activity.slideHelper.resetSlide();
      }
      // The sliding entity is cleared only when the button found under the clicked view carries a
      // tag and the adapter exists.
      if ((((Button)paramView.findViewById(2131297234)).getTag() != null) && (activity.adapter != null)) {
        activity.adapter.setSlidingEntity(null);
      }
      // emptyView is shown only when deleteRecentRecord returns true.
      if (FMRecentFileActivity._access$100(activity).getFileManager().deleteRecentRecord(activity.selectedSessionId)) {
    	  activity.emptyView.setVisibility(View.VISIBLE);
      }
      activity.adapter.setSelectedPosition(-1);
      FMRecentFileActivity._access$000(activity);
    }
}
