/*
 * Builds Music and Sound objects from files in the app's assets. Each music file gets its own
 * prepared MediaPlayer through AndroidMusic. Every sound is loaded into one shared SoundPool that
 * plays at most 20 streams at once, and is wrapped with its id in AndroidSound.
 */
package com.gardanix.androidgames.framework.impl;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.gardanix.androidgames.framework.Audio;
import com.gardanix.androidgames.framework.Music;
import com.gardanix.androidgames.framework.Sound;

import java.io.IOException;

/**
 * Music and sounds from the app's assets: music streams through a MediaPlayer, sounds are loaded
 * into one SoundPool.
 */
public class AndroidAudio implements Audio {
    AssetManager assets;
    SoundPool soundPool;

    public AndroidAudio(Activity activity) {
        // The hardware volume keys then adjust the music stream, which is the stream the SoundPool
        // plays on.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        this.assets = activity.getAssets();
        this.soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
    }

    @Override
    public Music newMusic(String filename) {
        try {
            AssetFileDescriptor assetDescriptor = assets.openFd(filename);
            Music music = new AndroidMusic(assetDescriptor);
            // Closed only after AndroidMusic's constructor has set up and prepared its player from
            // the descriptor.
            assetDescriptor.close();
            return music;
        } catch (IOException e) {
            // A failure becomes an unchecked exception naming the asset.
            throw new RuntimeException("Couldn't load music '" + filename + "'", e);
        }
    }

    @Override
    public Sound newSound(String filename) {
        try {
            AssetFileDescriptor assetDescriptor = assets.openFd(filename);
            // Priority 1; the returned id is what AndroidSound later plays and unloads.
            int soundId = soundPool.load(assetDescriptor, 1);
            assetDescriptor.close();
            return new AndroidSound(soundPool, soundId);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load sound '" + filename + "'", e);
        }
    }
}
