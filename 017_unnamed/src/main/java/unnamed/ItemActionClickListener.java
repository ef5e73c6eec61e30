/*
 * Handles a tap on a row's delete action. It resets any open slide, clears the adapter's slid item
 * when the delete button has a tag, and then asks the activity to confirm the deletion.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.filemanager.activity.FMActivity;

public class ItemActionClickListener implements View.OnClickListener {
    final FMActivity activity;

    public ItemActionClickListener(FMActivity fMActivity) {
        this.activity = fMActivity;
    }

    @Override
    public void onClick(View view) {
        // Both null checks only skip their own step; confirmDelete is called no matter how they
        // turn out.
        if (FMActivity.getSlideLayout(this.activity) != null) {
            FMActivity.getSlideLayout(this.activity).resetSlide();
        }
        if (((Button) view.findViewById(R.id.btndelete)).getTag() != null && FMActivity.getAdapter(this.activity) != null) {
            FMActivity.getAdapter(this.activity).setSlidItem(null);
        }
        this.activity.confirmDelete();
    }
}
