/*
 * Shows the logged-in user's profile from LData.userInfo and lets the user change the avatar and
 * the email address. Tapping the avatar opens a bottom dialog whose buttons call back into the
 * same onClick. The camera writes to a timestamped file through a FileProvider URI and returns
 * with 3023. The gallery returns a content URI with 2008, which is turned into a file path. Both
 * paths go to CropImageAct with 3022, and the cropped path is shown and stored in SPUtils and
 * LData. Leaving by the title button or the back key sets RESULT_OK.
 */
package com.zalvador.meteodata.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.zalvador.meteodata.common.UserUtils;
import com.zalvador.meteodata.data.LData;
import com.zalvador.meteodata.utils.AbFileUtil;
import com.zalvador.meteodata.utils.AbStrUtil;
import com.zalvador.meteodata.utils.GetUriPath;
import com.zalvador.meteodata.utils.SPUtils;
import com.zalvador.meteodata.utils.WLog;
import com.zalvador.meteodata.utils.WindowUtils;
import com.zalvador.meteodata.view.RoundImageView;
import com.zalvador.meteodata.view.WTitleBar;
import com.zalvador.meteodata2.R;

import java.io.File;

/**
 * 用户的基本信息
 */
public class UserInfoAct extends WBaseAct implements View.OnClickListener {

	private WTitleBar titleBar;
	private RoundImageView image;
	private TextView mAccount, mName, mAddress, mPhone, mLevel, mStatus, mRegTime, mEmail;
	private SharedPreferences sp;

	private SharedPreferences.Editor edit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setViewWithT(R.layout.act_user_info, true);
		setMainViewBackground(R.drawable.bg);
		titleBar = getTitleBar();
		titleBar.setLeftButton(R.drawable.back, this);
		int size = WindowUtils.getDimensionSP(this, R.dimen.s20);
		titleBar.setTitleText(R.string.user_info_title, size, Color.WHITE);
		sp = getSharedPreferences("user_info", MODE_PRIVATE);
		edit = sp.edit();
		initView();
		initData();
	}

	private void initView() {
		image = (RoundImageView) findViewById(R.id.user_info_icon);
		image.setOnClickListener(this);
		mAccount = (TextView) findViewById(R.id.user_info_account);
		mName = (TextView) findViewById(R.id.user_info_name);
		mAddress = (TextView) findViewById(R.id.user_info_address);
		mPhone = (TextView) findViewById(R.id.user_info_phone);
		mLevel = (TextView) findViewById(R.id.user_info_level);
		mStatus = (TextView) findViewById(R.id.user_info_status);
		mRegTime = (TextView) findViewById(R.id.user_info_regTime);
		mEmail = (TextView) findViewById(R.id.user_info_email);
		mEmail.setOnClickListener(this);
	}

	private void initData() {
		// Without a session ID the views keep their layout defaults.
		if (UserUtils.isEmptySid(LData.userInfo)) {
			return;
		}
		mAccount.setText(LData.userInfo.getUserMail());
		mName.setText(LData.userInfo.getName());
		mAddress.setText(LData.userInfo.getAddress());
		mPhone.setText(LData.userInfo.getPhone());
		// The level code is mapped to a label, and an unknown code yields an empty string.
		mLevel.setText(UserLevelType.getValue(LData.userInfo.getInfoStatus()));
		mStatus.setText(UserUtils.getStatus(LData.userInfo.getReviewStatus()));
		mRegTime.setText(LData.userInfo.getRegtime());
		// A saved avatar path is loaded from its file; otherwise the default icon is used.
		if (!TextUtils.isEmpty(LData.userImagePath)) {
			Drawable drawable = BitmapDrawable.createFromPath(LData.userImagePath);
			image.setImageDrawable(drawable);
		} else {
			image.setImageResource(R.drawable.boy_icon);
		}
		mEmail.setText(LData.userInfo.getEmail());
	}

	private void doPickPhotoAction() {
		String status = Environment.getExternalStorageState();
		// The camera is only offered when external storage is mounted.
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			doTakePhoto();
		} else {
			showToast("没有可用的存储卡");
		}
	}

	/**
	 * Function: 拍照获取图片
	 */
	protected void doTakePhoto() {
		try {
			String name = System.currentTimeMillis() + ".jpg";
			// The file is kept in a field because the 3023 result reads its path. The camera
			// intent returns no image data when EXTRA_OUTPUT is set.
			mCurrentPhotoFile = new File(PHOTO_DIR, name);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
			// The authority must match the FileProvider declared for the app, or getUriForFile
			// throws and the toast below is shown.
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					FileProvider.getUriForFile(this, "com.zalvador.meteodata2.fileprovider", mCurrentPhotoFile));
			startActivityForResult(intent, 3023);
		} catch (Exception e) {
			showToast("未找到系统相机程序");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Set from AbFileUtil's image directory each time the avatar dialog opens, and left unchanged
	 * when that directory is empty.
	 */
	private File PHOTO_DIR;

	/**
	 * Buttons of the avatar dialog, looked up again from each newly inflated dialog view.
	 */
	private TextView mChooseImg, mTakePhoto, mCancel;
	private File mCurrentPhotoFile;
	private String imagePath;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// title bar's left button
		case -1001:
			// The title button reports RESULT_OK, as onKeyDown does for the back key.
			setResult(Activity.RESULT_OK);
			finish();
			break;
		case R.id.user_info_icon:
			final View imagePathView = getLayoutInflater().inflate(
					R.layout.choose_img_tip, null);
			String image_path = AbFileUtil.getImageDownFullDir();
			if (AbStrUtil.isEmpty(image_path)) {
				showToast("存储卡不存在");
			} else {
				// The camera file created in doTakePhoto is placed under this directory.
				PHOTO_DIR = new File(image_path);
			}
			mChooseImg = (TextView) imagePathView
					.findViewById(R.id.choose_image_choose_img);
			mChooseImg.setOnClickListener(this);
			mTakePhoto = (TextView) imagePathView
					.findViewById(R.id.choose_image_take_photo);
			mTakePhoto.setOnClickListener(this);
			mCancel = (TextView) imagePathView
					.findViewById(R.id.choose_image_cancel);
			mCancel.setOnClickListener(this);
			showDialog(imagePathView, Gravity.BOTTOM);
			break;
		case R.id.choose_image_choose_img:
			// The dialog is closed before the picker or camera starts, for each of the three
			// dialog buttons.
			closeDialog();
			// 选择手机相册中的图片
			try {
				Intent i = new Intent(Intent.ACTION_GET_CONTENT, null);
				i.setType("image/*");
				// The picked image comes back in onActivityResult as request 2008.
				startActivityForResult(i, 2008);
			} catch (ActivityNotFoundException e) {
				showToast("没有找到照片");
			}
			break;
		case R.id.choose_image_take_photo:
			closeDialog();
			doPickPhotoAction();
			break;
		case R.id.choose_image_cancel:
			closeDialog();
			break;
		case R.id.user_info_email:
			// The new address comes back in the "email" extra under request 212.
			startActivityForResult(new Intent(this, ChangeEmailAct.class),
					212);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than OK, such as a cancelled camera or crop, returns here, and super is
		// then not called either.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
		// e-mail changed
		case 212:
			String email = data.getStringExtra("email");
			if (!TextUtils.isEmpty(email)) {
				mEmail.setText(email);
			}
			break;
		// photo taken with the camera
		case 3023:
			WLog.d(TAG, "将要进行裁剪的图片的路径是 = " + mCurrentPhotoFile.getPath());
			String path = mCurrentPhotoFile.getPath();
			Intent i = new Intent(this, CropImageAct.class);
			// The crop screen takes the source path in "PATH" and returns the cropped path under
			// the same key.
			i.putExtra("PATH", path);
			startActivityForResult(i, 3022);
			break;
		// image cropped
		case 3022:
			imagePath = data.getStringExtra("PATH");
			WLog.d(TAG, "裁剪后得到的图片的路径是 = " + imagePath);
			if (!TextUtils.isEmpty(imagePath)) {
				Drawable drawable = BitmapDrawable.createFromPath(imagePath);
				image.setImageDrawable(drawable);
				// Stored both persistently and in LData, so initData shows the new avatar next
				// time.
				SPUtils.getInstance().rememberUserImagePath(this, imagePath);
				LData.userImagePath = imagePath;
			}
			break;
		// image picked from the gallery
		case 2008:
			// The content URI is turned into a file path; an empty result means no file was found.
			String ht_path = GetUriPath.getPath(this, data.getData());
			if (!TextUtils.isEmpty(ht_path)) {
				Intent ht_i = new Intent(this, CropImageAct.class);
				ht_i.putExtra("PATH", ht_path);
				// GetUriPath.orientation is a static field read right after getPath and passed on
				// unchanged.
				ht_i.putExtra("orientation", GetUriPath.orientation);
				startActivityForResult(ht_i, 3022);
			} else {
				showToast("未在存储卡中找到这个文件");
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Sets the result before the default key handling closes the screen.
			setResult(Activity.RESULT_OK);
		}
		return super.onKeyDown(keyCode, event);
	}

}
