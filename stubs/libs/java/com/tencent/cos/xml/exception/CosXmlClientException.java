// Stand-in for the object storage SDK's CosXmlClientException: a failure on the client side
// (missing file, bad credentials, local write error).
package com.tencent.cos.xml.exception;

import com.tencent.qcloud.core.common.QCloudClientException;

public class CosXmlClientException extends QCloudClientException {
    public CosXmlClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
