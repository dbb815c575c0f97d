/*
 * Reads Android system properties through reflection on android.os.SystemProperties, which is
 * looked up once when this class loads. Every getter resolves the method by name on each call. On
 * any failure it returns null or the caller's default, including when the class was not found and
 * SP is null.
 */
package com.valnoro.common.crypto;

public class SystemPropertiesX {
    /**
     * Stays null when the class cannot be loaded, which makes each getter fall through to its
     * catch branch.
     */
    private static final Class<?> SP = getSystemPropertiesClass();

    public static String get(String key){
        try{
            // The target method is static, so invoke receives null as the target object.
            return (String)  SP.getMethod("get", String.class).invoke(null, key);
        }catch(Exception e){
            return null;
        }
    }

    public static String get(String key, String def){
        try{
            return (String) SP.getMethod("get", String.class, String.class).invoke(null, key, def);
        }catch(Exception e){
            return def;
        }
    }

    public static boolean getBoolean(String key, boolean def){
        try{
            return (Boolean) SP.getMethod("getBoolean", String.class, boolean.class).invoke(null, key, def);
        }catch(Exception e){
            return def;
        }
    }

    public static int getInt(String key, int def){
        try{
            return (Integer) SP.getMethod("getInt", String.class, int.class).invoke(null, key, def);
        }catch(Exception e){
            return def;
        }
    }

    public static long getLong(String key, long def){
        try{
            return (Long) SP.getMethod("getLong", String.class, long.class).invoke(null, key, def);
        }catch(Exception e){
            return def;
        }
    }

    private static Class<?> getSystemPropertiesClass(){
        try {
            return Class.forName("android.os.SystemProperties");
        } catch (ClassNotFoundException ex) {
            return null;
        }
    }

    // No instances;
    private SystemPropertiesX() { throw new AssertionError("no instances"); }
}
