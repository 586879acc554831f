package com.dorvaza.xml.serializer;

import dorvaza.util.log.ILog;
import dorvaza.util.log.ILogFactory;

/**
 * Un factory de serializadores
 *
 */
public class DOMSerializerFactory {

	/**
	 * Implementaciones de serializadores que se outilizan al pedir un serializador.
	 * En orden de preferencia de uso.
	 */
	private static final String[]  serializers = {
			"com.dorvaza.xml.serializer.XercesSerializer",
			"com.dorvaza.xml.serializer.TransfomerSerializer",
	};

  /**
   * newSerializer
   */
  public static DOMSerializer newSerializer() 
  {	
	// Entries are tried in order; the first that loads, builds and is a DOMSerializer wins.
	int len = serializers.length;  	

	for (int i = 0; i < len; i++) 
	{
	  try
	  {
	    iLog.debug("Trying to use Serializer "  + serializers[i]);
	    Class serializeClass = Class.forName(serializers[i]);
	    Object serializeObject = serializeClass.newInstance(); // instanciar serializador
	    if(!(serializeObject instanceof DOMSerializer)) // se verifica que se instancio un serializador
	      continue;
	    iLog.debug("Succesful use of  "  + serializers[i]);
	    return (DOMSerializer)serializeObject;
	  }
	  catch(Exception e) {
		  iLog.debug(e);
	  }
	  // A serializer whose library is missing from the classpath fails to link; the next is tried.
	  catch(LinkageError e) {
		  iLog.debug(e);
	  }
	}

	//
	// no se pudo instanciar ningun serializador
	//
	return null;
  }
  
  private static ILog iLog = ILogFactory.getILog(DOMSerializerFactory.class);

}
