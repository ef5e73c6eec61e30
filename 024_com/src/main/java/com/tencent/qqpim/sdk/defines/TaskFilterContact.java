/*
 * Extends TaskFilter with three contact flags: query by IDs, query by numbers, and whether contact
 * images are needed. Each flag is a plain settable boolean.
 */
package com.tencent.qqpim.sdk.defines;

import com.tencent.belnonor.sdk.defines.TaskFilter;

/**
 * 联系人任务过滤条件
 */
public class TaskFilterContact extends TaskFilter {
    /**
     * All three flags start false, so a new filter asks for no ID or number query and no images
     * until they are set.
     */
    private boolean queryByIDs = false;
    
    private boolean queryByNums = false;
    
    private boolean needContactImage = false;
    
    public boolean isNeedContactImage() {
        return needContactImage;
    }
    
    public boolean isQueryByIDs() {
        return queryByIDs;
    }
    
    public boolean isQueryByNums() {
        return queryByNums;
    }
    
    public void setNeedContactImage(boolean needContactImage) {
        this.needContactImage = needContactImage;
    }
    
    public void setQueryByIDs(boolean queryByIDs) {
        this.queryByIDs = queryByIDs;
    }
    
    public void setQueryByNums(boolean queryByNums) {
        this.queryByNums = queryByNums;
    }
}
