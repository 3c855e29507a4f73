// Stand-in for the object storage SDK's TransferManager: starts uploads into the local store.
package com.tencent.cos.xml.transfer;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.CosXmlService;

public class TransferManager {
    private final CosXmlService service;

    public TransferManager(CosXmlService service, TransferConfig config) {
        this.service = service;
    }

    /**
     * Returns the task at once; it starts from the calling thread's looper (the main one if the
     * thread has none), so listeners set right after this call see every callback. The copy and
     * its callbacks then run on a background thread.
     */
    public COSXMLUploadTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        final COSXMLUploadTask task = new COSXMLUploadTask(service, bucket, cosPath, srcPath, uploadId);
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        new Handler(looper).post(new Runnable() {
            @Override
            public void run() {
                new Thread(task, "cos-upload").start();
            }
        });
        return task;
    }
}
