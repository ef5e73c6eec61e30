package com.syteria.business.service;

/**
 * Waits on QZoneAuthService.refetchSid: told, once the account service has answered with a new
 * sid (or none), that the wait is over.
 */
public interface IQZoneAuthListener {
    void clearListener();
}
