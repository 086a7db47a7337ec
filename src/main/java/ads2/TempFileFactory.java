/*
 * Returns fileDir/fileName.tmp (for example "a" becomes "a.tmp"), or null when either argument is
 * null.
 */
package ads2;

import java.io.File;

public final class TempFileFactory {
    public static File createTempFile(File fileDir, String fileName) {
        return (fileDir == null || fileName == null) ? null : new File(fileDir, fileName.concat(".tmp"));
    }
}
