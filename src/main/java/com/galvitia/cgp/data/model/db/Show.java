/*
 * Realm model of one catalogue show, filled from the shows answers and read only through plain
 * getters. ShowExtensions turns its genres, duration and trailers into the text of a card.
 */
package com.galvitia.cgp.data.model.db;

import java.util.ArrayList;
import java.util.List;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A show (a film or an event) of the catalogue. Its categories, category orders and inject places
 * go by slot: slot i of each list belongs to category i.
 */
public class Show extends RealmObject {

    @PrimaryKey
    private String id = "";
    private String slug;
    private String name;
    private String warning;
    private Flag flag;
    private boolean isNew;
    private Image poster;
    private Image backdrop;
    private String releasedAt;
    /**
     * Minutes. getGenresDurationString splits 112 into 112 / 60 = 1 and 112 % 60 = 52 for a
     * "1h52"-style text, and leaves the duration out when it is 0 or less.
     */
    private int duration;
    /**
     * Joined with ", " by getGenresString; an empty list drops the genres from the
     * genres-and-duration line, so only the duration shows.
     */
    private List<String> genres = new ArrayList<>();
    private List<String> categories = new ArrayList<>();
    private List<Integer> categoryOrders = new ArrayList<>();
    private List<Integer> categoryOrdersInjectCategoryPlace = new ArrayList<>();
    private List<String> contentRating = new ArrayList<>();
    /**
     * Only the first trailer counts as the main one that getMainTrailer returns; an empty list
     * makes it return null.
     */
    private List<Trailer> trailers = new ArrayList<>();
    private String directors;
    private String actors;
    private String synopsis;
    private List<String> tags = new ArrayList<>();
    /**
     * Starts null, unlike the other lists here, which start empty; releasedAt beside it holds a
     * single date string.
     */
    private List<ReleasedAt> releasedAts;
    private boolean multiReleasedAt;

    public String getId() { return id; }

    public String getSlug() { return slug; }

    public String getName() { return name; }

    public String getWarning() { return warning; }

    public Flag getFlag() { return flag; }

    public boolean isNew() { return isNew; }

    public Image getPoster() { return poster; }

    public Image getBackdrop() { return backdrop; }

    public String getReleasedAt() { return releasedAt; }

    public int getDuration() { return duration; }

    public List<String> getGenres() { return genres; }

    public List<String> getCategories() { return categories; }

    public List<Integer> getCategoryOrders() { return categoryOrders; }

    public List<Integer> getCategoryOrdersInjectCategoryPlace() { return categoryOrdersInjectCategoryPlace; }

    public List<String> getContentRating() { return contentRating; }

    public List<Trailer> getTrailers() { return trailers; }

    public String getDirectors() { return directors; }

    public String getActors() { return actors; }

    public String getSynopsis() { return synopsis; }

    public List<String> getTags() { return tags; }

    public List<ReleasedAt> getReleasedAts() { return releasedAts; }

    public boolean getMultiReleasedAt() { return multiReleasedAt; }
}
