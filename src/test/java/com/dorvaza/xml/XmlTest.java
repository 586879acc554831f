/*
 * Tests the XML helpers: parsing from a stream, a file path and a URI, finding child elements,
 * reading raw and normalized text, and serializing and deserializing nodes and whole documents. It
 * also checks both DOM serializers, writing with and without indentation. DOC carries an internal
 * DTD, while a second input has none.
 */
package com.dorvaza.xml;

import static org.junit.Assert.*;

import com.dorvaza.xml.serializer.DOMSerializer;
import com.dorvaza.xml.serializer.DOMSerializerFactory;
import com.dorvaza.xml.serializer.TransfomerSerializer;
import com.dorvaza.xml.serializer.XercesSerializer;
import com.dorvaza.xml.util.ParseUtilities;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XmlTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The first item pads its text at both ends and between words, so raw and normalized text
	 * differ.
	 */
	static final String DOC = "<?xml version=\"1.0\"?>\n<!DOCTYPE root [<!ELEMENT root (item*)><!ELEMENT item (#PCDATA)><!ATTLIST item id CDATA #IMPLIED>]>\n"
		+ "<root><item id=\"a\">  first   text </item><item id=\"b\">second</item></root>";

	@Test
	public void parseFindSerializeAndDeserialize() throws Exception {
		DocumentBuilder plain = ParseUtilities.createDocumentBuilder(false, true);
		Document doc = ParseUtilities.parse(plain, new ByteArrayInputStream(DOC.getBytes()));
		Element root = doc.getDocumentElement();
		assertEquals("item", ParseUtilities.getChild(root, "item").getNodeName());
		Element b = ParseUtilities.getChildElementWithAttrValue(root, "item", "id", "b");
		assertEquals("second", ParseUtilities.getTextValue(b));
		// Normalizing trims the ends but keeps the inner run of three spaces.
		assertEquals("first   text", ParseUtilities.getNormalizedTextValue(ParseUtilities.getChild(root, "item")));
		File file = tmp.newFile("doc.xml");
		Files.write(file.toPath(), DOC.getBytes());
		assertNotNull(ParseUtilities.parse(plain, file.getPath()).getDocumentElement());
		assertNotNull(ParseUtilities.parse(plain, file.toURI().toString(), true));
		// An element serializes to its own markup alone, with no XML declaration.
		assertEquals("<item id=\"b\">second</item>", ParseUtilities.serialize(b));
		DocumentFragment fragment = doc.createDocumentFragment();
		// Appending would move b out of the document, so a clone goes into the fragment and b
		// stays for the edit and lookup below.
		fragment.appendChild(b.cloneNode(true));
		assertTrue(ParseUtilities.serialize(fragment).contains("<item id=\"b\">second</item>"));
		assertTrue(ParseUtilities.serialize2(doc).contains("<root>"));
		Document back = ParseUtilities.deserialize(ParseUtilities.serialize(doc));
		assertEquals(2, back.getElementsByTagName("item").getLength());
		assertEquals("nodtd", ParseUtilities.deserialize("<root><nodtd/></root>".getBytes()).getDocumentElement().getFirstChild().getNodeName());
		// Non-ASCII text must survive a serialize and deserialize round trip.
		b.getFirstChild().setNodeValue("a\u00f1o \u20ac");
		assertEquals("a\u00f1o \u20ac", ParseUtilities.deserialize(ParseUtilities.serialize(doc)).getElementsByTagName("item").item(1).getTextContent());
		// Malformed input, an unclosed root, yields null rather than an exception.
		assertNull(ParseUtilities.deserialize("<root>".getBytes()));
	}

	@Test
	public void bothSerializersWriteWithAndWithoutIndentation() throws Exception {
		// The factory's default serializer is the Xerces-based one.
		assertTrue(DOMSerializerFactory.newSerializer() instanceof XercesSerializer);
		Document doc = ParseUtilities.parse(ParseUtilities.createDocumentBuilder(false, false), new ByteArrayInputStream("<a><b>x</b></a>".getBytes()));
		DOMSerializer[] serializers = {new XercesSerializer(), new TransfomerSerializer()};
		for (int i = 0; i < serializers.length; i++) {
			ByteArrayOutputStream flat = new ByteArrayOutputStream();
			// The same instance is reused, so order matters: flat output to a byte stream first,
			// then indented output to a Writer, where the pattern requires a line break after <a>
			// and indentation before <b>.
			serializers[i].setIndent(false);
			serializers[i].serialize(doc, flat);
			assertTrue(flat.toString(), flat.toString().contains("<a><b>x</b></a>"));
			StringWriter indented = new StringWriter();
			serializers[i].setIndent(true);
			serializers[i].serialize(doc, indented);
			assertTrue(indented.toString(), indented.toString().matches("(?s).*<a>\\s*\\n\\s+<b>x</b>.*"));
		}
	}
}
