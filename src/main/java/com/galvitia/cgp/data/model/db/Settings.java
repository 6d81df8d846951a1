package com.galvitia.cgp.data.model.db;

import io.realm.RealmObject;

/** The app's settings from the backend. */
public class Settings extends RealmObject {

    private SingleCinemaMode singleCinemaMode;

    public SingleCinemaMode getSingleCinemaMode() { return singleCinemaMode; }
}
