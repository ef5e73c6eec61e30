/*
 * Drives an attached lyric view. stop, pause and seek are posted as messages to a LyricHandler
 * bound to the main looper, so they run later on the UI thread. updateTime and resumeAt instead
 * push a time straight to the view on the caller's thread. setView attaches the view, and release
 * drops it, after which those view calls are skipped.
 */
package com.tencent.biz.videostory.widget.easylyric;

import android.os.Looper;
import android.os.Message;

import unnamed.LyricSeekMessage;
import unnamed.LyricHandler;

public class LyricControllerWrapper implements ILyriController
{

	/** HandlerWorker */
	private LyricHandler handler;
	/** 当前歌词渲染状态 */
	private int state = - 1;
	/** 歌词渲染Renderer */
	protected ILyricView view;

	/**
	 * 初始化
	 */
	public LyricControllerWrapper()
	{
		handler = new LyricHandler(this, Looper.getMainLooper());
	}

	/**
	 * 绑定控制器UI
	 */
	public void setView(ILyricView view)
	{
		this.view = view;
	}

	/**
	 * 歌词显示控制器释放
	 */
	public void release()
	{
		// A null token removes every pending callback and message, so queued stop, pause or seek
		// requests are discarded.
		handler.removeCallbacksAndMessages(null);
		view = null;
	}

	//==公用方法==//

	/**
	 * 发送停止消息
	 */
	public void stop()
	{
		Message msg = Message.obtain(handler);
		msg.what = 4;
		msg.sendToTarget();
	}

	/**
	 * 发送暂停消息
	 */
	public void pause()
	{
		Message msg = Message.obtain(handler);
		msg.what = 2;
		msg.sendToTarget();
	}

	/**
	 * 歌词seek
	 */
	public void seek(long time)
	{
		Message msg = Message.obtain(handler);
		msg.what = 7;
		msg.obj = new LyricSeekMessage(time);
		msg.sendToTarget();
	}

	/**
	 * update歌词渲染的时间点
	 */
	public void updateTime(long time)
	{
		if (view != null)
		{
			view.updateProgress(time);
		}
	}

	/**
	 * 继续
	 */
	public void resume()
	{
		setState(3);
		if (view != null)
		{
		}
	}

	public void pauseState()
	{
		setState(4);
		if (view != null)
		{
		}
	}

	/**
	 * 结束
	 */
	public void finish()
	{
		setState(5);
		if (view != null)
		{
		}
	}

	/**
	 * 指定时间播放
	 */
	public void resumeAt(long time)
	{
		setState(3);
		if (view != null)
		{
			view.updateProgress(time);
		}
	}

	protected void setState(int state)
	{
		this.state = state;
	}
}
