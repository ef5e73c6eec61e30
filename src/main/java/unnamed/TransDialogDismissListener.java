package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.nearby.gameroom.GameRoomTransActivity;

/** The dialog of GameRoomTransActivity went away: the screen, which shows nothing else, closes. */
public class TransDialogDismissListener implements DialogInterface.OnDismissListener
{
	private final GameRoomTransActivity activity;

	public TransDialogDismissListener(GameRoomTransActivity activity)
	{
		this.activity = activity;
	}

	public void onDismiss(DialogInterface dialog)
	{
		GameRoomTransActivity.finishFromInner(activity);
	}
}
