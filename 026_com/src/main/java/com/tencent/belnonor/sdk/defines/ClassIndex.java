/*
 * Lists the login model kinds, each bound to a fixed index from 0 to 6 that matches the position
 * of its class name in the login table of ClassNameTable.
 */
package com.tencent.belnonor.sdk.defines;

/**
 * 登录类类目录
 *
 */
public enum ClassIndex {

    /**
     * QQ号登录
     */
    E_CLASS_INDEX_QQLoginModel(0),
    /**
     * mobile号登录
     */
    E_CLASS_INDEX_MobileLoginModel(1),
    /**
     * ThirdPartyLoginModel
     */
    E_CLASS_INDEX_ThirdPartyLoginModel(2),
    /**
     * VKeyLoginModel
     */
    E_CLASS_INDEX_VkeyLoginModel(3),
    /**
     * QQLoginModelA2
     */
    E_CLASS_INDEX_QQLoginModelA2(4),
    /**
     * QQLoginModelVkey
     */
    E_CLASS_INDEX_QQLoginModelVkey(5),
    /**
     * QQLoginModelThridPartyA2
     */
    E_CLASS_INDEX_QQLoginModelThridPartyA2(6);

    /**
     * 登录类目录
     */
    private int classIndex = -1;

    private ClassIndex(final int index) {
        this.classIndex = index;
    }

    /**
     * @return 登录类在类数组里的下标
     */
    public int getIndex() {
        // Passed to ClassNameTable.getLoginClassName2 this yields the class name, so changing a
        // number remaps the login kind.
        return classIndex;
    }

}
