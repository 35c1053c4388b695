/*
 * Contract over okhttp3 request and response types. Named methods flush and finish the request,
 * read response headers with an expect-continue flag, and cancel, and single-letter methods cover
 * the remaining steps. The nested a_2 adds its own cancel and a method that receives a call and an
 * IOException.
 */
package app.http;

import gh.v_2;

import java.io.IOException;
import java.net.ProtocolException;

import lh.n_2;

import yh.g0_2;
import yh.h0_2;

public interface ExchangeCodec {
    h0_2 a(okhttp3.k_2 response);

    long b(okhttp3.k_2 response);

    g0_2 c(okhttp3.j_2 request, long contentLength) throws ProtocolException;

    void cancel();

    void d(okhttp3.j_2 request) throws IOException;

    boolean e();

    a_2 f();

    void finishRequest();

    void flushRequest();

    /**
     * The expectContinue flag is passed through so the reader knows whether an interim response is
     * expected.
     */
    okhttp3.k_2.a_2 readResponseHeaders(boolean expectContinue) throws IOException;

    interface a_2 {
        void b();

        void cancel();

        v_2 d();

        void e(n_2 call, IOException exception);
    }
}
