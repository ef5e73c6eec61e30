package com.tencent.biz.videostory.widget.easylyric;

/**
 * 歌词控制器接口声明
 *
 */
public interface ILyriController
{
}
