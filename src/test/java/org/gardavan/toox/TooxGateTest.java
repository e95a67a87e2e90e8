/*
 * Exercises the gate from TooxFactory end to end through its SqlTranslator toox: registering,
 * looking up and removing tooxes, listing functions, invoking the four translation functions with
 * JSON, and the errors invoke raises. Parameters go in as a JSON object built with Gson, and one
 * string field is read back from the JSON reply. A round trip first turns SQL into a grammar tree
 * and then feeds that tree back to be rendered. The tests expect the factory to return one shared
 * gate, so a toox registered in one test stays visible to the others until it is unregistered.
 */
package org.gardavan.toox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import org.gardavan.base.exceptions.DydkRuntimeException;
import org.gardavan.moql.MoqlException;
import org.gardavan.toox.factory.TooxFactory;
import org.gardavan.toox.sql.SqlTranslator;
import org.junit.jupiter.api.Test;

class TooxGateTest {
    private final TooxGate gate = TooxFactory.createTooxGate();

    /**
     * Prefixes the function with "SqlTranslator." to form the "toox.function" name that invoke
     * expects. It returns the reply's "grammarTree" field for the two functions ending in "Tree"
     * and its "sql" field for the rest, so call("toSqlString", ...) reads "sql".
     */
    private String call(String function, Map<String, String> param) {
        String json = gate.invoke("SqlTranslator." + function, new Gson().toJson(param));
        Map result = new Gson().fromJson(json, Map.class);
        return (String) result.get(function.endsWith("Tree") ? "grammarTree" : "sql");
    }

    @Test
    void sharedGateHoldsSqlTranslator() {
        assertSame(gate, TooxFactory.createTooxGate());
        assertInstanceOf(SqlTranslator.class, gate.getToox("SqlTranslator"));
    }

    @Test
    void listsFunctions() {
        List<String> functions = gate.listFunctions("SqlTranslator");
        assertEquals(4, functions.size());
        assertTrue(functions.containsAll(List.of("toSqlGrammarTree", "toSqlString", "toConditionGrammarTree",
                "toConditionString")));
        assertTrue(gate.listFunctions(null).containsAll(functions));
        assertNull(gate.listFunctions("Nope"));
    }

    @Test
    void registersLooksUpAndRemovesToox() {
        // Only getName is overridden, so the lookup under "Copy" works only if the gate keys
        // tooxes by getName. The copy still offers all four inherited functions, as the check
        // below expects.
        Toox copy = new SqlTranslator() {
            public String getName() {
                return "Copy";
            }
        };
        gate.registToox(copy);
        assertSame(copy, gate.getToox("Copy"));
        assertEquals(4, gate.listFunctions("Copy").size());
        // unregistToox returns the removed instance, and removing it leaves the shared gate as the
        // other tests expect to find it.
        assertSame(copy, gate.unregistToox("Copy"));
        assertNull(gate.getToox("Copy"));
    }

    @Test
    void statementRoundTripRendersDialect() {
        String tree = call("toSqlGrammarTree", Map.of("sql", "select a from t order by a limit 10"));
        // Each token in the tree text is followed by a space, so the table name appears as "t "
        // inside its element.
        assertTrue(tree.startsWith("<Statement>") && tree.contains("<TableName>t </TableName>"), tree);
        // The same tree renders differently by dialect: MYSQL keeps "limit 10", while DERBY turns
        // it into "fetch next 10 rows only".
        assertEquals("select a from t order by a limit 10",
                call("toSqlString", Map.of("grammarTree", tree, "dbDialect", "MYSQL")));
        assertEquals("select a from t order by a fetch next 10 rows only",
                call("toSqlString", Map.of("grammarTree", tree, "dbDialect", "DERBY")));
    }

    @Test
    void conditionRoundTrip() {
        String tree = call("toConditionGrammarTree", Map.of("sql", "a > 1 and (b = 'x' or c in (1, 2))"));
        assertTrue(tree.contains("<RegularCondition>"), tree);
        // The rendered condition wraps the top-level "and" in parentheses, so the output differs
        // from the input text.
        assertEquals("(a > 1 and (b = 'x' or c in (1, 2)))",
                call("toConditionString", Map.of("grammarTree", tree)));
    }

    @Test
    void failsAsTheCodeSays() {
        // The dialect here is written in lower case, and the call must fail with
        // IllegalArgumentException, unlike "MYSQL" in the round-trip test.
        assertThrows(IllegalArgumentException.class,
                () -> call("toSqlString", Map.of("grammarTree", "<x>select a from t</x>", "dbDialect", "mysql")));
        // A name with no dot between the toox and the function is rejected with this exact
        // message.
        assertEquals("Invalid tooxFunction name!", assertThrows(IllegalArgumentException.class,
                () -> gate.invoke("SqlTranslator", "{}")).getMessage());
        assertEquals("There is no toox named 'Nope'!", assertThrows(IllegalArgumentException.class,
                () -> gate.invoke("Nope.f", "{}")).getMessage());
        assertEquals("There is no function 'f' in toox 'SqlTranslator'!", assertThrows(
                IllegalArgumentException.class, () -> gate.invoke("SqlTranslator.f", "{}")).getMessage());
        // Each row gives the function, the parameter key and a bad value: misspelled SQL, an
        // incomplete condition, unclosed XML, and XML whose text is not a whole condition. Each
        // must surface as a DydkRuntimeException whose cause is the checked MoqlException.
        for (String[] bad : new String[][] {{"toSqlGrammarTree", "sql", "selec a frm t"},
                {"toConditionGrammarTree", "sql", "a >"}, {"toSqlString", "grammarTree", "<x>select"},
                {"toConditionString", "grammarTree", "<x>a ></x>"}}) {
            DydkRuntimeException e = assertThrows(DydkRuntimeException.class,
                    () -> call(bad[0], Map.of(bad[1], bad[2])));
            assertInstanceOf(MoqlException.class, e.getCause());
        }
    }
}
