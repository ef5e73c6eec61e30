/*
 * An empty final class with no fields and only a no-argument constructor.
 */
package com.tencent.huanji.protocol.jce;

public final class TransedAppResultInfoHolder
{
    public TransedAppResultInfoHolder()
    {
    }
}
