/*
 * Empty public class in the message backup transport package, declaring no members.
 */
package com.tencent.mobileqq.msgbackup.transport;

public class MsgBackupTypes {
}
