/*
 * Download callback that OfflineLoadCallback passes to HtmlOffline.downloadPackage. It keeps a
 * reference to that callback and does nothing on progress or completion.
 */
package unnamed;

import com.tencent.biz.common.util.LoadedBack;

class OfflineLoadCallbackAdapter implements LoadedBack {
    final OfflineLoadCallback parent;
    
    OfflineLoadCallbackAdapter(OfflineLoadCallback parent) {
        this.parent = parent;
    }
    
    @Override
    public void onProgress(int state) {
    }

    @Override
    public void onLoaded(int state) {
        
    }
}
