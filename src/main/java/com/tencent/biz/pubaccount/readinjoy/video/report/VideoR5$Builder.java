package com.tencent.biz.pubaccount.readinjoy.video.report;

import org.json.JSONException;
import org.json.JSONObject;

/** The JSON detail (r5) of a video report: only what was set goes in. */
public class VideoR5$Builder {
	private final JSONObject json = new JSONObject();

	/** The four leading values (folder status, mode, algorithm, strategy) go in when not null. */
	public VideoR5$Builder(String folderStatus, String kandianMode, String algorithmId, String strategyId) {
		addParam("folder_status", folderStatus);
		addParam("kandian_mode", kandianMode);
		addParam("algorithm_id", algorithmId);
		addParam("strategy_id", strategyId);
	}

	public VideoR5$Builder addParam(String key, Object value) {
		if (value != null) {
			try {
				this.json.put(key, value);
			} catch (JSONException e) {
				// a non-null key and a plain value always go in
			}
		}
		return this;
	}

	public VideoR5$Builder setVid(String vid) {
		return addParam("vid", vid);
	}

	public VideoR5$Builder setRowKey(String rowKey) {
		return addParam("rowkey", rowKey);
	}

	public VideoR5$Builder setChannelId(int channelId) {
		return addParam("channel_id", Integer.valueOf(channelId));
	}

	public VideoR5$Builder build() {
		return this;
	}

	public String toJsonString() {
		return this.json.toString();
	}
}
