package unnamed;

import android.content.Intent;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.nearby.gameroom.GameRoomTransActivity;
import com.tencent.mobileqq.utils.DialogUtil;

/**
 * The answer of a game room request made for GameRoomTransActivity: opens the room's group chat
 * and closes the screen, or shows why it failed in a dialog whose dismissal closes the screen.
 */
public abstract class GameRoomTransCallback implements GameRoomHandler.RoomCallback
{
	protected final GameRoomTransActivity activity;

	protected GameRoomTransCallback(GameRoomTransActivity activity)
	{
		this.activity = activity;
	}

	protected void openRoom(long roomUin)
	{
		Intent intent = new Intent(activity, ChatActivity.class);
		intent.putExtra("uin", String.valueOf(roomUin));
		intent.putExtra("uintype", 1);
		activity.startActivity(intent);
		GameRoomTransActivity.finishFromInner(activity);
	}

	protected void showFailure(int titleRes, String failMessage)
	{
		if (activity.isFinishing()) {
			return;
		}
		String message = failMessage != null && failMessage.length() > 0 ? failMessage : activity.getString(R.string.game_room_try_later);
		activity.dialog = DialogUtil.createDialogWithMessage(activity, message);
		activity.dialog.setTitle(titleRes);
		activity.dialog.setOnDismissListener(activity.dismissListener);
		activity.dialog.show();
	}
}
