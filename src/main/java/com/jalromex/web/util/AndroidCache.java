package com.jalromex.web.util;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Byte cache kept as files, one per key, in a folder of the app's cache dir. A key is stored
 * under the hex SHA-1 of its text, so any key makes a safe file name. An entry whose file is older
 * than the expiration reads as missing.
 */
public class AndroidCache {
    private final Context context;
    /**
     * Null until enableDiskCache runs. Call enableDiskCache before get or put so that file()
     * resolves inside this folder.
     */
    private File dir;
    /**
     * Long.MAX_VALUE means entries never expire.
     */
    private long expirationMillis = Long.MAX_VALUE;

    public AndroidCache(Context context) {
        this.context = context;
    }

    public void enableDiskCache(String name) {
        dir = new File(context.getCacheDir(), name);
        dir.mkdirs();
    }

    public void setExpirationInMinutes(int minutes) {
        // The 60000L literal makes the product long, so large counts don't overflow int. For
        // example, 60 minutes gives 3,600,000 ms.
        expirationMillis = minutes * 60000L;
    }

    public byte[] get(String key) {
        File file = file(key);
        // Age counts from the file's last write. An entry exactly at the limit still counts as
        // fresh.
        if (!file.isFile() || System.currentTimeMillis() - file.lastModified() > expirationMillis)
            return null;
        byte[] data = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(data);
            return data;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void put(String key, byte[] value) {
        // Replaces any earlier entry for the key and restarts its age. A failed write is only
        // printed, so a later get can return null.
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private File file(String key) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-1").digest(key.getBytes(StandardCharsets.UTF_8));
            // %040x pads to 40 hex digits (SHA-1 is 160 bits), so hashes with leading zero bytes
            // keep full length.
            return new File(dir, String.format("%040x", new BigInteger(1, hash)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
