/*
 * Stand-in for the COM VARIANT type of Microsoft's Java VM; only passed around, never read.
 */
package com.ms.com;

public class Variant {
}
