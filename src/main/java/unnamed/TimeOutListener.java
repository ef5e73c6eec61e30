package unnamed;

/**
 * Told by a waiting view (com.welveno.util.widget.WaitTextView) at each tick while it waits, so
 * the listener can check whether what it waits for has timed out.
 */
public interface TimeOutListener {
	void onTimeOut();
}
