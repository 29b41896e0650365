/*
 * Compiles and links the resources with aapt2, then checks that every public int field in the
 * nested classes of R appears with the same name and hex value in the newly generated R.java. The
 * compile step must run first because link reads its target/res.zip output.
 */
package taltavel.pvz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Test;

public class RTest {
  /**
   * Blocks until the child exits and returns its exit code, so zero means success.
   */
  private static int run(String... command) throws Exception {
    return new ProcessBuilder(command).inheritIO().start().waitFor();
  }

  @Test
  public void aapt2LinksEachResourceAtItsId() throws Exception {
    assertEquals(0, run("aapt2", "compile", "--dir", "src/main/res", "-o", "target/res.zip"));
    assertEquals(0, run("aapt2", "link", "-o", "target/res.apk",
        "--manifest", "src/main/AndroidManifest.xml",
        "-I", "/usr/share/android-framework-res/framework-res.apk",
        "--java", "target", "target/res.zip"));
    String linked = Files.readString(Path.of("target/taltavel/pvz/R.java"));
    for (Class<?> type : R.class.getClasses()) {
      for (Field field : type.getFields()) {
        // For example, a field app_name holding 2130771968 yields "int app_name=0x7f010000;", with
        // zero-padding to eight digits.
        String line = String.format("int %s=0x%08x;", field.getName(), field.getInt(null));
        assertTrue(line, linked.contains(line));
      }
    }
  }
}
