package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.ForwardSelectionActivity;
import com.tencent.widget.AdapterView;

/** A troop or discussion tapped in ForwardSelectionActivity's lists. */
public class ForwardItemClickListener implements AdapterView.OnItemClickListener
{
	final ForwardSelectionActivity activity;

	public ForwardItemClickListener(ForwardSelectionActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		activity.onForwardItemClick(parent, view, position, id);
	}
}
