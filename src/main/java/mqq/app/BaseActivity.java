package mqq.app;

import android.os.Bundle;

/**
 * The base of the app's screens.
 */
public class BaseActivity extends AppActivity {
	/** Creates the screen before the app runtime is there, as the splash does. */
	protected void onCreateNoRuntime(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
