/*
 * Holds one public mutable static string named tag.
 */
package app.subscription;

public abstract class ScreenLogTags {
    public static String tag = "k2.c";
}
