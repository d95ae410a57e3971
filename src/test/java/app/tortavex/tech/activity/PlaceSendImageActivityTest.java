/*
 * Tests the photo-sending screen opened from a place page's bottom bar. It covers refusing an
 * empty send, adding photos with the shared addPhoto helper and confirming before leaving. It also
 * checks on the server that the place's media grew. Further cases check the permission helper on a
 * bare activity, how photo tiles shift as photos are added, and that a camera photo still reaches
 * the crop step after the screen is recreated. The image list starts with an add tile, so photo
 * tiles follow it.
 */
package app.tortavex.tech.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;
import app.tortavex.tech.adapter.SelectImageAdapter;
import app.tortavex.tech.api.ApiService;
import app.tortavex.tech.api.PlaceApi;
import app.tortavex.tech.helper.IPermissionHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

// Native graphics: the photo tiles draw the picked JPEG from its Uri.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlaceSendImageActivityTest extends AppTest {

    @Test
    public void photosOfThePlaceAreSent() throws Exception {
        PlaceViewActivity view = openPlace(2L);
        click(view, R.id.lyt_nav_bottom_send_image);
        PlaceSendImageActivity send = open(PlaceSendImageActivity.class, nextStarted());
        // Nothing picked: refused.
        click(send, R.id.btn_send);
        assertEquals(app().getString(R.string.please_select_one_image), toastText());

        addPhoto(send);
        addPhoto(send);
        // Two photos plus the add tile make three rows.
        assertEquals(3, count(send, R.id.rv_place_images));
        // Leaving with photos asks first.
        send.onBackPressed();
        assertEquals(app().getString(R.string.did_you_give_up), dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_idialog_cancel).performClick();

        click(send, R.id.btn_send);
        waitFor(send::isFinishing);
        assertEquals(app().getString(R.string.send_image_successfully), toastText());
        // Reads place 2 back through PlaceApi; the expected four includes the two photos just
        // sent.
        assertEquals(4, ApiService.build(app()).create(PlaceApi.class).view(2L).execute().body().place.media.size());
    }

    @Test
    public void thePermissionHelperChecksAndAsksForThePermissionGiven() {
        // storage read is granted, the camera is not: the camera is asked for
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // A plain Activity is enough, since the helper only needs an activity to check and to
        // request with.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // An ungranted permission gives false and is requested with code 7; the recorded request
        // holds only the camera.
        assertFalse(IPermissionHelper.checkPermission(screen, Manifest.permission.CAMERA, 7));
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        // The array form gives the same false for the same ungranted permission.
        assertFalse(IPermissionHelper.checkPermission(screen, new String[]{Manifest.permission.CAMERA}, 7));
    }

    @Test
    public void aTileANewPhotoShiftsReportsItsNewPlace() throws Exception {
        PlaceViewActivity view = openPlace(2L);
        click(view, R.id.lyt_nav_bottom_send_image);
        PlaceSendImageActivity send = open(PlaceSendImageActivity.class, nextStarted());
        RecyclerView list = send.findViewById(R.id.rv_place_images);
        List<Integer> removed = new ArrayList<>();
        ((SelectImageAdapter) list.getAdapter()).setOnBtnRemoveClickListener((v, position) -> removed.add(position));

        addPhoto(send);
        // Row 1 is the first photo's tile, right after the add tile at 0.
        View firstTile = row(list, 1);
        addPhoto(send);
        // The new photo's tile is inserted after the add tile; the first photo's shifts to 2 unbound.
        assertEquals(firstTile, row(list, 2));
        firstTile.findViewById(R.id.btn_remove).performClick();
        // The tile reports 2, its position now, not the 1 it was bound with.
        assertEquals(2, (int) removed.get(0));
    }

    @Test
    public void aCameraPhotoGoesToTheCropAfterTheScreenWasRecreated() throws Exception {
        PlaceViewActivity view = openPlace(2L);
        click(view, R.id.lyt_nav_bottom_send_image);
        // Built with a controller rather than open, so the helper can recreate this same activity.
        ActivityController<PlaceSendImageActivity> send = Robolectric.buildActivity(PlaceSendImageActivity.class, nextStarted()).setup();
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        row(send.get(), R.id.rv_place_images, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera).performClick();
        // The camera result arrives as request 1004 with RESULT_OK and no data intent; the helper
        // delivers it after the screen has been recreated.
        cameraPhotoAfterRecreation(send, () -> send.get().onActivityResult(1004, Activity.RESULT_OK, null));
    }
}
