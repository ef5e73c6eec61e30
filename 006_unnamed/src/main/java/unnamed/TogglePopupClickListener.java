/*
 * Each click toggles the detail activity's action sheet: dismissed if it is showing, otherwise
 * shown.
 */
package unnamed;

import android.view.View;

import com.syteria.activities.QzoneDetailActivity;

public class TogglePopupClickListener implements View.OnClickListener {

    final QzoneDetailActivity activity;

    public TogglePopupClickListener(QzoneDetailActivity activity){this.activity = activity;}

    @Override
    public void onClick(View paramView)
    {
        if (activity.actionSheet.isShowing())
            activity.actionSheet.dismiss();
        else
            activity.actionSheet.show();
    }
}
