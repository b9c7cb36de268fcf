/*
 * Stand-in for the realtime database client's value listener.
 */
package database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
