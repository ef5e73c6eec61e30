/*
 * Empty class with no fields or methods.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object;

public class MapDownloadObj
{
}
