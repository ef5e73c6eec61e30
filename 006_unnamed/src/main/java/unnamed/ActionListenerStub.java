/*
 * Receives replies from the remote service as RecvMsg and routes each one to the picture manager's
 * command dispatcher, together with the Handler registered for its request id.
 */
package unnamed;

import android.os.Handler;

import com.syteria.preview.remote.IActionListener$Stub;
import com.syteria.preview.remote.RecvMsg;
import com.syteria.preview.service.PictureManager;

public class ActionListenerStub extends IActionListener$Stub
{
    final PictureManager pictureManager;

    public ActionListenerStub(PictureManager pictureManager)
    {
        super();
        this.pictureManager = pictureManager;
    }

    public void onRecvFromMsg(RecvMsg msg)
    {
        int requestId = msg.getRequestId();
        msg.getServiceCmd();
        // Removing rather than reading the entry means each request id's handler is handed out at
        // most once.
        Handler handler = (Handler)pictureManager.mRequestHandlerMap.remove(Integer.valueOf(requestId));
        pictureManager.mCmdDispatcher.dispatchCmd(msg.getServiceCmd(), msg, handler);
    }
}
