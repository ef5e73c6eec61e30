package unnamed;

import com.tencent.qqreadinjoy.engine.channel.ChannelInfoDataManager;

/** Reads every stored channel again (after the channels in memory were cleared). */
public class ChannelInfoLoadTask implements Runnable {
	private final ChannelInfoDataManager manager;

	public ChannelInfoLoadTask(ChannelInfoDataManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		this.manager.getChannelIds();
	}
}
