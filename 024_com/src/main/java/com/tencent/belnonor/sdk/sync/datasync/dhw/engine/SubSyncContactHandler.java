/*
 * Declares an empty class with no fields or methods.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.engine;

public class SubSyncContactHandler
{
}
