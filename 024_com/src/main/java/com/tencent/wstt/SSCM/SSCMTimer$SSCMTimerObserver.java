/*
 * Declares an empty interface with no methods.
 */
package com.tencent.wstt.SSCM;

public interface SSCMTimer$SSCMTimerObserver {
}
