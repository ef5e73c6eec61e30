/*
 * A final class that declares no constants, fields or methods.
 */
package com.melretra.qq.util;

public final class QqConstants {
}
