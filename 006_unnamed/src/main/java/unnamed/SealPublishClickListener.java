/*
 * Click handler that forwards any click to handleBack2 on the publish seal activity; the clicked
 * view is not used.
 */
package unnamed;

import android.view.View;

import com.syteria.activities.QZonePublishSealActivity;

public class SealPublishClickListener implements View.OnClickListener {
    public SealPublishClickListener(QZonePublishSealActivity activity)
    {
    this.activity = activity;
   
    }
     @Override
     public void onClick(View v) {
        activity.handleBack2();
     }
      
     final QZonePublishSealActivity activity;
}
