package unnamed;

import com.tencent.mobileqq.nearby.gameroom.GameRoomTransActivity;

import mqq.app.QQPermissionCallback;

/** The user answered GameRoomTransActivity's request to record audio: allowed, the room action runs; refused, the screen closes. */
public class RecordPermissionCallback implements QQPermissionCallback
{
	private final GameRoomTransActivity activity;

	public RecordPermissionCallback(GameRoomTransActivity activity)
	{
		this.activity = activity;
	}

	public void grant(int requestCode, String[] permissions, int[] grantResults)
	{
		activity.dispatchAction();
	}

	public void deny(int requestCode, String[] permissions, int[] grantResults)
	{
		GameRoomTransActivity.finishFromInner(activity);
	}
}
