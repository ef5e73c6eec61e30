/*
 * Dialog click listener whose onClick has an empty body, so choosing its button runs no code here.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.ChatOptionActivity;

public class EmptyDialogClickListener2 implements DialogInterface.OnClickListener {
	final ChatOptionActivity activity;
	public EmptyDialogClickListener2(ChatOptionActivity activity){this.activity=activity;}
    public void onClick(DialogInterface dialog, int which) {
    }
}
