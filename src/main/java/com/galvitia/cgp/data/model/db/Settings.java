package com.galvitia.cgp.data.model.db;

import io.realm.RealmObject;

/** The app's settings from the backend. */
public class Settings extends RealmObject {

    private SingleCinemaMode singleCinemaMode;

    /** The advertising time before a film, in seconds. */
    private Integer adsTime;

    public SingleCinemaMode getSingleCinemaMode() { return singleCinemaMode; }

    public Integer getAdsTime() { return adsTime; }
}
