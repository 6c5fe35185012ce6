/*
 * Lets the user position a picture and save the clipped result as the new avatar. The starting
 * Intent names the picture source (camera or photo) and, for photos, carries the image Uri.
 * initIntentData turns this into originalUri and isFromCamera, and initPresetData uses both to
 * load the bitmap into the clip layout. The title-bar right button clips the image, writes it to a
 * file and hands the path to the presenter, whose success callback closes the screen.
 */
package com.cynoto.gee.mvp.view.activity.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.gee.mvp.contract.UserAvatarModifyContract;
import com.cynoto.gee.mvp.presenter.UserAvatarModifyPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.support.widget.clip.ClipImageLayout;
import com.cynoto.support.widget.clip.ImageClipUtil;

import java.io.File;

public class UserAvatarModifyActivity extends BaseActivity<UserAvatarModifyPresenter> implements UserAvatarModifyContract.View {
	/**
	 * These are the only source values initIntentData recognizes. Any other value, or none, leaves
	 * originalUri null and isFromCamera false.
	 */
	public static final String PARAM_PIC_CAMERA = "PARAM_PIC_CAMERA";
	public static final String PARAM_PIC_PHOTO = "PARAM_PIC_PHOTO";
	/**
	 * These extra keys are private, so callers can set the values only through getCallingIntent.
	 */
	private static final String PARAM_PIC_FROM = "PARAM_PIC_FROM";
	private static final String PARAM_PIC_ORIGINAL_URI = "PARAM_PIC_ORIGINAL_URI";

	@Bind(R.id.clip_image_layout)
	ClipImageLayout clipImageLayout;

	private Uri			originalUri = null;
	private boolean 	isFromCamera;

	public static Intent getCallingIntent(Context context, String action, String from, Uri uri) {
		Intent callingIntent = new Intent(context, UserAvatarModifyActivity.class);
		callingIntent.setAction(action);
		callingIntent.putExtra(PARAM_PIC_FROM, from);
		callingIntent.putExtra(PARAM_PIC_ORIGINAL_URI, uri);
		return callingIntent;
	}

	@Override
	protected void initInject() {
		getActivityComponent().inject(this);
	}

	@Override
	protected void initIntentData() {
		// If there is no Intent, the fields keep their defaults: originalUri stays null and
		// isFromCamera stays false.
		if(null != getIntent()){
			Intent intent = getIntent();
			String from = intent.getStringExtra(PARAM_PIC_FROM);
			if(PARAM_PIC_CAMERA.equals(from)){
				// For a camera picture, the Uri is built from the file path returned by
				// ImageClipUtil.getCameraFileName, and any Uri passed in the Intent is ignored.
				originalUri = Uri.parse(Uri.fromFile(new File(ImageClipUtil.getCameraFileName(this))).toString());
				isFromCamera = true;
			}else if(PARAM_PIC_PHOTO.equals(from)){
				// For a photo, the Uri supplied by the caller through getCallingIntent is used as
				// it is.
				originalUri = intent.getParcelableExtra(PARAM_PIC_ORIGINAL_URI);
				isFromCamera = false;
			}
		}
	}

	@Override
	protected int loadViewLayout() {
		return R.layout.activity_usercenter_modify_user_avatar;
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initViewData() {
		setTitle(getString(R.string.muser_move_scale));
		setTitleRightText(R.string.muser_use);
	}

	@Override
	protected void initPresetData() {
		try {
			// Loading depends on the originalUri and isFromCamera values set in initIntentData, so
			// that method must have run before this one.
			Bitmap resizeBitmap = ImageClipUtil.getBitmapFromUri(this, originalUri, isFromCamera);
			clipImageLayout.setBitmap(resizeBitmap);
		} catch (Exception e) {
			// Any exception while loading or setting the bitmap closes the screen instead of
			// leaving it open without an image.
			finish();
		}
	}

	@Override
	public void onClickRightBtn() {
		// The title-bar right button, whose text is set to muser_use in initViewData, triggers the
		// clip and save.
		buildAndsavePic();
	}

	@Override
	public void buildAndsavePic() {
		// clip() takes the bitmap of the area the user has positioned in the layout.
		final Bitmap bitmap = clipImageLayout.clip();
		// The file name is fixed at avatar.png, so each save uses the same name. The returned path
		// is what the presenter receives.
		final String filePath = ImageClipUtil.saveBitmapToInternalTem(this, "avatar.png", bitmap);
		presenter.modifyUserAvatar(filePath);
	}

	@Override
	public void notifyModifyUserAvatarSuccess() {
		// The screen closes only through this success callback. Saving alone does not finish the
		// activity.
		showSuccessMsg(R.string.set_success);
		finish();
	}

}
