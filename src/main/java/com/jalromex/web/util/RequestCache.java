/*
 * Caches text responses under a namespace and key, stamping each entry with the time it was
 * stored. Entries go through the inherited get and put, using a disk cache named request_cache.
 */
package com.jalromex.web.util;

import android.content.Context;

import com.jalromex.web.MyApplication;

public class RequestCache extends AndroidCache {
    private static RequestCache _instance = null;

    public RequestCache(Context context) {
        super(context);
        enableDiskCache("request_cache");
        // 20160 minutes is 14 days.
        setExpirationInMinutes(20160);
    }
    
    public synchronized static RequestCache instance() {
        if (_instance == null) {
            _instance = new RequestCache(MyApplication.getContext());
        }
        return _instance;
    }
    
    public CachedResponse find(String _namespace, String _key) {
        byte[] entry = get(getKey(_namespace, _key));
        if(entry == null)
            return null;
        // Splits only at the first separator, so data containing :: survives: "1000::a::b" gives
        // timestamp 1000 and data "a::b". No stored entry, or no separator, yields null.
        String[] data = new String(entry).split("::", 2);
        if(data.length < 2)
            return null;
        return new CachedResponse(data[1], Long.valueOf(data[0]));
    }
    
    protected String getKey(String _namespace, String _key)
    {
        return String.format("%s::%s", _namespace, _key);
    }
    
    public void insert(String _namespace, String _key, String data)
    {
        byte[] entry = String.format("%d::%s", System.currentTimeMillis(), data).getBytes();
        put(getKey(_namespace, _key), entry);
    }
}
