/*
 * Empty type that BackupThread's public constructor accepts and ignores.
 */
package unnamed;

public class BackupConstructorMarker {
}
