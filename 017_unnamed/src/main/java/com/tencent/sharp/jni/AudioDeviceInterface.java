/*
 * Wraps Android AudioRecord and AudioTrack for 16-bit mono PCM voice capture and playout, and
 * manages call audio mode and speaker routing. The expected order is: optionally InitSetting to
 * fix source, stream and mode policies; InitRecording or InitPlayback to build the device objects;
 * StartRecording or StartPlayback; repeated RecordAudio or PlayAudio calls that move one frame at
 * a time through fixed 960-byte buffers; then StopRecording or StopPlayback, which release the
 * objects. Each direction has its own lock, so stopping cannot release a device while a read or
 * write on it is in progress. call_preprocess and call_postprocess bracket a call: the inner
 * AudioRouteRecover saves the mode and speaker state, follows headset events, and restores the
 * saved state afterwards.
 */
package com.tencent.sharp.jni;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.locks.ReentrantLock;

// ----------------------------------------------------------------------------
//  AudioDeviceInterface Class for Android
// ----------------------------------------------------------------------------

@TargetApi(16)
public class AudioDeviceInterface
{
    /**
     * Tag used by every log helper below.
     */
    static final String logTag = "TRAEJAVA2";
    
    /**
     * Replaced in the constructor by the running SDK level, or by 0 when that level falls outside
     * versionNames.
     */
    private int apiLevel = 0x04;
    /**
     * Indexed by API level to log a readable platform name and description, so its length (18)
     * also bounds which levels the constructor accepts.
     */
    private String[][] versionNames = {
    {"unkown"},
    {"BASE","Constant Value: 1  (0x00000001) October 2008: The original, first, version of Android. Yay!"}, 
    {"BASE_1_1","Constant Value: 2  (0x00000002) February 2009: First Android update, officially called 1.1."}, 
    {"CUPCAKE", "Constant Value: 3  (0x00000003) May 2009: Android 1.5."}, 
    {"DONUT", "Constant Value: 4  (0x00000004) September 2009: Android 1.6."}, 
    {"ECLAIR", "Constant Value: 5  (0x00000005) November 2009: Android 2.0"}, 
    {"ECLAIR_0_1", "Constant Value: 5  (0x00000005) December 2009: Android 2.0.1"}, 
    {"ECLAIR_MR1", "Constant Value: 7  (0x00000007) January 2010: Android 2.1},"}, 
    {"FROYO", "Constant Value: 8  (0x00000008) June 2010: Android 2.2"}, 
    {"GINGERBREAD", "Constant Value: 9  (0x00000009) November 2010: Android 2.3"}, 
    {"GINGERBREAD_MR1", "Constant Value: 10 (0x0000000a) February 2011: Android 2.3.3."}, 
    {"HONEYCOMB", "Constant Value: 11 (0x0000000b) February 2011: Android 3.0."}, 
    {"HONEYCOMB_MR1", "Constant Value: 12 (0x0000000c) May 2011: Android 3.1."}, 
    {"HONEYCOMB_MR2", "Constant Value: 13 (0x0000000d) June 2011: Android 3.2."}, 
    {"ICE_CREAM_SANDWICH", "Constant Value: 14 (0x0000000e) October 2011: Android 4.0."}, 
    {"ICE_CREAM_SANDWICH_MR1", "Constant Value: 15 (0x0000000f) December 2011: Android 4.0.3."}, 
    {"JELLY_BEAN", "Constant Value: 16 (0x00000010) June 2012: Android 4.1."}, 
    {"JELLY_BEAN_MR1", "Constant Value: 17 (0x00000011) Android 4.2: Moar jelly beans!"}};

    /**
     * Per-model audio source overrides as {model substring, source id} pairs; the array is empty
     * as shown, so no model matches.
     */
    private String[][] specialAudioSouceConfig = new String[][]{
    };
    
    /**
     * Per-model call mode overrides as {model substring, mode id} pairs, empty as shown.
     */
    private String[][] specialModeConfig = new String[][]{
    };
    
    private AudioTrack _audioTrack = null;
    private AudioRecord _audioRecord = null;
    private int _sessionId = 0;
    private AndroidAcousticEchoCanceler androidAEC = null;
    
    private Context _context = null;
    /**
     * Each policy field is -1 until InitSetting runs; a value of 0 or more replaces the automatic
     * choice made in getAudioSource, getAudioStreamType or getCallAudioMode.
     */
    private int _modePolicy = -1;
    private int _audioSourcePolicy = -1;
    private int _audioStreamTypePolicy = -1;
    
    private AudioManager _audioManager = null;
    
    private boolean                     _startCall = false;
    
    /**
     * _playLock guards _audioTrack between PlayAudio and StopPlayback; _recLock does the same for
     * _audioRecord between RecordAudio and StopRecording.
     */
    private final ReentrantLock         _playLock = new ReentrantLock();
    private final ReentrantLock         _recLock = new ReentrantLock();
    
    /**
     * Cleared after the first PlayAudio or RecordAudio call, so each thread priority is raised
     * only once per object.
     */
    private boolean                     _doPlayInit = true;
    private boolean                     _doRecInit = true;
    /**
     * Set only by a successful Start call and cleared only by a successful Stop call; the Init
     * methods refuse to run while these are set.
     */
    private boolean                     _isRecording = false;
    private boolean                     _isPlaying = false;

    /**
     * Estimates of audio held in the device buffers, counted in 16-bit samples, not bytes.
     */
    private int                         _bufferedRecSamples = 0;
    private int                         _bufferedPlaySamples = 0;
    /**
     * Last playback head position read from the track, used by PlayAudio to count samples played
     * since its previous call.
     */
    private int                         _playPosition       = 0;

    /**
     * Direct buffers holding one frame each; PlayAudio reads from _playBuffer and RecordAudio
     * fills _recBuffer.
     */
    private ByteBuffer                  _playBuffer;
    private ByteBuffer                  _recBuffer;

    /**
     * Byte arrays matching the 960-byte direct buffers, used because the AudioTrack and
     * AudioRecord calls here take byte[] arguments.
     */
    private byte[]                      _tempBufPlay;
    private byte[]                      _tempBufRec;    
    
    private File _rec_dump = null;
    private File _play_dump = null;
    private FileOutputStream _rec_out = null;
    private FileOutputStream _play_out = null;
    /**
     * When true, Start methods open PCM dump files and each played or recorded frame is appended
     * to them.
     */
    private boolean _dumpEnable = false;
    private AudioRouteRecover recover = null;

    
    /**
     * Always reports that no platform echo canceler is available; InitRecording only reads it for
     * its log line.
     */
    static class AndroidAcousticEchoCanceler
    {
        public static boolean  isAvailable()
        {
            return false;
        }
    }
    
    AudioDeviceInterface()
    {
        try {
            // 960 bytes is 480 samples of 16-bit mono, for example 30 ms at 16000 Hz; PlayAudio
            // and RecordAudio assume a frame never exceeds this.
            _playBuffer = ByteBuffer.allocateDirect(960);
            _recBuffer = ByteBuffer.allocateDirect(960);            
        } catch (Exception e) {
            DoLog(e.getMessage());
        }
        _tempBufPlay = new byte[960];
        _tempBufRec = new byte[960];

        // A level outside 1..17 is stored as 0, which keeps the versionNames lookup in range. For
        // example SDK 16 logs JELLY_BEAN, while SDK 30 gives 0. getAudioSource then treats a level
        // of 0 as too old for VOICE_COMMUNICATION.
        apiLevel = android.os.Build.VERSION.SDK_INT;
        DoLog("AudioDeviceAndroid apiLevel:"+apiLevel);
        DoLog(" SDK_INT:"+android.os.Build.VERSION.SDK_INT);
        if(apiLevel==0 || apiLevel>=versionNames.length){
            apiLevel=0;
            DoLogErr(" apiLevel unkown max:"+versionNames.length);
        }else{
            DoLog(" os:"+versionNames[apiLevel][0]);
            DoLog(" desp:"+versionNames[apiLevel][1]);
        }

        DoLog("manufacture:"+android.os.Build.MANUFACTURER);
        DoLog("MODEL:"+android.os.Build.MODEL);

    }

    @TargetApi(0x10)    
    private int getAudioSessionId(AudioRecord rec){
    	return 0;
    }
    
    /**
     * Stores the three policies used by later Init and call calls; it must run before
     * InitRecording, InitPlayback or call_preprocess to affect them. Always returns 0.
     */
    private int InitSetting(int source,int policy,int mode)
    {
        _audioSourcePolicy = source;
        _audioStreamTypePolicy = policy;
        _modePolicy = mode;
        DoLog("InitSetting:" +" _audioSourcePolicy:"+_audioSourcePolicy
            +" _audioStreamTypePolicy:"+_audioStreamTypePolicy
            +" _modePolicy:"+_modePolicy
            );
        return 0;
    }
    /**
     * Returns the index of the first config row whose model substring appears in Build.MODEL, or
     * -1 when none does.
     */
    private int getSpecialAudioSouceId(){
        String model = android.os.Build.MODEL; 
        int id=-1;
        for(id = 0; id<specialAudioSouceConfig.length; id++){
            if(model.contains(specialAudioSouceConfig[id][0])){
                return id;
            }
        }
        return -1;
    }

    /**
     * Turns a row index into its parsed source id, returning -1 for an index outside the table.
     */
    private int getSpecialAudioSouce(int id){
        if(id>=0 &&id<specialAudioSouceConfig.length){
            return Integer.parseInt(specialAudioSouceConfig[id][1]);
        }
        return -1;
    }
    
    /**
     * Chooses the capture source by priority: an explicit policy of 0 or more, then a per-model
     * override, then VOICE_COMMUNICATION when apiLevel is 11 or more, else DEFAULT.
     */
    private int getAudioSource(){
        int source=MediaRecorder.AudioSource.DEFAULT;
        
    	if(_audioSourcePolicy>=0){
    		source = _audioSourcePolicy;
    	}else{

            // A model override of VOICE_COMMUNICATION is dropped back to DEFAULT below level 11,
            // because that source is not offered there.
            int id = getSpecialAudioSouceId();
            if(id>=0){
                source = getSpecialAudioSouce(id);
                if(source==MediaRecorder.AudioSource.VOICE_COMMUNICATION && apiLevel<0xb){
                    source = MediaRecorder.AudioSource.DEFAULT;
                } 
            }else{
                // Example: apiLevel 16 with no policy and no model match gives
                // VOICE_COMMUNICATION; apiLevel 0 keeps DEFAULT.
                if(apiLevel>=0xb){
                    source = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
                }
            }
    	}
        DoLog("[Config] getAudioSource _audioSourcePolicy:"+_audioSourcePolicy+" source:"+source);    
        return  source;
    }

    /**
     * Uses the stream-type policy when it is 0 or more, otherwise the voice-call stream.
     */
    private int getAudioStreamType(){
        int streamType = AudioManager.STREAM_VOICE_CALL;
    	if(_audioStreamTypePolicy>=0){
            streamType = _audioStreamTypePolicy;
    	}
        DoLog("[Config] getAudioStreamType _audioStreamTypePolicy:"+_audioStreamTypePolicy+" streamType:"+streamType);    
        return  streamType;
    }

    // ----------------------------------------------------------------------------
    //  InitRecording
    // ----------------------------------------------------------------------------
    
    private int InitRecording(int sampleRate)
    {
        // Rebuilding the recorder while recording is refused, because the running object would be
        // replaced under the reader.
        if(_isRecording){
            DoLogErr("InitRecording _isRecording:"+_isRecording);
            return -1;
        }
        
        {   
            // The recorder buffer is twice the platform minimum. The delay estimate is
            // sampleRate/40 samples, which is 25 ms; for example 16000 Hz gives 80000/200 = 400
            // samples.
            int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            
            DoLog("InitRecording: min rec buf size is " + minBufferSize);
            
            // use twice the minimum buffer size
            int bufferSize = 2*minBufferSize;
            
            // rough recording delay in samples
            _bufferedRecSamples = (5 * sampleRate) / 200;
            
            DoLog("  rough rec delay set to " + _bufferedRecSamples);
            
            // Any recorder left from an earlier Init is released first so only one capture object
            // is held.
            if (_audioRecord != null)
            {
                _audioRecord.release();
                _audioRecord = null;
            }

            int audioSource = getAudioSource();
            
            try {
                // The constructor can throw for bad arguments; such failures, and a recorder not
                // reaching STATE_INITIALIZED, return -1.
                _audioRecord = new AudioRecord(audioSource,
                                sampleRate, AudioFormat.CHANNEL_IN_MONO,
                                AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            }catch (Exception e) {
                DoLog(e.getMessage());
                return -1;
            }
            
            // check that the audioRecord is ready to be used
            if (_audioRecord.getState() != AudioRecord.STATE_INITIALIZED)
            {
                DoLog("InitRecording:  rec not initialized " + sampleRate);
                return -1;
            }
            
            DoLog(" [Config] InitRecording: audioSession:"+_sessionId
                +" audioSource:"+audioSource
                +" rec sample rate set to " + sampleRate  
                + " androidAEC:"+(AndroidAcousticEchoCanceler.isAvailable()?"Y":"N")
            );
            // On success returns the delay estimate in samples, not 0.
            return _bufferedRecSamples;
        }
    }

    /**
     * Looks up the audio service lazily from _context; returns the current mode, or -1 when there
     * is no context or the lookup throws.
     */
    private int getAudioMode(){
        if(_audioManager==null && _context!=null){
            try {
                _audioManager = 
                    (AudioManager)_context.getSystemService(Context.AUDIO_SERVICE);
            }catch (Exception e) {
                DoLog(e.getMessage());
                return -1;
            }         
        }
        return (_audioManager!=null?_audioManager.getMode():-1);
    }
    
    /**
     * Same lazy lookup as getAudioMode; the mode change is silently skipped when no audio manager
     * is available.
     */
    private void setAudioMode(int mode){
        if(_audioManager==null && _context!=null){
            try {
                _audioManager = 
                    (AudioManager)_context.getSystemService(Context.AUDIO_SERVICE);
            }catch (Exception e) {
                DoLog(e.getMessage());
            }       
        }
        if(_audioManager!=null){
            _audioManager.setMode(mode);
        }
        return ;
    }

    /**
     * Builds the AudioTrack in streaming mode for 16-bit mono; refused with -1 while playback is
     * running.
     */
    private int InitPlayback(int sampleRate)
    {
        if(_isPlaying){
            DoLogErr("InitPlayback _isPlaying:"+_isPlaying);
            return -1;
        }            
        
        {    
            DoLog("InitPlayback: sampleRate " + sampleRate);
            int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            
            DoLog("InitPlayback: min play buf size is " + minBufferSize);
            
            // Buffers under 6000 bytes are doubled and larger ones kept: a minimum of 4096 gives
            // 8192, while 7000 stays 7000.
            int bufferSize = minBufferSize;
            if (bufferSize < 6000)
            {
                bufferSize *= 2;
            }
            // The queued-sample count restarts at 0 for the new track.
            _bufferedPlaySamples = 0;
            DoLog("InitPlayback: play buf size is " + bufferSize);
            
            // An earlier track is released before a new one is created.
            if (_audioTrack != null)
            {
                _audioTrack.release();
                _audioTrack = null;
            }
    
            // Create an AudioTrack object and initialize its associated audio buffer.
            // The size of this buffer determines how long an AudioTrack can play
            // before running out of data.            
            int streamType = getAudioStreamType();

            try {
            	// Creation failure or a track not in STATE_INITIALIZED returns -1.
            	_audioTrack = new AudioTrack(streamType,
    	                sampleRate,
    	                AudioFormat.CHANNEL_OUT_MONO,
    	                AudioFormat.ENCODING_PCM_16BIT,
    	                bufferSize,
    	                AudioTrack.MODE_STREAM);
            } catch (Exception e) {
            	DoLog(e.getMessage());
                return -1;   
            } 
            // check that the audioTrack is ready to be used
            if (_audioTrack.getState() != AudioTrack.STATE_INITIALIZED)
            {
                DoLog("InitPlayback: play not initialized " + sampleRate);
                return -1;
            }
            // Seeds the head-position baseline so the first PlayAudio only counts samples played
            // after Init.
            _playPosition = _audioTrack.getPlaybackHeadPosition();
            DoLog("[Config] InitPlayback: streamType:"+streamType+" samplerate:"+sampleRate+" _playPosition:"+_playPosition);
            
            // Creates the audio manager here too, so volume and mode calls can use it later; a
            // failed lookup returns -1, otherwise 0 is returned with or without a manager.
            if(_audioManager==null && _context!=null){
                try {
                    _audioManager = 
                        (AudioManager)_context.getSystemService(Context.AUDIO_SERVICE);
                }catch (Exception e) {
                    DoLog(e.getMessage());
                    return -1;
                }         
            }
            if (_audioManager == null)
            {
                return 0;
            }
            
            return 0;
        }
    }
    
    /**
     * Needs a recorder from InitRecording and must not already be recording; on success it sets
     * _isRecording, which unlocks RecordAudio and StopRecording.
     */
    private int StartRecording()
    {   
        if(_isRecording){
            DoLogErr("StartRecording _isRecording:"+_isRecording);
            return -1;
        }    
        
        if(_audioRecord==null){
            DoLogErr("StartRecording _audioRecord:"+_audioRecord);
            return -1;            
        }
        
        // startRecording throws IllegalStateException on an uninitialized recorder; that is
        // reported as -1 and the flag stays false.
        try {
            _audioRecord.startRecording();
        } catch (IllegalStateException e) {
            DoLogErr("StartRecording fail");
            e.printStackTrace();
            return -1;
        }
        // A dump file that cannot be opened is only logged, and recording still starts.
        if(_dumpEnable){
            _rec_dump = new File("/mnt/sdcard/jnirecord.pcm");
            try {
                _rec_out = new FileOutputStream(_rec_dump);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        _isRecording = true;
        DoLog("StartRecording ok");
        return 0;
    }
    
    /**
     * Mirrors StartRecording for the track: it needs InitPlayback first and sets _isPlaying only
     * after play() succeeds.
     */
    private int StartPlayback()
    {
        if(_isPlaying){
            DoLogErr("StartPlayback _isPlaying");
            return -1;
        }            
        
        if(_audioTrack==null){
            DoLogErr("StartPlayback _audioTrack:"+_audioTrack);
            return -1;
        }
        
        try {
        	_audioTrack.play();
        } catch (IllegalStateException e) {
            DoLogErr("StartPlayback fail");
            e.printStackTrace();
            return -1; 
        }
        
        if(_dumpEnable){
            _play_dump = new File("/mnt/sdcard/jniplay.pcm");
            try {
                _play_out = new FileOutputStream(_play_dump);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
            
        _isPlaying = true;
        DoLog("StartPlayback ok");
        
        return 0;
    }
    
    /**
     * Stops and releases the recorder, so a later start needs InitRecording again.
     */
    private int StopRecording()
    {
        
        if(!_isRecording){
            DoLogErr("StopRecording _isRecording:"+_isRecording);
            return -1;
        }            
        
        if(_audioRecord==null){
            DoLogErr("StartPlayback StopRecording:"+_audioRecord);
            return -1;
        }
        DoLog("StopRecording ...");    
        // Held while stopping and releasing so that RecordAudio, which reads under the same lock,
        // never uses a released recorder.
        _recLock.lock();
        try {
            // only try to stop if we are recording
            if (_audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING)
            {
                // stop recording
                try {
                    DoLog("StopRecording stop...");
                    _audioRecord.stop();
                } catch (IllegalStateException e) {
                    DoLogErr("StopRecording  err");
                    e.printStackTrace();
                    return -1;
                }
            }
            
            // release the object
            DoLog("StopRecording release...");
            // Release and nulling happen even if the recorder was not in RECORDSTATE_RECORDING;
            // only a failing stop() returns early.
            _audioRecord.release();
            _audioRecord = null;
            DoLog("StopRecording release ok");
            
        }
        finally
        {
            _recLock.unlock();
        }
        
        // The flag is cleared only after the lock is released; RecordAudio calls that arrive in
        // between find the recorder null and return -2.
        _isRecording = false;
        DoLog("StopRecording ok");
        return 0;
    }

    /**
     * Stops, flushes and releases the track under _playLock, then clears _isPlaying.
     */
    private int StopPlayback()
    {    
        if(!_isPlaying  
            || _audioTrack==null
        ){
            DoLogErr("StopPlayback _isPlaying:"+_isPlaying+" "+_audioTrack);
            return -1;
        }
        
        DoLog("StopPlayback ...:");
        _playLock.lock();
        
        try {
            // only try to stop if we are playing
            if (_audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING)
            {
                // stop playout
            	try {
            		DoLog("StopPlayback stoping...");
            		_audioTrack.stop();
                } catch (IllegalStateException e) {
                    DoLogErr("StopPlayback err");
                    e.printStackTrace();
                    return -1;
                }
            	
            	// flush the buffers
            	DoLog("StopPlayback flushing...");      	
            	// Flushing discards queued but unplayed data, so stopped audio is not played
            	// later.
            	_audioTrack.flush();
            }
            
            // release the object
            DoLog("StopPlayback releaseing...");  
            // After release, InitPlayback is required before the next StartPlayback.
            _audioTrack.release();
            _audioTrack = null;
            
        }
        finally
        {
            _playLock.unlock();
        }
        
        _isPlaying = false;
        DoLog("StopPlayback ok");
        return 0;
    }
    
    /**
     * Writes lengthInBytes bytes from _playBuffer to the track and returns the count written, -1
     * on a state or write error, or -2 if the track was released while waiting for the lock.
     */
    private int PlayAudio(int lengthInBytes)
    {
        if(!_isPlaying  || _audioTrack==null){
            DoLogErr("PlayAudio: _isPlaying "+_isPlaying+" "+_audioTrack);
            return -1;
        }
        int write=0;
        _playLock.lock();
        try {
            // Checked again after locking because StopPlayback may have released the track between
            // the check above and acquiring the lock.
            if (_audioTrack == null)
           	    return -2; // We have probably closed down while waiting for play lock

            // Set priority, only do once
            if (_doPlayInit == true)
            {
                // Priority -19 is close to the platform's urgent audio level; a failure is only
                // logged and playback continues.
                try {
                    android.os.Process.setThreadPriority(-19);
                } catch (Exception e) {
                    DoLog("Set play thread priority failed: " + e.getMessage());
                }
                _doPlayInit = false;
            }
            
            // get(byte[]) copies all 960 bytes and needs the buffer position at 0, which the
            // rewind below restores after each call.
            _playBuffer.get(_tempBufPlay);
            {
            	// Only the first lengthInBytes bytes are written, so lengthInBytes must not exceed
            	// 960.
            	write = _audioTrack.write(_tempBufPlay, 0, lengthInBytes);
            }
            _playBuffer.rewind(); // Reset the position to start of buffer

            if (write < 0)
            {
                DoLogErr("Could not write data from sc (write = " + write + ", length = " + lengthInBytes + ")");
                return -1;
            }
            // A short write is logged but not treated as an error; the partial count is returned.
            if (write != lengthInBytes)
            {
                DoLogErr("Could not write all data from sc (write = " + write + ", length = " + lengthInBytes + ")");
            }
            if(_dumpEnable){
                try {
                    _play_out.write(_tempBufPlay, 0, write);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            
            // increase by number of written samples
            _bufferedPlaySamples += (write >> 1);
       
            // decrease by number of played samples
            int pos = _audioTrack.getPlaybackHeadPosition();
            // The head position going backwards, for example after the track is reset, restarts
            // the baseline at 0 so the difference below stays non-negative.
            if (pos < _playPosition) // wrap or reset by driver
            {
               _playPosition = 0; // reset	
            }
            // The queue grows by write/2 samples and shrinks by the head advance. Example: writing
            // 320 bytes adds 160, and the head moving from 840 to 1000 removes 160, leaving the
            // count unchanged.
            _bufferedPlaySamples -= (pos  - _playPosition);
            _playPosition = pos;

            if (!_isRecording)
            {
                int bufferedSamples = _bufferedPlaySamples;
            }
        }
        finally
        {
            _playLock.unlock();
        }
        return write;
    }

    /**
     * Reads one frame from the recorder into _recBuffer and returns the count read in bytes, -1 on
     * error or a short read, or -2 if the recorder was released.
     */
    private int RecordAudio(int lengthInBytes)
    {
        if(!_isRecording ){
            DoLogErr("RecordAudio: _isRecording "+_isRecording);
            return -1;
        }
        _recLock.lock();
        int totalRead = 0;
        try {
            if (_audioRecord == null)
           	    return -2;
           	
            // Set priority, only do once
            if (_doRecInit == true)
            {
                try {
                    android.os.Process.setThreadPriority(-19);
                } catch (Exception e) {
                    DoLog("Set rec thread priority failed: " + e.getMessage());
                }
                _doRecInit = false;
            }

            // Rewinding before put makes each frame start at position 0 of _recBuffer, overwriting
            // the previous frame.
            _recBuffer.rewind(); // Reset the byte buffer position to zero.
            
            // Despite its name, readSamples holds bytes, because the byte[] read overload returns
            // a byte count; lengthInBytes must not exceed 960.
            int readSamples = _audioRecord.read(_tempBufRec, 0, lengthInBytes);
            totalRead += readSamples;
            // A negative result is an AudioRecord error code and is returned as -1 before anything
            // is copied.
            if (readSamples < 0)
            {
                DoLogErr("Could not read data from sc (read = " + readSamples + ", length = " + lengthInBytes + ")");
                return -1;
            }

            // The copy is made before the short-read check, so a partial frame is still placed in
            // _recBuffer even though -1 is returned.
            _recBuffer.put(_tempBufRec, 0, readSamples);

            if(_dumpEnable){
                try {
                    _rec_out.write(_tempBufRec, 0, readSamples);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (readSamples != lengthInBytes)
            {
                DoLogErr("Could not read all data from sc (read = " + totalRead + ", length = " + lengthInBytes + ")");
                return -1;
            }
        }
        catch (Exception ex)
        {
            // Any other exception is logged and the method falls through to return totalRead,
            // which may already hold the bytes read.
            DoLogErr("RecordAudio try failed: " + ex.getMessage());
        }
        finally
        {
            _recLock.unlock();
        }
        return totalRead;
    }
    
    /**
     * Sets the voice-call stream volume without UI flags; returns 0, or -1 when no audio manager
     * can be obtained.
     */
    private int SetPlayoutVolume(int level)
    {
        // create audio manager if needed
        if (_audioManager == null && _context != null)
        {
            _audioManager = 
                (AudioManager)_context.getSystemService(Context.AUDIO_SERVICE);
        }   
        
        int retVal = -1;
        
        // The level is passed through unchanged; its valid range is the stream's own volume range.
        if(_audioManager != null)
        {
            // set the audio output volume
            _audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,level,0);
            retVal = 0;
        }

        return retVal;      
    }

    /**
     * Returns the current voice-call stream volume, or -1 without an audio manager.
     */
    private int GetPlayoutVolume()
    {
        // create audio manager if needed
        if (_audioManager == null && _context != null)
        {
            _audioManager = 
                (AudioManager)_context.getSystemService(Context.AUDIO_SERVICE);
        }
        
        int level = -1;
        
        if (_audioManager != null)
        {
            // get the audio output volume
            level = 
                _audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);   
        }

        return level;
    }
    
    // ----------------------------------------------------------------------------
    //  Debug Methods
    // ----------------------------------------------------------------------------

    // Log output routines
    public static void DoLog(String msg)
    {
        // All three log helpers write at warning level under the same tag.
        Log.w(logTag, msg);
    }

    public static void DoLogErr(String msg)
    {
        Log.w(logTag, msg);
    }
	
	public static void DoLogWarn(String msg)
	{
	    Log.w(logTag, msg);
	}

    // ----------------------------------------------------------------------------
    //  Switch Audio device
    // ----------------------------------------------------------------------------

    public static int SetSpeaker(Context ctxt, boolean connect)
    {
        // Static so it can be used without an instance; it turns the speakerphone on or off and
        // returns 0 only when reading the state back matches the request.
        AudioManager am_ = (AudioManager)ctxt.getSystemService(Context.AUDIO_SERVICE);
        if (am_ == null)
        {
            DoLogErr("Could not change audio routing - no audio manager");
            return -1;
        }

        am_.setSpeakerphoneOn(connect);
        if (am_.isSpeakerphoneOn() == connect)
        {
            return 0;
        } else
        {
            return -1;
        }
    }
    
    /**
     * True when the manufacturer or model string contains any of a fixed set of brand names or
     * model prefixes; the manufacturer is checked in two capitalizations.
     */
    public boolean isSamsungPhone() {
        String manu = android.os.Build.MANUFACTURER;
        String model = android.os.Build.MODEL;
        
        return (manu.contains("samsung")
        || manu.contains("Samsung")
        || model.contains("SAMSUNG")
        || model.contains("SPH-")
        || model.contains("SGH-")
        || model.contains("GT-")
        || model.contains("SCH-"));
    }
    
    /**
     * True when the manufacturer string contains the fixed brand substring; the match is
     * case-sensitive.
     */
    public boolean isXiaomiPhone(){
        String manu = android.os.Build.MANUFACTURER;
        return manu.contains("Xiaomi");
    }
    
    /**
     * Same lookup as getSpecialAudioSouceId, but against specialModeConfig.
     */
    public int getSpecialModeId(){
        int id=-1;
        String model = android.os.Build.MODEL;
        for(id = 0; id<specialModeConfig.length; id++){
            if(model.contains(specialModeConfig[id][0])){
                return id;
            }
        }
        return -1;
    }

    /**
     * Returns the parsed mode id for a row, or -1 when id is past the end of the table.
     */
    public int getSpecialMode(int id){
        return id>=specialModeConfig.length?-1:Integer.parseInt(specialModeConfig[id][1]);
    }
    
    /**
     * Chooses the call mode: an explicit policy of 0 or more, then a per-model override, then
     * MODE_IN_COMMUNICATION above level 11, else 0, which is MODE_NORMAL.
     */
    private int getCallAudioMode(){ 
    	int mode=0;
    	// This local reads SDK_INT directly, so unlike getAudioSource it uses the real level even
    	// when the apiLevel field was reset to 0.
    	int apiLevel = android.os.Build.VERSION.SDK_INT;
    	
    	if(_modePolicy>=0){
    		mode = _modePolicy;
    		DoLog("[Config] getCallAudioMode _modePolicy:"+_modePolicy+" mode:"+mode);
    	}else{
	    	int id  = getSpecialModeId();
	    	if(id>=0){
	    		mode = getSpecialMode(id);
				DoLog("[Config] getCallAudioMode _modePolicy:"+_modePolicy
	    		+" Id "+id + " Special mode:"+mode
	    		);
	    	}else{
	    		// The test is strictly greater: level 11 gives 0, while level 12 gives
	    		// MODE_IN_COMMUNICATION.
	    		if(apiLevel>0x0b){
	    			mode = AudioManager.MODE_IN_COMMUNICATION;
	    		}
				DoLog("[Config] getCallAudioMode _modePolicy:"+_modePolicy
	    		+" mode:"+mode 
	    		+ "facturer:"+android.os.Build.MANUFACTURER
	    		+" model:"+android.os.Build.MODEL
	    		);
				
	    	}
    	}
        return mode;
    }
    
    /**
     * Prepares the device for a call: it saves the current route state, applies the chosen mode,
     * and sets the speaker to suit the active output. Pair it with call_postprocess.
     */
    private void call_preprocess() {
        if (_audioManager == null && _context != null) {
            _audioManager = 
                (AudioManager)_context.getSystemService(Context.AUDIO_SERVICE);
        }
        if(_audioManager==null) {
            DoLogErr("call_preprocess _audioManager=null");
            return ;
        }
        
        // The recover object is created once and kept until call_postprocess clears it, so the
        // state saved by mark is what gets restored.
        if(recover==null){
            recover = new AudioRouteRecover(_context);
        }        
        // mark must come before setMode and setSpeakerphoneOn so it records the state as it was
        // before the call.
        recover.mark();
        
        int mode = getCallAudioMode();
        
        // With a Bluetooth SCO or A2DP path active, the chosen mode is replaced by MODE_NORMAL.
        if (_audioManager.isBluetoothScoOn()) {
            DoLog("call_preprocess isBluetoothScoOn");
            mode = AudioManager.MODE_NORMAL;
        }
        if (_audioManager.isBluetoothA2dpOn()) {
            DoLog("call_preprocess isBluetoothA2dpOn");
            mode = AudioManager.MODE_NORMAL;
        }

        _audioManager.setMode(mode);
        // The speaker setting comes from the current route, so for example a wired headset turns
        // the speaker off.
        _audioManager.setSpeakerphoneOn(recover.getCallSpeakerStatus());
        
        DoLog("call_preprocess ok ");
    }

    /**
     * Restores the mode and speaker state saved by call_preprocess and drops the recover object,
     * so the next call takes a fresh snapshot.
     */
    private void call_postprocess() {
        DoLog("call_postprocess entry");
        
        if (recover != null) {
            recover.recover();
        }

        recover = null;
        DoLog("call_postprocess exit ok");
    }
    
    /**
     * Broadcast receiver that saves mode and speaker state in mark, re-applies the speaker setting
     * on headset plug events while registered, and restores the saved state in recover.
     */
    private class AudioRouteRecover extends BroadcastReceiver{
        /**
         * Route ids double as row indexes into routes_config.
         */
        private final int ROUTE_SPEAKERPHONEON = 0;
        private final int ROUTE_EARPHONE = 1;
        private final int ROUTE_BLUETOOTHSCOON = 2;
        private final int ROUTE_BLUETOOTHA2DP = 3;
        private final int ROUTE_WIREDHEADSET = 4;
    	/**
    	 * Each row maps a route to whether the speaker should be on: only the speakerphone route
    	 * has "1".
    	 */
    	private String[][] routes_config = new String[][]{
        {"ROUTE_SPEAKERPHONEON" ,"1"},
        {"ROUTE_EARPHONE" , "0"},
        {"ROUTE_BLUETOOTHSCOON","0"},
        {"ROUTE_BLUETOOTHA2DP","0"},
        {"ROUTE_WIREDHEADSET","0"}
    	};
    
        /**
         * Snapshot taken by mark; _marked makes recover act once per mark and keeps
         * unregisterReceiver from running without a prior registration.
         */
        private int _prevMode=-1;
    	private boolean _prevSpeakeron=false;
    	private boolean _marked=false;
    	private boolean _action_headset_plug=false;
    	AudioManager _am;
    	
    	/**
    	 * Kernel switch file whose content is a number, nonzero when a wired headset is present.
    	 */
    	private static final String HEADSET_STATE_PATH =
            "/sys/class/switch/h2w/state";
        /**
         * Takes its own AudioManager from the given context for the saving and restoring; route
         * detection in getCallSpeakerStatus uses the outer class's manager instead.
         */
        public AudioRouteRecover(Context context){
            _am = 
                (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        }
        
        /**
         * Saves the mode and speaker state, then registers for headset plug and becoming-noisy
         * broadcasts until recover is called.
         */
        public void mark(){
        	_prevMode =_am.getMode();
        	_prevSpeakeron =_am.isSpeakerphoneOn();
        	_marked=true;
            
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_HEADSET_PLUG);
            filter.addAction(android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY);
            // registerReceiver returns the current sticky intent, so null only means no matching
            // sticky broadcast yet; it is logged as a warning and not treated as a failure.
            if (_context.registerReceiver(this, filter) == null) {
                DoLogWarn("AddRegisterRef:: context.registerReceiver return null");
            }
            
            DoLog(" AudioRouteRecover mark _prevMode"+_prevMode+" _prevSpeakeron:"+_prevSpeakeron);
        }
        
        /**
         * Picks one active route, with later checks overriding earlier ones, so the priority runs
         * speakerphone, then SCO, then A2DP, then wired headset. It returns that route's speaker
         * setting.
         */
        public  boolean getCallSpeakerStatus(){
            boolean speakeron= _audioManager.isSpeakerphoneOn();
            int route = -1;
            
            if(_audioManager.isSpeakerphoneOn()){
                route = ROUTE_SPEAKERPHONEON;
                DoLog("route isSpeakerphoneOn");
            }
            if(_audioManager.isBluetoothScoOn()){
                route = ROUTE_BLUETOOTHSCOON;
                DoLog("route isBluetoothScoOn");            
            }
            if(_audioManager.isBluetoothA2dpOn()){
                route = ROUTE_BLUETOOTHA2DP;
                DoLog("route isBluetoothA2dpOn");                               
            }
            // Example: speaker on and a wired headset plugged in ends with route 4, whose config
            // value "0" turns the speaker off.
            if(_audioManager.isWiredHeadsetOn()){
                route = ROUTE_WIREDHEADSET;
                DoLog("route isWiredHeadsetOn");                
            }

            // With no detected route the speakerphone route is assumed, which gives speaker on.
            if(route==-1) {
                route = ROUTE_SPEAKERPHONEON;
                DoLog("route unkown,switch to speaker");
            }
            
            speakeron = getRouteSpeakerStatus(route);
            DoLog("SpeakerStatus:"+(speakeron?"on":"off") +" route:"+route+" "+getRouteName(route));
            
            return speakeron;
        }
        
        /**
         * Acts only after mark: it unregisters the receiver, restores the saved mode and speaker
         * state, and clears _marked so a second call does nothing.
         */
        public void recover(){
            if(_marked){
                DoLog("recover _context:"+String.valueOf(_context));                
                _context.unregisterReceiver(this);
                int currMode = _am.getMode();
                if(_prevMode!=-1 || _prevMode!=currMode)
                    _am.setMode(_prevMode);
                // Uses the static helper, which reads the state back; the log below reports
                // success or failure for both mode and speaker.
                SetSpeaker(_context,_prevSpeakeron);
                
                _marked = false;

                DoLog("AudioRouteRecover recover"+" _prevMode:"+_prevMode+" currMode"+currMode+(_am.getMode()==_prevMode? " success":" fail")
                    +" _prevSpeakeron:"+_prevSpeakeron+(_am.isSpeakerphoneOn()==_prevSpeakeron? " success":" fail"));
            }
        }
        
        /**
         * Maps a route id to its config name, returning "unkown" for negative ids.
         */
        public String getRouteName(int routeid){
            return routeid<0 || routeid>routes_config.length?"unkown":routes_config[routeid][0];
        }   
        
        /**
         * Returns true for any route whose config value is nonzero; negative ids default to
         * speaker on.
         */
        private boolean getRouteSpeakerStatus(int routeid){
            boolean speaker = true;
            if(routeid>=0 && routeid<=routes_config.length){
                int v = Integer.parseInt(routes_config[routeid][1]);
                speaker = (v==0?false:true);
            }
            return speaker;
        }

        /**
         * Dispatches on the intent action; only the two actions registered in mark are handled.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            DoLog("onReceive::intent:"+intent.toString());
            if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                onHeadsetPlug(context, intent);
            } else if (android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                onAudioBecomingNoisy(context, intent);
            }
        }

        /**
         * Logs the headset name, plug state and microphone flag from the broadcast extras, using
         * -1 defaults when an extra is absent.
         */
        private void onHeadsetPlug(Context context, Intent intent) {
            String logs = "[trae debug] headset:";
            
            String headsetname = intent.getStringExtra("name");
            if(headsetname == null) 
                headsetname = "unkonw";
            logs += " [" + headsetname+"] ";
            
            // State 0 means unplugged and any other value plugged; a missing extra adds no state
            // text.
            int state = intent.getIntExtra("state", -1);
            if (state != -1) {
                logs += (state == 0? "unplugged" : "plugged");           
            }
            
            logs += " mic:";
            int hasMic = intent.getIntExtra("microphone", -1);
            if (hasMic != -1) {
                logs += (hasMic == 1? "Y" : "unkown"); 
            }
            
            // The speaker state is recomputed after logging, so plugging a wired headset turns the
            // speaker off and unplugging turns it back on.
            DoLog("onHeadsetPlug:: intent Extra:" + logs);  
            
            // reapply the speaker state for the current route
            SetSpeaker(context,getCallSpeakerStatus());
        }

        /**
         * Builds a log string from the intent but performs no routing change.
         */
        private void onAudioBecomingNoisy(Context context, Intent intent) {
            String logs = "[trae debug] AudioBecomingNoisy";
            logs = logs + intent.toString();
        }
        
        /**
         * Reads the headset switch file and returns true when its trimmed number is nonzero.
         */
        private boolean isHeadsetExists() {
            boolean ret = false;
            char[] buffer = new char[1024];

            int newState = 0;
            try {
                FileReader file = new FileReader(HEADSET_STATE_PATH);
                int len = file.read(buffer, 0, 1024);
                // Parsing assumes the file holds a single integer; an empty read or other text
                // throws and is caught below.
                newState = Integer.valueOf((new String(buffer, 0, len)).trim()).intValue();
            } catch (FileNotFoundException e) {
                DoLogErr("isHeadsetExists This kernel does not have wired headset support");
            } catch (Exception e) {
                DoLogErr("isHeadsetExists Exception:" + e);
            }
            // Any failure leaves newState at 0, so a missing file or an unreadable value reports
            // no headset.
            ret = newState != 0;
            return ret;
        }
    }
}
