// Stand-in for the old InMobi SDK's ad request: its error codes.
package com.inmobi.androidsdk;

public class IMAdRequest {
    public enum ErrorCode {
        NO_FILL
    }
}
