// Stand-in for Apache Weex (customised build): the answer of an IWXHttpAdapter.
package org.apache.weex.common;

public class WXResponse {
    /** HTTP status as text; "-1" when the request failed before a status arrived. */
    public String statusCode;
    public byte[] originalData;
    public String errorMsg;
    public String errorCode;
}
