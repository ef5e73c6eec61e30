/*
 * A task that, when run, marks the part's container view as shown, and does nothing if the
 * container view is null.
 */
package com.tencent.biz.qqcircle.fragments.content;

import com.tencent.biz.qqcircle.fragments.content.QCircleContentPart;

public class QCircleContentPart$11 implements Runnable {
    final QCircleContentPart this$0;

    public QCircleContentPart$11(QCircleContentPart paramQCircleContentPart) {
        this$0 = paramQCircleContentPart;
    }

    @Override
    public void run()
    {
        if (QCircleContentPart.getContainerView(this$0) != null) {
            QCircleContentPart.getContainerView(this$0).setShown(true);
        }
    }
}
