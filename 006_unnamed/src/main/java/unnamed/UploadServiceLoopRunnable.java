/*
 * Runnable that calls process() on the upload service it was built with each time it runs.
 */
package unnamed;

import com.syteria.component.network.uploader.UploadService;

public class UploadServiceLoopRunnable implements Runnable {

    final UploadService service;

    public UploadServiceLoopRunnable(UploadService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.process();
    }
}
