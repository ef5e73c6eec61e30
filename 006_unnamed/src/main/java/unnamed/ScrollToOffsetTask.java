/*
 * Holds an EditPositionBag and an offset fixed at construction, and calls scrollToOffset with that
 * offset when run.
 */
package unnamed;

import com.syteria.view.EditPositionBag;

public class ScrollToOffsetTask
	implements Runnable
{
	final EditPositionBag bag;
	final int offset;
	
	public ScrollToOffsetTask(EditPositionBag paramEditPositionBag, int paramInt)
	{
		this.bag = paramEditPositionBag;
		this.offset = paramInt;
	}
	
	@Override
	public void run()
	{
		this.bag.scrollToOffset(this.offset);
	}
}
