package com.solteza.SangeetBook;

/**
 * The songs stored as favourites in DatabaseHandler.
 */
public class Activity_fav extends All {
    DatabaseHandler db = new DatabaseHandler(this);

    @Override
    boolean keep(Model song) {
        return db.columnExists(song.getSongId());
    }
}
