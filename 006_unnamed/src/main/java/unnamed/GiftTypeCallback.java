/*
 * Passes each result from QzoneGiftCacheManager to showGiftTypes, cast to GiftTypeResult; a
 * non-null result of another type throws ClassCastException.
 */
package unnamed;

import com.syteria.business.gift.QzoneGiftCacheManager;
import com.syteria.model.gift.GiftTypeResult;
import com.syteria.ui.gift.QzoneGiftListActivity;

public class GiftTypeCallback implements QzoneGiftCacheManager.Callback {

	final QzoneGiftListActivity activity;
	
	public GiftTypeCallback(QzoneGiftListActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onResult(Object result)
	{
		activity.showGiftTypes((GiftTypeResult) result);
	}

}
