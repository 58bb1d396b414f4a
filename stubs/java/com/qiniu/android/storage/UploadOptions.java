// Stand-in for Qiniu's UploadOptions: the app passes only a cancellation signal (the other arguments are null/false).
package com.qiniu.android.storage;

import java.util.Map;

public class UploadOptions {
    final UpCancellationSignal cancellationSignal;

    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc, Object progressHandler,
                         UpCancellationSignal cancellationSignal) {
        this.cancellationSignal = cancellationSignal;
    }
}
