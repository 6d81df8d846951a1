package com.galvitia.cgp.data.model.db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/** An age rating or content warning, with its badge image. */
public class ContentRating extends RealmObject {

    @PrimaryKey
    private String id = "";
    private String title;
    private String description;
    private Image image;

    public String getId() { return id; }

    public String getTitle() { return title; }

    public String getDescription() { return description; }

    public Image getImage() { return image; }
}
