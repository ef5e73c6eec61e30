/*
 * Declares an empty class with no fields or methods.
 */
package com.tencent.wstt.SSCM;

public class SSCMTimer {
}
