package com.calvevik.rssmalay;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
