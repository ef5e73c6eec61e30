/*
 * Network listener that maps each of six connectivity transitions to a numeric type, logs it, and
 * passes it to the engine's onNetChanged.
 */
package unnamed;

import com.tencent.mobileqq.msf.sdk.handler.INetInfoHandler;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.util.QlinkAppUtil;

/**
 * 网络变化监听
 */
public class NetInfoChangeHandler implements INetInfoHandler {
    final QlinkAppInterface app;

    public NetInfoChangeHandler(QlinkAppInterface app) {
        this.app = app;
    }

    /**
     * Types are 1 none to mobile, 2 wifi to mobile, 3 none to wifi, 4 mobile to wifi, 5 mobile to
     * none and 6 wifi to none; each log string names its type, so the two must change together.
     */
    @Override
    public void onNetNone2Mobile() {
        QlinkAppUtil.Log.info("QlinkAppInterface", QlinkAppUtil.Log.LOG_LEVEL, "NetInfo changed: -> onNetNone2Mobile - type:1");
        app.getEngine().onNetChanged(1);
    }

    @Override
    public void onNetWifi2Mobile() {
        QlinkAppUtil.Log.info("QlinkAppInterface", QlinkAppUtil.Log.LOG_LEVEL, "NetInfo changed: -> onNetWifi2Mobile - type:2");
        app.getEngine().onNetChanged(2);
    }

    @Override
    public void onNetNone2Wifi() {
        QlinkAppUtil.Log.info("QlinkAppInterface", QlinkAppUtil.Log.LOG_LEVEL, "NetInfo changed: -> onNetNone2Wifi - type:3");
        app.getEngine().onNetChanged(3);
    }

    @Override
    public void onNetMobile2Wifi() {
        QlinkAppUtil.Log.info("QlinkAppInterface", QlinkAppUtil.Log.LOG_LEVEL, "NetInfo changed: -> onNetMobile2Wifi - type:4");
        app.getEngine().onNetChanged(4);
    }

    @Override
    public void onNetMobile2None() {
        QlinkAppUtil.Log.info("QlinkAppInterface", QlinkAppUtil.Log.LOG_LEVEL, "NetInfo changed: -> onNetMobile2None - type:5");
        app.getEngine().onNetChanged(5);
    }

    @Override
    public void onNetWifi2None() {
        QlinkAppUtil.Log.info("QlinkAppInterface", QlinkAppUtil.Log.LOG_LEVEL, "NetInfo changed: -> onNetWifi2None - type:6");
        // Only the values 1 to 6 are sent from here, and the engine interprets them.
        app.getEngine().onNetChanged(6);
    }
}
