package com.dorvaza.xml.serializer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

import org.apache.xml.serialize.Method;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;

/**
 * Used Xerces serializers
 *
 */
public class XercesSerializer implements DOMSerializer {
    
    /**
     * Create a XercesSerializer
     */
    public XercesSerializer() {
        // Null encoding keeps the Xerces default; true turns indenting on, as in
        // TransfomerSerializer.
        xmlSerializer = new XMLSerializer( new OutputFormat( Method.XML, null, true) );
    }
    
    /**
     * Serialize a_doc in a_os
     * @param a_doc Documento serializado
     * @param a_os OutputStream donde se depositara el doc
     * @throws IOException when there is an error in the transformation
     @see DOMSerializer#serialize
     */
    public void serialize(Document a_doc, OutputStream a_os) throws IOException {
    	
        // The target stream is stored in the shared serializer, so an instance must not be used by
        // two threads at once.
        xmlSerializer.setOutputByteStream( a_os );
        xmlSerializer.serialize(a_doc);
    }
    
    /**
     * Cambia si la salida debe indentarse o no.
     * 
     * @param a_bIndent true si la salida debe ser indentada
     */
    public void setIndent(boolean a_bIndent) {
    	// A new OutputFormat resets the method and encoding too, not only indenting.
    	xmlSerializer.setOutputFormat( new OutputFormat( Method.XML, null, a_bIndent) );
	}

    /**
	 * Serializar un documento dom en el determinado writer
	 * @param a_doc Documento a serializar
	 * @param writer donde se debe serializar el doc
	 */	
	public void serialize(Document a_doc, Writer writer) throws IOException {
   	
        xmlSerializer.setOutputCharStream(writer);
        xmlSerializer.serialize(a_doc);
    }

	private XMLSerializer xmlSerializer = null;
}
