package com.obmera.weekender.activities;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
