/*
 * Returns session credentials each time the SDK asks for new ones. They are built from the two
 * static fields, a constant token string, and fixed start and expiry times in seconds.
 */
package com.tencent.qcloud.ugckit.utils.image;

import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

public class MySessionCredentialProvider extends BasicLifecycleCredentialProvider{

    /**
     * Read at fetch time, so these must be assigned before the first request needs credentials.
     */
    public static String secretId = "";
    public static String secretKey = "";



    @Override
    protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {

        return  new SessionQCloudCredentials(secretId,secretKey,"SESSIONTOKEN", 1530752031L, 2630751527L);
    }


}
