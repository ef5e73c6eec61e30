/*
 * Fixes the generic callback's result type to QZoneResult for service callbacks.
 */
package com.syteria.business;

import com.syteria.business.result.QZoneResult;

public interface QZoneServiceCallback extends IQzoneCallback<QZoneResult>
{

}
