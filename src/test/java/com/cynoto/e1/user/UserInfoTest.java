package com.cynoto.e1.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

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
        File photo = new File(app.application.getCacheDir(), "e1_photo.png");
        Bitmap picture = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        FileOutputStream out = new FileOutputStream(photo);
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        open(app, new Intent(app.top(), CutPicActivityRefacor.class).putExtra("picSource", "photo")
                .putExtra("uri", Uri.fromFile(photo)), CutPicActivityRefacor.class);
        app.click(R.id.nav_right);
        waitClosed(app, CutPicActivityRefacor.class);
        JsonMap user = userByPhone(app, App.PHONE);
        assertEquals(1, user.num("avatar_uploads", 0));
        assertEquals(user.str("avatar"), UserSession.getInstance().getAvatarUrl());
    }
}
