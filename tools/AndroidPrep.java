/*
 * Prepares the Android parts of a Maven build by driving aapt and rewriting files, with paths held
 * in the static base and target fields that main sets before any helper runs. Work is partly
 * incremental: each unpacked AAR and each rewritten res tree gets an empty .done marker and is
 * skipped on later runs, while the generated R sources and the app-src copy are deleted and
 * rebuilt every time. Macros from all main AARs are gathered before any res is rewritten, so a
 * reference can resolve to a macro that another AAR defines. The AAR R classes take their ids from
 * the R.txt aapt writes, so they match the resources it packaged.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build helper run by exec-maven-plugin in generate-sources (JDK only, single-file launch).
 * Arguments: project dir, framework-res.apk, app's extra R packages (':'-separated).
 *
 * 1. Unpacks the AARs Maven copied to target/aar/{main,all}: their classes go to target/classes
 *    (test-only AARs to target/test-classes), their res is rewritten for aapt v1 into target/aar/res.
 * 2. Runs aapt over src/main/res (and src/main/assets) plus the AARs' res: R.java of the app packages,
 *    target/android/resources.ap_ for Robolectric, and R.txt symbols.
 * 3. Writes one R.java per AAR package with that AAR's symbols and the app's values.
 * 4. Copies src/main/java and stubs/ into target/app-src, leaving out the files listed in
 *    excluded-sources.txt (files that do not compile yet, and copies of classes built elsewhere).
 */
public class AndroidPrep {
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        String frameworkRes = args[1];
        List<String> extraPackages = args.length > 2 && !args[2].isBlank() ? List.of(args[2].split(":")) : List.of();

        // Membership is by file name: an AAR in aar/all whose name is also in aar/main counts as
        // main.
        Set<String> mainAars = listNames(target.resolve("aar/main"));
        List<Path> aars = listFiles(target.resolve("aar/all"));
        Path x = target.resolve("aar/x");
        Map<String, String> aarPackages = new TreeMap<>();
        List<Path> resDirs = new ArrayList<>();
        Map<String, String> macros = new HashMap<>();
        for (Path aar : aars) {
            String name = stripExt(aar.getFileName().toString());
            Path dir = x.resolve(name);
            // The marker is written last, so a run that fails mid-unpack redoes that AAR in full
            // next time.
            boolean fresh = !Files.exists(dir.resolve(".done"));
            if (fresh) {
                unzip(aar, dir);
                Path classesOut = mainAars.contains(aar.getFileName().toString()) ? target.resolve("classes") : target.resolve("test-classes");
                // Unzipped with classesOnly, so module-info, the jar manifest and versioned
                // entries are left out of the shared classes tree.
                if (Files.exists(dir.resolve("classes.jar"))) unzip(dir.resolve("classes.jar"), classesOut, true);
                if (Files.isDirectory(dir.resolve("libs")))
                    for (Path lib : listFiles(dir.resolve("libs"))) if (lib.toString().endsWith(".jar")) unzip(lib, classesOut, true);
                Files.writeString(dir.resolve(".done"), "");
            }
            // Test-only AARs contribute classes only, with no R class, resources or macros.
            if (!mainAars.contains(aar.getFileName().toString())) continue;
            String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
            // Several AARs can share a package; their names are joined with ';' and split again
            // when that package's R.java is written.
            if (pkg != null && Files.exists(dir.resolve("R.txt"))) aarPackages.merge(pkg, name, (a, b) -> a + ";" + b);
            if (Files.isDirectory(dir.resolve("res"))) collectMacros(dir.resolve("res"), macros);
        }
        // A second pass is needed because rewriting uses the macros of every main AAR gathered
        // above.
        for (Path aar : aars) {
            if (!mainAars.contains(aar.getFileName().toString())) continue;
            String name = stripExt(aar.getFileName().toString());
            Path res = x.resolve(name).resolve("res");
            Path out = target.resolve("aar/res").resolve(name);
            if (!Files.isDirectory(res)) continue;
            if (!Files.exists(out.resolve(".done"))) {
                rewriteRes(res, out, macros);
                Files.writeString(out.resolve(".done"), "");
            }
            resDirs.add(out);
        }

        Path rOut = target.resolve("generated-sources/r");
        // Cleared so that it holds only the R sources of this run.
        deleteTree(rOut);
        Files.createDirectories(rOut);
        Files.createDirectories(target.resolve("android"));
        Path symbols = target.resolve("aar/symbols");
        Files.createDirectories(symbols);
        // -m makes package directories under the -J dir; aapt takes the first match among -S dirs
        // from left to right, so the app's res, listed first, overrides the AARs'.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", frameworkRes,
                "-S", base.resolve("src/main/res").toString()));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        cmd.addAll(List.of("-J", rOut.toString(), "-F", target.resolve("android/resources.ap_").toString(),
                "--output-text-symbols", symbols.toString()));
        // Makes aapt also write the app's R class into each listed package.
        if (!extraPackages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", extraPackages)); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO sends aapt's output to the build log; a nonzero exit stops the run before the
        // per-AAR R classes are written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Map<String, String> values = new HashMap<>();
        // R.txt lines look like "int id foo <value>" or "int[] styleable Bar { ... }"; splitting
        // into at most four parts keeps an array's braces in one value, keyed as "type/name".
        for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
            String[] parts = line.split(" ", 4);
            if (parts.length == 4) values.put(parts[1] + "/" + parts[2], parts[3]);
        }
        String appPackage = manifestPackage(base.resolve("src/main/AndroidManifest.xml"));
        for (Map.Entry<String, String> e : aarPackages.entrySet()) {
            // The app's package and the extra packages already got an R from aapt, so they are
            // skipped.
            if (e.getKey().equals(appPackage) || extraPackages.contains(e.getKey())) continue;
            Map<String, Map<String, String>> types = new TreeMap<>();
            for (String name : e.getValue().split(";")) {
                for (String line : Files.readAllLines(x.resolve(name).resolve("R.txt"))) {
                    String[] parts = line.split(" ", 4);
                    if (parts.length < 4) continue;
                    boolean array = parts[0].equals("int[]");
                    // A symbol missing from the app's R.txt falls back to 0 or an empty array, so
                    // the class still compiles.
                    String value = values.getOrDefault(parts[1] + "/" + parts[2], array ? "{ }" : "0");
                    // TreeMaps sort types and fields by name, and a symbol listed by two AARs of
                    // the package is written only once.
                    types.computeIfAbsent(parts[1], k -> new TreeMap<>()).put(parts[2], (array ? "int[] " : "int ") + parts[2] + " = " + value);
                }
            }
            StringBuilder sb = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, Map<String, String>> t : types.entrySet()) {
                sb.append("  public static final class ").append(t.getKey()).append(" {\n");
                for (String field : t.getValue().values()) sb.append("    public static ").append(field).append(";\n");
                sb.append("  }\n");
            }
            sb.append("}\n");
            Path file = rOut.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, sb.toString());
        }

        copySources();
    }

    static void copySources() throws IOException {
        Path out = target.resolve("app-src");
        // app-src is rebuilt from scratch, so a source newly listed as excluded does not linger
        // from an earlier run.
        deleteTree(out);
        Set<String> excluded = new HashSet<>();
        Path list = base.resolve("excluded-sources.txt");
        // Blank lines and lines starting with # are ignored; entries are paths relative to the
        // project dir with forward slashes, e.g. stubs/x/Y.java.
        if (Files.exists(list))
            for (String line : Files.readAllLines(list)) if (!line.isBlank() && !line.startsWith("#")) excluded.add(line.trim());
        for (String root : List.of("src/main/java", "stubs")) {
            Path dir = base.resolve(root);
            if (!Files.isDirectory(dir)) continue;
            try (Stream<Path> files = Files.walk(dir)) {
                for (Path f : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    String rel = base.relativize(f).toString().replace('\\', '/');
                    if (excluded.contains(rel)) continue;
                    Path dest = out.resolve(root).resolve(dir.relativize(f));
                    Files.createDirectories(dest.getParent());
                    Files.copy(f, dest);
                }
            }
        }
    }

    /**
     * A macro body is the text up to the next '<', so only plain-text macros are captured.
     */
    static final Pattern MACRO_DEF = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    /**
     * Matches a qualifier such as -v31 followed by '-' or the end of the name, capturing the API
     * level.
     */
    static final Pattern VERSION = Pattern.compile("-v(\\d+)(-|$)");
    static final Pattern ID = Pattern.compile("<id name=\"([^\"]+)\"\\s*/>");
    static final Pattern PERCENT_DIMEN = Pattern.compile("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>");
    /**
     * Matches a self-closing declaration of an android: attr whose format comes before or after
     * the name.
     */
    static final Pattern ANDROID_ATTR_FORMAT = Pattern.compile("<attr (format=\"[^\"]*\" )?name=\"(android:[^\"]+)\"( format=\"[^\"]*\")?\\s*/>");

    static void collectMacros(Path res, Map<String, String> macros) throws IOException {
        try (Stream<Path> files = Files.walk(res)) {
            for (Path f : files.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList())) {
                String s = Files.readString(f, StandardCharsets.UTF_8);
                if (!s.contains("<macro")) continue;
                Matcher m = MACRO_DEF.matcher(s);
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
    }

    /**
     * Called only when the .done marker is missing, so it first clears any partial output.
     */
    static void rewriteRes(Path res, Path out, Map<String, String> macros) throws IOException {
        deleteTree(out);
        try (Stream<Path> dirs = Files.list(res)) {
            for (Path dir : dirs.filter(Files::isDirectory).collect(Collectors.toList())) {
                String dirName = dir.getFileName().toString();
                Matcher v = VERSION.matcher(dirName);
                // Folders for API levels above 29, e.g. values-v31, are left out entirely;
                // values-v21 and unversioned folders stay.
                if (v.find() && Integer.parseInt(v.group(1)) > 29) continue;
                boolean valuesDir = dirName.startsWith("values");
                for (Path f : listFiles(dir)) {
                    Path dest = out.resolve(dirName).resolve(f.getFileName().toString());
                    Files.createDirectories(dest.getParent());
                    if (!f.toString().endsWith(".xml")) { Files.copy(f, dest); continue; }
                    String s = Files.readString(f, StandardCharsets.UTF_8);
                    // Macro definitions are dropped, and each @macro/name reference is replaced by
                    // that macro's body, or by @null when no main AAR defines it.
                    s = MACRO_DEF.matcher(s).replaceAll("");
                    Matcher m = MACRO_REF.matcher(s);
                    StringBuilder sb = new StringBuilder();
                    while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), "@null")));
                    m.appendTail(sb);
                    s = sb.toString();
                    if (valuesDir) {
                        // Rewrites values for aapt v1: bare <id> tags become id items, and dimens
                        // ending in % become typed dimen items.
                        s = ID.matcher(s).replaceAll("<item type=\"id\" name=\"$1\"/>");
                        s = PERCENT_DIMEN.matcher(s).replaceAll("<item name=\"$1\" type=\"dimen\">$2</item>");
                        // The android:lStar declaration becomes a local float attr named
                        // android_lStar.
                        s = s.replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>");
                        // Any format on a declaration of an android: attr is dropped, keeping only
                        // the name.
                        s = ANDROID_ATTR_FORMAT.matcher(s).replaceAll("<attr name=\"$2\"/>");
                    } else {
                        // Outside values folders, each @id/ reference becomes @+id/, so aapt
                        // creates the id even if no file declares it.
                        s = s.replace("=\"@id/", "=\"@+id/");
                    }
                    Files.writeString(dest, s, StandardCharsets.UTF_8);
                }
            }
        }
    }

    /**
     * Reads the package attribute with a regex rather than an XML parser; a missing file or
     * attribute gives null.
     */
    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    static void unzip(Path zip, Path dest) throws IOException { unzip(zip, dest, false); }

    static void unzip(Path zip, Path dest, boolean classesOnly) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                // Directory entries are skipped because each file creates its own parents; names
                // containing '..' are skipped too.
                if (e.isDirectory() || n.contains("..")) continue;
                if (classesOnly && (n.endsWith("module-info.class") || n.startsWith("META-INF/MANIFEST.MF") || n.startsWith("META-INF/versions/"))) continue;
                Path f = dest.resolve(n);
                Files.createDirectories(f.getParent());
                // REPLACE_EXISTING lets several jars share one classes tree, with a later jar
                // overwriting a class of the same name.
                Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static Set<String> listNames(Path dir) throws IOException {
        return listFiles(dir).stream().map(p -> p.getFileName().toString()).collect(Collectors.toSet());
    }

    static List<Path> listFiles(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        // Sorted, so AARs are processed, and their res dirs passed to aapt, in a stable name
        // order.
        try (Stream<Path> s = Files.list(dir)) { return s.sorted().collect(Collectors.toList()); }
    }

    static String stripExt(String n) { return n.endsWith(".aar") ? n.substring(0, n.length() - 4) : n; }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts children before their parents, so each directory is empty by the
            // time it is deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
