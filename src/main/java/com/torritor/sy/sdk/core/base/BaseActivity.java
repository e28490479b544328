package com.torritor.sy.sdk.core.base;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the SDK's own activities; a support FragmentActivity so they can host BaseFragments.
 */
public abstract class BaseActivity extends FragmentActivity {
}
