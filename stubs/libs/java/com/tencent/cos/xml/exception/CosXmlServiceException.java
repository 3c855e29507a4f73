// Stand-in for the object storage SDK's CosXmlServiceException: an error answered by the storage
// service. The local store never answers one; the type is in the failure callback's signature.
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    public CosXmlServiceException(String message) {
        super(message);
    }
}
