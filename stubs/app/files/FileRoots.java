// Stand-in for androidx FileProvider's SimplePathStrategy: the named roots of one authority.
package app.files;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class FileRoots {
    public final String authority;
    /**
     * A bare map: androidx's addRoot rejects an empty root name, but nothing here does.
     */
    public final Map<String, File> roots = new HashMap<>();

    public FileRoots(String authority) {
        this.authority = authority;
    }

    public static boolean isWithin(String path, String rootPath) {
        String root = rootPath.endsWith("/") ? rootPath.substring(0, rootPath.length() - 1) : rootPath;
        return path.equals(root) || path.startsWith(root + '/');
    }
}
