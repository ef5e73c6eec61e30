/*
 * Bundles one sync job: a data type, an operation type, the IDao used to reach the data, and an
 * optional TaskFilter, all set and read through plain accessors.
 */
package com.tencent.qqpim.sdk.defines;

import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.IDao;
import com.tencent.belnonor.sdk.defines.TaskFilter;

public class SyncTask {
    private int datatype;
    
    private int operationType;
    
    /**
     * dao and filter start null, so their getters return null until the setters are called.
     */
    private IDao dao = null;
    
    private TaskFilter filter = null;
    
    public IDao getDao() {
        return dao;
    }
    
    public int getDatatype() {
        return datatype;
    }
    
    public TaskFilter getFilter() {
        return filter;
    }
    
    public int getOperationType() {
        return operationType;
    }
    
    public void setDao(IDao dao) {
        this.dao = dao;
    }
    
    public void setDatatype(int datatype) {
        this.datatype = datatype;
    }
    
    public void setFilter(TaskFilter filter) {
        this.filter = filter;
    }
    
    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }
}
