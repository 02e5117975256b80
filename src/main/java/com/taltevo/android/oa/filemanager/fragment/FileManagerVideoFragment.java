/*
 * Plays the video at the "path" argument in a VideoView. The first time the video is prepared,
 * playback starts and the root turns black 100 ms later. Any later prepare seeks to the position
 * saved in onPause and stays paused. onDestroyView stops playback.
 */
package com.taltevo.android.oa.filemanager.fragment;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;

public class FileManagerVideoFragment extends BaseFragment {

    private VideoView mVvFileManagerVideo;

    private String mVideoPath;
    /**
     * Milliseconds from VideoView.getCurrentPosition. It stays 0 until the first pause while
     * playing, so the first prepare seeks to the start.
     */
    private int mCurrentPosition;
    private boolean isFirstPlay = true;
    private View mView;

    public static FileManagerVideoFragment newInstance(String path){
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        FileManagerVideoFragment mFragment = new FileManagerVideoFragment();
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView =  inflater.inflate(R.layout.fragment_filemanager_video, null);
        mVideoPath = getArguments().getString("path");
        Uri uri = Uri.parse(mVideoPath);
        mVvFileManagerVideo = (VideoView) mView.findViewById(R.id.vv_filemanager_video);
        // Puts the video surface above the window, so it draws over the fragment's other views.
        mVvFileManagerVideo.setZOrderOnTop(true);
        mVvFileManagerVideo.setVideoURI(uri);
        //准备回调
        mVvFileManagerVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Seeks before starting or pausing, so both branches resume from the saved
                // position.
                mVvFileManagerVideo.seekTo(mCurrentPosition);
                if(isFirstPlay){
                    mVvFileManagerVideo.start();
                    // The root turns black 100 ms after playback starts, not at inflation.
                    mVvFileManagerVideo.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mView.setBackgroundColor(Color.BLACK);
                        }
                    }, 100);
                    isFirstPlay = false;
                }else{
                    // Every prepare after the first leaves the video paused at the saved position
                    // until the user resumes it.
                    mVvFileManagerVideo.pause();
                }
            }
        });
        return mView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The position is saved only while playing; if playback was already paused, the earlier
        // saved value is kept.
        if(mVvFileManagerVideo.isPlaying()){
            mVvFileManagerVideo.pause();
            mCurrentPosition = mVvFileManagerVideo.getCurrentPosition();
        }
    }

    @Override
    public void onDestroyView() {
        RestRequestManager.cancelAll(toString());
        super.onDestroyView();
        // Stops playback and releases the player when the view is torn down.
        mVvFileManagerVideo.stopPlayback();
    }
}
