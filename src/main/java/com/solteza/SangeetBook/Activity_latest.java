package com.solteza.SangeetBook;

import java.util.Collections;
import java.util.List;

/**
 * Every song, newest first: the reverse of the database's key order.
 */
public class Activity_latest extends All {
    @Override
    void order(List<Model> data) {
        Collections.reverse(data);
    }
}
