// Writes src/main/resources/waigl990505-2 (an object stream of guideline objects) and one page per
// guideline in src/main/resources/html/gls/ from guidelines/waigl990505-2.txt. From the project's
// root, after a build: jshell --class-path target/classes guidelines/make.jsh
import java.io.*;
import java.nio.file.*;
import org.gardelia.Bobby.guideline;

ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream("src/main/resources/waigl990505-2"));
Files.createDirectories(Paths.get("src/main/resources/html/gls"));
for (String line : Files.readAllLines(Paths.get("guidelines/waigl990505-2.txt"))) {
    if (line.startsWith("#")) continue;
    String[] f = line.split("\t");
    String[] browsers = f[3].equals("-") ? new String[0] : f[3].split(",");
    out.writeObject(new guideline(f[0], f[4], f[1], f[2], browsers));
    String priority = f[2].equals("none") ? "browser compatibility" : "priority " + f[2].substring(1);
    Files.writeString(Paths.get("src/main/resources/html/gls/" + f[0] + ".html"),
        "<HTML><HEAD><TITLE>" + f[0] + "</TITLE></HEAD><BODY>\n<H1>" + f[4] + "</H1>\n<P>Guideline "
        + f[0] + ", " + priority + ".</P>\n</BODY></HTML>\n");
}
out.writeObject(null);
out.close();
/exit
