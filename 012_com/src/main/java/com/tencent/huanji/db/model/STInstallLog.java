/*
 * Empty model type with no fields and only a no-argument constructor.
 */
package com.tencent.huanji.db.model;

public class STInstallLog
{
    public STInstallLog()
    {
    }
}
