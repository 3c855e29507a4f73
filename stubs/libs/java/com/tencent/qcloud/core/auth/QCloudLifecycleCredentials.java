// Stand-in for the cloud SDK core's QCloudLifecycleCredentials: credentials valid for a time span.
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials {
    /** True while the current time (seconds) lies inside the credentials' span. */
    boolean isValid();
}
