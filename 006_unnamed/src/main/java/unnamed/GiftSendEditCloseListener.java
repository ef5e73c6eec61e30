/*
 * Closes the gift send screen on click, hiding the soft keyboard from the gift editor before the
 * activity finishes.
 */
package unnamed;

import android.view.View;

import com.syteria.ui.gift.QzoneGiftSendEditActivity;
import com.syteria.util.ToolUtils;

public class GiftSendEditCloseListener implements View.OnClickListener {
	
	final QzoneGiftSendEditActivity activity;
	
	public GiftSendEditCloseListener(QzoneGiftSendEditActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View view)
	{
		ToolUtils.hideSoftKeyBroad(activity, activity.giftEditor);
		activity.finish();
	}

}
