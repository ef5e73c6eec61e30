package unnamed;

import android.text.TextUtils;
import android.widget.TextView;

import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.troop.activity.NearbyTroopsActivity;
import com.tencent.mobileqq.troop.activity.NearbyTroopsBaseView$INearbyTroopContext;
import com.tencent.util.WeakReferenceHandler;

/**
 * What NearbyTroopsActivity hands its tabs: the left text shows on its back button (the caller's
 * "leftViewText", or "back" when it gives none), and the screen's runtime and handler.
 */
public class NearbyTroopContext implements NearbyTroopsBaseView$INearbyTroopContext
{
	private final NearbyTroopsActivity activity;

	public NearbyTroopContext(NearbyTroopsActivity activity)
	{
		this.activity = activity;
	}

	public void setLeftViewText(String text)
	{
		TextView back = NearbyTroopsActivity.getActionView(activity);
		if (back != null) {
			back.setText(TextUtils.isEmpty(text) ? activity.getString(R.string.button_back) : text);
		}
	}

	public AppInterface getAppInterface()
	{
		return NearbyTroopsActivity.getAppInterface(activity);
	}

	public WeakReferenceHandler getHandler()
	{
		return NearbyTroopsActivity.getMessageHandler(activity);
	}
}
