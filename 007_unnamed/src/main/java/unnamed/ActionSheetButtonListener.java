/*
 * Closes the activity's panel and then refreshes its UI when any action sheet button is clicked,
 * whatever the button index.
 */
package unnamed;

import android.view.View;

import com.tencent.av.activity.VideoChatActivity;
import com.tencent.widget.ActionSheet;

public class ActionSheetButtonListener
	implements ActionSheet.OnButtonClickListener
{
	final VideoChatActivity activity;
	
	public ActionSheetButtonListener(VideoChatActivity vca)
	{
		this.activity = vca;
	}
	
	public void OnClick(View acs, int i)
	{
		activity.dismissPanel();
        activity.updateUi();
	}

}
