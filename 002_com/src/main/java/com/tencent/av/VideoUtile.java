package com.tencent.av;

public class VideoUtile {
	
	public static final int REQ_TYPE_SENDVIDEOREQUEST = 0;

    public static final int REQ_TYPE_SENDVIDEOM2MMSG = 1;

    public static final int REQ_TYPE_SENDVIDEOM2MACK = 2;

    public static final int REQ_TYPE_SENDVIDEOCONFIGMSG = 3;

    public static final int REQ_TYPE_SENDSHARPMSG = 4;

    public static final int REQ_TYPE_SENDSHARPACK = 5;

    public static final int REQ_TYPE_SENDVIDEOOPERNUMUPLOAD = 6;

    public static final int REQ_TYPE_SENDGETGATEWAYIP = 7;
    
    public static final int REQ_TYPE_SENDMULTIVIDEOMSG = 8;
    
    public static final int REQ_TYPE_SENDMULTIVIDEOACK = 9;
    public static final int TYPE_FILE = 0x00;
    public static final int TYPE_PHOTO = 0x01;
    public static final int TYPE_PTT = 0x02;
    
    public static String makeTransFileProtocolData(String fileName,long fileSize,int type,boolean bFileStatue){
    
        StringBuffer str = new StringBuffer();
//        <0x16>文件名称|文件大小|文件类型|发送结果
        str.append('\u0016').append(fileName).append('|').
            append(fileSize).append('|').append(type).
            append('|').append(bFileStatue?1:0);
        
        return str.toString();
    }
    
    public static String[] analysisTransFileProtocolData(String ft){
        String[] dropFrame = ft.split("\u0016");
        // Fields come back in build order: name, size, type, result. The last three '|' end the
        // name, so a name containing '|' stays whole.
        String str = dropFrame[1];
        int c = str.lastIndexOf('|');
        int b = str.lastIndexOf('|', c - 1);
        int a = str.lastIndexOf('|', b - 1);
        // With fewer than three '|', a is -1 (for "a|b", c=1 and b=a=-1), so the record is split
        // on every '|' instead and may give fewer than four fields.
        if (a >= 0) {
            return new String[] { str.substring(0, a), str.substring(a + 1, b),
                    str.substring(b + 1, c), str.substring(c + 1) };
        }
        String[] result = dropFrame[1].split("\\|");
        
        return result;
    }
}
