import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

/**
 * Gathers the sources that are in the build into target/app-src, which kotlinc and javac compile:
 * every file under src/main/java and stubs/java, except the first-commit files that build/out-of-build.txt still lists
 * (paths relative to src/main/java, one a line; '#' starts a comment).
 * Run: java SourcePrep.java <basedir> <targetDir> [other out-list, e.g. to see the errors of files still out]
 */
public class SourcePrep {
  public static void main(String[] a) throws IOException {
    Path base = Paths.get(a[0]).toAbsolutePath(), out = Paths.get(a[1]).toAbsolutePath().resolve("app-src");
    Set<String> excluded = new HashSet<>();
    Path outList = a.length > 2 && !a[2].isBlank() ? base.resolve(a[2]) : base.resolve("build/out-of-build.txt");
    for (String line : Files.readAllLines(outList)) {
      String p = line.replaceAll("#.*", "").trim();
      if (!p.isEmpty()) excluded.add(p);
    }
    Set<Path> wanted = new HashSet<>();
    int skipped = 0;
    for (Path root : List.of(base.resolve("src/main/java"), base.resolve("stubs/java"))) {
      if (!Files.isDirectory(root)) continue;
      List<Path> files;
      try (Stream<Path> s = Files.walk(root)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
      for (Path f : files) {
        String rel = root.relativize(f).toString().replace('\\', '/');
        if (excluded.contains(rel)) { skipped++; continue; }
        Path dest = out.resolve(rel);
        wanted.add(dest);
        if (Files.exists(dest) && Files.size(dest) == Files.size(f) && Arrays.equals(Files.readAllBytes(dest), Files.readAllBytes(f))) continue;
        Files.createDirectories(dest.getParent());
        Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING);
      }
    }
    if (Files.isDirectory(out)) {
      List<Path> stale;
      try (Stream<Path> s = Files.walk(out)) { stale = s.filter(p -> Files.isRegularFile(p) && !wanted.contains(p)).collect(Collectors.toList()); }
      for (Path p : stale) Files.delete(p);
    }
    System.out.printf("SourcePrep: %d files in the build, %d first-commit files still out%n", wanted.size(), skipped);
  }
}
