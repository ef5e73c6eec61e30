/*
 * Declares an empty public class with no fields or methods.
 */
package com.tencent.biz.qqstory.comment.lego;

public class LegoBooter
{
}
