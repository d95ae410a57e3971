package app.tortavex.tech.model;

/**
 * A shortcut tile on Discover: a category or a meal, told apart by type ("category" or "meal").
 */
public class ShortcutModel {

    // remote id of the category or meal; long, because PlaceSearchActivity reads it with getLong
    public long id;

    public String title;

    public String image;

    public String type;

    public ShortcutModel(long id, String title, String image, String type) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.type = type;
    }
}
