/*
 * Handles an error from a preferences flow. An IOException is replaced by emitting empty
 * preferences downstream, and any other error is rethrown. When emit suspends, the method returns
 * the suspension marker so that the coroutine machinery can resume it; otherwise it returns Unit.
 */
package app.extensions;

import androidx.datastore.preferences.core.PreferencesFactory;

import java.io.IOException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.FlowCollector;

public abstract class PreferencesErrorHandler {
    public static final Object emitEmptyOnIoError(FlowCollector collector, Throwable error, Continuation continuation) {
        try {
            if (!(error instanceof IOException)) {
                // The catch below receives non-IO errors and rethrows them unchanged through
                // sneakyThrow, so checked exceptions need not be declared.
                throw error;
            }
            Object result = collector.emit(PreferencesFactory.createEmpty(), continuation);
            // Returning the marker as it is follows the suspend-function contract, and Unit is
            // returned only when emit completed at once.
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return result;
            }
            return Unit.INSTANCE;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
