package com.dorvaza.xml.serializer;

import dorvaza.util.log.ILog;
import dorvaza.util.log.ILogFactory;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * Serializador basado en un Transformer de JAXP
 *
 */
public class TransfomerSerializer implements DOMSerializer {
    
    /**
     * Crerar un TransfomerSerializer
     *
     * @throws Exception si ocurre algun error al inicializar
     */
    public TransfomerSerializer() throws Exception {
        // A JAXP setup failure is thrown here, so the factory moves on to the next serializer.
        transformer = TransformerFactory.newInstance().newTransformer();
        // Output is indented unless setIndent(false) is called.
        transformer.setOutputProperty( OutputKeys.INDENT, "yes");
    }
    
    /**
     * Serializar un documento dom en el determinado OutputStream
     * @param a_doc Documento a serializar
     * @param a_os OutputStream donde se debe serializar el doc
     */
    public void serialize(Document a_doc, OutputStream a_os) throws IOException {
    	
        try {
            transformer.transform( new DOMSource(a_doc), new StreamResult(a_os) );
        } catch (TransformerException e) {
        	iLog.debug(e);
        	// Only the message is kept in the IOException; the full TransformerException is only
        	// in the debug log.
        	throw new IOException(e.getMessage());
        }
    }

    /**
     * Cambia si la salida debe indentarse o no.
     * 
     * @param a_bIndent true si la salida debe ser indentada
     */
    public void setIndent(boolean a_bIndent) {
    	transformer.setOutputProperty( OutputKeys.INDENT, a_bIndent ? "yes":"no" );
	}
    
    /**
	 * Serializar un documento dom en el determinado writer
	 * @param a_doc Documento a serializar
	 * @param writer donde se debe serializar el doc
	 */	
	public void serialize(Document a_doc, Writer writer) throws IOException {
   	
    try {
	  transformer.transform( new DOMSource(a_doc), new StreamResult(writer) );
    } catch (TransformerException e) {
      iLog.debug(e);
      throw new IOException(e.getMessage());
    }
  }

    /**
     * One transformer is shared by every call, so an instance must not be used by two threads at
     * once.
     */
    private Transformer transformer = null;
    
    private static ILog iLog = ILogFactory.getILog(TransfomerSerializer.class);
}
