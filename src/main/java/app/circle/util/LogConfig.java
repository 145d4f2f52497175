/*
 * Holds a static, mutable logging switch that starts enabled.
 */
package app.circle.util;

public class LogConfig {
    public static boolean loggingEnabled = true;

}
