/*
 * Lets the user move and zoom a picture from the camera or the gallery, then uploads the clipped
 * area as the avatar. initView picks the source URI from the picSource extra, decodes it and hands
 * the bitmap to the clip layout, closing the screen if decoding throws. Tapping the right title
 * button clips what is shown and uploads it. ClipSaveCallback reports progress and outcome, and on
 * success closes the screen with RESULT_OK.
 */
package com.cynoto.ui.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.cynoto.R;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.app.views.clip.BitmapClipper;
import com.cynoto.support.widget.clip.ClipImageLayout;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.common.PathUtil;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.api.ActivityTracker.ApiCallback.ResultCode;
import com.cynoto.ui.base.BaseActivity;

import java.io.File;

public class CutPicActivityRefacor extends BaseActivity {
	private ClipImageLayout clipLayout;
	/**
	 * This bitmap is static, so it is shared by all instances. Each instance recycles in onDestroy
	 * only the bitmap it decoded itself (decodedBitmap).
	 */
	private static Bitmap cachedBitmap;
	/** The bitmap this instance decoded; only this one is recycled in this instance's onDestroy. */
	private Bitmap decodedBitmap;
	private Uri sourceUri;
	/**
	 * Built once per instance from PathUtil.getPhotoPath; read as the source picture when
	 * picSource is camera.
	 */
	private Uri outputUri = Uri.parse(Uri.fromFile(
			new File(PathUtil.getPhotoPath())).toString());
	private String picSource;
	private UINavigationView navView;

	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_cut_pic);
	}

	@Override
	protected void initView() {
		navView = ((UINavigationView)findViewById(R.id.nav));
		navView.setTitle("移动和缩放");
		navView.setRightText("使用");
		clipLayout = (ClipImageLayout) findViewById(R.id.clip_image_layout);
		// 获取从图库或相机传递过来的图片
		Intent intent = getIntent();
		picSource = intent.getStringExtra("picSource");
		// A picSource other than camera or photo, or a missing extra, leaves sourceUri null before
		// decoding.
		if ("camera".equals(picSource)) {
			sourceUri = outputUri;
		} else if ("photo".equals(picSource)) {
			sourceUri = (Uri) intent.getParcelableExtra("uri");
		}
		try {
			// The last argument is true only for camera pictures; any exception from decoding
			// closes the screen at once.
			cachedBitmap = BitmapClipper.decodeBitmap(this,
					sourceUri, "camera".equals(picSource));
			decodedBitmap = cachedBitmap;
			clipLayout.setBitmap(cachedBitmap);
		} catch (Exception e) {
			finish();
		}
	}

	@Override
	protected void bindListeners() {
		navView.getRightButton().setOnClickListener(this);
	}

	@Override
	protected void requestData() {
	}

	@Override
	protected void onViewClick(View view) {
		if(navView.getRightButton() == view){
			saveClip();
		}
	}

	@Override
	protected void onDestroy() {
		// Recycled before super.onDestroy; the isRecycled check skips a bitmap that has already
		// been recycled.
		if (decodedBitmap != null && !decodedBitmap.isRecycled())
			decodedBitmap.recycle();
		super.onDestroy();
	}
	@Override
	protected void onPageResume() {
	}
	@Override
	public boolean isSwipeEnabled() {
		return true;
	};
	@Override
	public void onApiStatus(ApiRequest apiRequest,
			ResultCode resultCode) {
	}

	@Override
	public void onApiResponse(ApiRequest apiRequest,
			ApiResponse apiResponse) {
	}

	@Override
	public void onApiError(ApiRequest apiRequest,
			Throwable error) {
	}

	@Override
	public void onApiCancel(ApiRequest apiRequest) {
	}
	private void saveClip() {
		// The clipped bitmap goes to the upload and is also held by the callback for the success
		// path.
		uploadAvatar(clipLayout.clip());
	}

	/**
	 * 上传用户头像
	 */
	private void uploadAvatar(Bitmap bitmap) {
		RouterApi.uploadAvatar(this, new ClipSaveCallback(this, bitmap), bitmap);
	};

	/**
	 * The upload's answer: on success the user's avatar is the new one's URL, the clipped picture
	 * goes back to the user-info screen (Gl) and this screen closes with RESULT_OK.
	 */
	static class ClipSaveCallback implements com.cynoto.model.api.ActivityTracker.ApiCallback {
		private final CutPicActivityRefacor activity;
		private final Bitmap bitmap;

		ClipSaveCallback(CutPicActivityRefacor activity, Bitmap bitmap) {
			this.activity = activity;
			this.bitmap = bitmap;
		}

		@Override
		public void onRequestStart(ApiRequest request, ResultCode resultCode) {
			// Only an ok start shows the loading dialog; onFinish dismisses it.
			if (resultCode == ResultCode.ok) {
				activity.showLoading(activity.getString(R.string.uploading_avatar));
			} else {
				com.cynoto.support.uitl.ToastUtil.show(activity, resultCode.getMessage(), Toast.LENGTH_SHORT,
						com.cynoto.support.uitl.ToastUtil.ToastType.ERROR);
			}
		}

		@Override
		public void onResponse(ApiRequest request, ApiResponse response) {
			if (response.isSuccess()) {
				// The new avatar URL is read from the b key of the response data.
				com.cynoto.model.UserSession.getInstance().setAvatarUrl(response.data.optString("b"));
				com.cynoto.Gl.setCroppedBitmap(bitmap);
				activity.setResult(RESULT_OK);
				activity.finish();
			} else {
				com.cynoto.support.uitl.ToastUtil.show(activity, response.getMessage(), Toast.LENGTH_SHORT,
						com.cynoto.support.uitl.ToastUtil.ToastType.ERROR);
			}
		}

		@Override
		public void onFailure(ApiRequest request, Throwable error) {
			com.cynoto.support.uitl.ToastUtil.show(activity, activity.getString(R.string.network_not_ok), Toast.LENGTH_SHORT,
					com.cynoto.support.uitl.ToastUtil.ToastType.ERROR);
		}

		@Override
		public void onFinish(ApiRequest request) {
			// Dismisses the loading dialog shown by onRequestStart.
			activity.dismissLoading();
		}
	}
}
