// Stand-in for the object storage SDK's CosXmlResult: a finished request's answer.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    /** Where the stored object can be read (here a file:// URL of the local store). */
    public String accessUrl;
}
