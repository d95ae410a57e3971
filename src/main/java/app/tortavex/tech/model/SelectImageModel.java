/*
 * Holder for a selectable image entry with an id, a drawable int or a Uri. type defaults to
 * "image", and each instance gets its own random UUID token.
 */
package app.tortavex.tech.model;

import android.net.Uri;

import java.util.UUID;

public class SelectImageModel {

    public long id;

    public int drawable;

    public Uri uri;

    public String type = "image";

    public String token = UUID.randomUUID().toString();

}
