/*
 * Tests the user-info screens with Robolectric's native graphics, so bitmaps hold real pixels.
 * Renaming waits until UserSession allows a name change, then types the new name and waits for it
 * on screen and on the server. The avatar tests write a one-colour PNG to the cache directory and
 * hand its file URI to the crop screen. In one test the URI goes in through the crop screen's own
 * extras. In the other it goes through the info screen's onActivityResult, and going back must
 * leave the shown avatar's centre pixel unchanged.
 */
package com.cynoto.e1.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;

import com.cynoto.R;
import com.cynoto.model.UserSession;
import com.cynoto.server.JsonMap;
import com.cynoto.testing.App;
import com.cynoto.ui.user.CutPicActivityRefacor;
import com.cynoto.ui.user.ResetUserInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;

import static com.cynoto.e1.user.E1User.*;
import static org.junit.Assert.*;

/** E1: renames the user, and uploads a clipped picture as the avatar (real pictures: native graphics). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserInfoTest {

    private App app;

    @After
    public void tearDown() {
        if (app != null) {
            app.stop();
        }
    }

    @Test
    public void renamesTheUser() {
        app = App.loginToMain();
        open(app, ResetUserInfoActivity.class);
        // The phone number is shown with its middle four digits masked.
        assertEquals("138****8000", app.textOf(R.id.user_phone_num));
        // the name may be changed once the profile has come
        app.waitFor("the profile", new App.Condition() {
            @Override
            public boolean holds() {
                return UserSession.getInstance().canChangeName();
            }
        });
        app.click(R.id.user_name_container);
        app.type(R.id.myhiwifi_rename_et, "E1 Tester").click(R.id.rename_sure);
        app.waitFor("the new name shown", new App.Condition() {
            @Override
            public boolean holds() {
                return "E1 Tester".equals(app.textOf(R.id.user_name));
            }
        });
        assertEquals("E1 Tester", userByPhone(app, App.PHONE).str("username"));
    }

    @Test
    public void uploadsTheAvatar() throws Exception {
        app = App.loginToMain();
        File photo = picture("e1_photo.png", 320, 240, Color.GREEN);
        open(app, new Intent(app.top(), CutPicActivityRefacor.class).putExtra("picSource", "photo")
                .putExtra("uri", Uri.fromFile(photo)), CutPicActivityRefacor.class);
        app.click(R.id.nav_right);
        waitClosed(app, CutPicActivityRefacor.class);
        JsonMap user = userByPhone(app, App.PHONE);
        // num with a default of 0 reads a missing counter as 0, so exactly one upload must have
        // reached the server.
        assertEquals(1, user.num("avatar_uploads", 0));
        assertEquals(user.str("avatar"), UserSession.getInstance().getAvatarUrl());
    }

    @Test
    public void keepsTheAvatarWhenTheCropIsCancelled() throws Exception {
        app = App.loginToMain();
        final ResetUserInfoActivity info = open(app, ResetUserInfoActivity.class);
        app.waitFor("the avatar shown", new App.Condition() {
            @Override
            public boolean holds() {
                return avatarOf(info) != null;
            }
        });
        Bitmap before = avatarOf(info);
        // The centre pixel stands for the shown picture; a replacement by the blue picture would
        // change it unless the old centre was blue too.
        int colour = before.getPixel(before.getWidth() / 2, before.getHeight() / 2);
        // The picked picture enters through the screen's protected onActivityResult, called by
        // reflection with the requestPickPhoto code the screen reads itself.
        File photo = picture("e1_cancelled_photo.png", 200, 200, Color.BLUE);
        // the gallery answers with the picked picture; the crop screen opens, and the user goes back
        ReflectionHelpers.callInstanceMethod(info, "onActivityResult",
                ClassParameter.from(int.class, ReflectionHelpers.getField(info, "requestPickPhoto")),
                ClassParameter.from(int.class, Activity.RESULT_OK),
                ClassParameter.from(Intent.class, new Intent().setData(Uri.fromFile(photo))));
        app.waitFor(CutPicActivityRefacor.class);
        app.back();
        waitClosed(app, CutPicActivityRefacor.class);
        Bitmap after = avatarOf(info);
        assertNotNull("the avatar is gone", after);
        assertEquals(colour, after.getPixel(after.getWidth() / 2, after.getHeight() / 2));
    }

    private static Bitmap avatarOf(ResetUserInfoActivity info) {
        ImageView photo = (ImageView) info.findViewById(R.id.user_photo);
        // Returns null while the view has no drawable or one that is not a BitmapDrawable, which
        // is what the waits poll on.
        return photo.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) photo.getDrawable()).getBitmap() : null;
    }

    /** Writes a one-colour PNG picture of the given size into the app's cache. */
    private File picture(String name, int width, int height, int colour) throws Exception {
        File photo = new File(app.application.getCacheDir(), name);
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        FileOutputStream out = new FileOutputStream(photo);
        // PNG is lossless and ignores the quality of 100, so every pixel keeps the given colour.
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        // The stream is closed before the file is handed on, so the whole PNG is on disk when the
        // screen reads it.
        out.close();
        return photo;
    }
}
