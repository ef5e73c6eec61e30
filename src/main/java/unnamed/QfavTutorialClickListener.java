package unnamed;

import android.content.DialogInterface;

/**
 * The button of the favourites tutorial (QfavUtil.showTutorial): the dialog closes itself after
 * the click, and nothing else is to be done.
 */
public final class QfavTutorialClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
