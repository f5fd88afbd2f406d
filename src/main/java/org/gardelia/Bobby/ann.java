/*
 * Opens one shared static PrintWriter on the first nonexistent file named fileBase plus a number
 * from 1 to 499; done closes it.
 */
package org.gardelia.Bobby;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class ann {
   /**
    * Stays null when no file is open or opening failed.
    */
   static PrintWriter out=null;
   
   public static void done() {
      if (out!=null) out.close();
      // Reset so a repeated done call does nothing.
      out=null;
   }
   
   public static void init(String fileBase) {
      File f = null;
      int i;
      // find the first unused numbered file name
      for (i=1;i<500; i++) {
         String filename=new String(fileBase+i);
         f=new File(filename);
         if (!(f.exists())) break;
      } 
      // i reaches 500 only when all 499 names exist.
      if (i==500) {
         System.out.println("ann failed to find available file i==500");
         return;
      }
      try {
         out=new PrintWriter(new FileWriter(f));
      }
      catch (FileNotFoundException e) {
         System.out.println("ann failed to find available file fnfe");
         return;
      }
      catch (IOException e) {
         System.out.println("ann failed to find available file ioe");
         return;
      }
   
   }
   

}
