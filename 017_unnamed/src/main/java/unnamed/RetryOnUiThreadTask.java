/*
 * Runs on the UI thread after RetryTransfileTask posts it, and calls retryTransfile on that task's
 * preview.
 */
package unnamed;

class RetryOnUiThreadTask
    implements Runnable
{
	final RetryTransfileTask outer;

    RetryOnUiThreadTask(RetryTransfileTask retrytransfiletask)
    {
    	outer = retrytransfiletask;
    }

    public void run()
    {
        outer.preview.retryTransfile();
    }
}
