/*
 * Lets code read bytes by position without depending on how they are stored.
 */
package support;

/**
 * A sequence of bytes read by index.
 */
public interface ByteSequence {
    int size();

    byte byteAt(int index);
}
