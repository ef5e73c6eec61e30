/*
 * Receives each finished request together with its outcome for reporting.
 */
package com.tencent.component.compound.image;

public interface ImageLoader$ReportHandler {
    void onReport(ImageLoader$Request request, Result result);
}
