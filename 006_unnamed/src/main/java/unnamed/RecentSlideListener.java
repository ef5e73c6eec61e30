/*
 * Reacts to a row of the FMRecentFileActivity list being slid open or cleared, and binds that
 * row's delete button to the activity's deleteClickListener.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.tencent.mobileqq.filemanager.activity.FMRecentFileActivity;
import com.tencent.mobileqq.filemanager.data.FMDataCache;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.widget.ShaderAnimLayout;
import com.tencent.mobileqq.widget.SlideDetectListView;

public class RecentSlideListener implements SlideDetectListView.OnSlideListener {
	
	final FMRecentFileActivity activity;
	
	public RecentSlideListener(FMRecentFileActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSlideOpened(SlideDetectListView paramSlideDetectListView, View paramView, int paramInt)
    {
      // In the isFromAio case the slide is undone at once: the selected position becomes -1, the
      // slide is reset and the row is unpressed.
      if (FMDataCache.isFromAio())
      {
        activity.adapter.setSelectedPosition(-1);
        activity.slideHelper.resetSlide();
        paramView.setPressed(false);
      }
      else {
          View localView = paramView.findViewById(2131296364);
          // The slid row's entity becomes the sliding entity, and its session id becomes
          // selectedSessionId, which the delete handlers read.
          FileManagerEntity localFileManagerEntity = (FileManagerEntity)activity.adapter.getItem(paramInt);
          activity.adapter.setSlidingEntity(localFileManagerEntity);
          activity.selectedSessionId = localFileManagerEntity.nSessionId;
          // If the row has the delete area view, its button gets the delete listener, the area is
          // shown, and its layout width is passed to slideHelper.
          if (localView != null)
          {
            ((Button)localView.findViewById(2131297234)).setOnClickListener(activity.deleteClickListener);
            ((ShaderAnimLayout)localView).show();
            activity.slideHelper.setDeleteAreaWidth(localView.getLayoutParams().width);
          }
          FMRecentFileActivity._access$000(activity);
        }
    }
	/**
	 * Clears the sliding entity and calls FMRecentFileActivity._access$000 when a row's slide
	 * state is cleared.
	 */
	public void clearSlideState(SlideDetectListView paramSlideDetectListView, View paramView, int paramInt)
    {
      paramView.findViewById(2131296364);
      activity.adapter.setSlidingEntity(null);
      FMRecentFileActivity._access$000(activity);
    }
}
