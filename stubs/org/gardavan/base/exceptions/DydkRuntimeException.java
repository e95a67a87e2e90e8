package org.gardavan.base.exceptions;

/**
 * Stand-in for the maker's base library: an unchecked exception that keeps its cause.
 */
public class DydkRuntimeException extends RuntimeException {
    public DydkRuntimeException(Throwable cause) {
        super(cause);
    }
}
