/*
 * Hands key events from the tab bar to the tab content, moving focus there first. Six listed key
 * codes return false unhandled, so default handling still sees them.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.syteria.widget.CustomTabHost;

public class TabKeyListener implements View.OnKeyListener
{
	final CustomTabHost host;

	public TabKeyListener(CustomTabHost customTabHost) {
		this.host = customTabHost;
	}

	public boolean onKey(View v, int keyCode, KeyEvent event) {
		switch (keyCode) {
		case 23:
		case 66:
		case 21:
		case 22:
		case 19:
		case 20:
			return false;
		}

		CustomTabHost currentTabHost = this.host;
		// Focus moves before dispatching so the content receives the key as the focused side.
		currentTabHost.tabContent.requestFocus(2);

		return this.host.tabContent.dispatchKeyEvent(event);
	}
}
