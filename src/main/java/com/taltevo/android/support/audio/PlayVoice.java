/*
 * Plays one voice note at a time through a MediaPlayer and records AMR notes with a MediaRecorder
 * into the folder given at construction. play always stops the current note first, so at most one
 * player exists; the path and view remembered with it let a second tap on the same view turn the
 * note off. Recording ends any playback, and a recording still running when a new one starts is
 * thrown away with its file. stopPlay is the one teardown path for a normal end, an error and an
 * explicit stop, and it is what tells the listener.
 */
package com.taltevo.android.support.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.view.View;

import java.io.File;
import java.io.IOException;

/**
 * Plays voice notes, one at a time, and records new ones into the voice folder given at
 * construction. Playing the note that is already playing from the same view stops it instead.
 */
public class PlayVoice {

    private final String mVoiceDir;

    private MediaPlayer mPlayer;
    private String mPlayingPath;
    private View mPlayingView;
    private OnVoiceStatusChanged mStatusListener;

    private MediaRecorder mRecorder;
    private String mRecordPath;
    private long mRecordStart;

    public PlayVoice(Context context, String voiceDir) {
        mVoiceDir = voiceDir;
    }

    /**
     * Starts the note at path (a file or a url) and returns true, or returns false when it only
     * stopped the same note or the note cannot be played. The listener hears onPrepare when the
     * sound starts and onStop when it ends or is stopped.
     */
    public boolean play(String path, View view, OnVoiceStatusChanged listener) {
        // Worked out before stopPlay, which clears the fields it compares. Playing a.amr from view
        // v twice gives false the second time, while playing it from another view, or after the
        // first playback ended, plays it again.
        boolean sameNote = mPlayer != null && path != null && path.equals(mPlayingPath) && view == mPlayingView;
        stopPlay();
        // A null path stops whatever is playing and starts nothing.
        if (sameNote || path == null) {
            return false;
        }
        mPlayingPath = path;
        mPlayingView = view;
        // The listener is replaced only after stopPlay has sent the old listener its onStop.
        mStatusListener = listener;
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                if (mStatusListener != null) {
                    mStatusListener.onPrepare(android.R.drawable.ic_media_pause);
                }
            }
        });
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopPlay();
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                stopPlay();
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        try {
            mPlayer.setDataSource(path);
            // Preparation is asynchronous, so true means only that loading began; onPrepared
            // starts the sound later.
            mPlayer.prepareAsync();
            return true;
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
            // On failure the listener still hears onStop, through stopPlay, before false is
            // returned.
            stopPlay();
            return false;
        }
    }

    public void stopPlay() {
        // The fields are cleared before the release and the callback, so an onStop that calls play
        // or stopPlay again sees no old player.
        MediaPlayer player = mPlayer;
        OnVoiceStatusChanged listener = mStatusListener;
        mPlayer = null;
        mPlayingPath = null;
        mPlayingView = null;
        mStatusListener = null;
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                // not started yet
            }
            // Release always follows, even when stop failed.
            player.release();
            if (listener != null) {
                listener.onStop();
            }
        }
    }

    /**
     * Starts recording a new note into the voice folder; false if the microphone cannot be used.
     */
    public boolean startRecord() {
        // Playback and any running recording are ended first, and the running recording's file is
        // deleted.
        stopPlay();
        cancelRecordIfRunning();
        File dir = new File(mVoiceDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The file name carries the current time in milliseconds, so recordings started in
        // different milliseconds get different files.
        mRecordPath = new File(dir, "voice_" + System.currentTimeMillis() + ".amr").getAbsolutePath();
        mRecorder = new MediaRecorder();
        try {
            // MediaRecorder needs these setters in this order (source, format, encoder, output
            // file) before prepare and start.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mRecordPath);
            mRecorder.prepare();
            mRecorder.start();
            mRecordStart = System.currentTimeMillis();
            return true;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // Releases the recorder and deletes the partly made file, leaving mRecordPath null.
            cancelRecord();
            return false;
        }
    }

    /**
     * Ends the recording and returns its length in milliseconds, or -1 if nothing was recorded.
     */
    public long stopRecord() {
        if (mRecorder == null) {
            return -1;
        }
        // Measured from when start returned. A start at t=1000 and a stop at t=4500 report 3500.
        long duration = System.currentTimeMillis() - mRecordStart;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stopped right after start: no usable audio
            duration = -1;
        }
        // Released even when stop failed. mRecordPath stays set, so getRecordPath still names the
        // file.
        mRecorder.release();
        mRecorder = null;
        return duration;
    }

    /**
     * Null after cancelRecord. Otherwise it names the latest recording, which is kept after
     * stopRecord.
     */
    public String getRecordPath() {
        return mRecordPath;
    }

    /**
     * Throws away a recording still running; a finished one is kept.
     */
    public void cancelRecordIfRunning() {
        if (mRecorder != null) {
            cancelRecord();
        }
    }

    /**
     * Ends a recording and throws its file away.
     */
    public void cancelRecord() {
        if (mRecorder != null) {
            stopRecord();
        }
        // Also deletes a recording that stopRecord already finished, because mRecordPath outlives
        // the recorder.
        if (mRecordPath != null) {
            new File(mRecordPath).delete();
            mRecordPath = null;
        }
    }

    public interface OnVoiceStatusChanged {
        /**
         * The sound has started; the drawable is the one that shows a playing note.
         */
        void onPrepare(int imageResId);

        /**
         * Heard once per started note, when it ends, fails or is stopped.
         */
        void onStop();
    }
}
