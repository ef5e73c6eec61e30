/*
 * Forwards every click on its view to LiteActivity.handleClick, passing the activity given at
 * construction.
 */
package unnamed;

import android.view.View;

import com.welveno.activities.LiteActivity;

public class LiteActivityClickListener implements View.OnClickListener
{

	public LiteActivityClickListener(LiteActivity activity) {
		this.activity = activity;
	}
	final LiteActivity activity;
	public void onClick(View v) 
	{
				LiteActivity.handleClick(activity);
	}

}
