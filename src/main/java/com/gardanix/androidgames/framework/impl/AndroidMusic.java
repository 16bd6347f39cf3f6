/*
 * Wraps one MediaPlayer for a single track and records in isPrepared whether it must be prepared
 * before starting. The constructor prepares at once. stop and the completion callback clear the
 * flag, and play prepares again only when it is cleared. Changes to the flag are made under the
 * instance lock.
 */
package com.gardanix.androidgames.framework.impl;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

import com.gardanix.androidgames.framework.Music;

import java.io.IOException;

/**
 * A track on a MediaPlayer. After stop or the track's end it is prepared again on the next play.
 */
public class AndroidMusic implements Music, OnCompletionListener {
    MediaPlayer mediaPlayer;
    boolean isPrepared = false;

    public AndroidMusic(AssetFileDescriptor assetDescriptor) throws IOException {
        mediaPlayer = new MediaPlayer();
        // The start offset and length pick this asset's bytes out of the package file's
        // descriptor.
        mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(),
                assetDescriptor.getStartOffset(), assetDescriptor.getLength());
        mediaPlayer.prepare();
        isPrepared = true;
        // Completion clears isPrepared, so a finished, non-looping track is prepared again on the
        // next play.
        mediaPlayer.setOnCompletionListener(this);
    }

    @Override
    public void dispose() {
        if (mediaPlayer.isPlaying())
            mediaPlayer.stop();
        mediaPlayer.release();
    }

    @Override
    public boolean isLooping() {
        return mediaPlayer.isLooping();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public boolean isStopped() {
        // True after stop or completion until play prepares again; a paused track does not count
        // as stopped.
        return !isPrepared;
    }

    @Override
    public void pause() {
        if (mediaPlayer.isPlaying())
            mediaPlayer.pause();
    }

    @Override
    public void play() {
        if (mediaPlayer.isPlaying())
            return;

        try {
            synchronized (this) {
                // A stopped player cannot start without being prepared, so this step brings it
                // back; after pause it is still prepared and start resumes.
                if (!isPrepared)
                    mediaPlayer.prepare();
                isPrepared = true;
                mediaPlayer.start();
            }
        } catch (IOException e) {
            throw new RuntimeException("Couldn't prepare the music", e);
        }
    }

    @Override
    public void setLooping(boolean isLooping) {
        mediaPlayer.setLooping(isLooping);
    }

    @Override
    public void setVolume(float volume) {
        mediaPlayer.setVolume(volume, volume);
    }

    @Override
    public void stop() {
        // stop takes the player out of its prepared state, which the flag then records.
        mediaPlayer.stop();
        synchronized (this) {
            isPrepared = false;
        }
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        synchronized (this) {
            isPrepared = false;
        }
    }
}
