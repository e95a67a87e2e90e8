/*
 * Lazily builds one shared gateway with the SqlTranslator tool registered. The method is
 * synchronized, so concurrent first calls create the gateway only once.
 */
package org.gardavan.toox.factory;

import org.gardavan.toox.TooxGate;
import org.gardavan.toox.sql.SqlTranslator;

public abstract class TooxFactory {
    private static TooxGate tooxGate = null;

    public static synchronized TooxGate createTooxGate() {
        if (tooxGate == null) {
            tooxGate = new TooxGate();
            tooxGate.registToox(new SqlTranslator());
        }

        return tooxGate;
    }


}
