/*
 * Server-side binder stub that takes remote calls for the service object it wraps and passes video
 * message, ack and multi-video payloads to a video controller. It prefers the controller owned by
 * the service's app field and falls back to the controller's static instance when that field is
 * null. A registered callback is only stored here; none of these methods invokes it. setForeground
 * switches the service's foreground state and keeps its notification field in step: set while in
 * the foreground, cleared after stopping.
 */
package unnamed;

import android.app.Notification;
import android.os.Build;

import com.tencent.av.VideoController;
import com.tencent.av.service.AVServiceForQQ;
import com.tencent.av.service.IAVServiceCallback;
import com.tencent.av.service.IAVServiceForQQ$Stub;
import com.tencent.av.utils.QAVNotification;

public class AVServiceBinder extends IAVServiceForQQ$Stub {
    final AVServiceForQQ service;

    IAVServiceCallback callback = null;

    /**
     * Private, so outside callers go through the public constructor taking a ConstructorMarker,
     * whose value is ignored.
     */
    private AVServiceBinder(AVServiceForQQ paramAVServiceForQQ) {
        super();
        this.service = paramAVServiceForQQ;
    }

    public AVServiceBinder(AVServiceForQQ paramAVServiceForQQ, ConstructorMarker marker) {
        this(paramAVServiceForQQ);
    }

    @Override
    public void registerCallback(IAVServiceCallback paramIAVServiceCallback) {
        this.callback = paramIAVServiceCallback;
    }

    @Override
    public void receiveVideoMsg(byte[] paramArrayOfByte) {
        // Each receive method repeats this lookup; if both sources give null, the payload is
        // dropped without any error.
        VideoController controller;
        if (service.app != null) {
            controller = service.app.getVideoController();
        } else {
            controller = VideoController.getInstance();
        }
        if (controller != null) {
            controller.onReceiveVideoMsg(paramArrayOfByte);
        }
    }

    @Override
    public void receiveVideoAck(byte[] paramArrayOfByte) {
        VideoController controller;
        if (service.app != null) {
            controller = service.app.getVideoController();
        } else {
            controller = VideoController.getInstance();
        }
        if (controller != null) {
            controller.onReceiveVideoAck(paramArrayOfByte);
        }
    }

    @Override
    public void receiveMultiVideoMsg(byte[] paramArrayOfByte) {
        VideoController controller;
        if (service.app != null) {
            controller = service.app.getVideoController();
        } else {
            controller = VideoController.getInstance();
        }
        if (controller != null) {
            controller.onReceiveMultiVideoMsg(paramArrayOfByte);
        }
    }

    @Override
    public void setForeground(boolean paramBoolean) {
        // Below API level 18 the call does nothing, so neither the foreground state nor the
        // notification field changes.
        if (Build.VERSION.SDK_INT >= 18) {
            if (paramBoolean) {
                service.notification = QAVNotification.getInstance(null).getNotification();

                // If the shared notification helper returns null, an empty Notification is used so
                // that startForeground still gets a non-null argument.
                if (service.notification == null) {
                    service.notification = new Notification();
                }
                service.startForeground(2130838606, service.notification);
            } else {
                // Passing true removes the notification along with the foreground state, and the
                // field is then nulled to match.
                service.stopForeground(true);
                service.notification = null;
            }
        }
    }
}
