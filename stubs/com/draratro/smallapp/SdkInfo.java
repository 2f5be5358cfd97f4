// Stand-in for the phone maker's small-app host SDK (com.draratro.smallapp): its version constant.
package com.draratro.smallapp;

public class SdkInfo
{
   public static class VERSION
   {
       public static final int API_LEVEL = 0;
   }
}
