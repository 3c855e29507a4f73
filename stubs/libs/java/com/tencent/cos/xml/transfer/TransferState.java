// Stand-in for the object storage SDK's TransferState: the steps of an upload.
package com.tencent.cos.xml.transfer;

public enum TransferState {
    WAITING, IN_PROGRESS, COMPLETED, FAILED
}
