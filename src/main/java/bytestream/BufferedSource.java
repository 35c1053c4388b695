/*
 * Declares a buffered byte source that also serves as a ReadableByteChannel and can be exposed as
 * an InputStream. It offers fixed-width and text reads, searches, peeking and draining into a
 * Sink. Most of the fixed-size reads declare EOFException for input that ends too early.
 */
package bytestream;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

import okio.ByteString;

/**
 * A source that keeps a buffer internally.
 */
public interface BufferedSource extends Source, ReadableByteChannel {
    /**
     * Returns this source's internal buffer.
     */
    Buffer getBuffer();

    Buffer buffer();

    InputStream inputStream();

    boolean exhausted();

    /**
     * @throws EOFException if the source is exhausted before the required bytes can be read.
     */
    void require(long byteCount) throws EOFException;

    /**
     * Unlike require, this declares no EOFException and answers with a boolean.
     */
    boolean request(long byteCount);

    byte readByte() throws EOFException;

    short readShort() throws EOFException;

    /**
     * The Le variants are declared beside the plain ones with the same widths, short, int and
     * long.
     */
    short readShortLe() throws EOFException;

    int readInt() throws EOFException;

    int readIntLe() throws EOFException;

    long readLongLe() throws EOFException;

    long readDecimalLong() throws EOFException;

    long readHexadecimalUnsignedLong() throws EOFException;

    /**
     * skip declares no checked exception, unlike the read methods around it.
     */
    void skip(long byteCount);

    ByteString readByteString();

    ByteString readByteString(long byteCount) throws EOFException;

    int select(Options options);

    long indexOf(ByteString bytes);

    long indexOfAny(ByteString bytes);

    byte[] readByteArray() throws EOFException;

    String readUtf8(long byteCount) throws EOFException;

    /**
     * Two overloads are declared, one with a long limit and one without.
     */
    String readUtf8LineStrict();

    String readUtf8LineStrict(long limit);

    String readString(Charset charset);

    BufferedSource peek();

    long readAll(Sink sink);
}
