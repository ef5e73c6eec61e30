/*
 * Dialog click listener that holds the chat option screen but does nothing, whichever dialog
 * button is clicked.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.ChatOptionActivity;

public class CancelDialogClickListener
	implements DialogInterface.OnClickListener
{
	final ChatOptionActivity activity;

	public CancelDialogClickListener(ChatOptionActivity activity)
	{
	    super();
	    this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
	}
}
