/*
 * Converts a byte count to kilobytes or megabytes: findBtyeConversion picks the unit and
 * bytesConversion divides by it.
 */
package com.valnoro.common.utility;

public class FileUtils {

    public static float bytesConversion(long bytes, CONVERSION conversion) {

        float result = -1;

        if (conversion == CONVERSION.MB) {
            result = bytes / 1048576f;

        } else if (conversion == CONVERSION.kB) {
            result = bytes / 1024f;

        }

        return result;
    }

    public static CONVERSION findBtyeConversion(long bytes) {
        CONVERSION result = CONVERSION.MB;

        // Counts below 1048576 use kB, so 2097152 bytes gives MB and then 2.0.
        if (bytes < 1048576) {
            result = CONVERSION.kB;
        }

        return result;
    }

    public enum CONVERSION {kB, MB}

}
