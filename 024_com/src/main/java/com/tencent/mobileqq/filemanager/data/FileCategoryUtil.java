/*
 * Declares an empty class with no members or behavior.
 */
package com.tencent.mobileqq.filemanager.data;

public class FileCategoryUtil
{
}
