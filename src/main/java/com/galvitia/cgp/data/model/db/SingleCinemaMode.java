package com.galvitia.cgp.data.model.db;

import io.realm.RealmObject;

/** The app's single-cinema mode: the cinema it is limited to, when set. */
public class SingleCinemaMode extends RealmObject {

    private String refVista;

    public String getRefVista() { return refVista; }
}
