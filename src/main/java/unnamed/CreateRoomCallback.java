package unnamed;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.nearby.gameroom.GameRoomTransActivity;

/** The room GameRoomTransActivity asked to create (for roomNum players) was made, or not. */
public class CreateRoomCallback extends GameRoomTransCallback
{
	public CreateRoomCallback(GameRoomTransActivity activity, int roomNum)
	{
		super(activity);
	}

	public void onResult(boolean isSuccess, long roomUin, String failMessage)
	{
		if (isSuccess && roomUin != 0L) {
			openRoom(roomUin);
		} else {
			showFailure(R.string.game_room_create_failed, failMessage);
		}
	}
}
