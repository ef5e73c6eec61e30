/*
 * Runnable that sets the scroll view's container size to the two values captured at construction,
 * applied later when it runs.
 */
package unnamed;

import com.tencent.huanji.component.txscrollview.TXScrollViewBase;

public class TXScrollViewSmoothRunnable implements Runnable {

	final TXScrollViewBase base;
	final int scrollX,scrollY;
	public TXScrollViewSmoothRunnable(TXScrollViewBase base,int scrollX,int scrollY)
	{
		super();
		this.base = base;
		this.scrollX = scrollX;
		this.scrollY = scrollY;
	}
	public void run() {
		// scrollX and scrollY are passed in that order as the size arguments.
		base.setContainerSize(scrollX, scrollY);
	}
}
