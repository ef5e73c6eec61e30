package com.tencent.mobileqq.service;

/**
 * The app's link to the message service. seq is the shared request sequence: each request or
 * message sent takes the next number (MobileQQService.seq++).
 */
public class MobileQQService {
	public static volatile int seq = 0;
	/** The sequence of the packets the config requests send. */
	public static volatile int requestSeq = 0;
}
