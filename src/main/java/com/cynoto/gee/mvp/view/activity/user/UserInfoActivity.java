/*
 * Lets the user edit their profile: avatar, name, gender, password and phone number. Taps on the
 * cells open list or input dialogs, or go to other screens. The dialogs answer through
 * onBuildDown, onListItemSelected and onPositiveButtonClicked, each keyed by a request code. The
 * presenter loads the profile into updateUserInfo and reports saves through
 * notifyModifyUserInfoSuccess. A new avatar comes from the camera or the gallery through
 * startActivityForResult, and onActivityResult then hands off to an avatar editing screen. The
 * last built dialog and its edit field are kept in fields, because the build callback and the
 * button callback run at different times.
 */
package com.cynoto.gee.mvp.view.activity.user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.user.User;
import com.cynoto.gee.mvp.contract.UserInfoContract;
import com.cynoto.gee.mvp.presenter.UserInfoPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.mvp.view.widget.DeleteEditView;
import com.cynoto.gee.mvp.view.widget.DialogTextInputView1;
import com.cynoto.gee.mvp.view.widget.ItemCellView;
import com.cynoto.support.dialog.core.BaseDialogFragment;
import com.cynoto.support.dialog.fragment.ListDialogFragment;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IBuilderListener;
import com.cynoto.support.dialog.iface.IListDialogListener;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;
import com.cynoto.support.uitl.RegUtil;
import com.cynoto.support.widget.clip.ImageClipUtil;

import java.io.File;

public class UserInfoActivity extends BaseActivity<UserInfoPresenter> implements UserInfoContract.View, IListDialogListener, IBuilderListener, IPositiveButtonDialogListener {
    public static Intent getCallingIntent(Context context, String action) {
        Intent callingIntent = new Intent(context, UserInfoActivity.class);
        callingIntent.setAction(action);
        return callingIntent;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_user_info;
    }

    @Bind(R.id.icv_modify_user_avatar)
    ItemCellView icvModifyUserAvatar;
    @Bind(R.id.icv_modify_user_name)
    ItemCellView icvModifyUserName;
    @Bind(R.id.icv_modify_gender)
    ItemCellView icvModifyGender;
    @Bind(R.id.icv_modify_password)
    ItemCellView icvModifyPassword;
    @Bind(R.id.icv_modify_rechangephone)
    ItemCellView icvModifyPhoneNum;

    @Override
    protected void initListener() {
        icvModifyUserAvatar.setOnClickListener(this);
        icvModifyUserName.setOnClickListener(this);
        icvModifyGender.setOnClickListener(this);
        icvModifyPassword.setOnClickListener(this);
        icvModifyPhoneNum.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icv_modify_user_avatar:
                showModifyUserAvatarDialog();
                break;
            case R.id.icv_modify_user_name:
                // The current user is read at tap time. Editing is offered only when
                // isCanResetUsername allows it; otherwise an error is shown instead of a dialog.
                User user = UserManager.getCurrentUser();
                if (user.isCanResetUsername()) {
                    showModifyUserNameDialog();
                } else {
                    // A null or empty rename message falls back to the fixed "reset not allowed"
                    // string; otherwise the user object's own message is shown.
                    if (TextUtils.isEmpty(user.getRenameMsg())) {
                        showErrorMsg(R.string.muser_disallow_reset_username);
                    } else {
                        showErrorMsg(user.getRenameMsg());
                    }
                }
                break;
            case R.id.icv_modify_gender:
                showModifyUserGenderDialog();
                break;
            case R.id.icv_modify_password:
                Navigator.jump2ModifyPwd(this,null);
                break;
            case R.id.icv_modify_rechangephone:
                Navigator.jump2UserTelBindStep1(this, "", UserManager.getCurrentUser().getMobile(), 1);
                break;
        }
    }

    @Override
    protected void initViewData() {
        setTitle(R.string.uc_modify_user_info);

    }

    @Override
    protected void initPresetData() {
        presenter.getUserInfo();
    }

    @Override
    public void updateUserInfo(User user) {
        // A null user leaves every cell as it was.
        if (null == user) {
            return;
        }
        icvModifyUserName.setRightDesc(user.getUserName());
        icvModifyUserAvatar.setRightIconCircle(user.getAvatarUrl());
        // The cell text written here is what showModifyUserGenderDialog later compares against to
        // choose the preselected row.
        icvModifyGender.setRightDesc(user.isMale() ? R.string.male : R.string.female);
        // A null or empty mobile switches the cell to a "bind phone" title with a blank value. A
        // present number switches it to a "change phone" title showing that number.
        if(TextUtils.isEmpty(user.getMobile())){
            icvModifyPhoneNum.setTitleValue(R.string.muser_binding_phone);
            icvModifyPhoneNum.setRightDesc("");
        }else{
            icvModifyPhoneNum.setTitleValue(R.string.muser_rechange_phone);
            icvModifyPhoneNum.setRightDesc(user.getMobile());
        }
    }

    /**
     * These codes separate the three dialogs in the callbacks. They are a separate numbering from
     * the 1001/1002 activity result codes below.
     */
    private final int DIALOG_REQUEST_CODE_SET_GENDER = 1;
    private final int DIALOG_REQUEST_CODE_SET_AVATAR = 2;
    private final int DIALOG_REQUEST_CODE_SET_USER_NAME = 3;

    @Override
    public void showModifyUserAvatarDialog() {
        // Despite its name, this array holds the two avatar source options. Index 0 is the camera
        // and index 1 is the album, matching the branches in onListItemSelected.
        String[] genders = {
                getResources().getString(R.string.muser_take_photo),
                getResources().getString(R.string.muser_take_photo_album)};

        ListDialogFragment.createBuilder(this)
                .setTitle(R.string.muser_set_avatar)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setItems(genders)
                .setRequestCode(DIALOG_REQUEST_CODE_SET_AVATAR)
                .show();
    }

    @Override
    public void showModifyUserNameDialog() {
        // setNotDismissWhenClickPositive keeps the dialog open after Confirm. An invalid name can
        // then be corrected in place, and the dialog is closed only in
        // notifyModifyUserInfoSuccess. The custom layout supplies the input view that onBuildDown
        // looks up.
        SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.muser_set_user_name)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_SET_USER_NAME)
                .setNotDismissWhenClickPositive(true)
                .setCustomView(R.layout.dialog_text_input_1_layout)
                .show();
    }

    @Override
    public void showModifyUserGenderDialog() {
        String[] genders = {
                getResources().getString(R.string.male),
                getResources().getString(R.string.female)
        };

        // Preselects row 0 only when the cell text equals the male string exactly. Any other text,
        // including an empty cell, preselects row 1.
        int selectedItem = genders[0].equals(icvModifyGender.getRightDesc()) ? 0 : 1;
        ListDialogFragment.createBuilder(this)
                .setTitle(R.string.muser_set_gender)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setItems(genders)
                .setSelectedItem(selectedItem)
                .setRequestCode(DIALOG_REQUEST_CODE_SET_GENDER)
                .setChoiceMode(1)
                .show();
    }

    /**
     * Refers to whichever dialog was built last, for any request code, since onBuildDown assigns
     * it before checking the code.
     */
    private DialogFragment mDialogFragment;
    /**
     * Set only when the user name dialog is built; onPositiveButtonClicked reads the typed name
     * from it.
     */
    private DeleteEditView mDialogEditText;
    @Override
    public void onBuildDown(int requestCode, BaseDialogFragment.Builder builder, DialogFragment dialogFragment) {
        mDialogFragment = dialogFragment;
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_SET_USER_NAME:
                // The custom view exists only for the name dialog, which is why this lookup sits
                // inside that case.
                DialogTextInputView1 tiv = (DialogTextInputView1) builder.getCustomView().findViewById(R.id.dialog_text_input_view);
                tiv.setInputLimit(4,20);
                mDialogEditText = tiv.getDeditInputView();
                // Seeds the field with the name currently shown on the cell, so the user edits the
                // existing value.
                mDialogEditText.setText(icvModifyUserName.getRightDesc());
                mDialogEditText.setRequestFocus();
                break;
        }
    }

    @Override
    public void onListItemSelected(CharSequence value, int number, int requestCode) {
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_SET_GENDER:
                // Row 0 sends code 1 and any other row sends code 2. The cell text changes before
                // the presenter call, so it shows the new choice before the save is confirmed.
                if (number == 0) {
                    icvModifyGender.setRightDesc(R.string.male);
                    presenter.modifyUserGender(1);
                } else {
                    icvModifyGender.setRightDesc(R.string.female);
                    presenter.modifyUserGender(2);
                }
                break;
            case DIALOG_REQUEST_CODE_SET_AVATAR:
                // Row 0 opens the camera; any other row opens the gallery picker.
                if (number == 0) {
                    takePic();
                } else {
                    getPhotograph();
                }
                break;
        }
    }

    /**
     * Holds the output Uri of the most recent camera request; it is replaced on each call to
     * takePic.
     */
    private Uri cameraImgUri;
    private final int CAMERA_WITH_DATA = 1001;
    private final int PHOTO_PICKED_WITH_DATA = 1002;

    @Override
    public void takePic() {
        // The capture target is a file, so the camera is offered only while external storage is
        // mounted; otherwise an error is shown.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Passing the file Uri as EXTRA_OUTPUT makes the camera app write the full image to
            // that file instead of returning a thumbnail in the result Intent.
            Uri imageUri = Uri.parse(Uri.fromFile(new File(ImageClipUtil.getCameraFileName(this))).toString());
            cameraImgUri = imageUri;
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, CAMERA_WITH_DATA);
        } else {
            showErrorMsg(R.string.muser_not_support);
        }
    }

    @Override
    public void getPhotograph() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Limits the picker to any image type among the external media images.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
    }

    @Override
    public void notifyModifyUserInfoSuccess() {
        // The field is null until a dialog has been built. Otherwise the last built dialog is
        // dismissed, which after a name save is the open name dialog.
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
        showSuccessMsg(R.string.set_success);
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_SET_USER_NAME:
                // Surrounding spaces are removed before validation, so " abc " is checked and sent
                // as "abc".
                String tmpName = mDialogEditText.getText().toString().trim();
                // On failure the dialog stays open, because positive clicks do not dismiss it, and
                // only an error message is shown.
                if (RegUtil.isUserNameValidate(tmpName)) {
                    presenter.modifyUserName(tmpName);
                } else {
                    showErrorMsg(R.string.muser_user_name_length_ill);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case CAMERA_WITH_DATA:
                // Only RESULT_OK goes on to the camera avatar screen; a cancelled capture does
                // nothing. The file Uri is not passed along.
                if (resultCode == RESULT_OK) {
                    Navigator.jump2ModifyAvatarByCamera(this, null);
                }
                break;
            case PHOTO_PICKED_WITH_DATA:
                // Unlike the camera branch, any result code reaches this point. A null data Intent
                // makes getData throw; the exception is only printed and no navigation happens.
                try {
                    Uri originalUri = data.getData();
                    Navigator.jump2ModifyAvatarByPhoto(this,null,originalUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
