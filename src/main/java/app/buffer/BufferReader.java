/*
 * Reads 16-bit values from a ByteBuffer region given by offset and size. The first construction
 * also creates the shared SpacerHelper default instance; later constructions reuse it.
 */
package app.buffer;

import support.SpacerHelper;

import java.nio.ByteBuffer;

public class BufferReader {
    public ByteBuffer buffer;
    public int offset;
    public int size;
    public int index;

    //Constructor
    public BufferReader(){

        if (SpacerHelper.defaultInstance == null) {
            SpacerHelper.defaultInstance = new SpacerHelper(12);
        }

    }

    /**
     * sourcePos is relative to offset; positions at or beyond size return 0. Example: offset 8,
     * size 4, readShort(2) reads the bytes at 10 and 11, while readShort(4) returns 0.
     */
    public final int readShort(int sourcePos) {
        int val = 0;
        if (sourcePos < this.size) {
            val = this.buffer.getShort(this.offset + sourcePos);
        }
        return val;
    }

}
