/*
 * Requests the guide background image sized to the manager's background view, using 0 for both
 * sides when that view is null, and hands the result to a GuideBgImgCallback built with this
 * runnable.
 */
package com.tencent.biz.pubaccount.readinjoy.video.column

import unnamed.BgImageLoader
import unnamed.BgImageRequest
import unnamed.GuideBgImgCallback
import unnamed.VideoColumnGuideManager
import java.net.URL

class FetchGuideBgImgRunnable(private val manager: VideoColumnGuideManager) : Runnable {
  override fun run() {
    val request = BgImageRequest().apply {
      width = manager.bgView?.width ?: 0
      height = manager.bgView?.height ?: 0
      url = URL("https://cdn.example/assets/video_column_guide_bg_d59dfa8a.jpg")
    }
    BgImageLoader.getInstance().load(request, GuideBgImgCallback(this))
  }
}
