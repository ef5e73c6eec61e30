/*
 * Toggles between emoji panel and keyboard using the activity's emoShown flag. When the panel is
 * hidden it shows it; otherwise it hides the panel and brings the keyboard back.
 */
package unnamed;

import android.view.View;

import com.syteria.activities.base.PhotoActivity;

public class EmoSwitchClickListener
    implements android.view.View.OnClickListener
{

    final PhotoActivity activity;

    public void onClick(View view)
    {
        if(!activity.emoShown)
        {
            activity.showEmoPanel();
        } else
        {
            activity.hideEmoPanel();
            activity.showKeyboard();
        }
    }

    public EmoSwitchClickListener(PhotoActivity photoactivity)
    {
        activity = photoactivity;
    }
}
