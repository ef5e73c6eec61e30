/*
 * Deletes every stored ChannelInfo row whose mChannelID matches the given channel, through the
 * manager's entity manager.
 */
package unnamed;

import com.tencent.qqreadinjoy.engine.channel.ChannelInfoDataManager;
import com.tencent.qqreadinjoy.struct.ChannelInfo;

/** Removes a channel that is no more from the database. */
public class ChannelInfoSyncTask implements Runnable {
	private final ChannelInfoDataManager manager;
	private final ChannelInfo channel;

	public ChannelInfoSyncTask(ChannelInfoDataManager manager, ChannelInfo channel) {
		this.manager = manager;
		this.channel = channel;
	}

	@Override
	public void run() {
		// The channel's numeric id is passed as text for the single placeholder.
		this.manager.entityManager.remove(ChannelInfo.class, "mChannelID = ?", new String[] { String.valueOf(this.channel.mChannelID) });
	}
}
