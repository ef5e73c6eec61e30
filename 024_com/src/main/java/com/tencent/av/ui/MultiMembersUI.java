/*
 * Declares an empty public interface with no methods or constants.
 */
package com.tencent.av.ui;

public interface MultiMembersUI {}
