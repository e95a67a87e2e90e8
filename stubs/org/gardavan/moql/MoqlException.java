package org.gardavan.moql;

/**
 * Stand-in for the maker's MOQL library: a checked exception for SQL or XML that can't be read.
 */
public class MoqlException extends Exception {
    public MoqlException(String message, Throwable cause) {
        super(message, cause);
    }
}
