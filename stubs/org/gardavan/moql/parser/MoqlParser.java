package org.gardavan.moql.parser;

import java.io.StringWriter;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import net.sf.jsqlparser.JSQLParserException;
import net.sf.jsqlparser.parser.CCJSqlParserUtil;
import net.sf.jsqlparser.parser.SimpleNode;
import net.sf.jsqlparser.parser.Token;

import org.gardavan.moql.MoqlException;

/**
 * Stand-in for the maker's MOQL library: parses with JSqlParser and writes its node tree as XML,
 * one element a node, with the node's own source tokens as text between the child elements.
 */
public abstract class MoqlParser {
    public static String translateMoql2Xml(String sql) throws MoqlException {
        try {
            return toXml((SimpleNode) CCJSqlParserUtil.parseAST(sql));
        } catch (JSQLParserException | RuntimeException e) {
            throw new MoqlException(e.getMessage(), e);
        }
    }

    public static String translateCondition2Xml(String condition) throws MoqlException {
        try {
            return toXml(CCJSqlParserUtil.parseCondExpression(condition, false).getASTNode());
        } catch (JSQLParserException | RuntimeException e) {
            throw new MoqlException(e.getMessage(), e);
        }
    }

    private static String toXml(SimpleNode root) throws MoqlException {
        StringWriter out = new StringWriter();
        try {
            XMLStreamWriter writer = XMLOutputFactory.newInstance().createXMLStreamWriter(out);
            writeNode(writer, root);
            writer.close();
        } catch (XMLStreamException e) {
            throw new MoqlException(e.getMessage(), e);
        }
        return out.toString();
    }

    private static void writeNode(XMLStreamWriter writer, SimpleNode node) throws XMLStreamException {
        writer.writeStartElement(node.toString());
        Token last = node.jjtGetLastToken();
        int child = 0;
        // Kind 0 is the end of input.
        for (Token token = node.jjtGetFirstToken(); token != null && token.kind != 0; token = token.next) {
            SimpleNode next = child < node.jjtGetNumChildren() ? (SimpleNode) node.jjtGetChild(child) : null;
            if (next != null && next.jjtGetFirstToken() == token) {
                writeNode(writer, next);
                child++;
                token = next.jjtGetLastToken();
            } else {
                writer.writeCharacters(token.image + " ");
            }
            if (token == last) {
                break;
            }
        }
        writer.writeEndElement();
    }
}
