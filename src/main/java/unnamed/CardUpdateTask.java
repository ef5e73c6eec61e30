package unnamed;

/**
 * A card update waiting in FriendProfileCardActivity's pendingQueue. CardMessageHandler takes the
 * first one on message 1 and, when it is ready, has PendingTaskRunnable run it on a thread of its
 * own (FriendProfileCardActivity.runTask); one that is not ready is dropped.
 */
public abstract class CardUpdateTask implements Runnable
{
	/** Whether the update can run now. */
	public abstract boolean isReady();
}
