package com.welmetix.welmetix;

public final class BuildConfig {
}
