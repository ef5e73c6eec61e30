/*
 * Forwards a long click to the activity with the fixed code -2000; the returned flag tells the
 * view whether the event was consumed.
 */
package unnamed;

import android.view.View;

import com.welveno.activities.LiteActivity;

public class LiteLongClickListener2 implements View.OnLongClickListener{
	final LiteActivity activity;

	public LiteLongClickListener2(LiteActivity activity){
		this.activity = activity;
	}
	@Override
	public boolean onLongClick(View view){
		return this.activity.handleLongClick(-2000, view);
	}
}
