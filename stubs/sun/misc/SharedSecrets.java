// Stands in for the JDK 8 class of this name for the Kotlin compiler only; never compiled
// into the jar. At run time the JDK's own class is used.
package sun.misc;

/**
 * Native here; in JDK 8, getJavaNioAccess is a plain Java getter among many others.
 */
public class SharedSecrets {
    public static native JavaNioAccess getJavaNioAccess();
}
