/*
 * Declares a class with no fields or methods, so nothing here reads or requests permissions.
 */
package com.garvenor.library.utils;

public class PermissionUtil {
}
