/*
 * Callbacks a video encoder uses to report start, progress and result.
 */
package com.syteria.proxy.livevideocomponent.env;

public interface VideoEncodeListener
{

	void onEncodeBegin();

	void onEncodeProgress(int progress);

	void onEncodeEnd(int ret, int taskId, String path, boolean forceGif);
}
