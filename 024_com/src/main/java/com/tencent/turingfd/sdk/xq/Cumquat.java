/*
 * Empty class with no members or behavior.
 */
package com.tencent.turingfd.sdk.xq;

public class Cumquat {}
