// Build step (run by pom.xml as `java build-tools/Aars.java <target dir> <framework-res.apk>` from the project root).
// Maven cannot unpack AARs, so this:
//  1. unzips each AAR's classes.jar and libs/*.jar into target/classes (target/aar/main) or target/test-classes (target/aar/test),
//     and its res/ into target/aar/res/<aar>/res, rewriting the few forms Debian's aapt (v1) refuses;
//  2. runs `aapt package` (app res first) giving the app's R, target/resources.ap_ and target/aapt/R.txt;
//  3. writes each library package's R from the library's own R.txt with the final ids from the app's R.txt.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class Aars {
    public static void main(String[] args) throws Exception {
        // args[0] is the build output directory and args[1] is the framework resource package that
        // aapt receives through -I. Fewer than two arguments throws
        // ArrayIndexOutOfBoundsException.
        Path target = Paths.get(args[0]), framework = Paths.get(args[1]);
        Path resRoot = target.resolve("aar/res"), genR = target.resolve("generated-sources/r"), symbols = target.resolve("aapt");
        // The map is keyed by library package and sorted, so R classes are written in a stable
        // order. Each key holds a list because several AARs can declare the same package, and
        // their R.txt files are then merged into one R.
        Map<String, List<Path>> libSymbols = new TreeMap<>();
        List<String> resDirs = new ArrayList<>();
        // list returns the AARs sorted by path. A later jar therefore overwrites a same-named
        // class from an earlier one, and the -S directories below follow the same order.
        for (Path aar : list(target.resolve("aar/main"))) {
            // For example, libfoo-1.0.aar has its resources unpacked under aar/res/libfoo-1.0.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path out = resRoot.resolve(name);
            String pkg = unpack(aar, target.resolve("classes"), out);
            if (Files.isDirectory(out.resolve("res"))) resDirs.add(out.resolve("res").toString());
            // A library with no manifest package or no R.txt gets no generated R class.
            if (pkg != null && Files.isRegularFile(out.resolve("R.txt")))
                libSymbols.computeIfAbsent(pkg, k -> new ArrayList<>()).add(out.resolve("R.txt"));
        }
        // Test AARs pass a null out, so only their jars are extracted, into test-classes. Their
        // resources and symbols are ignored.
        for (Path aar : list(target.resolve("aar/test"))) unpack(aar, target.resolve("test-classes"), null);

        Files.createDirectories(genR);
        Files.createDirectories(symbols);
        // aapt gives earlier -S directories precedence, so the app's src/main/res wins over
        // library resources of the same name. --auto-add-overlay lets the later directories add
        // resources the app lacks.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", "src/main/AndroidManifest.xml", "-I", framework.toString(), "-S", "src/main/res"));
        for (String d : resDirs) { cmd.add("-S"); cmd.add(d); }
        if (Files.isDirectory(Paths.get("src/main/assets"))) { cmd.add("-A"); cmd.add("src/main/assets"); }
        // -J receives the app's R.java, -F the packaged resources, and --output-text-symbols
        // writes the R.txt that the loop below reads.
        cmd.addAll(Arrays.asList("-J", genR.toString(), "-F", target.resolve("resources.ap_").toString(),
                "--output-text-symbols", symbols.toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // Any nonzero exit aborts the step before R.txt is read. inheritIO has already sent aapt's
        // messages to the build console.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // The map goes from "type name" to the final id text. For example, the line "int id title
        // 0x7f080012" gives key "id title" with value 0x7f080012. The split limit of 4 keeps an
        // int[] value in braces intact in the fourth field.
        Map<String, String> ids = new HashMap<>();
        String appPkg = null;
        for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
            String[] f = line.split(" ", 4);
            if (f.length == 4) ids.put(f[1] + " " + f[2], f[3]);
        }
        // The app package is found with the same regex used for each AAR's manifest. If nothing
        // matches, appPkg stays null and no library is skipped.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), StandardCharsets.UTF_8));
        if (m.find()) appPkg = m.group(1);
        for (Map.Entry<String, List<Path>> e : libSymbols.entrySet()) {
            // A library with the app's own package would write to the same path as the R that aapt
            // generated, so it is skipped.
            if (e.getKey().equals(appPkg)) continue;
            // The sorted map and sets order the types and the "javaType name" entries, and the
            // sets drop symbols repeated across merged R.txt files.
            Map<String, Set<String>> byType = new TreeMap<>();
            for (Path txt : e.getValue())
                for (String line : Files.readAllLines(txt)) {
                    String[] f = line.split(" ", 4);
                    if (f.length < 4) continue;
                    if (!ids.containsKey(f[1] + " " + f[2])) continue; // a symbol of another library's older version
                    byType.computeIfAbsent(f[1], k -> new TreeSet<>()).add(f[0] + " " + f[2]);
                }
            StringBuilder sb = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, Set<String>> t : byType.entrySet()) {
                sb.append("  public static final class ").append(t.getKey()).append(" {\n");
                for (String s : t.getValue()) {
                    String[] f = s.split(" ");
                    // The value comes from the app's symbols, so the library's R matches the ids
                    // in resources.ap_. The containsKey filter above means v is never null.
                    String v = ids.get(t.getKey() + " " + f[1]);
                    sb.append("    public static final ").append(f[0]).append(' ').append(f[1]).append(" = ").append(v).append(";\n");
                }
                sb.append("  }\n");
            }
            // For example, package com.example.lib is written to
            // generated-sources/r/com/example/lib/R.java, beside the app's own R.
            Path file = genR.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(file.getParent());
            Files.write(file, sb.append("}\n").toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Returns the .aar files directly inside dir, sorted. A missing directory gives an empty list,
     * not an error.
     */
    static List<Path> list(Path dir) throws IOException {
        List<Path> r = new ArrayList<>();
        if (Files.isDirectory(dir))
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir, "*.aar")) { for (Path p : ds) r.add(p); }
        Collections.sort(r);
        return r;
    }

    /** Unzips the AAR's jars into classes and (if out is given) res/ and R.txt into out; returns the manifest's package. */
    static String unpack(Path aar, Path classes, Path out) throws IOException {
        String pkg = null;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                // classes.jar and every jar under libs/ are expanded entry by entry into classes;
                // the jar itself is not kept.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(e))) {
                        for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
                            if (c.isDirectory() || c.getName().startsWith("META-INF/")) continue;
                            Path f = classes.resolve(c.getName());
                            Files.createDirectories(f.getParent());
                            // Files.copy reads only the current entry from the ZipInputStream.
                            // REPLACE_EXISTING lets a later jar overwrite a class at the same
                            // path.
                            Files.copy(jar, f, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                } else if (out != null && (n.startsWith("res/") || n.equals("R.txt"))) {
                    // The path inside the AAR is kept, so res/values/values.xml lands at
                    // out/res/values/values.xml and R.txt at out/R.txt.
                    Path f = out.resolve(n);
                    Files.createDirectories(f.getParent());
                    byte[] b = readAll(zip.getInputStream(e));
                    // Only XML is rewritten. fix receives the folder name, such as values-v21 or
                    // layout, which selects the rewrite. Binary files such as PNGs are written
                    // unchanged.
                    if (n.endsWith(".xml")) b = fix(f.getParent().getFileName().toString(), new String(b, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                    Files.write(f, b);
                } else if (n.equals("AndroidManifest.xml")) {
                    // Only the first package attribute is taken; without one, pkg stays null.
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(readAll(zip.getInputStream(e)), StandardCharsets.UTF_8));
                    if (m.find()) pkg = m.group(1);
                }
            }
        }
        return pkg;
    }

    /** The resource forms aapt v1 refuses, rewritten. */
    static String fix(String dir, String xml) {
        // Every values folder, including qualified ones such as values-zh, gets the values
        // rewrites.
        if (dir.startsWith("values")) {
            // An id element becomes an item element with type="id". The word boundary stops a tag
            // such as idx from matching.
            xml = xml.replaceAll("<id\\b", "<item type=\"id\"").replace("</id>", "</item>");
            // This matches whole attr tags whose name is in the android: namespace. Only those
            // tags lose their format attribute; the library's own attr definitions keep theirs.
            Matcher m = Pattern.compile("<attr\\b[^>]*name=\"android:[^>]*>").matcher(xml);
            StringBuffer sb = new StringBuffer();
            while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(m.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
            return m.appendTail(sb).toString();
        }
        // Outside values folders, attribute values starting with @id/ become @+id/, so the id is
        // declared where it is referenced. The leading quote limits the rewrite to attribute
        // values.
        return xml.replace("\"@id/", "\"@+id/");
    }

    /**
     * The stream is closed after it has been read in full. readAllBytes needs Java 9 or later.
     */
    static byte[] readAll(InputStream in) throws IOException {
        try (InputStream i = in) { return i.readAllBytes(); }
    }
}
