/*
 * Lists the four sync kinds that ClientUploadModel.setOptype turns into report codes.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

public enum ClientUploadModel$SYNC_OPERATE_TYPE {
    MAIN_SYNC, FIRST_SYNC, TIME_MACHINE, RECYCLE;
}
