/*
 * Declares an empty public class with no members or constants.
 */
package com.tencent.mobileqq.nearby.now.view;

public class CommentsConst {
}
