package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The follow state of the video authors seen while the channel is open (uin to followed); reset when it closes. */
public class FollowManager {
	private static final FollowManager INSTANCE = new FollowManager();
	private final Map<String, Boolean> followed = new HashMap<String, Boolean>();

	public static FollowManager getInstance() {
		return INSTANCE;
	}

	public synchronized void reset() {
		followed.clear();
	}
}
