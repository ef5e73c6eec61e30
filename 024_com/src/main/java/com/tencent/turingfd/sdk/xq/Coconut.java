/*
 * Empty type accepted by the Builder constructor, to which Cranberry passes null.
 */
package com.tencent.turingfd.sdk.xq;

public class Coconut {}
