// Stands in for an internal of kotlin/a support library (string concatenation helper), so that the kept Remote Config apply role of app.holder.RemoteConfigHandler compiles.
package text;

/** Appends the given parts to the builder and returns the text. */
public final class StringFormatter {
    public static String format(StringBuilder builder, String middle, String end) {
        builder.append(middle);
        builder.append(end);
        return builder.toString();
    }
}
