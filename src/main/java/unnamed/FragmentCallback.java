package unnamed;

import android.support.v4.app.Fragment;
import android.view.View;

/** Told by a channel page once its view exists, so the host can place it below its bars. */
public interface FragmentCallback {
	void onFragmentViewCreated(View view, Fragment fragment);
}
