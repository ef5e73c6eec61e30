/*
 * A persistence entity for one expert's profile, keyed by the unique uin column. equals and
 * toString cover uin, name and logoUrl but ignore updateTime, so a refetch with identical data
 * counts as equal.
 */
package com.tencent.mobileqq.expert;

import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.unique;

public class QExpertInfo extends Entity {
    // Field begin.
    @unique
    public String uin;
    public String name;
    public String logoUrl;
    public long updateTime;
    // Field end.

    public String toString()
    {
        return String.format("{uin = %s, name = %s, logoUrl = %s}", new Object[] { this.uin, this.name, this.logoUrl });
    }

    /**
     * Two infos that differ only in updateTime compare equal, which lets the manager skip writing
     * unchanged data.
     */
    public boolean equals(Object o)
    {
        boolean bRet = true;
        if (this != o) {
            if ((o == null) || (getClass() != o.getClass())) {
                bRet = false;
            } else {
                QExpertInfo other = (QExpertInfo)o;
                if (!(stringEquals(this.uin, other.uin) && stringEquals(this.name, other.name) && stringEquals(this.logoUrl, other.logoUrl))) {
                    bRet = false;
                } else {
                    bRet = true;
                }
            }
        }
        return bRet;
    }

    private boolean stringEquals(String a, String b)
    {
        // Two nulls compare equal, and a null never equals a non-null string.
        return (a == null && b == null) || (a != null && b != null && a.equals(b));
    }
}
