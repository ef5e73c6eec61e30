/*
 * Requests a new layout of the given view when run; run does not use the SealTabContent it holds.
 */
package unnamed;

import android.view.View;

import com.syteria.ui.operation.seal.SealTabContent;

public class SealTabContentLayoutTask
	implements Runnable
{
	final SealTabContent content;
	final View view;
	
	public SealTabContentLayoutTask(SealTabContent paramSealTabContent, View paramView)
	{
		this.content = paramSealTabContent;
		this.view = paramView;
	}
	
	@Override
	public void run()
	{
		this.view.requestLayout();
	}
}
