/*
 * Click handler for a row's delete button. It closes any open slide, clears the adapter's slided
 * item when the button carries the position tag FileListSlideListener sets, then passes the view
 * to onDeleteButtonClick.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.tencent.mobileqq.filemanager.activity.BaseFileAssistantActivity;

public class FileAssistantClickListener implements View.OnClickListener
{
 final BaseFileAssistantActivity activity;

 public FileAssistantClickListener(BaseFileAssistantActivity baseFileAssistantActivity)
 {
  activity = baseFileAssistantActivity;
 }

 @Override
 public void onClick(View paramView)
 {
  if (activity.slideListView != null) {
   activity.slideListView.resetSlide();
  }
  Button btn = (Button)paramView.findViewById(2131297218);
  if ((btn.getTag() != null) && (activity.fileListAdapter != null)) {
   activity.fileListAdapter.setSlidedItem(null);
  }
  activity.onDeleteButtonClick(paramView);
 }
}
