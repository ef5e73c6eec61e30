/*
 * Runs the ffmpeg binary as a child process to combine recordings. muxAudioAndVideo joins the
 * first video stream of one file with the first audio stream of another. concatVideoSegments joins
 * the segment_*.mp4 files of a directory through a list file. Both resolve the binary path from
 * FileFFmpegUtils, mark it executable, start it with merged output streams, hand the process to an
 * FFmpegProcessMonitor and block until it exits. They return ffmpeg's exit value, -11 when the
 * process cannot be started, or -12 when the binary file does not exist.
 */
package com.tencent.biz.pubaccount.readinjoy.capture;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.SystemClock;

import com.tencent.mobileqq.shortvideo.VideoEnvironment;
import com.tencent.mobileqq.shortvideo.util.FileFFmpegUtils;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.FFmpegProcessMonitor;

public class ReadInJoyCameraVideoMergeHelper
{
  private static String getFFmpegPath()
  {
    return FileFFmpegUtils.getFFmpegExecutablePath(VideoEnvironment.getContext());
  }
  
  private static String getExtraArgument()
  {
    return FileFFmpegUtils.getFFmpegArgument(VideoEnvironment.getContext());
  }
  
  /**
   * Called when the wait for ffmpeg is interrupted. It kills the process, then keeps waiting
   * through any further interrupts so the process has exited before exitValue is read. Finally it
   * sets the thread's interrupt flag again so callers can still see the interruption.
   */
  private static void stopAfterInterrupt(Process process)
  {
    process.destroy();
    while (true)
    {
      try
      {
        process.waitFor();
        break;
      }
      catch (InterruptedException e)
      {
        // keep waiting until the destroyed process has exited
      }
    }
    Thread.currentThread().interrupt();
  }
  
  /**
   * Logs only when QLog colour level is enabled.
   */
  private static void printLog(String message)
  {
    if (QLog.isColorLevel()) {
      QLog.d("Q.pubaccount.video.cameracapture.ReadInJoyCameraVideoMergeHelper", 2, message);
    }
  }
  
  /**
   * API 9 is targeted because File.setExecutable(boolean, boolean) first appeared at that level.
   */
  @TargetApi(9)
  public static int muxAudioAndVideo(Context context, String videoPath, String audioPath, String outputPath)
  {
    long startTime = SystemClock.uptimeMillis();
    String ffmpegPath = getFFmpegPath();
    File ffmpegFile = new File(ffmpegPath);
    int exitValue;
    if (ffmpegFile.exists())
    {
      // setExecutable(true, true) grants execute permission to the owner only; its boolean result
      // is just logged, and a false does not stop the run.
      printLog("ffmpegMergeVideoFiles setExecutable() code=" + ffmpegFile.setExecutable(true, true));
      List<String> command = new ArrayList<String>();
      command.add(ffmpegPath);
      command.add("-i");
      command.add(videoPath);
      command.add("-i");
      command.add(audioPath);
      // -c copy copies streams without re-encoding. -map 0:v:0 takes the first video stream of the
      // first input and -map 1:a:0 the first audio stream of the second. -shortest ends the output
      // when the shorter of the two ends.
      command.add("-c");
      command.add("copy");
      command.add("-map");
      command.add("0:v:0");
      command.add("-map");
      command.add("1:a:0");
      command.add("-shortest");
      command.add(outputPath);
      // The extra argument from FileFFmpegUtils is added after the output path, as the last item
      // on the command line.
      command.add(getExtraArgument());
      FFmpegProcessMonitor monitor = new FFmpegProcessMonitor(null);
      ProcessBuilder builder = new ProcessBuilder();
      // Merging stderr into stdout leaves one output stream for the monitor to handle.
      builder.redirectErrorStream(true);
      builder.command(command);
      printLog("start()");
      Process process;
      try
      {
        process = builder.start();
      }
      catch (IOException e)
      {
        printLog("[@] IOException log:" + e.getMessage());
        return -11;
      }
      // The monitor gets the process before start, and drainOutput is called before waitFor.
      monitor.process = process;
      monitor.start();
      printLog("waitFor");
      monitor.drainOutput();
      try
      {
        process.waitFor();
      }
      catch (InterruptedException e)
      {
        printLog("[@] IOException log:" + e.getMessage());
        stopAfterInterrupt(process);
      }
      // If waitFor was interrupted, the process has been destroyed and has exited by this point.
      exitValue = process.exitValue();
      if (process != null) {
        process.destroy();
      }
      printLog("ffmpegMuxAudioAndVideo finish, errcode = " + exitValue + ", cost:" + (SystemClock.uptimeMillis() - startTime) + "ms");
    }
    else
    {
      exitValue = -12;
    }
    return exitValue;
  }
  
  @TargetApi(9)
  public static int concatVideoSegments(Context context, String segmentDir, String outputPath)
    throws IOException
  {
    // Throws IOException if the list file cannot be created or written, while a failure to start
    // ffmpeg is returned as -11 instead.
    long startTime = SystemClock.uptimeMillis();
    // Writes videolist.txt inside the segment directory, listing only files named segment_*.mp4 in
    // path order. A directory that is missing or unreadable makes files
    // null.
    String listPath = segmentDir + "/videolist.txt";
    FileWriter writer = new FileWriter(listPath);
    try
    {
      File[] files = new File(segmentDir).listFiles();
      // File compares path strings, so the order is lexicographic: segment_10.mp4 comes before
      // segment_2.mp4.
      Arrays.sort(files);
      // list every recorded segment for the ffmpeg concat demuxer
      for (int i = 0; i < files.length; i++)
      {
        File segment = files[i];
        // videolist.txt was created above in the same directory, so it appears in the listing;
        // this name filter keeps it out of the list.
        if ((segment.isFile()) && (segment.getName().endsWith(".mp4")) && (segment.getName().startsWith("segment_"))) {
          writer.write("file '" + segment.getPath() + "'\n");
        }
      }
    }
    finally
    {
      writer.close();
    }
    String ffmpegPath = getFFmpegPath();
    File ffmpegFile = new File(ffmpegPath);
    int exitValue;
    if (ffmpegFile.exists())
    {
      printLog("ffmpegMergeVideoFiles setExecutable() code=" + ffmpegFile.setExecutable(true, true));
      List<String> command = new ArrayList<String>();
      command.add(ffmpegPath);
      command.add("-f");
      command.add("concat");
      command.add("-i");
      // The concat demuxer reads the file lines written above, and -c copy joins the segments
      // without re-encoding.
      command.add(listPath);
      command.add("-c");
      command.add("copy");
      command.add(outputPath);
      command.add(getExtraArgument());
      FFmpegProcessMonitor monitor = new FFmpegProcessMonitor(null);
      ProcessBuilder builder = new ProcessBuilder();
      builder.redirectErrorStream(true);
      builder.command(command);
      printLog("start()");
      Process process;
      try
      {
        process = builder.start();
      }
      catch (IOException e)
      {
        printLog("[@] IOException log:" + e.getMessage());
        return -11;
      }
      monitor.process = process;
      monitor.start();
      printLog("waitFor");
      monitor.drainOutput();
      try
      {
        process.waitFor();
      }
      catch (InterruptedException e)
      {
        printLog("[@] IOException log:" + e.getMessage());
        stopAfterInterrupt(process);
      }
      // Both paths above leave the process exited, so exitValue returns the code instead of
      // throwing.
      exitValue = process.exitValue();
      if (exitValue != 0) {
        printLog("ffmpegMergeVideoFiles errcode=" + exitValue);
      }
      if (process != null) {
        process.destroy();
      }
      printLog("ffmpegMergeVideoFiles finish, errcode = " + exitValue + ", cost:" + (SystemClock.uptimeMillis() - startTime) + "ms");
    }
    else
    {
      exitValue = -12;
    }
    return exitValue;
  }
  
  /**
   * Public entry to the same gated log used inside this class.
   */
  public static void log(String message)
  {
    printLog(message);
  }
}
