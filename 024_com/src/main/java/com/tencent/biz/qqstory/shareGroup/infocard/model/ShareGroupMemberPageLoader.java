/*
 * Loads the members of one share group one page at a time over the network. Refresh and location
 * loads post jobs that are given this loader, and the static fetchPage hook sends a member request
 * built from the current cookie, with this loader as the callback. Replies arrive through
 * onCmdRespond and go on to handleResponse. That method builds a result event and stores the
 * server's next cookie for the following page. On a first page it also writes the member count and
 * list into the cached group item, then dispatches the event.
 */
package com.tencent.biz.qqstory.shareGroup.infocard.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.tencent.biz.qqstory.base.ErrorMessage;
import com.tencent.biz.qqstory.channel.BaseResponse;
import com.tencent.biz.qqstory.channel.CmdTaskManger;
import com.tencent.biz.qqstory.channel.CmdTaskManger$CommandCallback;
import com.tencent.biz.qqstory.channel.NetworkRequest;
import com.tencent.biz.qqstory.model.SuperManager;
import com.tencent.biz.qqstory.network.INetPageLoader;
import com.tencent.biz.qqstory.network.request.GetShareGroupMemberRequest;
import com.tencent.biz.qqstory.network.response.GetShareGroupMemberResponse;
import com.tencent.biz.qqstory.shareGroup.model.ShareGroupItem;
import com.tencent.biz.qqstory.shareGroup.model.ShareGroupManager;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.qphone.base.util.QLog;
import com.tribe.async.async.Bosses;
import com.tribe.async.dispatch.Dispatchers;

import unnamed.LocationLoadJob;
import unnamed.RefreshLoadJob;

public class ShareGroupMemberPageLoader extends INetPageLoader implements CmdTaskManger$CommandCallback {

    /**
     * Sent as the request's group id and used to look up the cached group item on first-page
     * replies.
     */
    protected final String shareGroupId;
    public String keyword = "";
    public String nextCookie = "";//用于分页加载的下一次请求
    /**
     * Copied into every result event built in handleResponse.
     */
    protected final String eventContext;

    public int pageSize;

    public ShareGroupMemberPageLoader(String shareGroupId,
                                      int pageSize, String eventContext) {
        this.shareGroupId = shareGroupId;
        this.pageSize = pageSize;
        this.eventContext = eventContext;
    }

    @Override
    public void loadWithLocation(@Nullable TencentLocation location, int i) {
        super.loadWithLocation(location, i);
        Bosses.get().postJob(new LocationLoadJob(this));
    }

    @Override
    public void refresh() {
        super.refresh();
        Bosses.get().postJob(new RefreshLoadJob(this));
    }

    /**
     * Reads nextCookie at send time, so each request continues from the cookie stored by the last
     * successful reply.
     */
    private void sendRequest() {
        GetShareGroupMemberRequest request = new GetShareGroupMemberRequest();
        // The request's start cookie is filled from nextCookie; handleResponse
        // treats an empty or "0" startCookie as a first-page load.
        request.startCookie = nextCookie;
        request.groupId = shareGroupId;
        request.count = pageSize;

        // Passing this as the callback routes the reply to onCmdRespond.
        CmdTaskManger.getInstance().sendRequest(request, this);
    }

    public void handleResponse(@NonNull GetShareGroupMemberRequest req, @Nullable GetShareGroupMemberResponse response, @NonNull ErrorMessage errorMessage) {
        // Judged from the cookie the request was sent with rather than the field, because the
        // field may have changed since sending.
        boolean isLoadFirstPage = isEmptyOrZero(req.startCookie);
        ShareGroupMemberPageLoader$GetShareGroupMemberEvent resultEvent = new ShareGroupMemberPageLoader$GetShareGroupMemberEvent(eventContext, errorMessage);
        resultEvent.isFirstPage = isLoadFirstPage;
        resultEvent.isLocalData = false;
        // A null response leaves nextCookie untouched, so a later fetch asks for the same page
        // again.
        if (response == null) {
            Dispatchers.get().dispatch(resultEvent);
        } else {
            resultEvent.hasMore = response.hasMore;
            resultEvent.memberList = response.memberList;
            resultEvent.totalCount = response.totalCount;

            // Only logs when the server returns the cookie already held; the cookie is still
            // stored and the event still dispatched.
            if (nextCookie != null && nextCookie.equals(response.nextCookie) && QLog.isColorLevel()) {
                QLog.e("Q.qqstory.shareGroup:ShareGroupMemberPageLoader", 2, "重复请求了 mNextCookie=" + nextCookie + " response.nextCookie=" + response.nextCookie);
            }

            nextCookie = response.nextCookie;

            ShareGroupManager sgm = (ShareGroupManager) SuperManager.getManager(7);
            ShareGroupItem shareGroupItem = sgm.getShareGroup(shareGroupId);

            // Only first pages touch the cache, so the stored member count and header list come
            // from page one. A request sent with cookie "" or "0" qualifies; one sent with a
            // server cookie does not.
            if (shareGroupItem != null && isLoadFirstPage) {
                shareGroupItem.memberCount = resultEvent.totalCount;
                resultEvent.groupItem = shareGroupItem;
                shareGroupItem.headerUnionIdList = resultEvent.memberList;
                sgm.updateShareGroup(shareGroupItem);
            }

            // dispatchEvent
            Dispatchers.get().dispatch(resultEvent);
        }
    }


    protected boolean isEmptyOrZero(String text) {
        return TextUtils.isEmpty(text) || text.equals("0");
    }

    @Override
    public void onCmdRespond(@NonNull NetworkRequest req, @Nullable BaseResponse response, @NonNull ErrorMessage errorMessage) {
        // The casts hold because sendRequest registers this callback only for member requests.
        handleResponse((GetShareGroupMemberRequest) req, (GetShareGroupMemberResponse) response, errorMessage);
    }

    /**
     * Static entry point that lets outside callers trigger the private sendRequest.
     */
    public static void fetchPage(ShareGroupMemberPageLoader loader) {
        loader.sendRequest();
    }
}
