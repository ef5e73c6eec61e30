/*
 * Records microphone audio on a background task, writes it as a 16-bit mono 44.1 kHz WAV file,
 * passes it through the native SoundTouch library to change tempo and pitch, then plays the
 * processed file. startRecord builds a ProcessTask with fixed file paths and settings and runs it.
 * The task stays in its read loop until stopRecord sets the stop flag, and only then writes the
 * file, processes it and plays it. The caller's thread and the background thread share the task's
 * volatile flags and its AudioRecord. stopRecord has no effect until startRecord has run, and each
 * new startRecord stops the task before it.
 */
package com.jalnovik.module.pet.utils;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Environment;

import com.syteria.component.util.QZLog;
import com.syteria.proxy.wacomponent.env.WAEnvPolicy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class SoundCenter {
    /**
     * Most recent task, replaced on each startRecord, so an older task can only be stopped through
     * the check in startRecord.
     */
    private ProcessTask mCurTask;
    private static String TAG = "SoundChange";

    public SoundCenter() {
        System.loadLibrary("soundtouch");
    }

    public void startRecord() {
        try {
            // Every call stops the previous task before making a new one, so stopRecord only
            // needs to reach the most recent recording.
            if (mCurTask != null) {
                mCurTask.stopRecording();
            }
            mCurTask = new ProcessTask();
            ProcessTask.Parameters params = mCurTask.new Parameters();

            // The raw recording goes to the app's private "record" directory and the processed
            // output to external storage; doSoundTouchProcessing reads the first path and writes
            // the second.
            File recordDir = WAEnvPolicy.g().getContext().getDir("record", Context.MODE_PRIVATE);
            File recordFile = new File(recordDir, "ivr_input.wav");

            String sdCard = Environment.getExternalStorageDirectory().getPath();

            params.inFileName = recordFile.getAbsolutePath();
            params.outFileName = sdCard + File.separator + "out.wav";

            // Tempo 1.5 and +6 semitones are fixed here; a shift of 6 semitones raises the voice
            // by half an octave.
            params.tempo = 1.5f;
            params.pitch = 6;

            // execute runs doInBackground on a background thread, so recording, processing and
            // playback all happen off the caller's thread and this method returns at once.
            mCurTask.execute(params);

            QZLog.d(TAG, "startRecord: infile=" + params.inFileName + ", outfile=" + params.outFileName + ", tempo=" + params.tempo + ", pitch="
                    + params.pitch);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * This does nothing if no task was started. A stop issued before recording has begun is kept,
     * and the read loop then ends at once.
     */
    public void stopRecord() {
        QZLog.d(TAG, "stopRecord: " + (mCurTask != null ? "isRecording = " + mCurTask.isRecording : " mCurTask is null"));
        if (mCurTask != null) {
            mCurTask.stopRecording();
        }
    }


    /**
     * 录音、变声处理、播放
     */
    private class ProcessTask extends AsyncTask<ProcessTask.Parameters, Integer, Long> {

        final class Parameters {
            String inFileName;
            String outFileName;
            float tempo;
            float pitch;
        }

        @Override
        protected Long doInBackground(Parameters... aparams) {
            // Only the first Parameters object is read; startRecord always passes exactly one.
            return doSoundTouchProcessing(aparams[0]);
        }


        /**
         * Set from AudioRecord.getMinBufferSize and used both as the AudioRecord's internal buffer
         * size and as the size of each read.
         */
        private int bufferSizeInBytes;// 缓冲区字节大小
        // 音频输入-麦克风 
        private final static int AUDIO_INPUT = MediaRecorder.AudioSource.MIC;
        /**
         * Volatile because stopRecording writes these flags from the caller's thread while the
         * read loop polls them on the background thread.
         */
        private volatile boolean isRecording;
        private volatile boolean stopRequested;
        private boolean recordFailed;
        private AudioRecord audioRecord;
        private int channelConfiguration = AudioFormat.CHANNEL_IN_MONO;//单声道
        private int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;//量化位数 
        /**
         * getWavHeader reads sampleRate but fixes the header at 1 channel and 16 bits, so changing
         * channelConfiguration or audioEncoding also needs the header changed.
         */
        private int sampleRate = 44100;

        /**
         * sound touch
         */
        final long doSoundTouchProcessing(Parameters params) {
            long res = 0;
            bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRate, channelConfiguration, audioEncoding);

            { // record
                audioRecord = new AudioRecord(AUDIO_INPUT, sampleRate, channelConfiguration, audioEncoding,
                        bufferSizeInBytes);

                ByteArrayOutputStream outputStream = null;
                OutputStream os = null;
                File ivrFile = new File(params.inFileName);
                try {
                    outputStream = new ByteArrayOutputStream();
                    QZLog.i(TAG, "bufferSizeInBytes=" + bufferSizeInBytes);
                    QZLog.i(TAG, "start recording, file=" + ivrFile.getAbsolutePath());
                    startRecording();
                    // Returning here still runs the finally block, so audioRecord is released; no
                    // file is written and SoundTouch is not run.
                    if (recordFailed) {
                        return -1;
                    }
                    byte[] buffer = new byte[bufferSizeInBytes];
                    // Reads until stopRecording sets either flag; the whole recording is held in
                    // memory until the loop ends.
                    while (isRecording && !stopRequested) {
                        int bufferReadResult = audioRecord.read(buffer, 0, bufferSizeInBytes);
                        // Zero or negative results, which are error codes, are skipped rather than
                        // written.
                        if (bufferReadResult > 0)
                            outputStream.write(buffer, 0, bufferReadResult);
                        QZLog.d(TAG, "doSoundTouchProcessing: bufferReadResult = " + bufferReadResult);
                    }
                    byte[] data = outputStream.toByteArray();
                    QZLog.i(TAG, "stop recording,file=" + ivrFile.getAbsolutePath());
                    QZLog.i(TAG, "audio byte len=" + data.length);
                    os = new FileOutputStream(ivrFile);
                    // The header is built after recording because its two length fields need the
                    // final byte count; for example, 2 s of audio is 2 × 88200 = 176400 bytes.
                    os.write(getWavHeader(data.length));
                    os.write(data);
                    data = null;
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        os = null;
                    }
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        outputStream = null;
                    }
                    // Released in finally so the microphone is freed on every path out of the
                    // record block, including the early return.
                    audioRecord.release();
                }
            }
            { // sound touch
                SoundTouch st = new SoundTouch();
                st.setTempo(params.tempo);
                st.setPitchSemiTones(params.pitch);


                QZLog.d(TAG, "process file " + params.inFileName);
                long startTime = System.currentTimeMillis();
                // A nonzero result is treated as failure below; only this call is timed.
                int res0 = st.processFile(params.inFileName, params.outFileName);
                long endTime = System.currentTimeMillis();

                // Milliseconds to seconds, for example 1250 ms gives 1.25.
                float duration = (endTime - startTime) * 0.001f;
                QZLog.d(TAG, "process file done, duration = " + duration + ", outfile=" + params.outFileName);

                File outfile = new File(params.outFileName);
                QZLog.d(TAG, "process file done, length=" + outfile.length());

                if (res0 != 0) {
                    String msg = SoundTouch.getErrorString();
                    QZLog.d(TAG, "Failure: " + msg);
                    res = -1;
                }
            }

            // Playback only follows a zero result from processFile.
            if (res == 0) {
                playSound(params.outFileName);
            }

            return res;
        }

        /**
         * isRecording is set only after startRecording returns without throwing. If it throws,
         * recordFailed is set and no WAV file is written.
         */
        void startRecording() {
            try {
                QZLog.d(TAG, "startRecording: ");
                audioRecord.startRecording();
                isRecording = true;
            } catch (Exception e) {
                recordFailed = true;
                e.printStackTrace();
            }
        }

        void stopRecording() {
            // The flag is set before stop() so the read loop ends even if stop() throws, for
            // example a NullPointerException caught below when doInBackground has not yet created
            // audioRecord.
            stopRequested = true;
            try {
                QZLog.d(TAG, "stopRecording: ");
                audioRecord.stop();
                isRecording = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 获取wav文件头
         */
        private byte[] getWavHeader(long totalAudioLen) {
            // The RIFF size counts everything after the first 8 bytes, the remaining 36 header
            // bytes plus the audio, so 176400 bytes of audio gives 176436.
            long totalDataLen = totalAudioLen + 36;
            long longSampleRate = sampleRate;
            int channels = 1;
            // 16 bits × 44100 Hz × 1 channel / 8 = 88200 bytes per second.
            long byteRate = 16 * sampleRate * channels / 8;
            byte[] header = new byte[44];
            // RIFF
            header[0] = 'R';
            header[1] = 'I';
            header[2] = 'F';
            header[3] = 'F';
            // file len
            header[4] = (byte) (totalDataLen & 0xff);
            header[5] = (byte) ((totalDataLen >> 8) & 0xff);
            header[6] = (byte) ((totalDataLen >> 16) & 0xff);
            header[7] = (byte) ((totalDataLen >> 24) & 0xff);
            // wave
            header[8] = 'W';
            header[9] = 'A';
            header[10] = 'V';
            header[11] = 'E';
            // fmt
            header[12] = 'f';
            header[13] = 'm';
            header[14] = 't';
            header[15] = ' ';
            // fmt len 16 bytes
            header[16] = 16;
            header[17] = 0;
            header[18] = 0;
            header[19] = 0;
            // fmt fotmat
            header[20] = 1;
            header[21] = 0;
            // channels
            header[22] = (byte) channels;
            header[23] = 0;
            // sample rate 4 bytes
            header[24] = (byte) (longSampleRate & 0xff);
            header[25] = (byte) ((longSampleRate >> 8) & 0xff);
            header[26] = (byte) ((longSampleRate >> 16) & 0xff);
            header[27] = (byte) ((longSampleRate >> 24) & 0xff);
            // byteRate 4 bytes
            header[28] = (byte) (byteRate & 0xff);
            header[29] = (byte) ((byteRate >> 8) & 0xff);
            header[30] = (byte) ((byteRate >> 16) & 0xff);
            header[31] = (byte) ((byteRate >> 24) & 0xff);
            // block align
            header[32] = (byte) (1 * 16 / 8);
            header[33] = 0;
            // fmt bit per sample
            header[34] = 16;
            header[35] = 0;
            // data
            header[36] = 'd';
            header[37] = 'a';
            header[38] = 't';
            header[39] = 'a';
            // data len 4 bytes
            header[40] = (byte) (totalAudioLen & 0xff);
            header[41] = (byte) ((totalAudioLen >> 8) & 0xff);
            header[42] = (byte) ((totalAudioLen >> 16) & 0xff);
            header[43] = (byte) ((totalAudioLen >> 24) & 0xff);
            return header;
        }
    }



    private static void playSound(String path) {
        MediaPlayer mp = new MediaPlayer();

        try {
            mp.setDataSource(path);

            QZLog.d(TAG, "playSound: path=" + path);

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Failures in setDataSource or prepare are only printed; execution still reaches start.
        try {
            mp.prepare();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The completion listener is registered before start, so the player is released when
        // playback ends.
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });

        mp.start();

        // The player is released when playback completes or when a seek completes.
        mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                mp.release();
                QZLog.d(TAG, "onSeekComplete: ");
            }
        });
    }
}
