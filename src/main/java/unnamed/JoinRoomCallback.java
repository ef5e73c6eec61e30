/*
 * Handles the result of a room join: a success with a nonzero room uin opens that room, and
 * anything else shows the join-failed message with the server's text.
 */
package unnamed;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.nearby.gameroom.GameRoomTransActivity;

/** The room of invitation inviteId was joined, or not. */
public class JoinRoomCallback extends GameRoomTransCallback
{
	public JoinRoomCallback(GameRoomTransActivity activity, String inviteId, int roomNum)
	{
		super(activity);
	}

	public void onResult(boolean isSuccess, long roomUin, String failMessage)
	{
		// A success flag paired with room uin 0 is still treated as a failure.
		if (isSuccess && roomUin != 0L) {
			openRoom(roomUin);
		} else {
			showFailure(R.string.game_room_join_failed, failMessage);
		}
	}
}
