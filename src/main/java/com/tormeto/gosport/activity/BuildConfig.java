package com.tormeto.gosport.activity;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
