/*
 * Lists the three roles a message backup transport endpoint can take.
 */
package com.tencent.mobileqq.msgbackup.transport;

public enum  MsgBackupTypes$MBRROLE {

    MBRROLE_NONE,
    MBRROLE_CLIENT,
    MBRROLE_SERVER
}
