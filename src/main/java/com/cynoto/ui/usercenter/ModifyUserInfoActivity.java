/*
 * Edits the current user's profile: avatar, user name and gender, with a link to the password
 * screen. The rows are filled first from the cached current user and then through updateUserInfo
 * once the presenter's getUserInfo answers. Choices are made in dialogs told apart by request
 * codes 1 to 3, whose callbacks (onListItemSelected, onBuildDown, onPositiveButtonClicked) start
 * the next step. For the avatar, a camera capture or a gallery pick comes back through
 * onActivityResult, which forwards the picture to ModifyAvatarActivity for clipping.
 */
package com.cynoto.ui.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.cynoto.R;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.user.User;
import com.cynoto.mvp.presenter.v1.usercenter.ModifyUserInfoPresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.usercenter.ModifyUserInfoView;
import com.cynoto.navigat.Navigator;
import com.cynoto.support.dialog.core.BaseDialogFragment;
import com.cynoto.support.dialog.fragment.ListDialogFragment;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IBuilderListener;
import com.cynoto.support.dialog.iface.IListDialogListener;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;
import com.cynoto.support.uitl.RegUtil;
import com.cynoto.support.widget.clip.ImageClipUtil;
import com.cynoto.gee.mvp.view.widget.DeleteEditView;
import com.cynoto.gee.mvp.view.widget.DialogTextInputView1;
import com.cynoto.gee.mvp.view.widget.ItemCellView;

import java.io.File;

/**
 * 设置昵称、性别、头像
 */
@Deprecated
public class ModifyUserInfoActivity extends BaseActivity<ModifyUserInfoPresenter> implements ModifyUserInfoView,
        IListDialogListener,IBuilderListener,IPositiveButtonDialogListener{
    
    private ItemCellView avatar;
    private ItemCellView userNmae;
    private ItemCellView gender;
    private ItemCellView password;
    /**
     * Set in onBuildDown from the rename dialog's custom layout and read back when that dialog's
     * positive button is pressed.
     */
    private DeleteEditView mDialogEditText;//当设置昵称时此控件封装了对话框布局的输入框
    /**
     * Holds whichever dialog was built last, because onBuildDown stores it for every request code;
     * notifyUserNameResetSuccess dismisses it.
     */
    private DialogFragment mDialogFragment;
    /**
     * Dialog request codes 1 (gender), 2 (avatar source) and 3 (user name); these travel on a
     * separate channel from the activity request codes below.
     */
    private final int DIALOG_REQUEST_CODE_SET_GENDER = 1;
    private final int DIALOG_REQUEST_CODE_SET_AVATAR = DIALOG_REQUEST_CODE_SET_GENDER + 1;
    private final int DIALOG_REQUEST_CODE_SET_USER_NAME = DIALOG_REQUEST_CODE_SET_AVATAR + 1;
    /**
     * Activity request codes: 1002 for the gallery, 1001 for the camera and 111 for the clip
     * screen.
     */
    private final int PHOTO_PICKED_WITH_DATA = 1002;//从相册选择返回
    private final int CAMERA_WITH_DATA = PHOTO_PICKED_WITH_DATA - 1; //照相机返回
    private final int ReQuestCode_CUT_PIC = 111;//已获取头像 来重置头像
    private Uri cameraImgUri;
    
    public static Intent getCallingIntent(Context context,String action){
        Intent intent = new Intent(context,ModifyUserInfoActivity.class);
        intent.setAction(action);
        return intent;
    }
    
    @Override
    protected int loadViewLayout() {
        return R.layout.activity_usercenter_modify_info;
    }

    @Override
    protected void initView() {
        setTitle(R.string.uc_modify_user_info);
        avatar = (ItemCellView) findViewById(R.id.icv_modify_user_avatar);
        userNmae = (ItemCellView) findViewById(R.id.icv_modify_user_name);
        gender = (ItemCellView) findViewById(R.id.icv_modify_gender);
        password = (ItemCellView) findViewById(R.id.icv_modify_password);
    }

    @Override
    protected void initLocalData() {
        // Shows the cached data straight away; initBaseProperty then asks the presenter for fresh
        // data, which arrives through updateUserInfo.
        User user = UserManager.getCurrentUser();
        updateUserInfo(user);
    }

    @Override
    protected void initPresenter() {
        presenter = new ModifyUserInfoPresenter(this);
    }

    @Override
    protected void initBaseProperty() {
        presenter.getUserInfo();
    }

    @Override
    protected void initListener() {
        avatar.setOnClickListener(this);
        userNmae.setOnClickListener(this);
        gender.setOnClickListener(this);
        password.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.icv_modify_user_avatar:
            showAvatarSetDialog();
            break;
        case R.id.icv_modify_user_name:
            User user = UserManager.getCurrentUser();
            // When renaming is not allowed, the user's own rename message is shown if it has one,
            // and a default tip otherwise.
            if(user.isCanResetUsername()){
                //能否重命名
                showResetUserNameDialog();
            }else {
                if (TextUtils.isEmpty(user.getRenameMsg())) {
                    showErrorTip(R.string.muser_disallow_reset_username);
                }else {
                    showErrorTip(user.getRenameMsg());
                }
            }
            break;
        case R.id.icv_modify_gender:
            showSetGenderDialog();
            break;
        case R.id.icv_modify_password:
            Navigator.modifyUserPassword(this, null);
            break;
        }
    }

    private void showSetGenderDialog() {
        // The current gender row text picks the preselected item: an exact match with the male
        // string selects 0, and anything else, including an empty row, selects 1.
        String[] genders = { getResources().getString(R.string.male), getResources().getString(R.string.female)};
        int selectedItem;
        if(genders[0].equals(gender.getRightDesc())){
            selectedItem = 0;
        }else {
            selectedItem = 1;
        }
        ListDialogFragment
                .createBuilder(this)
                .setTitle(R.string.muser_set_gender)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setItems(genders)
                .setSelectedItem(selectedItem)
                .setRequestCode(DIALOG_REQUEST_CODE_SET_GENDER)
                .setChoiceMode(ListView.CHOICE_MODE_SINGLE).show();//单选
    }
    private void showAvatarSetDialog() {
        // Item 0 is the camera and item 1 the album; onListItemSelected maps the chosen index the
        // same way.
        String[] genders = {  getResources().getString(R.string.muser_take_photo),  getResources().getString(R.string.muser_take_photo_album) };
        int selectedItem;
        if(genders[0].equals(gender.getRightDesc())){
            selectedItem = 0;
        }else {
            selectedItem = 1;
        }
        ListDialogFragment
                .createBuilder(this)
                .setTitle(R.string.muser_set_avatar)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setItems(genders)
                .setSelectedItem(selectedItem)
                .setRequestCode(DIALOG_REQUEST_CODE_SET_AVATAR)
                .show();
    }
    private void getPhotograph() {
        Intent openAlbumIntent = new Intent(Intent.ACTION_PICK);
        openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(openAlbumIntent, PHOTO_PICKED_WITH_DATA);
    }
    
    //拍照获取头像
    private void takePic(){
        // The camera is started only when external storage is mounted, because the capture is
        // written to the file passed through EXTRA_OUTPUT.
        final String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
                    //存放照片的文件
                    cameraImgUri = Uri.parse(Uri.fromFile(new File(ImageClipUtil.
                            getCameraFileName(this))).toString());
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImgUri);
                    startActivityForResult(intent, CAMERA_WITH_DATA);
        } else {
            showErrorTip(R.string.muser_not_support);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.getContentResolver();
        switch (requestCode) {
        case CAMERA_WITH_DATA://照相机程序返回的
            // The capture itself is not passed on: ModifyAvatarActivity rebuilds the file Uri from
            // ImageClipUtil.getCameraFileName when picSource is camera.
            if (resultCode==Activity.RESULT_OK) {
                try {
                        Intent intent = new Intent(this, ModifyAvatarActivity.class);
                        intent.putExtra("picSource", "camera");
                        startActivityForResult(intent,ReQuestCode_CUT_PIC);
                    } catch (Exception e) {
                        e.printStackTrace();
            }
            }
            break;
        case PHOTO_PICKED_WITH_DATA:// 调用Gallery返回的
            // 获取图片
            try {
                final Uri originalUri = data.getData();
                    Intent intent = new Intent(this, ModifyAvatarActivity.class);
                    intent.putExtra("uri", originalUri);
                    intent.putExtra("picSource", "photo");
                    startActivityForResult(intent, ReQuestCode_CUT_PIC);
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void updateUserInfo(User user) {
        // A null user leaves the rows as they are, and the gender row keeps its old text when the
        // user is neither male nor female.
        if(user != null) {
            userNmae.setRightDesc(user.getUserName());
            avatar.setRightIconCircle(user.getAvatarUrl());
            if (user.isMale()) {
                gender.setRightDesc(R.string.male);
            }else if (user.isFemale()) {
                gender.setRightDesc(R.string.female);
            }
        }
    }

    @Override
    public void notifyUserNameResetSuccess() {
        if(mDialogFragment != null) mDialogFragment.dismiss();
    }
    /**
     * setNotDismissWhenClickPositive keeps the dialog open on confirm, so an invalid name can be
     * corrected; the dialog is closed only through notifyUserNameResetSuccess.
     */
    private void showResetUserNameDialog() {
        SimpleDialogFragment
                .createBuilder(this)
                .setTitle(R.string.muser_set_user_name)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_SET_USER_NAME)
                .setNotDismissWhenClickPositive(true)
                .setCustomView(R.layout.dialog_text_input_1_layout)
                .show();
    }


    @Override
    public void onListItemSelected(CharSequence value, int number, int requestCode) {
        switch (requestCode) {
        case DIALOG_REQUEST_CODE_SET_GENDER:
            // List index 0 (male) is sent to the presenter as 1, and any other index (female) as
            // 2; the row text changes right away, without waiting for the presenter.
            if(number==0){
                gender.setRightDesc(R.string.male);
                presenter.resetGender(1);
            }else {
                gender.setRightDesc(R.string.female);
                presenter.resetGender(2);
            }
            break;
        case DIALOG_REQUEST_CODE_SET_AVATAR:
            if(number==0){
                takePic();
            }else {
                getPhotograph();
            }
            break;
        }
    }
    /**
     * Receives each built dialog along with its builder and stores the fragment. For the rename
     * dialog it also sets up the custom input: the limits 4 and 20 go to the input view, and the
     * field is prefilled with the current name and given focus.
     */
    @Override
    public void onBuildDown(int requestCode, BaseDialogFragment.Builder builder,
            DialogFragment dialogFragment) {
        mDialogFragment = dialogFragment;
        switch (requestCode) {
        case DIALOG_REQUEST_CODE_SET_USER_NAME:
            DialogTextInputView1 inputView = (DialogTextInputView1) builder.getCustomView()
                    .findViewById(R.id.dialog_text_input_view);
            inputView.setInputLimit(4,20);
            mDialogEditText = inputView.getDeditInputView();
            mDialogEditText.setText(userNmae.getRightDesc());
            mDialogEditText.setRequestFocus();
            
            break;
        }
    }
    @Override
    public void onPositiveButtonClicked(int requestCode) {

        switch (requestCode) {
            case DIALOG_REQUEST_CODE_SET_USER_NAME:
                // The trimmed text must pass RegUtil.isUserNameValidate before the presenter is
                // asked to rename; if it fails, the dialog stays open and an error tip is shown.
                String tmpName = mDialogEditText.getText().toString().trim();
                if (RegUtil.isUserNameValidate(tmpName)) {
                    presenter.resetName(tmpName);
                } else {
                    showErrorTip(R.string.muser_user_name_length_ill);
                }
            break;
        }
    }

}
