// Stand-in for AndroidPicker 1.5 (not served): file-name helper.
package cn.qqtheme.framework.util;

public final class FileUtils {

    private FileUtils() {
    }

    /** "a/b/gift.svga" gives "gift"; a name without an extension is returned as it is. */
    public static String getNameExcludeExtension(String path) {
        if (path == null) {
            return null;
        }
        String name = path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
