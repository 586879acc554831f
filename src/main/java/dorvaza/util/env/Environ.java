/*
 * Caches AccessInfo per host name in two index-matched vectors. On a miss for "ftp" it asks the
 * user through FTPAccessInfo.edit, and that answer is not stored.
 */
package dorvaza.util.env;

import java.util.Vector;

/**
 * Class Enviro:
 * 
 * Environment that can access to another environment though a login dialog
 */
public class Environ {

	public void addAccessInfo(String hostName, AccessInfo accInfo){

		host.addElement(hostName);
		info.addElement(accInfo);
	}

	public AccessInfo getAccessInfo(String hostName, String protocol){

		// indexOf returns the first match, so a host added twice keeps its first entry.
		int index= host.indexOf(hostName);
		if (index >= 0)
			return (AccessInfo) info.elementAt(index);
		
		if (protocol.equals("ftp")){
			FTPAccessInfo accInfo= new FTPAccessInfo();
			if (accInfo.edit(hostName, protocol))
				return accInfo;
		}
		return null;
	}

	protected Vector host= new Vector();
	protected Vector info= new Vector();

}
