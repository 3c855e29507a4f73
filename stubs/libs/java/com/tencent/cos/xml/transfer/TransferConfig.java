// Stand-in for the object storage SDK's TransferConfig: the local store needs no tuning, so it
// holds nothing.
package com.tencent.cos.xml.transfer;

public class TransferConfig {
    public static class Builder {
        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
