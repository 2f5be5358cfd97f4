// Stand-in for the phone maker's small-app host SDK (com.draratro.smallapp): its version constant.
package com.draratro.smallapp;

/**
 * Declares no members of its own; the level constant is in SdkInfo.VERSION.
 */
public class SdkInfo
{
   public static class VERSION
   {
       /**
        * Compile-time constant, so callers compiled against it keep the value 0 inlined.
        */
       public static final int API_LEVEL = 0;
   }
}
