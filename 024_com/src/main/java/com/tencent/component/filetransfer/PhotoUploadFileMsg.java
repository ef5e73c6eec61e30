/*
 * Upload message that only passes its file path to AbsCommonFileMsg.
 */
package com.tencent.component.filetransfer;

import com.tencent.component.filetransfer.base.AbsCommonFileMsg;

public class PhotoUploadFileMsg extends AbsCommonFileMsg {
    public PhotoUploadFileMsg(String path) {
        super(path);
    }
}
