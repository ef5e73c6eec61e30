/*
 * Integer status codes grouped by thousands: 1000s for sending, 2000s for receiving and 3000s for
 * verification. In the send and receive groups the last digit runs request 0, start 1, process 2,
 * finished 3, cancel 4, error 5. A code's group is code / 1000, so 2003 / 1000 gives 2.
 */
package com.tencent.component.filetransfer.base;

public class IFileMsg$Status {

    public final static int STATUS_SEND_REQUEST = 1000;

    public final static int STATUS_SEND_START = 1001;

    public final static int STATUS_SEND_PROCESS = 1002;

    public final static int STATUS_SEND_FINISHED = 1003;

    public final static int STATUS_SEND_CANCEL = 1004;

    public final static int STATUS_SEND_ERROR = 1005;

    public final static int STATUS_RECV_REQUEST = 2000;

    public final static int STATUS_RECV_START = 2001;

    public final static int STATUS_RECV_PROCESS = 2002;
    public final static int STATUS_RECV_FINISHED = 2003;

    public final static int STATUS_RECV_CANCEL = 2004;

    public final static int STATUS_RECV_ERROR = 2005;

    public final static int STATUS_VERIFY_REQUIRE = 3000;

    public final static int STATUS_VERIFY_SUCCESS = 3001;

    public final static int STATUS_VERIFY_ERROR = 3002;
}
