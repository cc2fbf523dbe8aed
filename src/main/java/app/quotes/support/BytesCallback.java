/*
 * Callback type whose one method receives a byte array result.
 */
package app.quotes.support;

public interface BytesCallback {
    void onBytes(byte[] bytes);
}
