/*
 * Plays one audio source and shows an optional icon for it. newInstance stores the source path in
 * the arguments. When the view is created, the icon is loaded if an icon URL is present, and a
 * MediaPlayer is prepared asynchronously and starts itself from onPrepared. onStop pauses
 * playback, and onDestroyView stops and releases the player.
 */
package com.taltevo.android.oa.filemanager.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.tools.Utils;
import com.android.volley.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;

import java.io.IOException;

public class FileManagerMusicPlayerFragment extends BaseFragment implements
        MediaPlayer.OnPreparedListener {
    private static final String TAG = FileManagerMusicPlayerFragment.class.getSimpleName();
    private NetworkImageView mIvFileManagerIcon;

    private MediaPlayer mMediaPlayer;
    private String mMusicPath;
    private String mIconUrl;

    /**
     * Only puts path into the arguments; the caller must also add file_icon_url, which
     * onViewCreated reads, for an icon to appear.
     */
    public static FileManagerMusicPlayerFragment newInstance(String filePath) {
        Bundle args = new Bundle();
        args.putString("path", filePath);
        FileManagerMusicPlayerFragment fragment = new FileManagerMusicPlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_filemanager_music_player, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIvFileManagerIcon = (NetworkImageView) findViewById(R.id.iv_filemanager_icon);
        Bundle args = getArguments();
        mMusicPath = args.getString("path");
        mIconUrl = args.getString("file_icon_url");
        // Without a URL the view keeps what its layout shows; with one, the default preview
        // drawable is passed along with the URL.
        if (!Utils.isNullString(mIconUrl)) {
            RequestManager.applyPortrait(mIvFileManagerIcon, R.drawable.filemanagement_preview_default, mIconUrl);
        }
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(mMusicPath);
            mMediaPlayer.setLooping(false);
            mMediaPlayer.setOnPreparedListener(this);
            // prepareAsync returns at once, and playback begins only when onPrepared is called. An
            // IOException from setDataSource is printed and leaves the player unprepared, so
            // nothing plays.
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        RestRequestManager.cancelAll(toString());
        super.onDestroyView();
        // Stops only while playing, then releases the player's resources; the field is nulled so a
        // released player is not reused.
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
        mMediaPlayer.release();
        mMediaPlayer = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pausing keeps the playback position, but nothing here restarts playback when the
        // fragment becomes visible again.
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }
}
