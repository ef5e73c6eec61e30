/*
 * Value holding a role's name, priority and encode size. All three are set once in the constructor
 * and only read through getters.
 */
package com.syteria.commoncode.module.livevideo.control;

public class LiveVideoRole {
    private String mRoleName;
    private int mPriority;
    private int mEncSize;

    public LiveVideoRole(int priority, String roleName, int encSize) {
        mPriority = priority;
        mRoleName = roleName;
        mEncSize = encSize;
    }

    public int getPriority() {
        return mPriority;
    }

    public int getEncSize() {
        return mEncSize;
    }

    public String getRoleName() {
        return mRoleName;
    }
}
