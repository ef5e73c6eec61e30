package com.tencent.biz.videostory.widget.easylyric;

/**
 * OnLyricListener 歌词监听接口
 *
 */
public interface OnLyricListener
{
	/**
	 * 歌曲停止
	 */
	void onStop();

	/**
	 * 歌曲进度回调
	 *
	 * @param position
	 *            进度
	 */
	void onProgress(long position);

	/**
	 * 歌曲开始
	 */
	void onStart();
}
