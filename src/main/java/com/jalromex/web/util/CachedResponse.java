package com.jalromex.web.util;

/**
 * An entry read back by RequestCache.find: the stored data and the time, in milliseconds, at
 * which it was inserted.
 */
public class CachedResponse {
    private final String data;
    /**
     * Boxed: nothing here rejects null.
     */
    private final Long time;

    public CachedResponse(String data, Long time) {
        this.data = data;
        this.time = time;
    }

    public String getData() {
        return data;
    }

    public Long getTime() {
        return time;
    }
}
