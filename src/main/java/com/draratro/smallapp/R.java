package com.draratro.smallapp;

public final class R {
}
