/*
 * Empty interface that declares no methods, so implementing it requires nothing.
 */
package com.tencent.mobileqq.ar.arengine;

public abstract interface ARResourceManager$ArResourceConfigCallback
{
}
