/*
 * Holds one static boolean flag, false until something sets it, and a static method with an empty
 * body.
 */
package android.support.compat;

/**
 * The debug switch that the home screen turns on at its start. Not a class of the support
 * library: the app's own, of which only these two members are known; nothing reads them.
 */
public class Config {

    public static boolean DEBUG;

    public static void cc() {
    }
}
