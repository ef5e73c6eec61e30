/*
 * Reports transfer progress as a written count out of a total.
 */
package com.tencent.mobileqq.minigame.api.http;

public interface ApolloHttpProgressCallback {
    public void onProgress(final int written, final int total);
}
