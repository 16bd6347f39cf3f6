/*
 * Plays and unloads one sound id held in a shared SoundPool.
 */
package com.gardanix.androidgames.framework.impl;

import android.media.SoundPool;

import com.gardanix.androidgames.framework.Sound;

public class AndroidSound implements Sound {
    int soundId;
    SoundPool soundPool;

    public AndroidSound(SoundPool soundPool, int soundId) {
        this.soundId = soundId;
        this.soundPool = soundPool;
    }

    @Override
    public void play(float volume) {
        // Same volume on both channels, priority 0, no looping, normal rate.
        soundPool.play(soundId, volume, volume, 0, 0, 1);
    }

    @Override
    public void dispose() {
        soundPool.unload(soundId);
    }
}
