package unnamed;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.nearby.gameroom.GameRoomTransActivity;

/**
 * The service told which room the user is in: that room opens; with none, a room is created (for
 * the roomNum players and zone of the request).
 */
public class EnterRoomCallback extends GameRoomTransCallback
{
	public EnterRoomCallback(GameRoomTransActivity activity, long gc, int roomNum, int zoneId)
	{
		super(activity);
	}

	public void onResult(boolean isSuccess, long roomUin, String failMessage)
	{
		if (!isSuccess) {
			showFailure(R.string.game_room_enter_failed, failMessage);
		} else if (roomUin != 0L) {
			openRoom(roomUin);
		} else {
			activity.createRoom();
		}
	}
}
