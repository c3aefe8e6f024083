/*
 * Reads an Android system property by calling the hidden android.os.SystemProperties.get(String)
 * through reflection, and keeps the looked-up Method in a static field after the first successful
 * lookup.
 */
package com.jalromex.web.util;

import java.lang.reflect.Method;

public class SystemProperties {
    private static Method get_Method;
    static{
        get_Method = null;
    }

    public static String get(String key) {
        String value = "";
        try {

            try {
                if (get_Method == null) {
                    Class<?> hideClass = Class.forName("android.os.SystemProperties");
                    get_Method = hideClass.getMethod("get", new Class[] { String.class });
                }
                // If the lookup or the call fails, the stack trace is printed and the empty
                // default is returned; the outer catch also turns Errors into that empty result.
                value = (String) get_Method.invoke(null, new Object[] { key });
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } catch (Throwable error) {

        }
        return value;
    }
}
