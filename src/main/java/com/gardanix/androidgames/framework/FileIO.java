/*
 * Opens streams by file name: readFile and writeFile for stored files, readAsset for bundled
 * assets; any open may throw IOException.
 */
package com.gardanix.androidgames.framework;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface FileIO {
    public InputStream readFile(String fileName) throws IOException;
    public InputStream readAsset(String fileName) throws IOException;

    public OutputStream writeFile(String fileName) throws IOException;

}
