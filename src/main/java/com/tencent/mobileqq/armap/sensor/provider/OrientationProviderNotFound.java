package com.tencent.mobileqq.armap.sensor.provider;

/**
 * Thrown by a provider's constructor when the device lacks a sensor it needs; the message names
 * the missing sensor types (for example "1,2").
 */
public class OrientationProviderNotFound extends Exception {

	public OrientationProviderNotFound(String sensorTypes) {
		super(sensorTypes);
	}
}
