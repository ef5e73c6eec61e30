/*
 * Handles the slide-revealed delete button: it records which row to delete and asks the activity
 * to confirm.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.tencent.mobileqq.filemanager.activity.LocalFileBrowserActivity;

public class LocalFileDeleteClickListener
    implements View.OnClickListener
{
    final LocalFileBrowserActivity activity;

    public LocalFileDeleteClickListener(LocalFileBrowserActivity paramLocalFileBrowserActivity)
    {
        this.activity = paramLocalFileBrowserActivity;
    }

    @Override
    public void onClick(View paramView)
    {
        // Any open slide is closed first.
        if (LocalFileBrowserActivity._access$400(this.activity) != null)
            LocalFileBrowserActivity._access$400(this.activity).resetSlide();
        // findViewById also matches the clicked view itself when its id is 2131297218.
        Button localButton = (Button)paramView.findViewById(2131297218);
        // the tag holds the list position of the item to delete
        if (localButton.getTag() != null)
        {
            // The tag must be an Integer, as LocalFileSlideListener sets it. With no tag, the
            // previously stored position is kept and the confirm still shows.
            LocalFileBrowserActivity._access$602(this.activity, (Integer)localButton.getTag());
            if (LocalFileBrowserActivity._access$300(this.activity) != null)
                LocalFileBrowserActivity._access$300(this.activity).setSlideItem(null);
        }
        this.activity.showDeleteConfirm();
    }
}
