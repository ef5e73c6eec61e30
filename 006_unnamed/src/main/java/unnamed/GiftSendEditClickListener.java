/*
 * Opens the gift message editor on QzoneGiftSendEditActivity each time the attached view is
 * clicked.
 */
package unnamed;

import android.view.View;

import com.syteria.ui.gift.QzoneGiftSendEditActivity;

public class GiftSendEditClickListener implements View.OnClickListener {
    
    final QzoneGiftSendEditActivity activity;
    
    public GiftSendEditClickListener(QzoneGiftSendEditActivity activity){
        this.activity=activity;
    }
    
    @Override
    public void onClick(View view)
    {
        activity.showEditor();
    }
}
