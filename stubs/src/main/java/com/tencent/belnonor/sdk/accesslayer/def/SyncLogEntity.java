// Stands in for the contact-sync SDK's record of one past sync (the maker's sync SDK, not part of
// this build). The SDK's log stand-in (SyncLogMgr) keeps no records, so none is ever made; the
// type is here for the SDK's log interface.
package com.tencent.belnonor.sdk.accesslayer.def;

public class SyncLogEntity
{
}
