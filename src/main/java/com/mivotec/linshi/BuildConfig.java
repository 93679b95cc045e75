package com.mivotec.linshi;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
