/*
 * Picks a photo through a fake gallery, crops it and uploads it as the avatar, then checks the
 * upload. OutsideApp answers the pick intent with a PNG written to the cache; the test checks the
 * avatar URL on the server and in UserManager, and that the saved avatar.png is square, still blue
 * and matches the size the server recorded. Native graphics mode is needed so the bitmaps hold
 * real pixels.
 */
package com.cynoto.gee.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.cynoto.R;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.gee.mvp.view.activity.user.UserAvatarModifyActivity;
import com.cynoto.gee.mvp.view.activity.user.UserInfoActivity;
import com.cynoto.testing.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import static com.cynoto.gee.user.UserScreens.*;
import static org.junit.Assert.*;

/** Picks a photo from the gallery, crops it and uploads it as the avatar (real pictures: native graphics). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserAvatarTest {

    /**
     * Set by the test; tearDown stops it when set.
     */
    private App app;

    @After
    public void tearDown() {
        if (app != null) {
            app.stop();
        }
    }

    @Test
    public void picksCropsAndUploadsAnAvatar() throws Exception {
        app = openUserCenter();
        File photo = new File(app.application.getCacheDir(), "gallery_photo.png");
        // A 640x480 solid blue picture, so any crop of it is blue and the square check has a
        // non-square source.
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(photo);
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // From here on, the pick intent resolves to OutsideApp, which returns RESULT_OK with the
        // photo's file URI.
        OutsideApp.install(app, pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        app.click(R.id.rl_user_info_layout);
        app.waitFor(UserInfoActivity.class);
        app.click(R.id.icv_modify_user_avatar);
        // Choosing the album starts the pick, and the result opens the crop screen.
        app.pick("Muser take photo album");
        app.waitFor(UserAvatarModifyActivity.class);
        // Using the crop uploads it and returns to user info.
        app.click("Muser use");
        app.waitFor(UserInfoActivity.class);

        // The avatar URL the server is expected to give this upload.
        String url = "http://static.example/avatar/100001-1.png";
        assertEquals(url, user(app).str("avatar"));
        assertEquals(url, UserManager.getCurrentUser().getAvatarUrl());
        // the upload is the cropped square of the picked photo
        File saved = new File(app.application.getCacheDir(), "avatar.png");
        FileInputStream in = new FileInputStream(saved);
        Bitmap cropped = BitmapFactory.decodeStream(in);
        in.close();
        // A 640x480 source yields equal sides, and the centre pixel stays blue.
        assertEquals(cropped.getWidth(), cropped.getHeight());
        assertEquals(Color.BLUE, cropped.getPixel(cropped.getWidth() / 2, cropped.getHeight() / 2));
        // The file's byte length matches the size the server recorded for the upload.
        assertEquals(saved.length(), user(app).num("avatar_size", 0));
    }
}
