/*
 * Keeps a file row's delete area in step with the slide gesture. Opening a row records its item as
 * the adapter's slided item, tags the delete button with the row position, wires it to the
 * activity's delete listener, shows the area and hides another view in the row. Closing undoes
 * each of these steps and redraws the list.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.mobileqq.filemanager.activity.BaseFileAssistantActivity;
import com.tencent.mobileqq.widget.ShaderAnimLayout;
import com.tencent.mobileqq.widget.SlideDetectListView;

public class FileListSlideListener implements SlideDetectListView.OnSlideListener
{
 final BaseFileAssistantActivity activity;

 public FileListSlideListener(BaseFileAssistantActivity baseFileAssistantActivity)
 {
  activity = baseFileAssistantActivity;
 }

 @Override
 public void onSlideOpened(SlideDetectListView paramSlideDetectListView, View view, int position)
 {
  View vi = view.findViewById(2131296361);
  Object entity = activity.fileListAdapter.getItem(position);
  activity.fileListAdapter.setSlidedItem(entity);
  if (vi != null)
  {
   Button btn = (Button)vi.findViewById(2131297218);
   btn.setTag(Integer.valueOf(position));
   btn.setOnClickListener(activity.deleteButtonClickListener);
   ((ShaderAnimLayout)vi).show();
   // The list gets the layout width of the delete area. That width is -1 or -2 when the params use
   // MATCH_PARENT or WRAP_CONTENT.
   activity.slideListView.setDeleteAreaWidth(vi.getLayoutParams().width);
  }
  vi = view.findViewById(2131297226);
  if (vi != null) {
   vi.setVisibility(View.GONE);
  }
 }

 public void onSlideClosed(SlideDetectListView paramSlideDetectListView, View paramView, int paramInt)
 {
  View vi = paramView.findViewById(2131296361);
  activity.fileListAdapter.setSlidedItem(null);
  if (vi != null)
  {
   ((ShaderAnimLayout)vi).hide();
   Button localButton = (Button)vi.findViewById(2131297218);
   // Clearing the tag matters, because FileAssistantClickListener treats a tagged button as one in
   // an open row.
   localButton.setTag(null);
   localButton.setOnClickListener(null);
  }
  paramView = ((TextView)paramView.findViewById(2131297226));
  if (paramView != null) {
   paramView.setVisibility(View.VISIBLE);
  }
  activity.fileListAdapter.notifyDataSetChanged();
 }
}
