/*
 * Holds a sync session's current chapter in one enum field, starting at none, and turns an
 * incoming message into an integer result for that chapter. nextStanza dispatches on the current
 * chapter, and only the connect chapter reads the message. dramaBegin sends two messages to the
 * observer given to the constructor.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.engine;

import com.tencent.belnonor.sdk.accesslayer.def.PMessage;

public class DhwSyncScheduler implements IDhwSyncScheduler
{
	/**
	 * nextStanza reads this to choose a handler.
	 */
	private IDhwSyncScheduler$SyncChaperter currentChapter = IDhwSyncScheduler$SyncChaperter.CHAPERTER_NONE;
	private IDhwSyncSchedulerObsrv observer = null;

	public DhwSyncScheduler(IDhwSyncSchedulerObsrv observer)
	{
		this.observer = observer;
	}

	private IDhwSyncScheduler$SyncChaperter getCurrentChapter()
	{
		return currentChapter;
	}

	private void setCurrentChapter(final IDhwSyncScheduler$SyncChaperter chapter)
	{
		this.currentChapter = chapter;
	}
	
	private void resetChapter()
	{
		setCurrentChapter(IDhwSyncScheduler$SyncChaperter.CHAPERTER_NONE);
	}

	/**
	 * Advances by one ordinal. At the last constant, ordinal plus one equals the values length, so
	 * it returns false and the chapter stays unchanged.
	 */
	private boolean toNextChapter()
	{
		boolean b = false;
		IDhwSyncScheduler$SyncChaperter lastCt = getCurrentChapter();
		IDhwSyncScheduler$SyncChaperter[] vs = IDhwSyncScheduler$SyncChaperter.values();

		if ((lastCt.ordinal() + 1) < vs.length)
		{
			try
			{
				setCurrentChapter(IDhwSyncScheduler$SyncChaperter.values()[lastCt.ordinal() + 1]);
				b = true;
			}
			catch (final Throwable t)
			{

			}
		}
		return b;
	}

	private int handleChapterSYNC_INIT(final PMessage msg)
	{
		int ret = 0;

		return ret;
	}

	private int handleCHAPERTER_LOGIN(final PMessage msg)
	{
		return 0;
	}

	private int handleCHAPERTER_SYNC_CONTACT_BASE(final PMessage msg)
	{
		int ret = 0;

		return ret;
	}

	private int handleCHAPERTER_SYNC_OTHER(final PMessage msg)
	{
		return 0;
	}

	private int handleCHAPERTER_SYNC_CONTACT_PHOTO(final PMessage msg)
	{
		int ret = 0;

		return ret;
	}

	private int handleCHAPERTER_SYNC_CONTACT_GROUP(final PMessage msg)
	{
		int ret = 0;

		return ret;
	}

	private int handleCHAPERTER_SYNC_END(final PMessage msg)
	{
		return 0;
	}

	/**
	 * Returns 0 only when arg1 is 0. A null message or any other arg1, say 5, gives 2.
	 */
	private int handleCHAPERTER_CONNECT(final PMessage msg)
	{
		int ret = 2;
		if(msg!=null){
			if(msg.arg1 == 0){
				ret = 0;
			}
		}
		return ret;
	}

	@Override
	public void dramaBegin()
	{
		// Sends codes 288 then 289 in that order, each with a second argument of 0. The observer
		// must be non-null or this throws NullPointerException.
		observer.onCallAction(PMessage.obtainMsg(288, 0));
		observer.onCallAction(PMessage.obtainMsg(289, 0));
	}

	@Override
	public void dramaEnd()
	{

	}

	@Override
	public int nextChaperter(final PMessage flag)
	{
		// Returns 0 without reading the flag or changing the chapter.
		return 0;
	}

	@Override
	public int nextStanza(final PMessage flag)
	{
		int ret = 0;
		IDhwSyncScheduler$SyncChaperter currentChaperter = getCurrentChapter();
		// Only CHAPERTER_CONNECT can yield a non-zero result. Every other chapter leaves ret at 0.
		switch (currentChaperter)
		{
		case CHAPERTER_CONNECT:
			ret = handleCHAPERTER_CONNECT(flag);
			break;
		case CHAPERTER_LOGIN:
			break;
		case CHAPERTER_SYNC_CONTACT_BASE:
			break;
		case CHAPERTER_SYNC_CONTACT_GROUP:
			break;
		case CHAPERTER_SYNC_CONTACT_PHOTO:
			break;
		case CHAPERTER_SYNC_END:
			break;
		case CHAPERTER_SYNC_INIT:
			break;
		case CHAPERTER_SYNC_OTHER:
			break;
		case CHAPERTER_NONE:
			break;
		}
		return ret;
	}

}
