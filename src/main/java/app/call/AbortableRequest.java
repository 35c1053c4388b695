/*
 * Describes a request that can be aborted and that exposes its BodyOutput body.
 */
package app.call;

import app.io.BodyOutput;

public interface AbortableRequest {
    void abort();

    BodyOutput body();
}
