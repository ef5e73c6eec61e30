/*
 * Invalidates one fixed rectangle of a ScanOverlayView when run. ScanOverlayView posts it with a
 * delay on older platforms to schedule the next frame of its scan area.
 */
package unnamed;

class InvalidateRunnable implements Runnable {
    final ScanOverlayView view;
    
    final int left;
    final int top;
    final int right;
    final int bottom;
    
    InvalidateRunnable(ScanOverlayView view, int left, int top, int right, int bottom) {
        this.view = view;
        
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public void run() {
        view.invalidate(left, top, right, bottom);
    }
}
