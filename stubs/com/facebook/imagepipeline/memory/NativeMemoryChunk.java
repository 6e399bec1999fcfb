package com.facebook.imagepipeline.memory;

import java.io.Closeable;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for Fresco's native memory chunk (served, but its native library, built for Android, does not load in
 * this host): the image pipeline's default pooled memory, here a block of Java heap of a fixed size. Writes and
 * reads copy what fits from the given offset and return how many bytes they copied.
 */
public class NativeMemoryChunk implements MemoryChunk, Closeable {

    private static final AtomicLong ids = new AtomicLong();

    private final byte[] mBytes;
    private final long mId = ids.incrementAndGet();
    private boolean mIsClosed;

    public NativeMemoryChunk(int size) {
        mBytes = new byte[size];
    }

    public NativeMemoryChunk() {
        this(0);
    }

    @Override
    public synchronized void close() {
        mIsClosed = true;
    }

    @Override
    public synchronized boolean isClosed() {
        return mIsClosed;
    }

    @Override
    public int getSize() {
        return mBytes.length;
    }

    @Override
    public synchronized int write(int memoryOffset, byte[] byteArray, int byteArrayOffset, int count) {
        int n = Math.max(0, Math.min(count, mBytes.length - memoryOffset));
        System.arraycopy(byteArray, byteArrayOffset, mBytes, memoryOffset, n);
        return n;
    }

    @Override
    public synchronized int read(int memoryOffset, byte[] byteArray, int byteArrayOffset, int count) {
        int n = Math.max(0, Math.min(count, mBytes.length - memoryOffset));
        System.arraycopy(mBytes, memoryOffset, byteArray, byteArrayOffset, n);
        return n;
    }

    @Override
    public synchronized byte read(int offset) {
        return mBytes[offset];
    }

    @Override
    public long getNativePtr() {
        throw new UnsupportedOperationException("no native memory in this host");
    }

    @Override
    public ByteBuffer getByteBuffer() {
        return ByteBuffer.wrap(mBytes);
    }

    @Override
    public long getUniqueId() {
        return mId;
    }

    @Override
    public void copy(int offset, MemoryChunk other, int otherOffset, int count) {
        byte[] part = new byte[Math.max(0, Math.min(count, mBytes.length - offset))];
        read(offset, part, 0, part.length);
        other.write(otherOffset, part, 0, part.length);
    }
}
