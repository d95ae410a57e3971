package app.tortavex.tech.model;

/**
 * One intro page: a drawable resource id, a title and a text.
 */
public class IntroItemModel {

    // drawable resource id, shown with setImageResource
    public int image;

    public String title;

    public String text;

    public IntroItemModel(int image, String title, String text) {
        this.image = image;
        this.title = title;
        this.text = text;
    }
}
