package com.draratro.smallapp;

public class SdkInfo$VERSION
   {
       /**
        * Compile-time constant, so callers compiled against it keep the value 0 inlined.
        */
       public static final int API_LEVEL = 0;
   }
