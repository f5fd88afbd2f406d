// Writes src/main/resources/waigl990505-2 (an object stream of guideline objects) and one page per
// guideline in src/main/resources/html/gls/ from guidelines/waigl990505-2.txt. From the project's
// root, after a build: jshell --class-path target/classes guidelines/make.jsh
// A browsers column of "all" stands for every browser described in src/main/resources/hss/.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import org.gardelia.Bobby.HSSElementSet;
import org.gardelia.Bobby.guideline;

List<String> names = new ArrayList<>();
for (Path hss : Files.list(Paths.get("src/main/resources/hss")).sorted().toArray(Path[]::new)) {
    HSSElementSet set = new HSSElementSet();
    set.asciiLoad(new FileReader(hss.toFile()));
    names.add(set.getName());
}
String[] all = names.toArray(new String[0]);
ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream("src/main/resources/waigl990505-2"));
Files.createDirectories(Paths.get("src/main/resources/html/gls"));
for (String line : Files.readAllLines(Paths.get("guidelines/waigl990505-2.txt"))) {
    if (line.startsWith("#")) continue;
    String[] f = line.split("\t");
    String[] browsers = f[4].equals("all") ? all : f[4].equals("-") ? new String[0] : f[4].split(",");
    guideline g = new guideline(f[0], f[5], f[1], f[2], browsers);
    if (!f[3].equals("-")) g.bobbyEaseToFix = f[3];
    out.writeObject(g);
    String priority = f[2].equals("none") ? "browser compatibility" : "priority " + f[2].substring(1);
    Files.writeString(Paths.get("src/main/resources/html/gls/" + f[0] + ".html"),
        "<HTML><HEAD><TITLE>" + f[0] + "</TITLE></HEAD><BODY>\n<H1>" + f[5] + "</H1>\n<P>Guideline "
        + f[0] + ", " + priority + ".</P>\n</BODY></HTML>\n");
}
out.writeObject(null);
out.close();
/exit
