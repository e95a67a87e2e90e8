/*
 * A named tool whose functions take and return JSON strings.
 */
package org.gardavan.toox;

import java.util.List;

public interface Toox {
    String getName();

    String invoke(String function, String jsonParam);

    List<String> listFunctions();
}
