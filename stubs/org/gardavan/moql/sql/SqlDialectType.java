package org.gardavan.moql.sql;

import org.jooq.SQLDialect;

/**
 * Stand-in for the maker's MOQL library: the dialects, each mapped to the jOOQ dialect that
 * renders it.
 */
public enum SqlDialectType {
    MOQL(SQLDialect.DEFAULT),
    DERBY(SQLDialect.DERBY),
    FIREBIRD(SQLDialect.FIREBIRD),
    H2(SQLDialect.H2),
    HSQLDB(SQLDialect.HSQLDB),
    MARIADB(SQLDialect.MARIADB),
    MYSQL(SQLDialect.MYSQL),
    POSTGRES(SQLDialect.POSTGRES),
    SQLITE(SQLDialect.SQLITE);

    private final SQLDialect jooqDialect;

    SqlDialectType(SQLDialect jooqDialect) {
        this.jooqDialect = jooqDialect;
    }

    public SQLDialect getJooqDialect() {
        return jooqDialect;
    }
}
