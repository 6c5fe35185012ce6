/*
 * Lets the user move and scale a picture inside a clip frame and saves the clipped part as the new
 * avatar. initView loads the source bitmap from the launching intent, either the camera capture
 * file or a gallery Uri, and hands it to ClipImageLayout. The title's right button then clips the
 * image, saves it and passes the file path to the presenter.
 */
package com.cynoto.ui.usercenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.cynoto.R;
import com.cynoto.domain.surport.LogUitl;
import com.cynoto.mvp.presenter.v1.conn.ModifyAvatarPresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.IBaseView;
import com.cynoto.support.widget.clip.ClipImageLayout;
import com.cynoto.support.widget.clip.ImageClipUtil;

import java.io.File;

/**
 * Class Note: change the avatar
 */
@Deprecated
public class ModifyAvatarActivity extends BaseActivity<ModifyAvatarPresenter> implements IBaseView {
    private ClipImageLayout mClipImageLayout;
    private Bitmap bitmap;//原始图片
    private Uri originalUri;//原始uri

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_usercenter_modify_user_avatar;
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.muser_move_scale));
        setTitleRightText(getString(R.string.muser_use));

        mClipImageLayout = (ClipImageLayout) findViewById(R.id.clip_image_layout);
        //获取原始图
        Intent intent = this.getIntent();
        String picFrom = intent.getStringExtra("picSource");
        
        // For camera shots the Uri is rebuilt from ImageClipUtil.getCameraFileName rather than
        // read from the intent; any picSource other than camera or photo leaves originalUri null.
        if("camera".equals(picFrom)) {
            originalUri = Uri.parse(Uri.fromFile(new File(ImageClipUtil.getCameraFileName(this))).toString());
            
        }else if("photo".equals(picFrom)) {
            originalUri = (Uri) intent.getParcelableExtra("uri");
        }
        // Any exception while decoding or setting the bitmap finishes the activity instead of
        // showing the clip screen.
        try {
            bitmap = ImageClipUtil.getBitmapFromUri(this, originalUri,"camera".equals(picFrom));
            mClipImageLayout.setBitmap(bitmap);
        } catch (Exception e) {
            this.finish();
        }
    }

    @Override
    protected void initLocalData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initPresenter() {
        presenter = new ModifyAvatarPresenter(this);
    }

    @Override
    public void onClickRightBtn() {
        buildAndsavePic();
    }

    /**
     * 生成并保存临时图片头像
     */
    private void buildAndsavePic() {
        Bitmap bitmap = mClipImageLayout.clip();
        // The clip is written under the fixed name avatar.png, and the path this returns is what
        // the presenter receives.
        String path = ImageClipUtil.saveBitmapToInternalTem(this, "avatar.png", bitmap);//保存图片到指定位置
        LogUitl.e("path:" + path);
        presenter.setUserAvatar(path);
    }

}
