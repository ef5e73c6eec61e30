/*
 * Handles the toggle button on the plug detail screen by flipping the screen's label, button, icon
 * and localState. It then saves that state to the plug's stored ResourcePluginInfo and leaves the
 * screen. When the nearby_friends plug moves to state 0, it also hands a cleanup job to the app's
 * executor.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.tencent.mobileqq.activity.PlugDetailActivity;
import com.tencent.mobileqq.data.ResourcePluginInfo;
import com.tencent.mobileqq.persistence.EntityManager;

public class PlugDetailClickListener implements View.OnClickListener {

	final PlugDetailActivity activity;

	public PlugDetailClickListener(PlugDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Button b = (Button) v;
		// The text is trimmed so padding spaces in the label cannot break the comparison with the
		// string resource below.
		String buttonText = b.getText().toString().trim();

		// The button's current text sets the direction: text equal to this resource switches to
		// state 0, and any other text switches to state 1.
		if (this.activity.getResources().getString(2131494893)
				.equals(buttonText)) {
			this.activity.toggleLabel.setText(2131494895);
			this.activity.toggleButton.setText(2131494892);
			this.activity.toggleButton
					.setBackgroundResource(2130839377);
			this.activity.stateIcon
					.setImageResource(2130839526);
			this.activity.localState = 0;
		} else {
			this.activity.toggleLabel.setText(2131494894);
			this.activity.toggleButton.setText(2131494893);
			this.activity.toggleButton
					.setBackgroundResource(2130839378);
			this.activity.stateIcon
					.setImageResource(2130839530);
			this.activity.localState = 1;
		}
		if (this.activity.plug != null) {
			// The entity manager is opened only when a plug is loaded, and it is closed after the
			// lookup whether or not a record was found.
			EntityManager em = this.activity.app.getEntityManagerFactory().createEntityManager();
			ResourcePluginInfo rpi = ResourcePluginInfo.find(em,
					this.activity.plug.id);
			if (rpi != null) {
				rpi.cLocalState = this.activity.localState;
				// This only ever sets isNew to 1; it never clears it.
				if (this.activity.markNew)
					rpi.isNew = 1;
				if (this.activity.app.pluginManager != null) {
					this.activity.app.pluginManager
							.updatePluginInfo(rpi);
				}
				em.update(rpi);
			}
			em.close();
		}
		if ((this.activity.plug != null)
				&& ("nearby_friends".equals(this.activity.plug.id))
				&& (this.activity.localState == 0)) {
			this.activity.app.execute(new PlugDetailRefresher(this));
		}
		// Leaving the screen comes last, after the record has been written and any cleanup has
		// been queued.
		this.activity.onBackEvent();
	}
}
