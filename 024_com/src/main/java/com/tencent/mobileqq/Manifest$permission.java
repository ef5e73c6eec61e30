/*
 * Holds seven custom Android permission names as public static final String constants; as
 * compile-time constants, their values are copied into any class that reads them.
 */
package com.tencent.mobileqq;

public final class Manifest$permission {
   public static final String albumBackupListPermission = "com.qq.qcloud.permission.ACCESS_ALBUM_BACKUP_LIST";
   public static final String accountNoticePermission = "com.tencent.msf.permission.ACCOUNT_NOTICE";
   public static final String photosDataPermission = "com.tencent.photos.permission.DATA";
   public static final String virusScanPermission = "com.tencent.permission.VIRUS_SCAN";
   public static final String musicDataPermission = "com.tencent.music.data.permission";
   public static final String pushNotifyPermission = "com.tencent.msg.permission.pushnotify";
   public static final String accountSyncPermission = "com.tencent.msf.permission.account.sync";
}
