/*
 * Completion callback carrying a status code, an error message and the resulting signature info
 * object.
 */
package com.tencent.open.adapter;

import com.tencent.open.adapter.datamodel.OpenWUserSigInfo;

public interface OpenSdkPlatform$OnOpenGetSTicketsListener
{
    void onGetSTicketsCompleted(int statusCode, String errorMessage, OpenWUserSigInfo sigInfo);
}
