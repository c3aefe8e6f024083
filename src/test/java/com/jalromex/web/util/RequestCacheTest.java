/*
 * Inserts entries and finds them through a different RequestCache object. This shows that entries
 * live on disk, in the request_cache folder of the cache dir, and not in any one instance.
 */
package com.jalromex.web.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestCacheTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void insertedEntryIsFoundByANewCache() {
        long before = System.currentTimeMillis();
        RequestCache.instance().insert("menu", "today", "soup::bread");
        CachedResponse response = new RequestCache(app).find("menu", "today");
        assertEquals("soup::bread", response.getData());
        // The stored time must fall between the clock read before the insert and the clock read
        // after the find.
        assertTrue(response.getTime() >= before && response.getTime() <= System.currentTimeMillis());
        assertNull(new RequestCache(app).find("menu", "tomorrow"));
    }

    @Test
    public void expiredEntryReadsAsMissing() {
        RequestCache cache = new RequestCache(app);
        cache.insert("menu", "today", "soup");
        // Age is judged from file modification time. Backdating every file in the folder by
        // fifteen days must therefore push the entry past expiration.
        long fifteenDaysAgo = System.currentTimeMillis() - 15L * 24 * 60 * 60 * 1000;
        for (File file : new File(app.getCacheDir(), "request_cache").listFiles())
            file.setLastModified(fifteenDaysAgo);
        assertNull(cache.find("menu", "today"));
    }
}
