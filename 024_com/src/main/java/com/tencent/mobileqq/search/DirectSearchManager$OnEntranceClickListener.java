/*
 * Empty marker interface; implementing it requires no methods.
 */
package com.tencent.mobileqq.search;

public abstract interface DirectSearchManager$OnEntranceClickListener {}
