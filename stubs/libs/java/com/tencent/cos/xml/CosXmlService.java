// Stand-in for the object storage SDK's CosXmlService. Object storage cannot be had here: the
// "service" is a folder of the app ("cos/<region>/<bucket>/<path>" under its external files dir,
// or files dir without one).
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;

import java.io.File;

public class CosXmlService {
    private final Context context;
    private final CosXmlServiceConfig config;
    private final BasicLifecycleCredentialProvider credentialProvider;

    public CosXmlService(Context context, CosXmlServiceConfig config,
            BasicLifecycleCredentialProvider credentialProvider) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    public BasicLifecycleCredentialProvider getCredentialProvider() {
        return credentialProvider;
    }

    /** The local file that holds object cosPath of bucket. */
    public File objectFile(String bucket, String cosPath) {
        File base = context.getExternalFilesDir(null);
        File root = new File(base != null ? base : context.getFilesDir(), "cos");
        return new File(new File(new File(root, config.getRegion()), bucket), cosPath);
    }
}
