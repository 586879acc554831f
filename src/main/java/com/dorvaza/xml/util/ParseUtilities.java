package com.dorvaza.xml.util;

import dorvaza.util.log.Log;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.StringWriter;
import java.io.Writer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.HandlerBase;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Various parse utilities.
 * <P> This class wraps around the JAXP API for parsing XML 
 * into a DOM. It contains methods that helps in parsing: create the document
 * builder, parse document from stream or file or URL, walk the DOM showing 
 * the parse data in a readable format, and serialize a DOM back to XML.
 *
 */
@SuppressWarnings("deprecation")
public class ParseUtilities {

	//---------------------------------------------------------------------
	// public methods
	//---------------------------------------------------------------------
	
	/**
	 * Create a validating document builder with the basic error handler.
	 * @return DocumentBuilder instance.
	 */
	public static DocumentBuilder createDocumentBuilder() {
		return createDocumentBuilder(true, true);
	}

	/**
	 * Create a document builder. Failures are logged and rethrown as a
	 * RuntimeException.
	 * @param isValidating true if we want validation, false otherwise.
	 * @param basicErrorHandler if true, plug in a basic sax error handler
	 * that rethrows errors, otherwise use the default one.
	 * @return DocumentBuilder instance.
	 */	
	public static DocumentBuilder createDocumentBuilder(
		boolean isValidating, boolean basicErrorHandler) {
		
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setValidating(isValidating);
			// Turning off external general and parameter entities stops the parser from fetching
			// or inlining outside resources named in a DOCTYPE; if a parser does not know these
			// feature names, setFeature throws and the whole builder call ends in the
			// RuntimeException below.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// XInclude processing stays off, so include elements are kept as ordinary elements and
			// never pull in other documents.
			factory.setXIncludeAware(false);
			
			DocumentBuilder builder = factory.newDocumentBuilder();
			
			if (basicErrorHandler) {
				// HandlerBase is the deprecated SAX1 adapter, hence the class-level deprecation
				// suppression; only error() is overridden, so recoverable validity errors abort
				// the parse, while warnings keep the default behavior.
				builder.setErrorHandler(new HandlerBase () {
					@Override
					public void error(SAXParseException x)
						throws SAXException {

						// Rethrowing makes a validation error surface from DocumentBuilder.parse
						// as a SAXParseException instead of being reported and ignored.
						throw x;
					}
				});
			}
			return builder;
		}
		catch (Exception e) {
			Log.debug(e);
			throw new RuntimeException ("problems starting parser");
		}
	}
	
	/**
	 * Parse an xml stream. Parsing and I/O errors are ignored.
	 * @param inputStream xml input stream.
	 * @return the parsed XML as a DOM document, or null on error.
	 */
	public static Document parse (DocumentBuilder xmlDocBuilder, InputStream inputStream) {
		// Stays null unless parse returns normally, so every parse or I/O failure is reported to
		// the caller only as a null result.
		Document xmlDoc = null;
		
		try {
			xmlDoc = xmlDocBuilder.parse(inputStream);
		}
		catch (SAXException sxe) {
		}
		catch (IOException ioe) {
		}
		return xmlDoc;
	}
	
	/**
	 * Parse an xml stream. Exceptions are passed to the caller.
	 * @param inputSource xml input source stream.
	 * @return the parsed XML as a DOM document.
	 */
	public static Document parse (DocumentBuilder xmlDocBuilder, InputSource inputSource)
	throws SAXParseException, SAXException, IOException {
		
		// The caller owns the InputSource and must close any stream it wraps; nothing is caught,
		// so validation errors from the basic error handler propagate.
		return xmlDocBuilder.parse(inputSource);
	}
	
	/**
	 * Parse an xml file.
	 * @param fileName xml file name.
	 * @return the parsed XML as a DOM document.
	 */
	public static Document parse (DocumentBuilder xmlDocBuilder, String fileName) {
		return parse (xmlDocBuilder, fileName, false);
	}
	
	/**
	 * Parse an xml file or from an URL.
	 * @param fileNameOrURL xml file name, or an URL.
	 * @param isURL true if fileNameOrURL is an URL.
	 * @return the parsed XML as a DOM document, or null on error.
	 */
	public static Document parse (DocumentBuilder xmlDocBuilder, String fileNameOrURL, boolean isURL) {
		
		Document xmlDoc = null;
		try {
			if (isURL) {
				// With isURL the string goes to the builder as a URI and is resolved and opened by
				// the parser itself.
				xmlDoc = xmlDocBuilder.parse(fileNameOrURL);
			}
			else {
				// The file is closed once parsed, whether or not the parse succeeds.
				FileInputStream in = new FileInputStream(fileNameOrURL);
				try {
					xmlDoc = xmlDocBuilder.parse(in);
				}
				finally {
					in.close();
				}
			}
		}
		catch (SAXParseException spe) {
			// Line number and system id locate the error; for a FileInputStream the system id is
			// usually null because no URI was supplied.
			Log.warning("\n** Parsing error, line " + spe.getLineNumber() + ", uri " + spe.getSystemId());
			Log.warning("   " + spe.getMessage() );
			Log.debug(spe);
			Exception x = spe;
			if (spe.getException() != null) {
				x = spe.getException();
			}
			Log.debug(x);
		}
		catch (SAXException sxe) {
			Exception x = sxe;
			if (sxe.getException() != null) {
				x = sxe.getException();
				// A SAXException may wrap a SAXParseException from a handler, so its location is
				// reported as well.
				if (x instanceof SAXParseException){
					SAXParseException spe = (SAXParseException)x;
					Log.warning("\n** Parsing error, line " + spe.getLineNumber() + ", uri " + spe.getSystemId());
				}
			}
			Log.debug(x);
		}
		catch (IOException ioe) {
			Log.debug(ioe);
		}
		return xmlDoc;
	}
	
	/**
	 * Walk the DOM structure and print the document tree to System.out.
	 * @param node the node to output.
	 */
	public static void print(Node node) {
		print(node, "");
	}
	
	/**
	 * Walk the DOM structure and print the document tree. Output the document tree
	 * to System.out.
	 * @param node the node to output.
	 * @param level the indentation level.
	 */
	public static void print(Node node, String level) {
		print(node, level, System.out);
	}
	
	/**
	 * Walk the DOM structure and print the document tree. Output the document tree
	 * to the given print stream.
	 * @param node the node to output.
	 * @param level the indentation level.
	 * @param out the print output.
	 */
	public static void print(Node node, String level, PrintStream out) {
		// Children are walked before the closing part, so output nests with two extra spaces per
		// level; for example a child of the root is printed with level "  ".
		NodeList childs = node.getChildNodes ();
		int len = childs.getLength();
		
		// A childless element keeps its closing tag on the same line as the opening tag.
		boolean printNewLine = len != 0;
		showNode(node, level, out, printNewLine);
		for (int i = 0; i < len; i++) {
			print(childs.item(i), level + "  ", out);
		}
		// Text and other non-element nodes go through both showNode and showNodeEnd, so each is
		// printed twice.
		showNodeEnd(node, level, out);
	}
	
	/**
	 * Output the opening part of a node to the print output.
	 * @param node the node to output.
	 * @param level the indentation level.
	 * @param out the print output.
	 * @param printNewLine print a new line after the tag.
	 */
	private static void showNode(Node node, String level, PrintStream out, boolean printNewLine) {
		if (node instanceof Element) {
			Element elem = (Element)node;
			out.print (level + "< " + elem.getTagName() + "  ");
			// Attributes are listed inline on the opening line, comma-separated, in NamedNodeMap
			// order, which is not guaranteed to be document order.
			NamedNodeMap nameMap = elem.getAttributes();
			
			int len = nameMap.getLength();
			boolean firstTime = true;
			for (int i = 0; i < len; i++) {
				Node child = nameMap.item(i);
				if (!firstTime) {
					out.print(", ");
				}
				else {
					firstTime = false;
				}
				out.print (child.getNodeName() + "=" + child.getNodeValue());
			}
			if (printNewLine) {
				out.println(" >");
			}
			else {
				out.print(" > ");
			}
		}
		else if (node instanceof Attr) {
			Attr attr = (Attr)node;
			out.println (level + "attr(name:" + attr.getName() + ",value:" + attr.getValue() + ")");
		}
		else if (node instanceof Text) {
			Text text = (Text)node;
			out.println (level + "text(data:" + text.getData() + ")");
		}
		else {
			// unknown
			out.println (level + "unknown(Name:" + node.getNodeName() + ",Value:" + node.getNodeValue() + ")");
		}
	}
	
	/**
	 * Output the closing part of a node to the print output.
	 * @param node the node to output.
	 * @param level the indentation level.
	 * @param out the print output.
	 */
	private static void showNodeEnd(Node node, String level, PrintStream out) {
		if (node instanceof Element) {
			Element elem = (Element)node;
			out.println (level + "</ " + elem.getTagName() + " >");
		}
		else if (node instanceof Text) {
			Text text = (Text)node;
			out.println (level + "text(data:" + text.getData() + ")");
		}
		else {
			// unknown
			out.println (level + "unknown(Name:" + node.getNodeName() + ",Value:" + node.getNodeValue() + ")");
		}
	}
	
	/**
	 * Get the child of node name.
	 * <P> Names should match exactly. It is not checked whther names have a namespace prefix
	 * attached.
	 * @param parent parent node.
	 */
	public static Node getChild(Node parent, String name) {
		
		NodeList children = parent.getChildNodes(); 
		int len = children.getLength();
		Node node = null;
		for (int i =0; i < len; i++) {
			node = children.item(i);
			// Matches any node type, not only elements, and the comparison uses the qualified name
			// with any prefix; a null name throws NullPointerException.
			String thisname = node.getNodeName();
			if (name.equals(thisname)) {
				return node;
			}
		}
		return null;
	}
	
	/**
	 * Get the child of node name with attribute value.
	 * <P> Names should match exactly. It is not checked whther names have a namespace prefix
	 * attached.
	 * @param parent parent node.
	 */
	public static Element getChildElementWithAttrValue(Node parent, String name, String attrName, String attrValue) {
		
		NodeList children = parent.getChildNodes(); 
		int len = children.getLength();
		Node node = null;
		for (int i =0; i < len; i++) {
			node = children.item(i);
			if (node.getNodeName().equals(name) && node.getNodeType() == Node.ELEMENT_NODE) {
				Element e = (Element)node;
				// getAttribute returns an empty string rather than null for a missing attribute,
				// so an empty attrValue also matches elements lacking that attribute.
				String value = e.getAttribute(attrName);
				if (value != null && value.equals(attrValue)) {
					return e;
				}
			}
		}
		return null;
	}
	
	/**
	 * Get the text data for an element. If the element is already a text
	 * or CDATA node then no extra overhead, otherwise, go one level deep
	 * for the text data type.
	 * <P> For a node that has no child text nodes, no data is returned. If there are
	 * more than one text node child, only the data of the first text node is returned.
	 * @param node the node to get the text data for.
	 * @return text data or null.
	 */
	public static String getTextValue(Node node) {
		
		if (node == null) return null;
		
		// CDATA nodes are returned directly, but when searching children only TEXT_NODE is
		// matched, so a CDATA-only element yields null.
		if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE) {
			return node.getNodeValue();
		}
		else {
			Node child = ParseUtilities.findChildByType(node, Node.TEXT_NODE);
			if (child == null) return null;
			return child.getNodeValue();
		}
	}
	
	/**
	 * Get the normalized text data value.
	 * <P> If the node is itself a text or CDATA node, its value is returned as is.
	 * Otherwise the values of the text and CDATA children are trimmed on both
	 * ends and concatenated; an empty string is returned if there are none.
	 * Note that only first level children are inspected.
	 * 
	 * @param node the node to get the normalized text data value from.
	 * @return the text value, normalized, or null if node is null.
	 */
	public static String getNormalizedTextValue(Node node) {
		
		if (node == null) return null;
		if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE) {
			return node.getNodeValue();
		}
		else {
			// An element with no text or CDATA children yields an empty string, never null.
			StringBuffer result = new StringBuffer("");
			NodeList childs = node.getChildNodes();
			int len = childs.getLength();
			for (int i = 0; i < len; i++) {
				Node ch = childs.item(i);
				
				if (ch.getNodeType() == Node.TEXT_NODE || ch.getNodeType() == Node.CDATA_SECTION_NODE) {
					// Each piece is trimmed before joining, so whitespace between adjacent pieces
					// is lost; for example "a " and " b" become "ab".
					result.append(ch.getNodeValue().trim());
				}
			}
			return result.toString();
		}
	}
		
	
	/**
	 * Get the first child of type x for node parent.
	 * @param parent parent node.
	 */
	public static Node findChildByType(Node parent, int type) {
		
		NodeList children = parent.getChildNodes(); 
		int len = children.getLength();
		Node node = null;
		for (int i =0; i < len; i++) {
			node = children.item(i);
			int thistype = node.getNodeType();
			if (type == thistype) {
				return node;
			}
		}
		return null;
	}
	
	/**
	 * Serialize the Document object into a byte array representing an XML document.
	 * @param doc the Document object.
	 * @return the xml document as a byte stream, or null on error.
	 */
	public static byte[] serialize(Document doc) {
		try {
			StringWriter write = new StringWriter();
			XMLSerializer xmlSer = new XMLSerializer(write, new OutputFormat("xml", null, false));
			xmlSer.serialize(doc);
			// The XML declaration names no encoding, which means UTF-8, so the bytes are UTF-8.
			return write.toString().getBytes("UTF-8");
		}
		catch (Exception e) {
			Log.debug(e);
			return null;
		}
	}
	
	/**
	 * Serialize the Document object as XML into the given writer.
	 * @param doc the Document object.
	 * @param writer writer.
	 */
	public static void serialize(Document doc, Writer writer)
	throws IOException {
		// Create the container that describes how you want the output formatted
		OutputFormat format = new OutputFormat();
		format.setMethod("xml");  // html, text
		
		// Now use these settings in a serializer
		XMLSerializer xmlSer = new XMLSerializer(writer, format);
		xmlSer.serialize(doc);
	}
	
	/**
	 * Serialize an element, without the XML declaration.
	 * @param elem the node element to serialize.
	 */
	public static String serialize(Element elem)
	throws IOException {
	    StringWriter writer = new StringWriter();
	    OutputFormat fmt = new OutputFormat();
	    fmt.setOmitXMLDeclaration(true);
	    fmt.setMethod("xml"); // html, text
	    XMLSerializer serializer = new XMLSerializer(writer, fmt);
	    serializer.serialize(elem);
	    return writer.toString();
	}

	/**
	 * Serialize.
	 * @param fragment the document fragment to serialize.
	 */
	public static String serialize(DocumentFragment fragment)
	throws IOException {
	    StringWriter writer = new StringWriter();
	    OutputFormat fmt = new OutputFormat();
	    fmt.setMethod("xml");
	    XMLSerializer serializer = new XMLSerializer(writer, fmt);
	    serializer.serialize(fragment);
	    return writer.toString();
	}
	
	/**
	 * Serialize the Document object into a string representing an XML document.
	 * @param doc the Document object.
	 * @return the xml document as a string.
	 */
	public static String serialize2(Document doc)
	throws IOException {
		StringWriter writer = new StringWriter();
		serialize(doc, writer);
		// Flushing and closing a StringWriter have no effect, and toString still works after
		// close.
		writer.flush();
		writer.close();
		return writer.toString();
	}
	
	/**
	 * Deserialize a byte array representing an XML document into a Document object.
	 * @param byteDoc the xml document as a byte array.
	 * @return the Document object or null if error.
	 */
	public static Document deserialize(byte[] byteDoc) {
		try {
			// A non-validating builder with the rethrowing error handler, so a document without a
			// DTD, as serialize writes it, comes back; a malformed one comes back as null.
			DocumentBuilder docBuilder = createDocumentBuilder(false, true);
			return parse(docBuilder, new ByteArrayInputStream(byteDoc));
		}
		catch (Exception e) {
			Log.debug(e);
			return null;
		}
	}

}
