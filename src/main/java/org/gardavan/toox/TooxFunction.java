/*
 * A function from a decoded JSON parameter map to a result map.
 */
package org.gardavan.toox;

import java.util.Map;
import java.util.function.Function;

public interface TooxFunction extends Function<Map, Map> {
}
