/*
 * Uploads a local file to object storage as soon as it is constructed and reports the result
 * through an UpLoadCallBack. initCos builds an HTTPS service for a fixed region with credentials
 * from MySessionCredentialProvider. It then starts an upload to a fixed bucket under a key made
 * from the current time. The result listener passes the access URL to onSuccess, or prints the
 * exception and calls onError. A state listener copies the SDK's upload id into uploadId.
 */
package com.tencent.qcloud.ugckit.utils.image;

import android.content.Context;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;

import java.util.Date;

public class CosServiceUtils {

    Context context = null;
    String uploadId = null;
    String srcPath  = null;
    UpLoadCallBack mListener;
    public interface UpLoadCallBack{
        void onSuccess(String accessUrl);
        /**
         * Carries no details; the cause is only printed to the stack trace.
         */
        void onError();
    }
    public  CosServiceUtils(Context context, String srcPath, UpLoadCallBack listener){
        this.context = context;
        this.srcPath = srcPath;
        mListener = listener;
        // Calling this from the constructor means the upload begins at once, so there is no
        // separate start call.
        initCos();
    }

    private void initCos(){

        MySessionCredentialProvider credentialProvider = new MySessionCredentialProvider();
        //创建 CosXmlServiceConfig 对象，根据需要修改默认的配置参数
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
        .setRegion("ap-beijing")
        .isHttps(true)
        .builder();
        CosXmlService mCosXmlService = new CosXmlService(context,serviceConfig,credentialProvider);

        TransferConfig transferConfig = new TransferConfig.Builder().build();
        TransferManager transferManager = new TransferManager(mCosXmlService, transferConfig);

        String bucket = "examplebucket-1250000000";
        // The key is the current epoch milliseconds: 12345 gives "head_img/12345.jpg". Two uploads
        // in the same millisecond share a key.
        String cosPath = "head_img/"+ new Date().getTime()+".jpg";
        // uploadId is still null when the task is created, because initCos only runs from the
        // constructor.
        final COSXMLUploadTask cosxmlUploadTask = transferManager.upload(bucket, cosPath, srcPath, uploadId);
        cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long progress, long max) {
            }
        });

        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                // The cast assumes the upload task always delivers its own result type to this
                // listener.
                COSXMLUploadTask.COSXMLUploadTaskResult cResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                mListener.onSuccess(cResult.accessUrl);
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                // Prints the client exception if one is present; otherwise it prints the service
                // exception.
                if (clientException != null) {
                    clientException.printStackTrace();
                } else {
                    serviceException.printStackTrace();
                }
                mListener.onError();
            }
        });
        cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {

            @Override
            public void onStateChanged(TransferState state) {
                // The id is read again on every state change, so uploadId holds the latest value
                // the task reports.
                uploadId = cosxmlUploadTask.getUploadId();
            }
        });
    }
}
