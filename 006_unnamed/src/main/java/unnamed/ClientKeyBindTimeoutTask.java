/*
 * Runs when client binding takes too long and hands the timeout toast to the activity's UI thread.
 */
package unnamed;

class ClientKeyBindTimeoutTask
        implements Runnable
{
    final ClientKeyRequest request;

    ClientKeyBindTimeoutTask(ClientKeyRequest request)
    {
        this.request = request;
    }

    @Override
    public void run()
    {
        request.activity.runOnUiThread(new BindTimeoutToastTask(this));
    }
}
