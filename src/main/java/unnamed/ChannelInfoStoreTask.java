package unnamed;

import com.tencent.qqreadinjoy.engine.channel.ChannelInfoDataManager;
import com.tencent.qqreadinjoy.struct.ChannelInfo;

/** Stores a channel the server gave that the user does not show yet (the backup of a local channel). */
public class ChannelInfoStoreTask implements Runnable {
	private final ChannelInfoDataManager manager;
	private final ChannelInfo channel;

	public ChannelInfoStoreTask(ChannelInfoDataManager manager, ChannelInfo channel) {
		this.manager = manager;
		this.channel = channel;
	}

	@Override
	public void run() {
		this.manager.persistEntity(this.channel);
	}
}
