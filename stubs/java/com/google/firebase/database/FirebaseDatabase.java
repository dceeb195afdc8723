// Stand-in for Firebase Realtime Database's FirebaseDatabase (firebase-database is not served): reads nodes over the
// database's REST form (<node>.json) from the server that the system property elnozo.server names.
package com.google.firebase.database;

public class FirebaseDatabase {

    /**
     * The database URL is fixed here, while Firebase reads it from the app's configuration.
     */
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase("https://elnozo-cars.firebaseio.com");

    private final String url;

    private FirebaseDatabase(String url) {
        this.url = url;
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(url, path);
    }
}
