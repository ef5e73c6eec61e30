/*
 * Click listener whose only action is to have the preview show its raw-size dialog; nothing is
 * sent from this class.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.photopreview.NewPhotoPreview;

public class SendRightListener implements View.OnClickListener {
   final NewPhotoPreview preview;

   public SendRightListener(NewPhotoPreview preview) {
       this.preview = preview;
   }

   @Override
   public void onClick(View arg0) {
       preview.showRawSizeDialog();
   }

}
