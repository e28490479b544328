/*
 * Default base for inner ad plugins: its init hooks do nothing but overrides must call super,
 * isInit reports ready at once, and sdkTypeId returns null.
 */
package com.torritor.sy.sdk.core.plugin.inner.ad;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.CallSuper;

public abstract class AbstractInnerAdPlugin implements InnerAdPlugin {

  @CallSuper
  @Override
  public void init(Activity activity) {

  }

  @CallSuper
  @Override
  public void init(Application application) {

  }

  @Override
  public boolean isInit() {
    return true;
  }

  @Override
  public void showDebugView(Activity activity) {

  }

  @Override
  public Integer sdkTypeId() {
    return null;
  }
}
