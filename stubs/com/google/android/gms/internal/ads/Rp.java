// Stands in for an internal of play-services-ads (the bundled ExoPlayer ParsableByteArray), so that the kept PAT reader role of app.core.TypedHolder compiles.
package com.google.android.gms.internal.ads;

/** Bytes read from a position up to a limit. */
public class Rp {
    public byte[] data;
    public int position;
    public int limit;

    /** Reads one unsigned byte. */
    public int o() {
        return data[position++] & 0xFF;
    }

    /** Skips count bytes. */
    public void f(int count) {
        position += count;
    }

    /** The number of bytes left. */
    public int h() {
        return limit - position;
    }

    /** Reads length bytes into buffer at offset. */
    public void a(byte[] buffer, int offset, int length) {
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }
}
