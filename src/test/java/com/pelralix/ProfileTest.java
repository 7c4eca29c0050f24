/*
 * Tests the account screens reached from Home's menu: the profile page, the edit form with its
 * name checks and save, leaving the edit page while offline, and the profile picture being
 * uploaded and removed. openProfile and openEdit share the path into these screens and wait on the
 * scroll views, because the fragment contents appear only after the server answers. Fragments are
 * reached through their getInstance accessors, so each wait reads whichever instance is current.
 * Results are checked three ways: on screen, in stored prefs, and on the server, by opening a new
 * profile screen or fetching the uploaded image.
 */
package com.pelralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.pelralix.activities.ui.HomeScreen;
import com.pelralix.activities.ui.Profile;
import com.pelralix.fragments.EditProfileFragment;
import com.pelralix.fragments.ProfileFragment;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

public class ProfileTest extends UserHost {

    /** Home's menu, "My Account": the Profile screen with its profile loaded. */
    static Profile openProfile() {
        HomeScreen home = home();
        tapMenu(home, R.id.ic_menu, home.getString(R.string.my_account));
        Profile profile = next(home, Profile.class);
        // The fragment's view can be null or still hidden while the profile loads; shown returns
        // false for a null root, so polling can start straight away.
        waitFor("profile", () -> shown(ProfileFragment.getInstance().getView(), R.id.scrollView));
        return profile;
    }

    /** "Edit profile" on the profile: the edit page with the form filled from the server. */
    static View openEdit(Profile profile) {
        ProfileFragment.getInstance().getView().findViewById(R.id.edit_profile).performClick();
        // The null check comes first because the edit fragment may exist before it has inflated
        // its view.
        waitFor("edit page", () -> EditProfileFragment.getInstance().getView() != null
                && shown(EditProfileFragment.getInstance().getView(), R.id.scrollView));
        return EditProfileFragment.getInstance().getView();
    }

    static boolean shown(View root, int id) {
        // A null root counts as not shown. The id must exist in the root, since findViewById's
        // result is used without a check.
        return root != null && root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void profileShowsTheUsersDetailsAndActivePackage() throws Exception {
        String email = signUp();
        // An active monthly order is placed before the profile opens, so the package line has
        // something to show.
        placeOrder("plan-monthly", "pay_test_0001");

        View page = openProfile().findViewById(R.id.scrollView);
        assertEquals(email, text(page, R.id.profile_email));
        assertEquals(email, text(page, R.id.profile_name));
        waitFor("active package", () -> text(page, R.id.profile_package).length() > 0);
        // The package text is filled asynchronously after the profile appears, so the wait on
        // non-empty text must come before the exact check.
        assertEquals("Monthly (30)", text(page, R.id.profile_package));
        assertTrue(text(page, R.id.profile_package_expiry).startsWith(page.getContext().getString(R.string.expires_on) + " "));
        // ProfileFragment.getOrders fills the package texts but keeps both views hidden.
        assertFalse(shown(page, R.id.profile_package));
    }

    @Test
    public void editProfileChecksTheNameAndSavesToTheServer() throws Exception {
        signUp();
        Profile profile = openProfile();
        View form = openEdit(profile);
        TextInputLayout name = form.findViewById(R.id.user_name);

        ((EditText) form.findViewById(R.id.user_name_input)).setText("");
        tap(form.findViewById(R.id.save_profile));
        // Prefixing "" turns a null error into the text "null", so a missing error fails the
        // comparison instead of throwing.
        assertEquals(profile.getString(R.string.name_empty), "" + name.getError());

        ((EditText) form.findViewById(R.id.user_name_input)).setText(" Ann");
        tap(form.findViewById(R.id.save_profile));
        assertEquals(profile.getString(R.string.name_not_valid), "" + name.getError());

        ((EditText) form.findViewById(R.id.user_name_input)).setText("Ann");
        ((EditText) form.findViewById(R.id.user_about_input)).setText("Loves trains");
        form.findViewById(R.id.gender_female).performClick();
        tap(form.findViewById(R.id.save_profile));

        View page = ProfileFragment.getInstance().getView();
        // A save counts as done only when the edit page has been popped and the profile page shows
        // the new name again.
        waitFor("saved profile", () -> profile.getSupportFragmentManager().getBackStackEntryCount() == 0
                && text(page, R.id.profile_name).equals("Ann") && shown(page, R.id.scrollView));
        assertEquals("Loves trains", text(page, R.id.profile_about));
        assertTrue(texts(profile.getWindow().getDecorView()).contains("Profile updated successfully"));
        // The gender choice is stored as the localized "female" string, not as a code.
        assertEquals(profile.getString(R.string.female), pref("user_gender"));
        // the server keeps it: a new profile screen reads it back
        assertEquals("Ann", text(openProfile().findViewById(R.id.scrollView), R.id.profile_name));
    }

    @Test
    public void editOpenedOfflineAndLeftAtOnceKeepsTheProfileOpen() {
        signUp();
        Profile profile = openProfile();
        NetworkTest.network(false);
        tap(ProfileFragment.getInstance().getView().findViewById(R.id.edit_profile));
        // The edit page is popped at once, so its offline message arrives when the profile is the
        // visible screen.
        profile.getSupportFragmentManager().popBackStackImmediate();

        // the edit page's offline message comes a second later, over the profile
        waitForText(profile, profile.getString(R.string.no_internet_connection));
        tap(profile.findViewById(R.id.dialog_ok));
        // Dismissing that message must not close the profile activity it appeared over.
        assertFalse(profile.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedPictureIsUploadedAndCanBeRemoved() throws Exception {
        signUp();
        Profile profile = openProfile();
        View form = openEdit(profile);
        // Camera and storage permissions are granted up front, so choosing a picture goes straight
        // to the picker with no permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        form.findViewById(R.id.select_picture).performClick();
        withText(profile.getWindow().getDecorView(), profile.getString(R.string.upload_picture)).performClick();
        // the system picker returns a picture, then the cropper its cropped copy
        ShadowActivity host = shadowOf(profile);
        ShadowActivity.IntentForResult pick = host.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        host.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture()));
        ShadowActivity.IntentForResult crop = host.getNextStartedActivityForResult();
        // Building the cropper with the crop intent and running setup is enough for it to set a
        // result, which is passed straight back to the profile.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        host.receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        tap(form.findViewById(R.id.save_profile));
        // The stored image URL changes to a server "/uploads/" path only after the upload
        // finishes.
        waitFor("uploaded picture", () -> pref("profile_image").contains("/uploads/"));
        waitFor("profile page", () -> profile.getSupportFragmentManager().getBackStackEntryCount() == 0);
        String picture = pref("profile_image");
        // the server keeps the compressed JPEG the app sent
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(picture).build()).execute().body().bytes();
        // FF D8 are the first two bytes of any JPEG file, so the stored file was re-encoded, not
        // the PNG that was picked.
        assertEquals("ffd8", String.format("%02x%02x", served[0], served[1]));

        View edit = openEdit(profile);
        edit.findViewById(R.id.select_picture).performClick();
        withText(profile.getWindow().getDecorView(), profile.getString(R.string.remove_picture)).performClick();
        // Removing the picture clears the stored URL to empty and shows a confirmation; both are
        // awaited together.
        waitFor("removed picture", () -> pref("profile_image").isEmpty()
                && texts(profile.getWindow().getDecorView()).contains("Profile picture removed"));
    }

    /** A picture in the app's files, as a gallery would hand it over. */
    static Uri picture() throws Exception {
        // A 300×200 solid blue bitmap is written as a lossless PNG. The same file name is used on
        // each call, so earlier content is overwritten.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
