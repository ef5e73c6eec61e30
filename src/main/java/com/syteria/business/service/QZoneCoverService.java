package com.syteria.business.service;

/**
 * The cover of each account's zone home: the cover screens read and set it through here. Its
 * cover requests go to the zone's server, which is not rebuilt, so it holds no covers yet.
 */
public class QZoneCoverService {
}
