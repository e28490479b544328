package com.torritor.sy.sdk.core.base;

import android.support.v4.app.Fragment;

/**
 * Base of the fragments the SDK's container activities host.
 */
public class BaseFragment extends Fragment {
}
