/*
 * Listener that copies each network state change into the picture manager's hasNet flag,
 * overwriting it with the latest reported value.
 */
package unnamed;

import com.syteria.component.network.NetworkState$NetworkStateListener;
import com.syteria.preview.service.PictureManager;

public class NetworkStateHandler implements NetworkState$NetworkStateListener
{
    final PictureManager pictureManager;

    public NetworkStateHandler(PictureManager pictureManager)
    {
        this.pictureManager = pictureManager;
    }

    @Override
    public void onNetworkStateChanged(boolean hasNet)
    {
        pictureManager.hasNet = hasNet;
    }
}
