/*
 * Integer codes for the kind of file transferred: plain file, picture, PTT and video, numbered 0
 * to 3.
 */
package com.tencent.component.filetransfer.base;

public class IFileMsg$FileType {
    public static final int TRANSFILE_TYPE_FILE = 0;
    public static final int TRANSFILE_TYPE_PIC = 1;
    public static final int TRANSFILE_TYPE_PTT = 2;
    public static final int TRANSFILE_TYPE_VIDEO = 3;
}
