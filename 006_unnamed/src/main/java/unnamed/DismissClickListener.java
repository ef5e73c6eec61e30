/*
 * Dialog button listener whose click performs no action; the activity reference it keeps is never
 * read here.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.QQBrowserActivity;

public class DismissClickListener implements DialogInterface.OnClickListener
{

    public DismissClickListener(QQBrowserActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        //do nothing
    }

    final QQBrowserActivity activity;
}
