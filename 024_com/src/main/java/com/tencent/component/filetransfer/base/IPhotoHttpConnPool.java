/*
 * Holds a list of connections and a settable maximum connection count.
 */
package com.tencent.component.filetransfer.base;

import java.util.ArrayList;

public interface IPhotoHttpConnPool {
    public void setMaxConnections(int connections);
    public int getMaxConnections();
    public ArrayList getConnections();
}
