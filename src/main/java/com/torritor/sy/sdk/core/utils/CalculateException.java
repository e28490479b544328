package com.torritor.sy.sdk.core.utils;

/**
 * A digest that Safe could not compute: the algorithm is not provided or the input failed to
 * read. Unchecked, so callers may let it pass.
 */
public class CalculateException extends RuntimeException {
    private final Safe.Type type;

    public CalculateException(Safe.Type type, Exception cause) {
        super("计算 " + type.getTag() + " 失败", cause);
        // Kept so a caller can tell which digest failed without reading the message.
        this.type = type;
    }

    public Safe.Type getType() {
        return type;
    }
}
