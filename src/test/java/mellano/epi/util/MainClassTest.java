/*
 * Tests the command-line helper MainClass in three areas: the -version output built from the
 * manifest of the jar on java.class.path, the -printProperty output, and reading the Java
 * specification version from a child VM, including how bad arguments are refused. System.out and
 * system properties are global to the JVM, so every helper and test that changes them puts the old
 * value back in a finally block. Test files and folders go into a per-test temporary folder.
 */
package mellano.epi.util;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainClassTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /** Runs the action with System.out captured; returns the captured text with the result appended after '|'. */
  private static String captureOut(Callable<Object> action) throws Exception {
    // Restored in finally, so an action that throws does not leave later output going into this
    // buffer.
    PrintStream saved = System.out;
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // Autoflush makes printed text reach the buffer before it is read; trim drops the trailing
    // newline, so println("hello") with a null result gives "hello|null".
    System.setOut(new PrintStream(bytes, true, "UTF-8"));
    try {
      Object result = action.call();
      return bytes.toString("UTF-8").trim() + "|" + result;
    } finally {
      System.setOut(saved);
    }
  }

  /**
   * Writes a jar that holds only the manifest; with a null buildNumber the Build-Number attribute
   * is left out, which the second version assertion relies on.
   */
  private File jar(String name, String buildNumber) throws Exception {
    Manifest mf = new Manifest();
    Attributes a = mf.getMainAttributes();
    a.put(Attributes.Name.MANIFEST_VERSION, "1.0");
    a.putValue("Mellano-Product", "P");
    a.putValue("Mellano-Version", "V");
    a.putValue("Build-Date", "D");
    if (buildNumber != null) {
      a.putValue("Build-Number", buildNumber);
    }
    File f = tmp.newFile(name);
    new JarOutputStream(new FileOutputStream(f), mf).close();
    return f;
  }

  private String version(File jarFile) throws Exception {
    // For one call, the class path names only the test jar, so the manifest read by -version comes
    // from that jar.
    String saved = System.getProperty("java.class.path");
    System.setProperty("java.class.path", jarFile.getAbsolutePath());
    try {
      return captureOut(() -> MainClass.checkForVersionArg(new String[] {"-version"}));
    } finally {
      System.setProperty("java.class.path", saved);
    }
  }

  @Test
  public void versionPrintsManifestAttributesOfClassPathJar() throws Exception {
    // Build-Number appears only when the manifest has it; the trailing true means -version was
    // recognised.
    assertEquals("Product:P Version:V Build-Date:D Build-Number:N|true", version(jar("with.jar", "N")));
    assertEquals("Product:P Version:V Build-Date:D|true", version(jar("without.jar", null)));
  }

  @Test
  public void printPropertyPrintsValueOrNull() throws Exception {
    String key = "mellano.epi.util.MainClassTest.prop";
    System.setProperty(key, "hello");
    try {
      assertEquals("hello|null",
          captureOut(() -> { MainClass.main(new String[] {"-printProperty", key}); return null; }));
    } finally {
      System.clearProperty(key);
    }
    // Once the property is cleared, the word null is printed; main returns nothing, so the
    // lambda's null gives the "|null" suffix.
    assertEquals("null|null",
        captureOut(() -> { MainClass.main(new String[] {"-printProperty", key}); return null; }));
    assertFalse(MainClass.checkForVersionArg(new String[] {"other"}));
  }

  @Test
  public void getJavaSpecificationVersionRunsChildVm() throws Throwable {
    // The location that holds MainClass, passed on as the child VM's class path.
    String classes = new File(MainClass.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    assertEquals(System.getProperty("java.specification.version"),
        MainClass.getJavaSpecificationVersion(System.getProperty("java.home"), classes));
    // a classpath with a space in an entry is passed on as it is
    assertEquals(System.getProperty("java.specification.version"), MainClass.getJavaSpecificationVersion(
        System.getProperty("java.home"), classes + File.pathSeparator + tmp.newFolder("a b").getPath()));
    // output that arrives in pieces is read to its end
    File java = new File(tmp.newFolder("slow", "bin"), "java");
    // A fake java binary prints 1, waits a second, then prints 7, so "17" shows the output is read
    // to its end and not cut off after the first piece; it needs /bin/sh.
    Files.write(java.toPath(), "#!/bin/sh\nprintf 1\nsleep 1\necho 7\n".getBytes("UTF-8"));
    assertTrue(java.setExecutable(true));
    // Parent of the parent of the script is the fake javaHome, since the script sits at
    // slow/bin/java.
    assertEquals("17", MainClass.getJavaSpecificationVersion(java.getParentFile().getParent(), classes));
  }

  @Test
  public void getJavaSpecificationVersionRefusesBadArguments() throws Throwable {
    String javaHome = System.getProperty("java.home");
    // A null or blank javaHome gets the same message, and it is checked before the classpath.
    assertRefused(null, "x", "ERROR: javaHome argument is missing a value.");
    assertRefused("  ", "x", "ERROR: javaHome argument is missing a value.");
    assertRefused(javaHome, "  ", "ERROR: classpath argument is missing a value.");
    String home = tmp.newFolder("nojava").getAbsolutePath();
    try {
      MainClass.getJavaSpecificationVersion(home, "x");
      fail("expected RuntimeException");
    } catch (RuntimeException e) {
      // Only the prefix is compared because the rest of the message is a temporary path.
      assertTrue(e.getMessage(), e.getMessage().startsWith("ERROR: Directory does not exist: "));
    }
  }

  /**
   * fail throws an AssertionError, not a RuntimeException, so the catch cannot swallow it.
   */
  private static void assertRefused(String javaHome, String classpath, String message) throws Throwable {
    try {
      MainClass.getJavaSpecificationVersion(javaHome, classpath);
      fail("expected RuntimeException");
    } catch (RuntimeException e) {
      assertEquals(message, e.getMessage());
    }
  }
}
