// Stands in for an internal of play-services-ads (the bundled ExoPlayer ParsableBitArray), so that the kept PAT reader role of app.core.TypedHolder compiles.
package com.google.android.gms.internal.ads;

/** Bits read from a byte array, most significant bit first. */
public class t_2 {
    public byte[] a;
    private int bitPosition;

    public t_2(int byteLimit, byte[] data) {
        this.a = data;
    }

    /** Moves to the given bit position. */
    public void q(int position) {
        bitPosition = position;
    }

    /** Reads count bits (at most 32) as an int. */
    public int f(int count) {
        int value = 0;
        for (int i = 0; i < count; i++) {
            int bit = (a[bitPosition / 8] >> (7 - bitPosition % 8)) & 1;
            value = (value << 1) | bit;
            bitPosition++;
        }
        return value;
    }

    /** Skips count bits. */
    public void s(int count) {
        bitPosition += count;
    }
}
