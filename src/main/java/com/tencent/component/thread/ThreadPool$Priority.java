package com.tencent.component.thread;

/** The order in which waiting jobs start: HIGH before NORMAL before LOW. */
public enum ThreadPool$Priority {
	LOW, NORMAL, HIGH
}
