/*
 * Stand-in for SQLCipher for Android, whose native library does not load on the JVM: a cursor over
 * the platform's android.database.sqlite, which stores without encryption.
 */
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
