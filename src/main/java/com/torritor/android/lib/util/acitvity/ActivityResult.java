package com.torritor.android.lib.util.acitvity;

import java.io.Serializable;

/**
 * Names the type of the entity a started activity hands back under ActUtil.RESULT_ENTITY_KEY.
 */
public interface ActivityResult<T extends Serializable> {
    /**
     * The class of the Serializable entity read back from the result.
     */
    Class<T> getResultClass();
}
