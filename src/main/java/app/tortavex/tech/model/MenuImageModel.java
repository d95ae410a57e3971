/*
 * MediaModel subclass for menu image list entries that adds an addImage flag.
 */
package app.tortavex.tech.model;

public class MenuImageModel extends MediaModel {

    public boolean addImage;

    /**
     * Sets only remoteId, thumbnail and the flag; every other inherited field stays null or 0.
     */
    public MenuImageModel(long remoteId, String thumbnail, boolean addImage) {
        this.remoteId = remoteId;
        this.thumbnail = thumbnail;
        this.addImage = addImage;
    }

    // always creates the add-image item, whatever the argument
    public MenuImageModel(boolean addImage) {
        this.addImage = true;
    }
}
