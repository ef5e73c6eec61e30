/*
 * Runnable, run on a network thread, that downloads the loading-picture archive from the given url
 * into the fragment's preload file path. It builds an HTTP request whose completion is handled by
 * a LoadingPicDownloadListener wrapping this runnable. It tags the request with the current
 * network type, hands it to the story runtime's net engine and logs the url.
 */
package com.tencent.biz.subscribe;

import com.tencent.biz.qqstory.app.QQStoryContext;
import com.tencent.qphone.base.util.QLog;

import unnamed.AppRuntimeProvider;
import unnamed.HttpNetReq;
import unnamed.LoadingPicDownloadListener;
import unnamed.NetworkUtil;

public class SubscribeHybirdFragment$1
  implements Runnable
{
  public final SubscribeHybirdFragment this$0;
  final String url;
  
  SubscribeHybirdFragment$1(SubscribeHybirdFragment fragment, String url)
  {
    this$0 = fragment;
    this.url = url;
  }
  
  @Override
  public void run()
  {
    HttpNetReq request = new HttpNetReq();
    request.callback = new LoadingPicDownloadListener(this);
    request.url = this.url;
    request.httpMethod = 0;
    request.outPath = SubscribeHybirdFragment.getPreloadPicFile(this$0).getPath();
    request.networkType = NetworkUtil.getNetworkType(AppRuntimeProvider.getInstance().getContext());
    QQStoryContext.getInstance();
    QQStoryContext.getRuntime().getNetEngine(0).sendReq(request);
    QLog.i("SubscribeHybirdFragment", 1, "startDownloadLoadingPic, url: " + this.url);
  }
}
