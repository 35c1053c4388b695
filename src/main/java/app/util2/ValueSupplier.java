package app.util2;

/**
 * Represents a supplier of values.
 **/
public interface ValueSupplier {

    /**
     * The only abstract method, so a lambda or method reference can implement this interface.
     */
    Object getValue();

}
