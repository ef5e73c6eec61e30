package com.tencent.mobileqq.filemanager.data;

public class ForwardFileInfo {

}
