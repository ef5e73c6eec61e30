/*
 * Sends the column-list request for one column and source through ColumnListServlet on the app
 * interface. The request body comes from the data manager, and a ColumnListObserver built from the
 * same manager, column and source receives the reply.
 */
package com.tencent.biz.pubaccount.readinjoy.video.column

import com.tencent.common.app.BaseApplicationImpl
import com.tencent.mobileqq.app.QQAppInterface
import mqq.app.NewIntent
import unnamed.ColumnListObserver
import unnamed.ColumnListServlet
import unnamed.VideoColumnDataManager

class FetchVideoColumnListRunnable(
  private val manager: VideoColumnDataManager,
  private val columnId: String,
  private val sourceId: String,
  private val appInterface: QQAppInterface
) : Runnable {
  override fun run() {
    appInterface.startServlet(NewIntent(BaseApplicationImpl.context, ColumnListServlet::class.java).apply {
      putExtra("cmd", "MQUpdateSvc_com_qq_kandian.web.JsOidbProxy.oidb_0xdd7_1")
      putExtra("data", manager.buildColumnRequest(columnId, sourceId).toByteArray())
      setObserver(ColumnListObserver(manager, columnId, sourceId))
    })
  }
}
