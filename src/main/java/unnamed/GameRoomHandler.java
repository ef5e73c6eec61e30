package unnamed;

import com.tencent.mobileqq.app.BusinessHandler;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

/**
 * The game room business (handler 107): asks the game room service to create a room, to join one
 * by an invitation, or for the room the user is in now. Each request's callback is told the answer
 * on the UI thread: whether it succeeded, the room's group number (0 when none) and the service's
 * message when it failed.
 */
public class GameRoomHandler extends BusinessHandler
{
	public static final String CMD_CREATE_ROOM = "gameroom.CreateRoom";
	public static final String CMD_JOIN_ROOM = "gameroom.JoinRoom";
	public static final String CMD_QUERY_ROOM_STATE = "gameroom.QueryRoomState";
	private static final String KEY_CALLBACK = "gameroom_callback";

	/** Told the answer to a game room request. */
	public interface RoomCallback
	{
		void onResult(boolean isSuccess, long roomUin, String failMessage);
	}

	public GameRoomHandler(QQAppInterface app)
	{
		super(app);
	}

	/** Creates a room for roomNum players in zone zoneId. */
	public void createRoom(int roomNum, int zoneId, RoomCallback callback)
	{
		ToServiceMsg msg = createToServiceMsg(CMD_CREATE_ROOM);
		msg.extraData.putInt("roomNum", roomNum);
		msg.extraData.putInt("zoneId", zoneId);
		send(msg, callback);
	}

	/** Joins the room of invitation inviteId. */
	public void joinRoom(String inviteId, boolean fromInvite, RoomCallback callback)
	{
		ToServiceMsg msg = createToServiceMsg(CMD_JOIN_ROOM);
		msg.extraData.putString("inviteId", inviteId);
		msg.extraData.putBoolean("fromInvite", fromInvite);
		send(msg, callback);
	}

	/** Asks for the room the user is in now (roomUin 0 when none). */
	public void queryRoomState(RoomCallback callback)
	{
		send(createToServiceMsg(CMD_QUERY_ROOM_STATE), callback);
	}

	private void send(ToServiceMsg msg, RoomCallback callback)
	{
		msg.attributes.put(KEY_CALLBACK, callback);
		send(msg);
	}

	/** data, when the service answered, is the room's group number (a Long). */
	@Override
	public void onReceive(ToServiceMsg req, FromServiceMsg res, Object data)
	{
		final RoomCallback callback = (RoomCallback) req.attributes.get(KEY_CALLBACK);
		if (callback == null) {
			return;
		}
		final boolean ok = res != null && res.isSuccess();
		final long roomUin = ok && data instanceof Long ? ((Long) data).longValue() : 0L;
		final String failMessage = ok || res == null ? null : res.getBusinessFailMsg();
		ThreadManager.getUIHandler().post(new Runnable() {
			public void run()
			{
				callback.onResult(ok, roomUin, failMessage);
			}
		});
	}
}
