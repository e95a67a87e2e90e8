/*
 * Exposes MOQL parsing and translation as functions callable with JSON. SQL or condition text
 * becomes an XML grammar tree stored under "grammarTree", and a grammar tree becomes SQL text
 * stored under "sql" in a chosen dialect. Parameters arrive as the Map decoded by
 * AbstractToox.invoke, and each result is a new HashMap. Each MoqlException is rethrown wrapped in
 * DydkRuntimeException, which propagates out of invoke.
 */
package org.gardavan.toox.sql;

import java.util.HashMap;
import java.util.Map;

import org.gardavan.base.exceptions.DydkRuntimeException;
import org.gardavan.moql.MoqlException;
import org.gardavan.moql.parser.MoqlParser;
import org.gardavan.moql.sql.SqlDialectType;
import org.gardavan.moql.translator.MoqlTranslator;
import org.gardavan.toox.AbstractToox;
import org.gardavan.toox.TooxFunction;

public class SqlTranslator extends AbstractToox {
    public static final String FIELD_SQL = "sql";

    public static final String FIELD_GRAMMARTREE = "grammarTree";

    public static final String FIELD_DIALECT = "dbDialect";

    static {
        // This block runs when the class is first initialized, for example when TooxFactory
        // constructs it. It adds four entries to the map shared by all AbstractToox subclasses.
        functionMap.put("toSqlGrammarTree", SqlTranslator::toSqlGrammarTree);

        functionMap.put("toSqlString", SqlTranslator::toSqlString);

        functionMap.put("toConditionGrammarTree", SqlTranslator::toConditionGrammarTree);

        functionMap.put("toConditionString", SqlTranslator::toConditionString);
    }

    public String getName() {
        return "SqlTranslator";
    }

    public static Map toSqlGrammarTree(Map paramMap) {
        Map retMap = new HashMap();
        // The cast throws ClassCastException if the JSON "sql" value is not a string.
        String sql = (String) paramMap.get(FIELD_SQL);
        try {
            String xml = MoqlParser.translateMoql2Xml(sql);
            retMap.put(FIELD_GRAMMARTREE, xml);
            return retMap;
        } catch (MoqlException e) {
            throw new DydkRuntimeException(e);
        }
    }

    public static Map toSqlString(Map paramMap) {
        Map retMap = new HashMap();
        String xml = (String) paramMap.get(FIELD_GRAMMARTREE);
        String dialect = (String) paramMap.get(FIELD_DIALECT);
        // A missing "dbDialect" defaults to MOQL. valueOf is case-sensitive and throws
        // IllegalArgumentException for a name not in SqlDialectType.
        if (dialect == null) {
            dialect = SqlDialectType.MOQL.name();
        }
        SqlDialectType dialectType = SqlDialectType.valueOf(dialect);
        try {
            String sql = MoqlTranslator.translateXml2Sql(xml, dialectType);
            retMap.put(FIELD_SQL, sql);
            return retMap;
        } catch (MoqlException e) {
            throw new DydkRuntimeException(e);
        }
    }

    /**
     * Same as toSqlGrammarTree, but it uses MoqlParser's condition translation instead of full
     * MOQL translation.
     */
    public static Map toConditionGrammarTree(Map paramMap) {
        Map retMap = new HashMap();
        String sql = (String) paramMap.get(FIELD_SQL);
        try {
            String xml = MoqlParser.translateCondition2Xml(sql);
            retMap.put(FIELD_GRAMMARTREE, xml);
            return retMap;
        } catch (MoqlException e) {
            throw new DydkRuntimeException(e);
        }
    }

    /**
     * The reverse of toConditionGrammarTree, with the same dialect default as toSqlString. The
     * result is still stored under "sql".
     */
    public static Map toConditionString(Map paramMap) {
        Map retMap = new HashMap();
        String xml = (String) paramMap.get(FIELD_GRAMMARTREE);
        String dialect = (String) paramMap.get(FIELD_DIALECT);
        if (dialect == null) {
            dialect = SqlDialectType.MOQL.name();
        }
        SqlDialectType dialectType = SqlDialectType.valueOf(dialect);
        try {
            String sql = MoqlTranslator.translateXml2Condition(xml, dialectType);
            retMap.put(FIELD_SQL, sql);
            return retMap;
        } catch (MoqlException e) {
            throw new DydkRuntimeException(e);
        }
    }

}
