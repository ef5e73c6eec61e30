package com.tencent.qqlive.mediaplayer.uicontroller;

/**
 * Playback states, listed from idle onward.
 */
enum PLAY_STATE 
{
	/*** 空闲 */
	PLAY_IDLE,
	/*** 打cgi */
	PLAY_CGI,
	PREAD_PREPARING,
	PREAD_PREPARED,
	PREAD_PLAYING,
	/*** 播放时获取码流信息 */
	VIDEO_NETINFO,
	/*** 视频切流准备 */
	VIDEO_PREPARING,
	/*** 视频切流准备完毕 */
	VIDEO_PREPARED,
	/*** 播放视频 */
	VIDEO_PLAYING,
	VIDEO_START,
}
