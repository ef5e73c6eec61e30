package unnamed;

import com.tencent.mobileqq.activity.ContactActivity;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/** A tap on a row of ContactActivity's plug-in tab: opens what the row stands for. */
public class LebaItemClickListener implements AdapterView.OnItemClickListener
{
	final ContactActivity activity;

	public LebaItemClickListener(ContactActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Map item = (Map) parent.getItemAtPosition(position);
		if (item == null)
			return;
		Object pkg = item.get("pkgname");
		Object type = item.get("type");
		this.activity.onLebaItemClick(view, pkg == null ? item.get("tag") : pkg, (String) item.get("name"),
				type instanceof Number ? ((Number) type).shortValue() : 0);
	}
}
