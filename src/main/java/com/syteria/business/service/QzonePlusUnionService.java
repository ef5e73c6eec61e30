package com.syteria.business.service;

/**
 * The zone's partner apps ("plus union") for the account that is logged in.
 */
public class QzonePlusUnionService {
    private long uin;

    /** The business service hands over each account that logs in. */
    public void setUin(long uin) {
        this.uin = uin;
    }
}
