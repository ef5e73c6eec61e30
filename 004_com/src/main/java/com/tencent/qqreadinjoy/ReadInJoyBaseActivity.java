/*
 * Base activity for the plug-in's screens that hands subclasses the module runtime. getAppRuntime
 * takes it from ReadInJoyHelper, getAppInterface casts it to ReadInJoyAppInterface, and
 * getAppInterfaceProxy lazily wraps that interface in a ReadInJoyInterfaceProxy. Each of these
 * methods except getAppRuntime, along with onCreate, first logs through PreciseLogCat_raven.
 */
package com.tencent.qqreadinjoy;

import android.os.Bundle;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qqreadinjoy.common.ReadInJoyAppInterface;
import com.tencent.qqreadinjoy.common.ReadInJoyInterfaceProxy;

import cooperation.plugin.PluginIphoneTitleBarActivity;
import cooperation.readinjoy.ReadInJoyHelper;

import mqq.app.AppRuntime;

public class ReadInJoyBaseActivity extends PluginIphoneTitleBarActivity {

    /**
     * Store interface proxy instance
     */
    private ReadInJoyInterfaceProxy mInterfaceProxy;

    /** The plug-in's module runtime, which the host makes when the plug-in is first opened. */
    @Override
    public AppRuntime getAppRuntime() {
        return ReadInJoyHelper.getAppInterface();
    }

    public ReadInJoyAppInterface getAppInterface() {
        PreciseLogCat_raven logCat = PreciseLogCat_raven.getInstance();
        logCat.log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cNp6NXlB1vyX4QRLC9+TdCUncjL7f6bqqA7YA5xvRMtDhdI90EEMu/ua2ymUdNnnA");
        // If the runtime is non-null but not a ReadInJoyAppInterface, this cast throws
        // ClassCastException.
        return (ReadInJoyAppInterface) getAppRuntime();
    }

    public ReadInJoyInterfaceProxy getAppInterfaceProxy() {
        PreciseLogCat_raven logCat = PreciseLogCat_raven.getInstance();
        logCat.log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cNp6NXlB1vyX4QRLC9+TdCUncjL7f6bqqA7YA5xvRMtDhdI90EEMu/m8O7U1zn6jvzFGxyq7KRQ0=");
        // The proxy is built once per activity instance, on first use. It keeps the interface
        // obtained at that moment, which later calls reuse.
        if (mInterfaceProxy == null) {
            mInterfaceProxy = new ReadInJoyInterfaceProxy(BaseApplicationImpl.getApplication(), "readinjoy", getAppInterface());
        }
        return mInterfaceProxy;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PreciseLogCat_raven logCat = PreciseLogCat_raven.getInstance();
        logCat.log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cNp6NXlB1vyX4QRLC9+TdCUncjL7f6bqq+ElU0PAaYoPKMeftFKRYJBWwHOv9CRjt");
        super.onCreate(savedInstanceState);
    }
}
