/*
 * Shows a toast with the app's custom layout and bundled font instead of the default toast look;
 * show is the long-duration shortcut to create.
 */
package app.tortavex.tech.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.tortavex.tech.R;

public class Itoast {
    public static void create(Context context, String message, String type, int duration){
        LayoutInflater inflater = LayoutInflater.from(context.getApplicationContext());
        // Inflated with a null parent because the toast holds the view itself. The font is loaded
        // from assets again on every call.
        View layout = inflater.inflate(R.layout.itoast_view, null);

        Toast toast = new Toast(context);
        toast.setView(layout);

        TextView txtMessage = layout.findViewById(R.id.txt_itoast_message);
        txtMessage.setText(message);
        txtMessage.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/IRANYekanRegularMobile.ttf"));

        toast.setDuration(duration);
        toast.show();
    }

    public static void show(Context context, String message){
        create(context, message, "normal", Toast.LENGTH_LONG);
    }
}
