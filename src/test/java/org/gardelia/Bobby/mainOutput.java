package org.gardelia.Bobby;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** Test helper: runs a program's main with the given arguments and returns what it printed. */
public class mainOutput {
    public interface program {
        void main(String[] args) throws Exception;
    }

    public static String of(program p, String... args) throws Exception {
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            p.main(args);
        } finally {
            System.setOut(old);
        }
        return buf.toString();
    }
}
