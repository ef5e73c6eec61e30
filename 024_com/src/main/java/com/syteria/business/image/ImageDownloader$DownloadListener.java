/*
 * Callbacks a download request carries, so the downloader can report progress, failure or the
 * finished image data back to its requester.
 */
package com.syteria.business.image;

public interface ImageDownloader$DownloadListener {

    public void onStart();

    public void onError(ImageDownloader$DownloadRequest request);

    public void onProgress(ImageDownloader$DownloadRequest request, int totalSize, int currSize);

    public void onSuccess(ImageDownloader$DownloadRequest request, ImageData data);

}
