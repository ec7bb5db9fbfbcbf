// Stand-in for hp.ov.util.Native, an outside utility class that can't be had here:
// only the member that DupIPnative calls.
package hp.ov.util;

/** Facts about the platform the JVM runs on */
public class Native {
    /** @return true when the JVM runs on Windows */
    public static boolean isOSwindows() {
        return System.getProperty("os.name").startsWith("Windows");
    }
}
