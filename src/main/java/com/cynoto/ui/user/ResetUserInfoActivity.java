/*
 * Shows and edits the signed-in user's profile. The masked phone number, nickname, gender and
 * avatar are read from the UserSession singleton in refreshUserInfo. That method runs after the
 * views are bound and again after each successful profile save or fetch. Nickname and gender
 * changes record a pending edit in editMode plus newValue or userInfo, then send updateProfile
 * with the activity as callback. onRequestData writes them into the session once the server
 * reports success. Avatar changes go through the camera or gallery, then a cropping activity, and
 * onActivityResult shows the cropped bitmap; the password row opens ResetPasswordActivity.
 */
package com.cynoto.ui.user;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoto.Gl;
import com.cynoto.R;
import com.cynoto.app.utils.ImageUtil;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.support.uitl.ToastUtil.ToastType;
import com.cynoto.app.views.ActionSheetDialog;
import com.cynoto.app.views.ChangeNameView;
import com.cynoto.app.views.ChangeNameView.EditType;
import com.cynoto.app.views.ChangeNameView.OnNameChangeListener;
import com.cynoto.app.views.CircleImage;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.common.PathUtil;
import com.cynoto.model.UserSession;
import com.cynoto.model.UserSession.Gender;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.ApiResponse.ResponseMsgType;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.api.ActivityTracker.ApiCallback;
import com.cynoto.ui.base.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.json.JSONObject;

/**
 * 用户信息重设
 */
public class ResetUserInfoActivity extends BaseActivity implements
		OnNameChangeListener, ApiCallback {

	/**
	 * Static, so every instance shares it; setupLayout sets it and only hideKeyboard reads it,
	 * skipping the call while it is still null.
	 */
	private static InputMethodManager inputMethodManager;
	/** 标题 */
	UINavigationView navigationView;
	/** 弹出煎单 */
	ActionSheetDialog dialog;
	/** 用户昵称修改框：自定义 */
	ChangeNameView renameView;
	/** 用户昵称修改框：布局容器引用 */
	RelativeLayout userNameContainer;
	/** 用户性别修改框：布局容器引用 */
	RelativeLayout genderContainer;
	/** 用户重置密码框：布局容器引用 */
	RelativeLayout resetPasswordContainer;
	/** 用户新头像 */
	CircleImage userPhoto;
	/** 手机号码 修改 */
	TextView phoneNumText;
	/** 性别文本 修改 */
	TextView genderText;
	/** 昵称文本 修改 */
	TextView nameText;

	/**
	 * Which field the pending updateProfile request changes: modeName or modeGender. It is set
	 * just before each request and read in onRequestData to decide whether newValue or userInfo is
	 * copied into the session. It keeps its last value until the next edit.
	 */
	int editMode;

	/** 请求方式：编辑用户昵称 */
	private final int modeName = 1;
	/** 请求方式：编辑用户性别 */
	private final int modeGender = 2;
	/** 待保存的新昵称 */
	private String newValue;
	/** 用户性别枚举变量 */
	UserSession.Gender userInfo;

	/** 从相册选取照片资源 */
	private final int requestPickPhoto = 1002;
	/** 剪切图片资源 */
	private final int requestCrop = 111;
	/** 拍摄照片资源 */
	private final int requestCapture = 1001;
	/** 保存照片的Uri */
	private Uri photoUri = Uri.parse(Uri.fromFile(
			new File(PathUtil.getTempPhotoPath())).toString());

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cynoto.ui.base.BaseActivity#setupLayout()
	 */
	@Override
	protected void setupLayout() {
		// findViewById in bindViews searches this layout, so this must run before the views are
		// looked up.
		setContentView(R.layout.activity_reset_userinfo);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cynoto.ui.base.BaseActivity#bindViews()
	 */
	@Override
	protected void bindViews() {
		navigationView = (UINavigationView) findViewById(R.id.nav);
		renameView = (ChangeNameView) findViewById(R.id.my_rename_edit);
		userPhoto = (CircleImage) findViewById(R.id.user_photo);

		userNameContainer = (RelativeLayout) findViewById(R.id.user_name_container);
		genderContainer = (RelativeLayout) findViewById(R.id.gender_container);
		resetPasswordContainer = (RelativeLayout) findViewById(R.id.reset_password);

		phoneNumText = (TextView) findViewById(R.id.user_phone_num);
		genderText = (TextView) findViewById(R.id.user_gender);
		nameText = (TextView) findViewById(R.id.user_name);

		renameView.setType(EditType.USER_NAME);
		// Fills the freshly found views from the cached session before any server fetch.
		refreshUserInfo();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cynoto.ui.base.BaseActivity#bindListeners()
	 */
	@Override
	protected void bindListeners() {
		userNameContainer.setOnClickListener(this);
		genderContainer.setOnClickListener(this);
		resetPasswordContainer.setOnClickListener(this);
		userPhoto.setOnClickListener(this);

		// The left button only closes the screen; each edit is sent as soon as it is chosen, so
		// there is nothing pending to keep.
		navigationView.getLeftButton().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Routes the rename view's confirm callbacks to onConfirmWithType and onConfirm.
		renameView.setListener(this);
	}

	@Override
	protected void loadUserInfo() {
		// The answer arrives in onRequestData as URL_USER_INFO_GET, which saves it to the session
		// and redraws.
		RouterApi.getUserInfo(this, this);
	}

	@Override
	protected void refreshUserInfo() {
		// An empty or null phone hides the field, and INVISIBLE keeps its layout space.
		if (!TextUtils.isEmpty(UserSession.getInstance().getPhone())) {
			// replaceFirst masks the middle four of the first eleven characters, so 13812345678
			// becomes 138****5678. A number shorter than eleven characters does not match and is
			// shown unchanged.
			phoneNumText.setText(UserSession.getInstance().getPhone()
					.replaceFirst("(...)(....)(....)", "$1****$3"));
		} else {
			phoneNumText.setVisibility(View.INVISIBLE);
		}

		nameText.setText(UserSession.getInstance().getNickname());
		// Only GENDER_FEMALE shows the female label; male, null or any other value shows the male
		// label.
		if (Gender.GENDER_FEMALE.equals(UserSession.getInstance().getGender())) {
			genderText.setText("女");
		} else {
			genderText.setText("男");
		}

		// With no avatar URL, the bundled default drawable is cropped to a circle so both branches
		// look alike.
		if (TextUtils.isEmpty(UserSession.getInstance().getAvatarUrl())) {
			Bitmap circleImage = ImageUtil
					.toCircleBitmap(BitmapFactory.decodeResource(getResources(),
							R.drawable.avatar_dafault));
			userPhoto.setImageBitmap(circleImage);
		} else {
			// RGB_565 stores two bytes per pixel instead of four, halving the memory of the
			// decoded avatar.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisc(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();

			// loadImage fetches the avatar, or reads it from the memory or disc cache, off the
			// calling thread and sets it once it has loaded.
			ImageLoader.getInstance().loadImage(
					UserSession.getInstance().getAvatarUrl(), options,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							// A load that yields no bitmap leaves the current image in place.
							if (loadedImage != null) {
								Bitmap circleImage = ImageUtil.toCircleBitmap(loadedImage);
								userPhoto.setImageBitmap(circleImage);
							}
						}
					});
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cynoto.ui.base.BaseActivity#handleClick(android.view.View)
	 */
	@Override
	protected void handleClick(View v) {
		// Dispatches on the clicked view's id; each case matches one of the views registered in
		// bindListeners.
		switch (v.getId()) {
		/** 照片修改 */
		case R.id.user_photo:
			showPhotoDialog();
			break;
		/** 用户名称修改 */
		case R.id.user_name_container:
			// When canChangeName refuses, an error toast says the name cannot change within 90
			// days and the editor stays hidden.
			if (UserSession.getInstance().canChangeName()) {
				renameView.setVisibility(View.VISIBLE);
				renameView.setSureText("确定");
				renameView.setHint("");
				renameView.setLabelText(null);
				// The editor is prefilled with the name currently displayed, trimmed.
				renameView.show(nameText.getText().toString().trim(),
						EditType.USER_NAME);
			} else {
				ToastUtil.show(this, -1, "用户名90天内不能修改", Toast.LENGTH_SHORT, ToastType.ERROR);
			}

			break;
		/** 性别修改 */
		case R.id.gender_container:
			showGenderDialog();
			break;
		/** 密码修改-重设密码 */
		case R.id.reset_password:
			// Logs an analytics event before opening the password screen.
			MobclickAgent.onEvent(this, "click_reset_pwd");
			Intent intent = new Intent();
			intent.setClass(this, ResetPasswordActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onConfirmWithType(String name, EditType type) {
		// Records the pending edit so onRequestData stores newValue as the nickname once the
		// server accepts it. Gender is passed as null because only the name changes, and the type
		// argument is not consulted.
		editMode = modeName;
		newValue = name;
		RouterApi.updateProfile(this, this, name, (Gender) null);
	}

	@Override
	public void onConfirm(String text) {
		// Only hides the editor; onConfirmWithType starts the save.
		renameView.setVisibility(View.INVISIBLE);
	}

	public void showError(String message) {
		ToastUtil.show(this, ResponseMsgType.UseIndicatedMsg.getCode(), message, Toast.LENGTH_SHORT,
				ToastType.ERROR);
	}

	public void showSuccess(int id) {
		String successMessage = getResources().getString(id);
		ToastUtil.show(this, ResponseMsgType.UseIndicatedMsg.getCode(),
				successMessage, Toast.LENGTH_SHORT, ToastType.SUCCESS);
	}

	@Override
	public void onRequestResult(ApiRequest request, ResultCode resultCode) {
		// A non-ok result shows its own message as an error toast. Of the ok results, only the
		// profile edit shows a message.
		if (resultCode == ApiCallback.ResultCode.ok) {
			switch (request.getApiType()) {
			// 更新用户信息
			case URL_USER_PROFILE_EDIT:
				showMessage(getResources().getString(R.string.modifi_password));
				break;
			default:
				break;
			}
		} else {
			ToastUtil.show(this, resultCode.getMessage(), Toast.LENGTH_SHORT, ToastType.ERROR);
		}
	}

	@Override
	public void onRequestData(ApiRequest request, ApiResponse response) {
		// A failed response shows its error message, whichever request it answers.
		if (response.isSuccess()) {
			switch (request.getApiType()) {
			// 更新用户信息
			case URL_USER_PROFILE_EDIT:
				if (response.isSuccess()) {
					UserSession.getInstance().saveResponse(request, response);
					showSuccess(R.string.modifi_success);
					// The local value is written after saveResponse, taken from the field recorded
					// before the request: userInfo for a gender edit, newValue for a name edit.
					if (editMode == modeGender) {
						UserSession.getInstance().setGender(userInfo);
					}

					JSONObject profileObject = (JSONObject) request.getParams()
							.getJson().opt("profile");
					if (editMode == modeName) {
						UserSession.getInstance().setNickname(newValue);
					}

					// Requests the fresh profile and also redraws now from the updated session.
					// The fetch's answer redraws a second time through the URL_USER_INFO_GET case.
					RouterApi.getUserInfo(this, this);
					refreshUserInfo();
				} else {
					showError(response.getErrorMessage());
				}
				break;
			case URL_USER_INFO_GET:
				if (response.isSuccess()) {
					UserSession.getInstance().saveResponse(request, response);
					refreshUserInfo();
				}
				break;
			default:
				break;
			}
		} else {
			showError(response.getErrorMessage());
		}
	}

	@Override
	public void onRequestError(ApiRequest request, Throwable error) {
		// Both the error and the finish callback hide the loading indicator, so it is cleared
		// however the request ends.
		hideLoading();
	}

	@Override
	public void onRequestFinished(ApiRequest request) {
		hideLoading();
	}

	public void showPhotoDialog() {
		// Hides the soft keyboard so it does not cover the sheet. Each call builds a new dialog
		// and replaces the field.
		hideKeyboard();
		dialog = new ActionSheetDialog.Builder(this).build();

		dialog.addButton(getResources().getString(R.string.take_photo),
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The camera result returns to onActivityResult as requestCapture.
						takePhoto();

					}
				}, ActionSheetDialog.ActionSheetStyle.ButtonKind.ButtonTypeNeutral);

		dialog.addButton(getResources().getString(R.string.take_picture),
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The gallery result returns to onActivityResult as requestPickPhoto.
						pickPhoto();

					}
				}, ActionSheetDialog.ActionSheetStyle.ButtonKind.ButtonTypeNeutral);

		dialog.addButton(
				getResources().getString(R.string.confirm_to_unbind_rpt_cancel),
				new OnClickListener() {

					// The cancel button has no action of its own.
					@Override
					public void onClick(View v) {
					}
				}, ActionSheetDialog.ActionSheetStyle.ButtonKind.ButtonTypeNegative);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setupView();
		dialog.show();
	}

	public void showGenderDialog() {
		hideKeyboard();
		dialog = new ActionSheetDialog.Builder(this).build();

		dialog.addButton("男", new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Records the chosen gender and the mode before the request; the session changes
				// only in onRequestData after the server confirms. The name is passed as null so
				// only gender is sent.
				editMode = modeGender;
				userInfo = Gender.GENDER_MALE;
				RouterApi.updateProfile(ResetUserInfoActivity.this,
						ResetUserInfoActivity.this, null, userInfo);
			}
		}, ActionSheetDialog.ActionSheetStyle.ButtonKind.ButtonTypeNeutral);

		dialog.addButton("女", new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same as the male button, with GENDER_FEMALE as the pending value.
				editMode = modeGender;
				userInfo = Gender.GENDER_FEMALE;
				RouterApi.updateProfile(ResetUserInfoActivity.this,
						ResetUserInfoActivity.this, null, userInfo);
			}
		}, ActionSheetDialog.ActionSheetStyle.ButtonKind.ButtonTypeNeutral);

		dialog.addButton(
				getResources().getString(R.string.confirm_to_unbind_rpt_cancel),
				new OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				}, ActionSheetDialog.ActionSheetStyle.ButtonKind.ButtonTypeNegative);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setupView();
		dialog.show();
	}

	/**
	 * 隐藏键盘
	 */
	private void hideKeyboard() {
		// Needs navigationView to be bound, since its window token names the window whose keyboard
		// is hidden.
		if (inputMethodManager != null && inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(
					navigationView.getWindowToken(), 0);
		}
	}

	/**
	 * 从相册选取照片
	 */
	final void pickPhoto() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		// Asks a gallery app for an image from external media; the chosen Uri comes back in the
		// result Intent.
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(intent, requestPickPhoto);
	}

	/**
	 * 从相机进行拍照
	 */
	final void takePhoto() {
		// The camera writes its image to photoUri, which is built from PathUtil's temp photo path.
		// Capture is offered only when external storage is mounted; otherwise a long toast is
		// shown.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Intent captureIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			startActivityForResult(captureIntent, requestCapture);
		} else {
			Toast.makeText(this,
					getResources().getString(R.string.take_picture_from_phone),
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		ContentResolver resolver = getContentResolver();
		Bitmap bitmap = null;
		// Branches are chosen by requestCode; the crop and capture branches also check resultCode.
		switch (requestCode) {
		case requestPickPhoto:
			try {
				// The picked image's Uri goes to the crop screen with source photo, and its result
				// comes back as requestCrop. Any exception here is printed and the flow stops
				// without a message.
				Uri originalUri = data.getData();
				Intent intent = new Intent(ResetUserInfoActivity.this,
						CutPicActivityRefacor.class);
				intent.putExtra("uri", originalUri);
				intent.putExtra("picSource", "photo");
				startActivityForResult(intent, requestCrop);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case requestCrop:
			if (resultCode != RESULT_OK) {
				break;
			}
			// Reads the cropped image from the shared Gl holder rather than from the returned
			// Intent, then shows it as a circle.
			bitmap = Gl.getCroppedBitmap();
			Bitmap circleBitmap = ImageUtil.toCircleBitmap(bitmap);
			userPhoto.setImageBitmap(circleBitmap);

			break;
		case requestCapture:
			if (resultCode != RESULT_OK) {
				break;
			}
			try {
				Intent captureIntent = new Intent(ResetUserInfoActivity.this,
						CutPicActivityRefacor.class);
				// Unlike the gallery branch, no uri extra is added; the crop screen receives only
				// picSource camera.
				captureIntent.putExtra("picSource", "camera");
				startActivityForResult(captureIntent, requestCrop);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
}
