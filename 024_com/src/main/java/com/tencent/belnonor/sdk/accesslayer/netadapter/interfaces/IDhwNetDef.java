/*
 * Shared constants for the network layer: network and carrier types, socket timeouts, task types
 * and priorities, error codes, the msg.what values posted for TCP events, and generic result
 * codes. NetTaskDesc takes its defaults for task type, priority and connect timeout from here.
 */
package com.tencent.belnonor.sdk.accesslayer.netadapter.interfaces;

public interface IDhwNetDef {
    
    public static final int NET_TYPE_UNKNOW = 0; 
    public static final int NET_TYPE_WIFI = 1;
    public static final int NET_TYPE_2G = 2;
    public static final int NET_TYPE_3G = 3;
    
    public static final int TELE_OPERATOR_UNKNOW = 0; 
    public static final int TELE_OPERATOR_TELECOM = 1;
    public static final int TELE_OPERATOR_UNICOM = 2;
    public static final int TELE_OPERATOR_CHINAMOBILE = 3;
    
    /**
     * NetTaskDesc uses this as its default connect timeout. This interface does not state the
     * unit.
     */
    public static final int SOCKET_CONN_TIMEOUT = 15;
    public static final int SOCKET_SILENT_TIMEOUT = 30;
    
    public static final int TIMEOUT_BLOCKING_TASK_SEND = 60;
    
    public static final int NET_TASK_TYPE_NONE = 0;
    public static final int NET_TASK_TYPE_HTTP = 1;
    public static final int NET_TASK_TYPE_TCP = 2;
    public static final int NET_TASK_TYPE_UDP = 3;
    
    /**
     * NetTaskDesc uses NET_PRIORITY_NORMAL as its default priority. The values run from 5 up to a
     * maximum of 10.
     */
    public static final int NET_PRIORITY_NORMAL = 5;
    public static final int NET_PRIORITY_MAX = 10;
    
    /**
     * These codes are not in numeric order. The connect and address failures use 0x101 to 0x109,
     * the unknown connect error is 0x205, and the waiting and package errors are 0x300 and 0x301.
     */
    public static final int NETERR_TCP_WAITING_TIMEOUT = 0x300;
    public static final int NETERR_TCP_ILLEGAL_PACKAGE = 0x301;
    public static final int NETERR_TCP_CONNECT_UNKNOWHOST = 0x101;
    public static final int NETERR_TCP_CONNECT_ILLEGALARGUMENT = 0x102;
    public static final int NETERR_TCP_CONNECT_SOCKETEXCEPTION = 0x103;
    public static final int NETERR_TCP_CONNECT_IOEXCEPTION = 0x104;
    public static final int NETERR_PHYSICS_EXCEPTION = 0x107;
    public static final int NETERR_TCP_GET_ADDR_LIST_NULL = 0x106;
    public static final int NETERR_TCP_CONNECT_ERR_UNKNOW = 0x205;
    public static final int NETERR_TCP_UNKONW = 0x108;
    public static final int NETERR_FLOW = 0x109;
    public static final int NETERR_TCP_CONNECT_ERRNONE = 0;
    // 消息定义 msg.what
    public static final int MSG_NET_ERR = 0x1000;
    //连接成功或失败消息
    public static final int MSG_NET_TCP_CONNECT_SUCC = 0x1001;
    public static final int MSG_NET_TCP_CONNECT_FIALED = 0x1002;
    public static final int MSG_NET_TCP_RECVED_PAKAGE = 0x1003;
    public static final int MSG_NET_TCP_SOCKET_ERR = 0x1004;
    /**
     * The timeout shares its value with the socket-error message, so a handler that switches on
     * msg.what treats both the same way.
     */
    public static final int MSG_NET_TCP_SOCKET_TIMEOUT = MSG_NET_TCP_SOCKET_ERR;
    /**
     * ERR_NONE and NETERR_TCP_CONNECT_ERRNONE are both 0, while ERR_FAILED sits at 0x2001, outside
     * the message range.
     */
    public static final int ERR_NONE = 0;
    public static final int ERR_FAILED = 0x2001;
}
