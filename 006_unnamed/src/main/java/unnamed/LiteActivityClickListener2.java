/*
 * Passes every click to the static LiteActivity.performClickAction for its activity, whichever
 * view was clicked.
 */
package unnamed;

import android.view.View;

import com.welveno.activities.LiteActivity;

public class LiteActivityClickListener2
	implements View.OnClickListener
{
	final LiteActivity activity;
	
	public LiteActivityClickListener2(LiteActivity paramLiteActivity)
	{
		this.activity = paramLiteActivity;
	}
	
	@Override
	public void onClick(View paramView)
	{
		LiteActivity.performClickAction(this.activity);
	}
}
