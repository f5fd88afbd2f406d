/*
 * Holds a bobbyTable for exporting; the constructor stores only the table.
 */
package org.gardelia.BobbyJFC;

import java.io.File;

public class exportReports {
  File     outDir;
  bobbyTable  table;
  
  public exportReports(String outputFile, bobbyTable table) {
    this.table=table;
  }
}
