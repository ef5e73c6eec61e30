package com.tencent.mobileqq.activity.aio.photo;

/** Hands the gallery the chat's pictures; AIOGalleryActivity releases it when it is destroyed. */
public interface IAIOImageProvider {
    void release();
}
