// Stands in for the carrier's "king card" (a data plan the search hint advertises): its status comes
// from the carrier's service, which is not here, so the account never holds the card.
package unnamed;

import android.content.Context;

import mqq.app.AppRuntime;

public class ReadInJoyCustomWidgetUtils
{
	/** The king card's words for the search hint: none, as the account holds no king card. */
	public static String getKingCardText(AppRuntime app, Context context)
	{
		return "";
	}
}
