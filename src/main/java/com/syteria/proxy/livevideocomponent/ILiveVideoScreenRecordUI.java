package com.syteria.proxy.livevideocomponent;

/**
 * UI interface of the screen-record module, as LiveVideoScreenRecordProxy types it.
 */
public interface ILiveVideoScreenRecordUI {
}
