/*
 * Keeps two AIData buffers, new and old: setNewAttr writes an attribute into the new buffer and
 * nulls it in the old one, and swap exchanges the buffers so the latest values become the old
 * ones.
 */
package com.tencent.aekit.plugin.core;

public class AIDataPool {

    private AIData oldData;
    private AIData newData;

    public AIDataPool() {
        oldData = new AIData();
        newData = new AIData();
    }

    public void setNewAttr(String attrName, Object attr) {
        oldData.setAttr(attrName, null);
        newData.setAttr(attrName, attr);
    }

    public Object getNewAttr(String attrName) {
        return newData.getAttr(attrName);
    }

    public Object getOldAttr(String attrName) {
        return oldData.getAttr(attrName);
    }

    public void swap() {
        AIData swap = oldData;
        oldData = newData;
        newData = swap;
    }

}
