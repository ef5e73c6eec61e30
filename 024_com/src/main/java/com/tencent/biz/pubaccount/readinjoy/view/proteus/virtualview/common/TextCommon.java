/*
 * An empty class with no fields, methods or behaviour.
 */
package com.tencent.biz.pubaccount.readinjoy.view.proteus.virtualview.common;

public class TextCommon {}
