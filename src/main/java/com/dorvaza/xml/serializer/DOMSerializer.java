/*
 * Contract for writing a DOM Document as XML to a byte or character stream, with indentation
 * switchable before serializing.
 */
package com.dorvaza.xml.serializer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

import org.w3c.dom.Document;

public interface DOMSerializer {	
	
	public void setIndent(boolean a_bIndent);
	
	public void serialize(Document a_doc, OutputStream a_os) throws IOException;
	public void serialize(Document a_doc, Writer writer) throws IOException;
}
