/*
 * Holds one archive entry's name, size, directory flag and modified time.
 */
package com.tencent.mobileqq.filemanager.fileviewer.FileView;

public class ZipPreviewFileView$FileData {
    public long fileSize;
    public String fileName;
    public boolean isDirectory;
    public long modifiedTime;
}
