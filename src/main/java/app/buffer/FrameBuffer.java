/*
 * Concrete BufferReader subtype that adds no members of its own.
 */
package app.buffer;

public final class FrameBuffer extends BufferReader {}
