/*
 * Empty interface with no methods for listeners in this package.
 */
package com.tencent.huanji.module.nac;

public abstract interface INACListener {
}
