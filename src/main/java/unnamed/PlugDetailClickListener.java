package unnamed;

import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.PlugDetailActivity;
import com.tencent.mobileqq.data.ResourcePluginInfo;
import com.tencent.mobileqq.persistence.EntityManager;

/**
 * The detail screen's switch: turns the plug on (state 1) or off (state 0), shows the new state
 * as updateViews does, and saves it in the plug's stored entry. Turning off "nearby_friends"
 * also runs PlugDetailRefresher, which switches LBS off and drops the stored hello messages.
 */
public class PlugDetailClickListener implements View.OnClickListener {
	final PlugDetailActivity activity;

	public PlugDetailClickListener(PlugDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.plug == null) {
			return;
		}
		if (activity.state == 1) {
			activity.state = 0;
			activity.stateText.setText(R.string.plug_detail_state_closed);
			activity.switchButton.setText(R.string.plug_detail_open);
			activity.switchButton.setBackgroundResource(R.drawable.plug_switch_open_bg);
			activity.stateIcon.setImageResource(R.drawable.plug_state_closed);
		} else {
			activity.state = 1;
			activity.stateText.setText(R.string.plug_detail_state_open);
			activity.switchButton.setText(R.string.plug_detail_close);
			activity.switchButton.setBackgroundResource(R.drawable.plug_switch_close_bg);
			activity.stateIcon.setImageResource(R.drawable.plug_state_open);
		}
		activity.plug.state = activity.state;
		final String plugId = activity.plug.id;
		final byte state = activity.state;
		activity.app.execute(new Runnable() {
			@Override
			public void run() {
				EntityManager em = activity.app.getEntityManagerFactory().createEntityManager();
				ResourcePluginInfo info = (ResourcePluginInfo) em.find(ResourcePluginInfo.class, plugId);
				if (info != null) {
					info.cLocalState = state;
					em.update(info);
				}
				em.close();
			}
		});
		if (state == 0 && "nearby_friends".equals(plugId)) {
			activity.app.execute(new PlugDetailRefresher(this));
		}
	}
}
