/*
 * A value object for one network task: protocol type, address and port, connect timeout, priority
 * and the bytes to send. The constructor is private, so instances come only from obtainTaskDesc,
 * which overwrites each default it sets. Every setter except the connect-timeout one is public, so
 * the timeout cannot change once the object is built.
 */
package com.tencent.belnonor.sdk.accesslayer.netadapter;

import com.tencent.belnonor.sdk.accesslayer.netadapter.interfaces.IDhwNetDef;

public class NetTaskDesc{
    private int netTaskType;
    private String address;
    private int port;
    private int connTimeout;
    private int taskPriority;
    private byte[] dataToSend;
    
    /**
     * A short form for tasks with no payload. For example, obtainTaskDesc(NET_TASK_TYPE_HTTP, 5,
     * addr) stores data null, port -1 and a connect timeout of 15, the same value as
     * SOCKET_CONN_TIMEOUT.
     */
    public static NetTaskDesc obtainTaskDesc(int taskType, int taskProi, String add){
        return obtainTaskDesc(taskType, taskProi, null, add, -1, 15);
    }
    
    /**
     * Each argument is stored as given with no checks, so passing a null address replaces the
     * empty-string default with null.
     */
    public static NetTaskDesc obtainTaskDesc(int taskType, int taskProi, byte[] data, String add, int port, int connectTimeOut){
        NetTaskDesc taskDesc = new NetTaskDesc();              
        taskDesc.setNetTaskType(taskType);
        taskDesc.setTaskPriority(taskProi);
        taskDesc.setDataToSend(data);
        taskDesc.setAddress(add);
        taskDesc.setPort(port);
        taskDesc.setConnTimeout(connectTimeOut);
        return taskDesc;
    }
    
    
    /**
     * The defaults are no task type, priority 5, no data, an empty address, port -1 and a timeout
     * of 15.
     */
    private NetTaskDesc(){
        netTaskType = IDhwNetDef.NET_TASK_TYPE_NONE;
        taskPriority = IDhwNetDef.NET_PRIORITY_NORMAL;
        dataToSend = null;
        address = "";
        port = -1;
        connTimeout = IDhwNetDef.SOCKET_CONN_TIMEOUT;
    }
    
    public String getAddress() {
        return address;
    }
    public int getConnTimeout() {
        return connTimeout;
    }
    /**
     * Returns the stored array itself, so changes made by the caller show up in this task.
     */
    public byte[] getDataToSend() {
        return dataToSend;
    }
    public int getNetTaskType() {
        return netTaskType;
    }

    public int getPort() {
        return port;
    }
   
    public int getTaskPriority() {
        return taskPriority;
    }
 
    public void setAddress(String address) {
        this.address = address;
    }

    private void setConnTimeout(int connTimeOut) {
        this.connTimeout = connTimeOut;
    }

    public void setDataToSend(byte[] dataToSend) {
        this.dataToSend = dataToSend;
    }

    public void setNetTaskType(int taskType) {
        this.netTaskType = taskType;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setTaskPriority(int taskPriority) {
        this.taskPriority = taskPriority;
    }         
}
