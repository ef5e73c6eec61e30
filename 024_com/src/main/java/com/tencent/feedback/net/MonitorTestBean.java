package com.tencent.feedback.net;

import java.io.Serializable;

public class  MonitorTestBean  implements Serializable
{

    public static final String IP_TYPE = "IP";
    
    public static final String PAGE_TYPE = "PG";
    
    private static final long serialVersionUID = 1L;
    
    /**
     * A cid of -1 means no id has been set yet.
     */
    private long cid =-1;
    
    private String type; 
    
    private long time;
    
    private String dest; 
    
    public long getCid() {
        return cid;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getDest() {
        return dest;
    }
    
    public void setDest(String dest) {
        this.dest = dest;
    }
    


    /**
     * The result has type, time and dest on separate lines and leaves out cid.
     */
    public String toString()
    {
       StringBuilder sb = new StringBuilder();
       sb.append("type:").append(type).append("\n");
       sb.append("time:").append(time).append("\n");
       sb.append("dest:").append(dest).append("\n");
      return sb.toString();
    }
    
    @Override
    public boolean equals(Object o) {
        // Only the type, time and dest fields are compared here; cid does not take part in
        // equality. If this object's dest or type is null while the other's is non-null, the
        // result is false, and the same holds the other way round. If both are null, that
        // field matches.
        if(!(MonitorTestBean.class.isInstance(o)))
            return false;
        else
        {
            MonitorTestBean tmp = MonitorTestBean.class.cast(o);
            if(tmp.getDest() == null ? this.dest == null : tmp.getDest().equals(this.dest))
            {
                if(tmp.getTime() != this.time)
                    return false;
                else if(tmp.getType() == null ? this.type != null : !tmp.getType().equals(this.type))
                    return false;
                else
                    return true;
            }
            else
                return false;
        }
    }

    @Override
    public int hashCode() {
        int result = dest == null ? 0 : dest.hashCode();
        result = 31 * result + (int) (time ^ (time >>> 32));
        result = 31 * result + (type == null ? 0 : type.hashCode());
        return result;
    }

}
