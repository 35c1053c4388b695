/*
 * Declares the byte-source contract: read fills a Buffer and returns a long count. Only close
 * keeps IOException.
 */
package bytestream;

import java.io.Closeable;
import java.io.IOException;

/**
 * Supplies a stream of bytes.
 */
public interface Source extends Closeable {
    long read(Buffer sink, long byteCount);

    Timeout timeout();

    @Override
    void close() throws IOException;
}
