/*
 * Passes one changed ChannelInfo to the manager's persistEntity; the write happens on the thread
 * that runs this task, not the one creating it.
 */
package unnamed;

import com.tencent.qqreadinjoy.engine.channel.ChannelInfoDataManager;
import com.tencent.qqreadinjoy.struct.ChannelInfo;

/** Stores a channel that changed. */
public class ChannelInfoUpdateTask implements Runnable {
	private final ChannelInfoDataManager manager;
	private final ChannelInfo channel;

	public ChannelInfoUpdateTask(ChannelInfoDataManager manager, ChannelInfo channel) {
		this.manager = manager;
		this.channel = channel;
	}

	@Override
	public void run() {
		this.manager.persistEntity(this.channel);
	}
}
