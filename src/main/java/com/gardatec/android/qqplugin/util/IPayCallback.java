package com.gardatec.android.qqplugin.util;

import android.os.Bundle;

/** The result of TenpayInterface.gotoPay in the form the top-up screen takes it. */
public interface IPayCallback {
    void onPyResult(int err, int pyRset, String failChargeContent, String approachContent, Bundle resultBundle);
}
