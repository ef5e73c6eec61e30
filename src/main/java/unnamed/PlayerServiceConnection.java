/*
 * Sets the activity's playerService field when the service connects and clears it when the
 * connection drops, so the activity can treat null as no player.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tencent.mobileqq.activity.MusicSharePlayActivity;
import com.tencent.mobileqq.service.QQPlayerService;

/** Binds the music share screen to the player: playerService is the running player while bound. */
public class PlayerServiceConnection implements ServiceConnection {
	final MusicSharePlayActivity activity;

	public PlayerServiceConnection(MusicSharePlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// A binder of any other type leaves playerService as it was.
		if (service instanceof QQPlayerService.LocalBinder) {
			activity.playerService = ((QQPlayerService.LocalBinder) service).getService();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// Android calls this when the connection is lost, not on unbind.
		activity.playerService = null;
	}
}
