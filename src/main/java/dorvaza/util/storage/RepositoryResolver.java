package dorvaza.util.storage;

import com.dorvaza.app.Context;
import com.dorvaza.app.PropertiesUtilities;

import dorvaza.util.ExtendedURL;
import dorvaza.util.env.AccessReq;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
* Class RepositoryResolver manages the
* creation and acquisition of repository resources from <br>
* different protocols. It provides a centralized
* resource that handles different types of repositories.<br>
* This resource allows switching protocols
* conveniently and support for different
* protocols even when some repositories are removed.
*
*
*/
public class RepositoryResolver {
  protected int numberOfRepositories=3;
  /**
   * Index 0 is file, 1 is ftp and 2 is http. Each flag enables that protocol.
   */
  protected boolean rep[]=new boolean[numberOfRepositories]; //order:file,ftp,http
  protected FileRepository fileRep;
  protected FTPRepository ftpRep;
  protected HttpRepository httpRep;

  private static URL templateURL;  

  static {
    String s;

    // Partial locations are resolved against this template; when it does not parse, makeUrlString
    // returns its input unchanged.
    s = Context.getProperty("urlTemplate", "file:/");
    try {
      templateURL = new URL(s);
    } catch (MalformedURLException e) {
      templateURL = null;
    }
  }
  
  /**
  * RepositoryResolver constructor. <br>
  *
  */
  public RepositoryResolver(boolean file, boolean ftp, boolean http) {
    rep[0]=file;
    rep[1]=ftp;
    rep[2]=http;
  }
  
  public Repository getRepository(String urlString) throws MalformedURLException, IOException {
    // With file enabled, a string without a known protocol prefix is treated as a local file.
    if (rep[0] && !urlString.startsWith("file:") && !urlString.startsWith("http:") && !urlString.startsWith("ftp:")) {
      // One instance per protocol is created lazily and reused.
      if (fileRep != null)
        return fileRep;
      else {
        fileRep=new FileRepository();
        return fileRep;
      }
    } else {
      ExtendedURL url=getURL(urlString);
      if (rep[0] && url.getProtocol().equals("file")) {
        if (fileRep != null)
          return fileRep;
        else {
          fileRep=new FileRepository();
          return fileRep;
        }
      } else if (rep[1] && url.getProtocol().equals("ftp")) {
        if (ftpRep != null)
          return ftpRep;
        else {
          ftpRep=new FTPRepository();
          return ftpRep;
        }
      } else if (rep[2] && url.getProtocol().equals("http")) {
        if (httpRep != null)
          return httpRep;
        else {
          httpRep=new HttpRepository();
          return httpRep;
        }
      } else {
        // Returns null for a disabled or unknown protocol.
        return null;
      }
    }
  }
  
  /**
   * Parse and I/O failures, and a protocol with no repository here, count as absent.
   */
  public boolean exists(AccessReq req, String urlString) {
    try {
      Repository repository = getRepository(urlString);
      return repository != null && repository.exists(req, urlString);
    } catch (IOException e) {
      return false;
    }
  }
  
  public RepositoryIS getInputStream(AccessReq req, String urlString)
          throws IOException   {
    return getRepository(urlString).getInputStream(req, urlString);
  }

  public RepositoryOS getOutputStream(AccessReq req, String urlString)
          throws IOException {
    return getRepository(urlString).getOutputStream(req, urlString);
  }
  
  public void remove(AccessReq req, String urlString) throws IOException {
    getRepository(urlString).remove(req, urlString);
  }
  
  /**
  * determines if a protocol is suported
  * @param protocol - the name of the protocol, without the ':'
  * @return true when the protocol is suported  <br>
  *
  */
  public boolean supports(String protocol) {
    return (rep[0] && protocol.equals("file") || 
            rep[1] && protocol.equals("ftp")  ||
            rep[2] && protocol.equals("http"));
  }
  
  /**
  * Returns the URL part of the string, up to the first space. <br>
  *
  */
  public static ExtendedURL getURL(String urlString)
         throws MalformedURLException {
    String s;
    // Example: "file:/a.txt -x" parses as "file:/a.txt", and getArgs returns "-x".
    int index = urlString.indexOf(' ');

    if (index == -1)
      s = urlString;
    else
      s=urlString.substring(0,index);
      return new ExtendedURL(s);
  }
  
  /**
  * Returns the arguments after the first space, or "" when there are none. <br>
  *
  */
  public static String getArgs(String s) {
    int index=s.indexOf(' ');
    if (index==-1)
      return "";
    else
      return s.substring(index + 1);
  }
  
  public static String getFile(String url) throws MalformedURLException {
    ExtendedURL xurl = new ExtendedURL(url);
    return getFile(xurl);
  }


  /**
  * Returns the connoted file to a URL 
  * This implementation takes care about converting the "/D:/" 
  * string to a "D:/", in order to make consistent file references. <br>
  *
  */
  public static String getFile(ExtendedURL url) {
    String s=url.getFile();
    
    // Example: "/D:/dir/f" becomes "D:/dir/f". The length guard keeps charAt(2) in range.
    if (s.length() > 3 && s.charAt(0)=='/' && s.charAt(2)==':') { 
      s=s.substring(1);
    }
    return s;
  }


  public static String getPath(String url) throws MalformedURLException {
    ExtendedURL xurl = new ExtendedURL(url);
    return getPath(xurl);
  }

  /**
  * Returns the path to a URL 
  * This implementation takes care about converting the "/D:/" 
  * string to a "D:/", in order to make consistent file references. <br>
  *
  */
  public static String getPath(ExtendedURL url) {
    String s=url.getPath();
    
    if (s.length() > 3 && s.charAt(0)=='/' && s.charAt(2)==':') { 
      s=s.substring(1);
    }
    return s;
  }


  /**
  * Creates a complete URL from the a partial URL 
  * describing the location of a resource. <br>
  *
  */
  public static String makeUrlString(String s) {
    // Property references are expanded before resolving. A missing template leaves even null and
    // unexpanded strings as given.
    if (templateURL == null) return s;
    if (s == null) return null;
    s = PropertiesUtilities.replaceProperties(s,
                                              Context.getGlobalProperties());

    ExtendedURL res = null;

    // takes care of the syntax d:/xxxx/yyy
    try {
      // Example: "d:/x" becomes "/d:/x", so the drive letter is not read as a URL scheme.
      if (s.length() > 2 && s.charAt(1)==':') s="/"+s;
      res=new ExtendedURL(templateURL, s);
    } catch (MalformedURLException e) {
      // An unresolvable string is returned after property expansion, not as a URL.
      return s;
    }
    
    return res.toExternalForm();
  }
}
