/*
 * Upload listener for the feedback library whose start and end callbacks are empty, so upload
 * events are received and ignored.
 */
package unnamed;

import com.tencent.feedback.upload.UploadHandleListener;

public final class UploadStateListener implements UploadHandleListener {
    public UploadStateListener() {
    }

    @Override // com.tencent.feedback.upload.UploadHandleListener
    public void onUploadStart(int i) {
    }

    @Override // com.tencent.feedback.upload.UploadHandleListener
    public void onUploadEnd(int i, int i2, long j, long j2, boolean z, String str) {
    }
}
