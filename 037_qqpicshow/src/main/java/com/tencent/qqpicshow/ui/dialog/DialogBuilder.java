/*
 * Declares a public class with no fields or methods.
 */
package com.tencent.qqpicshow.ui.dialog;

public class DialogBuilder {
}
