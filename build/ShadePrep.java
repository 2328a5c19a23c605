import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The maker's libraries use Apache HttpClient 4.5 and Gson under their own package names (ch.ubique.libs.apache.http,
 * ch.ubique.libs.gson). This step relocates the real jars that maven-dependency-plugin copied to target/shade/in
 * with jarjar (target/shade/tool, from Maven Central) and extracts the result into target/classes, which is on the
 * compile and the test class path. It is skipped while the input jars are unchanged.
 * Run: java ShadePrep.java <basedir> <targetDir>
 */
public class ShadePrep {
  static final String RULES = "rule org.apache.http.** ch.ubique.libs.apache.http.@1\n"
      + "rule com.google.gson.** ch.ubique.libs.gson.@1\n";

  public static void main(String[] a) throws Exception {
    Path target = Paths.get(a[1]).toAbsolutePath(), shade = target.resolve("shade"), classes = target.resolve("classes");
    List<Path> jars;
    try (Stream<Path> s = Files.list(shade.resolve("in"))) { jars = s.filter(p -> p.toString().endsWith(".jar")).sorted().collect(Collectors.toList()); }
    StringBuilder print = new StringBuilder(RULES);
    for (Path j : jars) print.append(j.getFileName()).append(' ').append(Files.size(j)).append('\n');
    Path marker = classes.resolve("META-INF/shadeprep/inputs");
    if (Files.exists(marker) && Files.readString(marker).contentEquals(print)) return;
    Path rules = shade.resolve("rules.txt"), out = shade.resolve("out");
    Files.writeString(rules, RULES);
    Files.createDirectories(out);
    for (String old : List.of("ch/ubique/libs/apache", "ch/ubique/libs/gson")) deleteTree(classes.resolve(old));
    String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
    for (Path j : jars) {
      Path o = out.resolve(j.getFileName());
      Process p = new ProcessBuilder(java, "-cp", shade.resolve("tool") + File.separator + "*", "org.pantsbuild.jarjar.Main",
          "process", rules.toString(), j.toString(), o.toString()).redirectErrorStream(true).start();
      String log = new String(p.getInputStream().readAllBytes());
      if (p.waitFor() != 0) throw new IllegalStateException("jarjar failed on " + j + ":\n" + log);
      try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(o)))) {
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
          if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
          Path f = classes.resolve(e.getName()).normalize();
          if (!f.startsWith(classes)) continue;
          Files.createDirectories(f.getParent());
          Files.copy(z, f, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
    Files.createDirectories(marker.getParent());
    Files.writeString(marker, print);
    System.out.printf("ShadePrep: %d jars relocated into target/classes%n", jars.size());
  }

  static void deleteTree(Path d) throws IOException {
    if (!Files.exists(d)) return;
    try (Stream<Path> s = Files.walk(d)) { for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p); }
  }
}
