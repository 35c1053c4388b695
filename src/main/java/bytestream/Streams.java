/*
 * Holds no state and forwards every factory to one of two classes. File, stream and socket sinks
 * and sources go to JvmStreams, while blackhole and buffering wrappers go to CommonStreams. The
 * class is abstract with only static members, so it is never instantiated directly.
 */
package bytestream;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public abstract class Streams {
    /**
     * This overload declares FileNotFoundException, while the overload with an append flag
     * declares none.
     */
    public static final Sink fileSink(File file) throws FileNotFoundException {
        return JvmStreams.fileSink(file);
    }

    public static final Sink blackholeSink() {
        return CommonStreams.blackholeSink();
    }

    /**
     * Wraps an existing Sink so callers get the chaining write methods of BufferedSink.
     */
    public static final BufferedSink bufferSink(Sink sink) {
        return CommonStreams.bufferSink(sink);
    }

    public static final BufferedSource bufferSource(Source source) {
        return CommonStreams.bufferSource(source);
    }

    public static final Sink fileSink(File file, boolean append) {
        return JvmStreams.fileSink(file, append);
    }

    public static final Sink outputStreamSink(OutputStream stream) {
        return JvmStreams.outputStreamSink(stream);
    }

    public static final Sink socketSink(Socket socket) throws IOException {
        return JvmStreams.socketSink(socket);
    }

    /**
     * Unlike its neighbours, this method is not final, and it passes mask and marker through
     * unchanged.
     */
    public static Sink fileSinkDefault(File file, boolean append, int mask, Object marker) {
        return JvmStreams.fileSinkDefault(file, append, mask, marker);
    }

    public static final Source fileSource(File file) {
        return JvmStreams.fileSource(file);
    }

    public static final Source inputStreamSource(InputStream stream) {
        return JvmStreams.inputStreamSource(stream);
    }

    /**
     * The socket factories declare IOException, which the file and stream source factories do not.
     */
    public static final Source socketSource(Socket socket) throws IOException {
        return JvmStreams.socketSource(socket);
    }
}
