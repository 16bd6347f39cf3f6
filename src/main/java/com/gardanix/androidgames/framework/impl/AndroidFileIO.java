/*
 * Opens streams for reading packaged assets through the AssetManager, and for reading or writing
 * files by name inside the app's private files directory. Each call returns a new stream, which
 * the caller closes.
 */
package com.gardanix.androidgames.framework.impl;

import android.content.Context;
import android.content.res.AssetManager;

import com.gardanix.androidgames.framework.FileIO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Assets from the app's package; other files in the app's own storage.
 */
public class AndroidFileIO implements FileIO {
    Context context;
    AssetManager assets;

    public AndroidFileIO(Context context) {
        this.context = context;
        this.assets = context.getAssets();
    }

    @Override
    public InputStream readAsset(String fileName) throws IOException {
        return assets.open(fileName);
    }

    @Override
    public InputStream readFile(String fileName) throws IOException {
        // Names resolve under getFilesDir, and a missing file makes the FileInputStream
        // constructor throw.
        return new FileInputStream(new File(context.getFilesDir(), fileName));
    }

    @Override
    public OutputStream writeFile(String fileName) throws IOException {
        // FileOutputStream truncates an existing file rather than appending to it.
        return new FileOutputStream(new File(context.getFilesDir(), fileName));
    }
}
