/*
 * Declares the callbacks that receive replies as RecvMsg together with a Handler. Each callback
 * carries the same @ServiceCmd value as the matching request command. It has five callbacks, one
 * each for photo list, praise, comment, get-cache and delete-photo; the update-cache and
 * delete-cache commands have none.
 */
package com.tencent.preview.service.base;

import android.os.Handler;
import android.os.Message;

import com.tencent.preview.remote.RecvMsg;
import com.tencent.preview.service.ServiceCmd;

public interface IReceiver extends PictureConst {

    @ServiceCmd("cmd.getphotolist")
    Message OnReceivedGetPhotoList(RecvMsg paramRecvMsg, Handler paramHandler);

    @ServiceCmd("cmd.praisePhoto")
    Message OnReceivedPraisePhoto(RecvMsg paramRecvMsg, Handler paramHandler);

    @ServiceCmd("cmd.commentPhoto")
    Message OnReceivedCommentPhoto(RecvMsg paramRecvMsg, Handler paramHandler);

    @ServiceCmd("cmd.getContentCache")
    Message OnReceivedGetContentCache(RecvMsg paramRecvMsg, Handler paramHandler);

    @ServiceCmd("cmd_del_photo")
    Message onReceivedDelPhoto(RecvMsg paramRecvMsg, Handler paramHandler);
}
