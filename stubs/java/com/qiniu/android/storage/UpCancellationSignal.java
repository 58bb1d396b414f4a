// Stand-in for Qiniu's UpCancellationSignal: polled by the uploader; true stops the upload.
package com.qiniu.android.storage;

public interface UpCancellationSignal {
    boolean isCancelled();
}
