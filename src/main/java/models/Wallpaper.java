/*
 * Has no setters, so its two fields are filled only by the database's mapping and stay null for a
 * child that lacks that key.
 */
package models;

/**
 * One entry under Wallpaper/<category> or General: the database maps a child's title and
 * imageUrl onto these fields by name, through the no-argument constructor.
 */
public class Wallpaper {
    private String title;
    private String imageUrl;

    public Wallpaper() {
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
