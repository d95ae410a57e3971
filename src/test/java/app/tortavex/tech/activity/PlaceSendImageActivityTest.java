package app.tortavex.tech.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;
import app.tortavex.tech.api.ApiService;
import app.tortavex.tech.api.PlaceApi;

import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

// Native graphics: the photo tiles draw the picked JPEG from its Uri.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlaceSendImageActivityTest extends AppTest {

    /**
     * Taps the add tile, picks the gallery, plays the gallery by handing back a small JPEG, then
     * crops it and hands the crop back.
     */
    private void addPhoto(Activity screen) throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        RecyclerView images = screen.findViewById(R.id.rv_place_images);
        images.measure(0, 0);
        images.layout(0, 0, 1080, 300);
        images.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_gallery).performClick();
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File jpeg = File.createTempFile("photo", ".jpg", app().getCacheDir());
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
        Intent toCrop = nextStarted();
        CropImageActivity crop = open(CropImageActivity.class, toCrop);
        CropImageView cropView = crop.findViewById(R.id.cropImageView);
        waitFor(() -> cropView.getCroppedImage() != null);
        click(crop, R.id.btn_toolbar_ok);
        shadowOf(screen).receiveResult(toCrop, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    @Test
    public void photosOfThePlaceAreSent() throws Exception {
        PlaceViewActivity view = open(PlaceViewActivity.class, new Intent().putExtra("PLACE_ID", 2L));
        waitFor(() -> view.findViewById(R.id.lyt_main).getVisibility() == View.VISIBLE);
        click(view, R.id.lyt_nav_bottom_send_image);
        PlaceSendImageActivity send = open(PlaceSendImageActivity.class, nextStarted());
        // Nothing picked: refused.
        click(send, R.id.btn_send);
        assertEquals(app().getString(R.string.please_select_one_image), toastText());

        addPhoto(send);
        addPhoto(send);
        assertEquals(3, ((RecyclerView) send.findViewById(R.id.rv_place_images)).getAdapter().getItemCount());
        // Leaving with photos asks first.
        send.onBackPressed();
        assertEquals(app().getString(R.string.did_you_give_up), dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_idialog_cancel).performClick();

        click(send, R.id.btn_send);
        waitFor(send::isFinishing);
        assertEquals(app().getString(R.string.send_image_successfully), toastText());
        assertEquals(4, ApiService.build(app()).create(PlaceApi.class).view(2L).execute().body().place.media.size());
    }
}
