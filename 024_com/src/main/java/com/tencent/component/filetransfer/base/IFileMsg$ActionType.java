/*
 * Integer codes for the direction of a transfer: upload is 0 and download is 1.
 */
package com.tencent.component.filetransfer.base;

public class IFileMsg$ActionType {
    public static final int TYPE_UPLOAD = 0;
    public static final int TYPE_DOWNLOAD = 1;
}
