package com.draratro.smallapp;

/**
 * Declares no members of its own.
 */
public final class R$style {
    }
