/*
 * Copies network availability changes into the adapter's networkAvailable field, which loadImage
 * reads before showing the viewer's limit toast.
 */
package unnamed;

import com.tencent.mobileqq.troop.ablum.util.NetworkState.NetworkStateListener;

class NetworkChangeListener implements NetworkStateListener {
  final PhotoPagerAdapter adapter;

  NetworkChangeListener(PhotoPagerAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onNetworkChanged(boolean isAvailable) {
    this.adapter.networkAvailable = isAvailable;
  }
}
