/*
 * Declares the byte-sink contract: write takes byteCount bytes from a Buffer. The flush and close
 * methods drop the IOException of their parent interfaces.
 */
package bytestream;

import java.io.Closeable;
import java.io.Flushable;

/**
 * Receives a stream of bytes.
 */
public interface Sink extends Closeable, Flushable {
    void write(Buffer source, long byteCount);

    Timeout timeout();

    @Override
    void flush();

    @Override
    void close();
}
