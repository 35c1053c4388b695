/*
 * Declares a buffered byte sink that also serves as a WritableByteChannel and can be exposed as an
 * OutputStream. Every write method returns BufferedSink, so calls can be chained, and the emit
 * methods are declared separately from flush.
 */
package bytestream;

import java.io.OutputStream;
import java.nio.channels.WritableByteChannel;

import okio.ByteString;

/**
 * A sink that keeps a buffer internally.
 */
public interface BufferedSink extends Sink, WritableByteChannel {
    /**
     * Returns this sink's internal buffer.
     */
    Buffer getBuffer();

    Buffer buffer();

    OutputStream outputStream();

    BufferedSink write(byte[] source);

    BufferedSink write(byte[] source, int offset, int byteCount);

    long writeAll(Source source);

    BufferedSink writeByteString(ByteString byteString);

    BufferedSink writeUtf8(String string);

    BufferedSink writeUtf8(String string, int beginIndex, int endIndex);

    BufferedSink writeUtf8CodePoint(int codePoint);

    BufferedSink writeByte(int b);

    BufferedSink writeShort(int s);

    BufferedSink writeInt(int i);

    BufferedSink writeDecimalLong(long v);

    BufferedSink writeHexadecimalUnsignedLong(long v);

    /**
     * Redeclared, as in Sink, without a checked exception, so callers of flush need no IOException
     * handling.
     */
    @Override
    void flush();

    BufferedSink emitCompleteSegments();

    BufferedSink emit();
}
