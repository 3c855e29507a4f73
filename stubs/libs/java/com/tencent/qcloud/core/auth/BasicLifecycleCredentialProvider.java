// Stand-in for the cloud SDK core's BasicLifecycleCredentialProvider: fetches credentials through
// the subclass and keeps them while they are valid.
package com.tencent.qcloud.core.auth;

import com.tencent.qcloud.core.common.QCloudClientException;

public abstract class BasicLifecycleCredentialProvider {
    private QCloudLifecycleCredentials credentials;

    protected abstract QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException;

    public synchronized QCloudLifecycleCredentials getCredentials() throws QCloudClientException {
        if (credentials == null || !credentials.isValid()) {
            credentials = fetchNewCredentials();
            if (credentials == null || !credentials.isValid()) {
                credentials = null;
                throw new QCloudClientException("credentials expired or missing");
            }
        }
        return credentials;
    }
}
