/*
 * Builds and shows the app's modal dialogs. An Idialog wraps a layout with a title, a message and
 * confirm and cancel buttons, and sends both button clicks through its own onClick to whichever
 * IdialogListener was set for that button. The chainable setters adjust text, visibility and
 * listeners before show. The static alert, confirm and loginOrRegister helpers configure and show
 * an Idialog in one call, while progressbar, chooseImage and mapDirection build a plain Dialog
 * from their own layouts and wire clicks directly. Every static helper returns the shown dialog so
 * the caller can dismiss it later.
 */
package app.tortavex.tech.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import app.tortavex.tech.R;
import app.tortavex.tech.activity.LoginRegisterActivity;

public class Idialog extends Dialog implements View.OnClickListener {
    /**
     * Callback for a button tap. It receives the dialog so the handler can dismiss it, because a
     * confirm or cancel tap does not dismiss the dialog on its own.
     */
    public  interface IdialogListener{
        void onClick(Dialog dialog);
    }
    /**
     * Handlers for the two buttons. Either may stay null, and then a tap on that button does
     * nothing and the dialog stays open.
     */
    IdialogListener btnConfirmListner;
    IdialogListener btnCancelListner;
    TextView txtTitle;
    TextView txtMessage;
    Button btnConfirm;
    Button btnCancel;
    Context context;
    public Idialog(Context context) {
        this(context, 0);
    }

    /**
     * A contentView of 0 selects the default layout. Any layout passed here must contain the
     * title, text, confirm and cancel ids, because the views are looked up and both buttons get
     * click listeners right away.
     */
    public Idialog(Context context, int contentView) {
        super(context);
        this.context=context;

        if (contentView == 0)
            contentView = R.layout.idialog_custom;

        setContentView(contentView);

        // Clears the window background so that only the layout's own background and shapes define
        // how the dialog looks.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        txtTitle = findViewById(R.id.txt_idialog_title);
        txtMessage = findViewById(R.id.txt_idialog_text);
        btnConfirm = findViewById(R.id.btn_idialog_confirm);
        btnCancel = findViewById(R.id.btn_idialog_cancel);

        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Only the two buttons are registered with this listener, and any
        // other id dismisses the dialog.
        switch (v.getId()){
            case R.id.btn_idialog_confirm:{
                if(btnConfirmListner != null)
                    btnConfirmListner.onClick(this);
                break;
            }
            case R.id.btn_idialog_cancel:{
                if(btnCancelListner != null)
                    btnCancelListner.onClick(this);
                break;
            }
            default:{
                dismiss();
                break;
            }
        }
    }

    /**
     * Each setter returns this, so calls can be chained before show().
     */
    public Idialog setTitle(String title){
        this.txtTitle.setText(title);
        return this;
    }

    public Idialog hideTitle(){
        this.txtTitle.setVisibility(View.GONE);
        return this;
    }

    public Idialog setMessage(String message){
        this.txtMessage.setText(message);
        return this;
    }

    public Idialog setBtnConfirmText(String text){
        this.btnConfirm.setText(text);
        return this;
    }

    public Idialog setBtnCancelText(String text){
        this.btnCancel.setText(text);
        return this;
    }

    public Idialog setBtnConfirmListner(IdialogListener btnConfirmListner){
        this.btnConfirmListner = btnConfirmListner;
        return this;
    }

    public Idialog setBtnCancelListner(IdialogListener btnCancelListner){
        this.btnCancelListner = btnCancelListner;
        return this;
    }

    public Idialog hideBtnCancel(){
        this.btnCancel.setVisibility(View.GONE);
        return this;
    }

    public Idialog hideBtnConfirm(){
        this.btnConfirm.setVisibility(View.GONE);
        return this;
    }

    /**
     * Shows an error alert that uses the shared error string as its title and has a single button
     * that only dismisses.
     */
    public static Dialog alert(Context context, String message){
        return alert(context, context.getString(R.string.error), message, new IdialogListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
    }

    public static Dialog alert(Context context, String title, String message){
        return alert(context, title, message, new IdialogListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
    }

    public static Dialog alert(Context context, String title, String message, IdialogListener onConfirmListner){
        Idialog idialog = new Idialog(context);

        // The title must be non-null; an empty string hides the title view instead of showing a
        // blank line.
        if(! title.equals(""))
            idialog.setTitle(title);
        else
            idialog.hideTitle();

        idialog.setMessage(message);
        // Only the cancel button stays visible, relabelled with the OK string, so the given
        // listener goes into the cancel slot and runs when that single button is tapped.
        idialog.setBtnCancelListner(onConfirmListner);
        idialog.hideBtnConfirm();
        idialog.setBtnCancelText(context.getString(R.string.ok));
        idialog.show();

        return idialog;
    }

    public static Dialog confirm(Context context, String title, String message, IdialogListener onConfirmListner, IdialogListener onCancelListner){
        return confirm(context, title, message, onConfirmListner, onCancelListner, 0);
    }

    /**
     * Shows both buttons; a contentView of 0 falls back to the default layout in the constructor.
     * Neither listener dismisses automatically, so each handler should call dismiss on the dialog
     * it receives.
     */
    public static Dialog confirm(Context context, String title, String message, IdialogListener onConfirmListner, IdialogListener onCancelListner, int contentView){
        Idialog idialog = new Idialog(context, contentView);
        idialog.setTitle(title);
        idialog.setMessage(message);
        idialog.setBtnConfirmListner(onConfirmListner);
        idialog.setBtnCancelListner(onCancelListner);
        idialog.show();

        return idialog;
    }

    /**
     * Shows a blocking wait dialog that back presses and outside taps cannot close. The caller
     * must keep the returned dialog and dismiss it when the work ends. The layout must hold a text
     * view with the same id that the Idialog message uses.
     */
    public static Dialog progressbar(Context context, String message){
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.idialog_progreesbar);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) dialog.findViewById(R.id.txt_idialog_text)).setText(message);
        dialog.show();
        return dialog;
    }

    public static Dialog progressbar(Context context){
        return progressbar(context, context.getString(R.string.please_wait));
    }

    public static Dialog chooseImage(final Activity activity, final int cameraRequestCode, final int galleryRequestCode, final IdialogListener btnCameraListener, final IdialogListener btnGalleryListener, final IdialogListener btnDeleteImageListener){
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.idialog_choose_image);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ViewGroup btnCamera = dialog.findViewById(R.id.btn_camera);
        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(btnCameraListener != null)
                    btnCameraListener.onClick(dialog);
            }
        });
        // Hides the camera option on API levels up to KITKAT_WATCH (20).
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH)
            btnCamera.setVisibility(View.GONE);

        dialog.findViewById(R.id.btn_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no gallery listener, the dialog starts the system image picker itself and
                // then closes. The chosen image comes back to the activity's onActivityResult
                // under galleryRequestCode.
                if(btnGalleryListener == null){
                    Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    pickIntent.setType("image/*");
                    activity.startActivityForResult(pickIntent, galleryRequestCode);
                    dialog.dismiss();
                }else
                    btnGalleryListener.onClick(dialog);
            }
        });

        ViewGroup btnDelete = dialog.findViewById(R.id.btn_delete);
        // The delete option appears only when a delete listener is given; otherwise it is hidden.
        if(btnDeleteImageListener != null) {
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btnDeleteImageListener.onClick(dialog);
                }
            });
        }else
            btnDelete.setVisibility(View.GONE);

        dialog.show();

        return dialog;
    }

    /**
     * Overload without a delete listener, so the delete option is always hidden.
     */
    public static Dialog chooseImage(final Activity activity, final int cameraRequestCode, final int galleryRequestCode, final IdialogListener btnCameraListener, final IdialogListener btnGalleryListener){
        return chooseImage(activity, cameraRequestCode, galleryRequestCode, btnCameraListener, btnGalleryListener, null);
    }

    /**
     * Uses a dedicated layout. Its confirm button opens LoginRegisterActivity and then closes the
     * dialog, and its cancel button only closes it.
     */
    public static Dialog loginOrRegister(final Context context){
        Idialog idialog = new Idialog(context, R.layout.idialog_login);
        idialog.setBtnConfirmListner(new IdialogListener() {
            @Override
            public void onClick(Dialog dialog) {
                Intent intent = new Intent(context, LoginRegisterActivity.class);
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
        idialog.setBtnCancelListner(new IdialogListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        // Back presses and outside taps are disabled, so one of the two buttons is the only way to
        // close this dialog.
        idialog.setCancelable(false);
        idialog.setCanceledOnTouchOutside(false);
        idialog.show();

        return idialog;
    }

    /**
     * Both direction buttons only forward to their listeners. A null listener makes that button do
     * nothing, and neither click dismisses the dialog.
     */
    public static Dialog mapDirection(final Activity activity, final IdialogListener btnGoogleMapListener, final IdialogListener btnWazeListener){
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.idialog_direction);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.findViewById(R.id.btn_google_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(btnGoogleMapListener != null)
                    btnGoogleMapListener.onClick(dialog);
            }
        });

        dialog.findViewById(R.id.btn_waze).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(btnWazeListener != null)
                    btnWazeListener.onClick(dialog);
            }
        });

        dialog.show();

        return dialog;
    }
}
