package com.tencent.download;

/** Stands in for the maker's download SDK's settings (com.tencent.download): how many tasks download at once. */
public class DownloadSetting {
	private int maxTask = 2;

	public int getDownloadMaxTask() {
		return maxTask;
	}

	/** Values under 1 are ignored. */
	public void setDownloadMaxTask(int maxTask) {
		if (maxTask < 1) {
			return;
		}
		this.maxTask = maxTask;
		DownloadSDK.onMaxTaskChanged(maxTask);
	}
}
