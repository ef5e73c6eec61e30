/*
 * Listener contract for activity results and for resume, pause and destroy lifecycle events.
 */
package unnamed;

import android.content.Intent;

public interface ActivityCallbacks {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onResume();

    void onPause();

    void onDestroy();
}
