/*
 * Static logger that sends messages to logcat, to an encrypted append-only file, or both,
 * depending on two switches that both start off. Each level method (a, d, e, i, v, w) calls doLog.
 * Under a lock, doLog prefixes the caller's thread id, file, method and line, and prints to
 * logcat. It then passes the message to writeToFile if external storage was mounted when the class
 * loaded. writeToFile drops entries below the write level and formats a timestamped line.
 * writeLogToFile encrypts that line with EncryptTool and appends it as a 4-byte little-endian
 * length followed by the ciphertext.
 */
package com.tencent.belnonor.sdk.utils.log;

import android.os.Environment;
import android.util.Log;

import com.tencent.belnonor.sdk.libs.EncryptTool;
import com.tencent.belnonor.sdk.utils.FormatTransfer;
import com.tencent.belnonor.sdk.utils.ValueUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Plog 
{
    private static final String TAG = "belnonorLog";
    /**
     * Set once by the static block below and never updated afterwards, so a later change in
     * storage state is not seen by doLog.
     */
    private static boolean mIsSDCardMounted = false;
    private static boolean IS_LOGCAT_ON = false;
    private static boolean IS_LOGFILE_ON = false;
    /**
     * Filters only file output; logcat output ignores it. The VERBOSE default lets every standard
     * priority through.
     */
    private static int LOG_WRITE_LEVEL = Log.VERBOSE;
    /**
     * Null selects the default path built in writeLogToFile.
     */
    private static String LogFileName = null;
    
    
    private static int getLOG_WRITE_LEVEL()
    {
        return LOG_WRITE_LEVEL;
    }

    private static void setLOG_WRITE_LEVEL (int log_write_level)
    {
        LOG_WRITE_LEVEL = log_write_level;
    }
    
    /**
     * Takes an android.util.Log priority constant and affects only which entries reach the file.
     */
    public static void setLogLevel (int log_write_level)
    {
        setLOG_WRITE_LEVEL (log_write_level);
    }
    
    public static void setLogFileName (String filename)
    {
        LogFileName = filename;
    }
    
    private static String getLogFileName()
    {
        return LogFileName;
    }
    
    public static void setLogcatSwitch (boolean sw)
    {
        IS_LOGCAT_ON = sw;
    }

    public static void setLogFileSwitch (boolean sw)
    {
        IS_LOGFILE_ON = sw;
    }

    static
    {
        if (Environment.MEDIA_MOUNTED.equals (Environment.getExternalStorageState()))
        {
            mIsSDCardMounted = true;
        }
        else
        {
            mIsSDCardMounted = false;
        }
    }

    public static void a (String tag, String msg)
    {
        doLog (Log.ASSERT, tag, msg);
    }

    public static void d (String tag, String msg)
    {
        doLog (Log.DEBUG, tag, msg);
    }

    public static void e (String tag, String msg)
    {
        doLog (Log.ERROR, tag, msg);
    }

    /**
     * A null throwable logs nothing at all, not even an empty entry.
     */
    public static void e (String tag, Throwable e)
    {
        if (e != null)
        {
            e (tag, e.toString());
        }
    }

    /**
     * extraMsg is joined with no separator, so "fail" and an IOException with message "x" give
     * "failjava.io.IOException: x".
     */
    public static void e (String tag, String extraMsg, Throwable e)
    {
        if (e != null)
        {
            e (tag, extraMsg + e.toString());
        }
    }
    
    public static void i (String tag, String msg)
    {
        doLog (Log.INFO, tag, msg);
    }

    public static void v (String tag, String msg)
    {
        doLog (Log.VERBOSE, tag, msg);
    }

    public static void w (String tag, String msg)
    {
        doLog (Log.WARN, tag, msg);
    }

    private static void doLog (int priority, String tag, String msg)
    {
        // All callers lock on the same constant TAG string, so threads log one at a time and file
        // records cannot interleave.
        synchronized (TAG)
        {
            // The switches are read once, so both outputs of this call act on the same pair of
            // values.
            boolean isLogcatOK = IS_LOGCAT_ON;
            boolean isLogFileOK = IS_LOGFILE_ON;
            
            if (isLogcatOK || isLogFileOK)
            {
                // The stack walk runs only when at least one output is on, so logging with both
                // switches off costs almost nothing.
                String codeLine = getCodeLineInfo();
                
                if (codeLine != null)
                {
                    // For example "hello" becomes "[12:Foo.java:bar:42]_hello".
                    msg = codeLine + "_" + msg;
                }
                
                if (isLogcatOK)
                {
                    Log.println (priority, tag, msg);
                }
    
                // the log file is only written while the SD card is mounted
                if (mIsSDCardMounted && isLogFileOK)
                {
                    writeToFile (priority, tag, msg);
                }
            }
        }
    }
    
    /**
     * Walks the current stack from the top and skips native frames, Thread frames (getStackTrace
     * itself) and Plog's own frames. The first remaining frame is the code that called Plog.
     * Returns null if the stack is missing or every frame is skipped.
     */
    private static String getCodeLineInfo()
    {
        String info = null;
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        
        if (trace != null)
        {
            for (StackTraceElement stackTraceElement : trace)
            {
                if (stackTraceElement != null)
                {
                    if (stackTraceElement.isNativeMethod() || 
                            stackTraceElement.getClassName().equals(Thread.class.getName()) ||
                                stackTraceElement.getClassName().equals(Plog.class.getName()))
                    {
                        continue;
                    }
                    
                    info = "[" + Thread.currentThread().getId() + ":" + 
                                            stackTraceElement.getFileName() + ":" + 
                                                stackTraceElement.getMethodName() + ":" + 
                                                    stackTraceElement.getLineNumber() + "]";
                    
                    break;
                }
            }
        }
        
        return info;
    }
    
    
    private static void writeToFile (int priority, String tag, String msg)
    {
        // Compares numeric priorities: with the level at Log.WARN (5), an INFO (4) entry is
        // dropped and an ERROR (6) entry is written.
        if (priority >= getLOG_WRITE_LEVEL())
        {
            int priorityToWrite = Log.VERBOSE;
            
            // Maps the priority to a one-letter code; any non-standard priority is written as a
            // space.
            switch (priority)
            {
                case Log.VERBOSE:
                    priorityToWrite = 'V';
                    break;
                case Log.ERROR:
                    priorityToWrite = 'E';
                    break;
                case Log.DEBUG:
                    priorityToWrite = 'D';
                    break;
                case Log.INFO:
                    priorityToWrite = 'I';
                    break;
                case Log.WARN:
                    priorityToWrite = 'W';
                    break;
                case Log.ASSERT:
                    priorityToWrite = 'A';
                    break;
                default:
                    priorityToWrite = (int) ' ';
                    break;
            }
    
            // Produces lines like "<date time> E\t<tag> : <msg>\r\n", with the date in the default
            // locale's format.
            StringBuilder builder = new StringBuilder (128);
            builder.append (SimpleDateFormat.getDateTimeInstance()
                    .format (new Date()))
                        .append (" ").append ( (char) priorityToWrite)
                            .append ("\t").append (tag).append (" : ").append (msg)
                                .append ("\r\n");
            
            writeLogToFile (builder.toString());
        }
    }
    
    /**
     * append an encrypted, length-prefixed log entry to the log file on external storage
     * @param logMsg
     */
    private static final void writeLogToFile (String logMsg)
    {
        // Empty input is refused; entries from writeToFile are never empty because the date and
        // separators are always present.
        if (logMsg == null || logMsg.length() < 1)
        {
            Log.e (TAG, "writeLogToFile logmsg null");
            return;
        }
        
        byte[] ctt = null;
        FileOutputStream out = null;
        OutputStream output = null;
        Writer writer = null;
        String filename = null;
        
        try
        {
            // When no file name has been set, entries go to belnonor/log/crash on external storage.
            filename = (getLogFileName() == null ? 
                            Environment.getExternalStorageDirectory() + File.separator + "belnonor" + 
                                File.separator + "log" + File.separator + "crash" : getLogFileName());

            // The text is encoded as UTF-8 before encryption, so a reader must decode the
            // decrypted bytes as UTF-8.
            ctt = EncryptTool.encrypt (logMsg.getBytes ("utf-8"), EncryptTool.getKey());
            
            if (ctt == null)
            {
                Log.e (TAG, "writeLogToFile bytes null");
                return;
            }
            
            // Opens in append mode, so records build up across calls and across runs.
            out = new FileOutputStream (filename, true);
            // Each record is a 4-byte little-endian length and then that many ciphertext bytes; a
            // 37-byte ciphertext gets the prefix 25 00 00 00.
            out.write (FormatTransfer.int2BytesLittleEndian (ctt.length));
            out.write (ctt);
            out.flush();
        }
        catch (Exception ex)
        {
            // Failures go straight to Log rather than Plog, so a write error does not lead back
            // into writing the file.
            Log.e (TAG, ex.toString());
        }
        finally
        {
            closeOutputStream (output);
            closeOutputStream (out);
            closeWrite (writer);
        }
    }
    
    /**
     * Variant of writeLogToFile that opens the file before encrypting and takes the length prefix
     * from ValueUtil.intToBytes instead of the little-endian helper.
     */
    private static final void writeLogToFile2 (String logMsg)
    {
        FileOutputStream out = null;
        String filename = null;
        
        try
        {
            filename = (getLogFileName() == null ? 
                            Environment.getExternalStorageDirectory() + File.separator + "belnonor" + 
                                File.separator + "log" + File.separator + "crash" : getLogFileName());
            
            out = new FileOutputStream (filename, true);
            byte[] ctt = EncryptTool.encrypt (logMsg.getBytes ("UTF-8"), EncryptTool.getKey());
            out.write (ValueUtil.intToBytes (ctt.length));
            out.write (ctt);
        }
        catch (Exception ex)
        {
            Log.e (TAG, ex.toString());
        }
        finally
        {
            closeOutputStream (out);
        }
    }
    
    /**
     * close a stream.
     * @param stream
     */
    public static void closeInputStream(InputStream stream)
    {
        if(stream != null)
        {
            try
            {
                stream.close();
            }
            catch(IOException e)
            {
                // Unlike the other close helpers, this one reports through Plog.e, so the message
                // follows the switches and may itself reach the log file.
                Plog.e(TAG, "Cant close input stream " + e.getMessage());
            }
        }
    }
    
    /**
     * close a stream.
     * @param stream
     */
    public static void closeOutputStream(OutputStream stream)
    {
        if(stream != null)
        {
            try
            {
                stream.close();
            }
            catch(IOException e)
            {
                Log.e(TAG, "Cant close output stream " + e.getMessage());
            }
        }
    }
    
    /**
     * close a writer.
     * @param writer
     */
    public static void closeWrite(Writer writer)
    {
        if(writer != null)
        {
            try
            {
                writer.close();
            }
            catch(IOException e)
            {
                Log.e(TAG, "Cant close writer " + e.getMessage());
            }
        }
    }
    
    /**
     * Reads a fixed log file record by record, decrypts each one and writes the plaintext lines to
     * the same name with ".decrypt.txt" appended. The length prefix is decoded with
     * ValueUtil.bytesToInt, so it must match the byte order that wrote the file.
     */
    private static final void readLogFromFile2()
    {
        InputStream in = null;
        OutputStream out = null;
        int count = 0;
        
        try
        {
            String fileName = Environment.getExternalStorageDirectory() + 
                                File.separator + "belnonor" + File.separator + "log" + File.separator + "20130507173339.log";
            
            out = new FileOutputStream (fileName + ".decrypt.txt");
            in = new FileInputStream (fileName);
            
            byte[] byteSlice = new byte[4];
            // read returns -1 at end of file, which ends the loop; each pass reads the next prefix
            // at its end.
            int theLen = in.read (byteSlice);

            while (theLen != -1)
            {
                count ++;
                // The buffer is sized from the 4-byte prefix so that one read takes exactly one
                // encrypted record.
                byte[] content = new byte[ValueUtil.bytesToInt (byteSlice)];
                in.read (content);
                out.write (EncryptTool.decrypt (content, EncryptTool.getKey()));
                out.write ('\n');
                out.flush();
                
                if (count == 113)
                {
                    System.out.println ("hah");
                }
                
                theLen = in.read (byteSlice);
            }
        }
        catch (Exception e)
        {
            Log.e (TAG, e.toString());
        }
        finally
        {
            closeInputStream (in);
            closeOutputStream (out);
        }
    }
}
