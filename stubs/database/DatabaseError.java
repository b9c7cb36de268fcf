/*
 * Stand-in for the realtime database client's error; the in-process tree never cancels a read.
 */
package database;

/**
 * Carries no code or message, which the real error has.
 */
public class DatabaseError {
}
