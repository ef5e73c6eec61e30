/*
 * Empty class with no fields or methods, declared beside the downloader.
 */
package com.tencent.biz.qqstory.base.preload;

public class FileDownloader$HttpBuffer
{
}
