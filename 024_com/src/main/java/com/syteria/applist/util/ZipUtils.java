/*
 * Empty utility class that declares no fields or methods at all.
 */
package com.syteria.applist.util;

public class ZipUtils
{
}
