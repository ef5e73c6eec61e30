/*
 * Callback that QZoneLocalService.modifySelectFlag forwards album select-flag changes to.
 */
package com.syteria.business.service;

public abstract interface QZoneLocalService$ModifySelectFlagPhotoListener
{
  public abstract boolean onSelectFlagChanged(String albumId, boolean isSelected);
}
