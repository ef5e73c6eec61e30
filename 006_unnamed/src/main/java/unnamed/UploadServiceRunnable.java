/*
 * Runnable wrapper that runs the given upload service's process() whenever it is run.
 */
package unnamed;

import com.syteria.component.network.uploader.UploadService;

public class UploadServiceRunnable implements Runnable {

    final UploadService service;

    public UploadServiceRunnable(UploadService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.process();
    }
}
