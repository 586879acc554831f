/*
 * Builds a Properties copy of a source set in which each value has its placeholders expanded by
 * PropertiesUtilities.replaceProperties against a lookup set. When no lookup set is given, it uses
 * a cloned snapshot of the system properties.
 */
package biz.dorvaza.util.properties;

import com.dorvaza.app.PropertiesUtilities;

import java.util.Properties;

public class PropertiesReplacer extends Properties
{
	private Properties objProperties;
	private Properties placeHolderProperties;

	public PropertiesReplacer(Properties objProperties)
	{
		this(objProperties, null);
	}

	public PropertiesReplacer(Properties objProperties,Properties placeHolderProperties)
	{
		this.objProperties=objProperties;
		this.placeHolderProperties=placeHolderProperties==null?
			(Properties)System.getProperties().clone():
			placeHolderProperties;

		// A null source leaves the copy empty but still sets the lookup set.
		if(objProperties==null)return ;
		for(Object propNameObj:objProperties.keySet()){
			String propName=(String)propNameObj;
			setProperty(
				propName,
				PropertiesUtilities.replaceProperties(objProperties.getProperty(propName),this.placeHolderProperties)
			);
		}
	}

    private static final long serialVersionUID = 1L;
}
