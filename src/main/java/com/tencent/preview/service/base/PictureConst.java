package com.tencent.preview.service.base;

/**
 * Marks the two ends of the picture service's commands (RequestSender, IReceiver).
 */
public interface PictureConst
{
}
