/*
 * Wraps a call to onAccountChanged on the QzoneGiftService singleton in a Runnable, so it runs on
 * whichever thread executes it.
 */
package unnamed;

import com.syteria.business.QZoneBusinessService;
import com.syteria.business.gift.QzoneGiftService;

public class GiftInitRunnable implements Runnable
{
	final QZoneBusinessService service;
	
	public GiftInitRunnable(QZoneBusinessService service)
	{
		this.service = service;
	}
	
	@Override
	public void run()
	{
		QzoneGiftService.getInstance().onAccountChanged();
	}
}
