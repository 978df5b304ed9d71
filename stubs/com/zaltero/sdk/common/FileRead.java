// Stand-in for the PDF SDK's file reading callback (com.zaltero.sdk.common.FileRead).
package com.zaltero.sdk.common;

public abstract class FileRead {
    public FileRead() {
    }

    public abstract long getFileSize();

    public abstract byte[] read(long offset, long size);

    public void release() {
    }
}
