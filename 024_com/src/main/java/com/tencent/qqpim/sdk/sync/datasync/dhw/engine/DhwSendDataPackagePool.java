/*
 * Sends a package's data through the INetAdapter given at construction. It returns false for a
 * null package or adapter and otherwise returns the adapter's own result.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

import com.tencent.qqpim.sdk.accesslayer.netadapter.interfaces.INetAdapter;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage;

public class DhwSendDataPackagePool {
     private INetAdapter netAdapter = null;
    
    public DhwSendDataPackagePool(INetAdapter adapter){
        netAdapter = adapter;
    }
    
    public boolean sendPackage(DhwPackage dp){
        if(dp == null || netAdapter == null){
            return false;
        }
        
        return netAdapter.sendData(dp.data);
    }
}
