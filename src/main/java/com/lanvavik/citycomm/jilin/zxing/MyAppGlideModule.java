package com.lanvavik.citycomm.jilin.zxing;

import com.bumptech.glide.module.AppGlideModule;

/** Glide option to disable manifest parsing. */
public final class MyAppGlideModule extends AppGlideModule {

  @Override
  public boolean isManifestParsingEnabled() {
    return false;
  }
}
