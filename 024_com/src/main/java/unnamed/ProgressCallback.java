package unnamed;

/**
 * Callback that receives an integer progress value.
 */
public interface ProgressCallback {
    void onProgress(int progress);
}
