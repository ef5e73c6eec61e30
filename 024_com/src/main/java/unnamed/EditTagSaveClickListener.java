package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.EditTagActivity;

/** The save button of EditTagActivity: sends the changed tags to the card (or closes when none changed). */
public class EditTagSaveClickListener implements View.OnClickListener
{
	final EditTagActivity activity;

	public EditTagSaveClickListener(EditTagActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		this.activity.saveTags();
	}
}
