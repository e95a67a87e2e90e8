/*
 * Base for tools that call named functions over JSON. invoke looks up the function, decodes the
 * JSON argument into a Map with Gson, applies the function, and encodes the returned Map back to
 * pretty-printed JSON.
 */
package org.gardavan.toox;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class AbstractToox implements Toox {
    /**
     * This map is static, so every subclass shares one map. Functions registered by any subclass
     * show up in every instance's lookups and listings.
     */
    protected static Map<String, TooxFunction> functionMap = new HashMap<>();

    protected Gson gson;

    public String invoke(String function, String jsonParam) {
        TooxFunction tooxFunction = functionMap.get(function);
        if (tooxFunction == null) {
            throw new IllegalArgumentException(String.format("There is no function '%s' in toox '%s'!", function,
                    getName()));
        }
        Map param = getGson().fromJson(jsonParam, Map.class);
        Map ret = tooxFunction.apply(param);
        return getGson().toJson(ret);
    }

    protected Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder().setPrettyPrinting().create();
        }
        return gson;
    }

    public List<String> listFunctions() {
        return new LinkedList<>(functionMap.keySet());
    }
}
