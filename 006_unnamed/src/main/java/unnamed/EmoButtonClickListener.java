/*
 * Closes the input, then opens the friend selection screen for a result under request code
 * 20110905. The activity's left-text data is put into the intent before launch.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.syteria.activities.QZoneSelectFriendActivity;
import com.syteria.activities.base.PhotoActivity;

public class EmoButtonClickListener
    implements android.view.View.OnClickListener
{

    final PhotoActivity activity;

    public void onClick(View view)
    {
        activity.dismissInput();
        Intent intent = new Intent(activity, QZoneSelectFriendActivity.class);
        activity.setLeftTextFromIntent(intent);
        intent.addFlags(0x4000000);
        activity.startActivityForResult(intent, 20110905);
    }

    public EmoButtonClickListener(PhotoActivity photoactivity)
    {
        activity = photoactivity;
    }
}
