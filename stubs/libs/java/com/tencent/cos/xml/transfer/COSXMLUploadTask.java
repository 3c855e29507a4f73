// Stand-in for the object storage SDK's COSXMLUploadTask: copies one file into the local store and
// reports progress, state changes and the outcome to the listeners set on it.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class COSXMLUploadTask implements Runnable {

    public static class COSXMLUploadTaskResult extends CosXmlResult {
    }

    private final CosXmlService service;
    private final CosXmlRequest request;
    private final String srcPath;
    private volatile String uploadId;
    private volatile CosXmlProgressListener progressListener;
    private volatile CosXmlResultListener resultListener;
    private volatile TransferStateListener stateListener;

    COSXMLUploadTask(CosXmlService service, String bucket, String cosPath, String srcPath, String uploadId) {
        this.service = service;
        this.request = new CosXmlRequest(bucket, cosPath);
        this.srcPath = srcPath;
        this.uploadId = uploadId;
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        resultListener = listener;
    }

    public void setTransferStateListener(TransferStateListener listener) {
        stateListener = listener;
    }

    public String getUploadId() {
        return uploadId;
    }

    @Override
    public void run() {
        state(TransferState.WAITING);
        try {
            service.getCredentialProvider().getCredentials();
            File src = new File(srcPath == null ? "" : srcPath);
            if (!src.isFile()) {
                throw new IOException("source file not found: " + srcPath);
            }
            if (uploadId == null) {
                uploadId = UUID.randomUUID().toString();
            }
            state(TransferState.IN_PROGRESS);
            File dst = service.objectFile(request.getBucket(), request.getCosPath());
            File dir = dst.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            copy(src, dst);
            COSXMLUploadTaskResult result = new COSXMLUploadTaskResult();
            result.accessUrl = "file://" + dst.getAbsolutePath();
            state(TransferState.COMPLETED);
            if (resultListener != null) resultListener.onSuccess(request, result);
        } catch (Exception e) {
            state(TransferState.FAILED);
            if (resultListener != null) {
                // No server is ever contacted here, so the service-exception argument is always
                // null.
                resultListener.onFail(request, new CosXmlClientException(e.getMessage(), e), null);
            }
        }
    }

    private void copy(File src, File dst) throws IOException {
        long total = src.length(), done = 0;
        byte[] buf = new byte[64 * 1024];
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                done += n;
                if (progressListener != null) progressListener.onProgress(done, total);
            }
        }
    }

    private void state(TransferState state) {
        if (stateListener != null) stateListener.onStateChanged(state);
    }
}
