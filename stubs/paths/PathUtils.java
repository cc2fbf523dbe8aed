// Stands in for an internal of firebase-storage (path normalizing), so that the kept TypedHolder(Uri) role of app.holder.TypedHolder compiles.
package paths;

/** Normalizes a storage path: no leading or trailing slash, no empty segments. */
public final class PathUtils {
    public static String normalize(String path) {
        if (path == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String segment : path.split("/")) {
            if (segment.isEmpty()) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append('/');
            }
            builder.append(segment);
        }
        return builder.toString();
    }
}
