/*
 * Routes calls of the form "toolName.functionName" to registered tools, which are keyed by each
 * tool's getName. It can also list the functions of one tool or of all tools.
 */
package org.gardavan.toox;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TooxGate {
    protected Map<String, Toox> tooxMap = new HashMap<>();

    public String invoke(String tooxFunction, String jsonParam) {
        // split drops trailing empty strings. So "SqlTranslator.toSqlString" gives two segments,
        // while "a.b.c", "noDot" and "SqlTranslator." all fail the length check.
        String[] segs = tooxFunction.split("\\.");

        if (segs.length != 2) {
            throw new IllegalArgumentException("Invalid tooxFunction name!");
        }
        Toox toox = tooxMap.get(segs[0]);
        if (toox == null) {
            throw new IllegalArgumentException(String.format("There is no toox named '%s'!", segs[0]));
        }
        return toox.invoke(segs[1], jsonParam);
    }

    public List<String> listFunctions(String name) {
        // A null name collects the functions of every registered tool. An unknown name returns
        // null rather than an empty list.
        if (name == null) {
            List<String> functions = new LinkedList<>();
            for (Toox toox : tooxMap.values()) {
                functions.addAll(toox.listFunctions());
            }
            return functions;
        }
        Toox toox = tooxMap.get(name);
        if (toox == null) {
            return null;
        }
        return new LinkedList(toox.listFunctions());
    }

    /**
     * Registering a tool under a name already in use replaces the earlier tool.
     */
    public void registToox(Toox toox) {
        tooxMap.put(toox.getName(), toox);
    }

    public Toox getToox(String name) {
        return tooxMap.get(name);
    }

    public Toox unregistToox(String name) {
        return tooxMap.remove(name);
    }

}
