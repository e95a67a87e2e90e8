package org.gardavan.moql.translator;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.gardavan.moql.MoqlException;
import org.gardavan.moql.sql.SqlDialectType;
import org.jooq.Parser;
import org.jooq.QueryPart;
import org.jooq.SQLDialect;
import org.jooq.conf.ParseNameCase;
import org.jooq.conf.RenderNameCase;
import org.jooq.conf.Settings;
import org.jooq.impl.DSL;
import org.xml.sax.InputSource;

/**
 * Stand-in for the maker's MOQL library: reads the SQL back from the grammar tree's text, parses it
 * with jOOQ and renders it for the dialect.
 */
public abstract class MoqlTranslator {
    /**
     * Identifiers keep the case they were written in.
     */
    private static final Settings SETTINGS = new Settings().withParseNameCase(ParseNameCase.AS_IS)
            .withRenderNameCase(RenderNameCase.AS_IS);

    public static String translateXml2Sql(String xml, SqlDialectType dialectType) throws MoqlException {
        try {
            return render(parser().parseQuery(text(xml)), dialectType);
        } catch (Exception e) {
            throw new MoqlException(e.getMessage(), e);
        }
    }

    public static String translateXml2Condition(String xml, SqlDialectType dialectType) throws MoqlException {
        try {
            return render(parser().parseCondition(text(xml)), dialectType);
        } catch (Exception e) {
            throw new MoqlException(e.getMessage(), e);
        }
    }

    private static String text(String xml) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(xml))).getDocumentElement().getTextContent();
    }

    private static Parser parser() {
        return DSL.using(SQLDialect.DEFAULT, SETTINGS).parser();
    }

    private static String render(QueryPart part, SqlDialectType dialectType) {
        return DSL.using(dialectType.getJooqDialect(), SETTINGS).render(part);
    }
}
