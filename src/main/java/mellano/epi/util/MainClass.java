package mellano.epi.util;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** Prints version information or a system property, depending on the
 *  command-line arguments.
 */

public class MainClass
{
  private static final String m_printPropertyArgCN = "-printProperty";
 
  public static void main(String[] args) {
    checkForVersionArg(args);
  }

  public static boolean checkForVersionArg( String[] args ) {
    // Only the first "-version" or "-printProperty" found is acted on; every such branch returns
    // at once.
    for (int i=0; i<args.length; i++) {
      if (args[i].equals("-version"))
      {
        // Opens the class path as a single jar, so it fails when the class path lists several
        // entries or a directory; the catch below reports that.
        try (java.util.jar.JarFile jf = new java.util.jar.JarFile(new java.io.File( System.getProperty("java.class.path" )))) {
          java.util.jar.Attributes attrs = jf.getManifest().getMainAttributes();
          String buildNumberMsg="";
          String buildNumberVal = attrs.getValue("Build-Number");
          if ( buildNumberVal != null ) {
            buildNumberMsg = new StringBuffer().append(" Build-Number:")
              .append( buildNumberVal ).toString();
          }
          System.out.println( new StringBuffer()
              .append("Product:").append(attrs.getValue("Mellano-Product"))
              .append(" Version:").append(attrs.getValue("Mellano-Version"))
              .append(" Build-Date:").append(attrs.getValue("Build-Date"))
              .append(buildNumberMsg)
              .toString()
          );
        }
        catch( Exception e ) {
          e.printStackTrace();
          System.err.println(" Version information is not available. The jar file or manifest is corrupted"); 
        }
        // Returns true even when the manifest could not be read.
        return true;
      }
      else if ( m_printPropertyArgCN.equalsIgnoreCase( args[i] ) && i+1 < args.length ) {
        i++;
        String key = args[i];
        String val = System.getProperty( key );
        // String.valueOf prints "null" for an unset property rather than failing.
        System.out.println( String.valueOf( val ) );
        return true;
      }
    }
    return false;
  }

  /** Retrieves the java.specification.version property from the specified java home directory
   *  by invoking that VM with the <code>mellano.epi.util.MainClass</code> class
   *  and the <code>-printProperty java.specification.version</code> flags.
   */
  public static String getJavaSpecificationVersion( final String javaHome )
    throws Throwable
  {
    return getJavaSpecificationVersion( javaHome, System.getProperty("java.class.path") );
  }

  /** Retrieves the java.specification.version property from the specified java home directory
   *  by invoking that VM with the <code>mellano.epi.util.MainClass</code> class
   *  and the <code>-printProperty java.specification.version</code> flags.
   */
  public static String getJavaSpecificationVersion( final String javaHome,
      String classpath )
    throws Throwable
  {
    if ( null == javaHome || javaHome.trim().length() == 0 ) {
      throw new RuntimeException( "ERROR: javaHome argument is missing a value." );
    }
    if ( null == classpath || classpath.trim().length() == 0 ) {
      throw new RuntimeException( "ERROR: classpath argument is missing a value." );
    }

    // The classpath is passed as its own argument, with no shell, so spaces in it need no quotes.

    final String javaBinDirectory = new StringBuffer().append(javaHome).append(File.separator).append("bin").toString();
    final String javaExecutableFileName = new StringBuffer().append(javaBinDirectory).append(File.separator).append("java").toString();

    // Only the bin directory is checked; a missing java executable fails at start.
    if (!new File(javaBinDirectory).exists()) {
      throw new RuntimeException(new StringBuffer()
        .append("ERROR: Directory does not exist: ")
        .append(new File(javaBinDirectory).getAbsolutePath())
        .toString());
    }

    final ProcessBuilder pb = new ProcessBuilder(new ArrayList());
    pb.environment();

    final List args = new ArrayList();
    args.add( javaExecutableFileName );
    args.add("-classpath");
    args.add( classpath );
    // The main class is looked up once and cached, so later calls skip Class.forName.
    args.add( (null != cachedMainClass ? cachedMainClass : (cachedMainClass = loadClass("mellano.epi.util.MainClass"))).getName() );
    args.add( m_printPropertyArgCN );
    args.add( "java.specification.version" );
    pb.command( args );
    // Error output is merged into stdout, so any child error text ends up in the returned string.
    pb.redirectErrorStream( true );

    final Process mainClassProcess = pb.start();

    // Read the process output into a single String
    final StringBuffer buf = new StringBuffer();
    final InputStream stdout = mainClassProcess.getInputStream();

    // This block ONLY returns non-whitespace characters, read up to the end of the output:
    int nextChar = stdout.read();
    while (nextChar != -1) {
      if (!Character.isWhitespace(nextChar)) {
        buf.append((char)nextChar);
      }
      nextChar = stdout.read();
    }
    stdout.close();

    // Waits only after reading, so the exit code is checked once output has been consumed.
    final int exitValue = mainClassProcess.waitFor();

    if (0 != exitValue) {
      final StringBuffer cmdBuf = new StringBuffer();
      for( int i=0; i<args.size(); i++ ) {
        cmdBuf.append(args.get(i));
        cmdBuf.append(" ");
      }
      throw new RuntimeException( new StringBuffer()
        .append("ERROR: Unable to run the following command (return code=")
        .append(exitValue)
        .append("): ")
        .append(cmdBuf).toString());
    }

    return buf.toString();
  }

  static Class loadClass(String className){
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e){
      // Rethrows as an Error carrying the ClassNotFoundException as its cause.
      throw (NoClassDefFoundError)(new NoClassDefFoundError().initCause(e));
    }
  }

  // The class that is run in the child VM, looked up once.
  private static Class cachedMainClass=null;
}
