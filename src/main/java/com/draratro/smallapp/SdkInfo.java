package com.draratro.smallapp;

/**
 * Declares no members of its own; the level constant is in SdkInfo$VERSION.
 */
public class SdkInfo
{
}
