/*
 * Routes one network response to its handler method on the manager by matching the service command
 * string, passing along the request, response and extra object unchanged. The checks are tried in
 * order and at most one branch runs; a command that matches none is ignored without logging.
 */
package unnamed;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qqreadinjoy.engine.feeds.ReadInJoyFeedsManager;

public class OidbResponseDispatchTask
    implements Runnable
{

    public OidbResponseDispatchTask(ReadInJoyFeedsManager manager, String command, ToServiceMsg request, FromServiceMsg response, Object extra)
    {
        this.manager = manager;
        this.command = command;
        this.request = request;
        this.response = response;
        this.extra = extra;
    }

    /**
     * command must not be null, since equals is called on it; each handler receives the same four
     * arguments.
     */
    public void run()
    {
        // Feed list, publish, comment, delete, other-user list, authority query and authority set
        // responses each have their own command; handling a new command means adding a branch
        // here.
        if(command.equals("OidbSvc.0x83a"))
            ReadInJoyFeedsManager.handleFeedsListResponse(manager, request, response, extra);
        else
        if(command.equals("OidbSvc.0x83d"))
            ReadInJoyFeedsManager.handlePublishFeedResponse(manager, request, response, extra);
        else
        if(command.equals("OidbSvc.0x83e"))
            ReadInJoyFeedsManager.handleCommentResponse(manager, request, response, extra);
        else
        if(command.equals("OidbSvc.0x831"))
            ReadInJoyFeedsManager.handleDeleteFeedResponse(manager, request, response, extra);
        else
        if(command.equals("OidbSvc.0x828"))
            ReadInJoyFeedsManager.handleOtherFeedListResponse(manager, request, response, extra);
        else
        if(command.equals("OidbSvc.0x5d5_16"))
            ReadInJoyFeedsManager.handleQueryAuthorityListResponse(manager, request, response, extra);
        else
        if(command.equals("OidbSvc.0x4ec_6"))
            ReadInJoyFeedsManager.handleSetAuthorityResponse(manager, request, response, extra);
    }

    final String command;
    final FromServiceMsg response;
    final ToServiceMsg request;
    final Object extra;
    final ReadInJoyFeedsManager manager;
}
