/*
 * Shows an exported image after saving and offers to share it or go home, with a banner ad for
 * non-pro users. onCreate logs an analytics event, registers the back callback, loads the banner
 * sized from the ad container, and then initViews reads the intent extras. For logos it also reads
 * templateId and saveImageSize and shows the saved-path dialog. loadImage decodes the file into
 * the preview and stores the URI that shareImage later turns into a FileProvider content URI for a
 * share chooser. Missing extras or an empty URI show an error toast and close the screen.
 */
package com.zalbemex.logo.create.design.Main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.FileProvider;

import application.AppBaseClass;

import app.onboarding.BaseActivity;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.gms.ads.AdSize;

import java.io.File;

import ads.AdManager;

import callbacks.AdLoadCallback;

import app.savedstate.LanguageDialog;
import app.savedstate.LocaleContextWrapper;
import app.savedstate.RemoteConfigHelper;

import res.AppStrings;
import res.LayoutIds;
import res.ViewIds;

public class ShareImageController extends BaseActivity implements View.OnClickListener {

	/**
	 * Found in initViews and cleared in onDestroy.
	 */
	private SubsamplingScaleImageView imageView;
	String imageUri = "";
	/**
	 * reminderMode becomes true only when the "fromRem" extra is true.
	 */
	boolean reminderMode = false, fromReminder = false;
	private FrameLayout adContainer;

	float saveImageSize, screenWidth = 0f;
	/**
	 * Set by loadImage; if sharing happens before that, getPath throws and the catch in shareImage
	 * swallows it.
	 */
	private Uri imageFileUri = null;
	String way ;
	/**
	 * Keeps -1 unless the export came from the logo editor.
	 */
	int templateId = -1  ;

	private OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
		@Override
		public void handleOnBackPressed() {
			finish();
		}
	};


	private AdSize createAdSize() {
		Display defaultDisplay = getWindowManager().getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		defaultDisplay.getMetrics(displayMetrics);
		float f = displayMetrics.density;

		// Reads zero when called before the first layout pass, as it is from onCreate.
		float adWidthPixels = adContainer.getWidth();

		// The container has no width before layout, so fall back to the screen width
		if (adWidthPixels == 0) {
			adWidthPixels = displayMetrics.widthPixels;
		}

		// Converts pixels to dp for the adaptive banner API, e.g. 1080 px at density 2.75 gives
		// 392.
		int adWidth = (int) (adWidthPixels / f);
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	}


	private void shareImage() {
		try {
			// The URI was parsed from a plain file path, so getPath returns that path unchanged.
			File file = new File(imageFileUri.getPath());
			// The authority must match a FileProvider declared in the manifest, or getUriForFile
			// throws and nothing is shared.
			Uri photoURI = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(AppStrings.app_name));
			shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(AppStrings.share_txt) + " " + getResources().getString(AppStrings.app_name) + ". " + getResources().getString(AppStrings.download_now) + "https://play.google.com/store/apps/details?id=" + getPackageName());
			shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
			// Lets the receiving app read the content URI it is handed.
			shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(Intent.createChooser(shareIntent, getString(AppStrings.share_image).toString()));
			// Logged only when the chooser started without throwing.
			RemoteConfigHelper.INSTANCE.logAnalyticsEvent(this, "LM_SHARE", "","");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showMessageDialog() {
		final Dialog dialog_bg = new Dialog(this);
		dialog_bg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_bg.setCancelable(true);
		dialog_bg.setContentView(LayoutIds.dialog_saved_info);
		dialog_bg.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		// A transparent window background lets the dialog layout's own shape show.
		dialog_bg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		TextView msgTxt = dialog_bg.findViewById(ViewIds.okBtnTxt);
		// Shows the saved file path to the user.
		msgTxt.setText(imageUri);
		dialog_bg.findViewById(ViewIds.okBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_bg.dismiss();
			}
		});
		dialog_bg.show();
	}

	public void initViews() {
		imageView = findViewById(ViewIds.selectedImg);
		findViewById(ViewIds.backBtnW).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getOnBackPressedDispatcher().onBackPressed();
			}
		});

		findViewById(ViewIds.homeBtnW).setOnClickListener(this);
		findViewById(ViewIds.shareMainImage).setOnClickListener(this);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			way = extras.getString("way");
			imageUri = extras.getString("uri");
			fromReminder = extras.getBoolean("fromRem", false);
			if (fromReminder) {
				reminderMode = true;
			}
			// Only logo exports carry templateId and saveImageSize and trigger the saved-path
			// dialog.
			if(way.equals("logo")){
				templateId = extras.getInt("templateId");
				saveImageSize = extras.getFloat("saveImageSize");
				showMessageDialog();
			}
			// An empty URI skips loading and leaves the preview blank.
			if (!imageUri.equals("")) {
				loadImage(imageUri);
			}
		} else {
			Toast.makeText(ShareImageController.this, getResources().getString(AppStrings.error_w), Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	public void loadBannerAd(){
		// Pro users get no banner request, so the container stays empty.
		if (!((AppBaseClass)getApplication()).getAdManager().getPrefs().isProUser()) {
			((AppBaseClass)getApplication()).getAdManager().getAds().loadBanner(adContainer, this, createAdSize(),AdManager.BannerType.ADAPTIVE, false,"bottom",new AdLoadCallback() {
				@Override
				public void onClicked(boolean z) {
				}

				@Override
				public void onLoaded(Boolean bool) {
				}
			});
		}
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(LocaleContextWrapper.wrap(base, LanguageDialog.LanguageHelper.loadSavedLanguage(LanguageDialog.LanguageHelper.getPrefs())));
	}

	public void loadImage(String uri) {
		// Repeats the empty-URI check for callers other than initViews.
		if (uri.equals("")) {
			Toast.makeText(ShareImageController.this, getResources().getString(AppStrings.error_w), Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		imageFileUri = Uri.parse(uri);
		try {
			ImageView bgImg = findViewById(ViewIds.previewBg);
			String strstr = "" + uri;
			Log.e("strstr = ", strstr);

			// decodeFile takes a file path and returns null if decoding fails, which clears the
			// image; running out of memory is caught below.
			bgImg.setImageBitmap(BitmapFactory.decodeFile(uri));
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ViewIds.homeBtnW) {
			// Starts the home screen and closes this one, so back won't return here.
			startActivity(new Intent(getApplicationContext(), NewHomeController.class));
			finish();
		} else if (id == ViewIds.shareMainImage) {
			shareImage();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_share_new);
		RemoteConfigHelper.INSTANCE.logAnalyticsEvent(this,"LM_SaveAsImage","","");
		getOnBackPressedDispatcher().addCallback(this, backCallback);
		findViewById(ViewIds.norm_menu_inc_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.abl.invitation.card.maker")));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Must be assigned before loadBannerAd, because createAdSize reads its width; with no
		// layout yet that width is 0, so the screen width is used.
		adContainer = findViewById(ViewIds.adFrame);
		loadBannerAd();
		initViews();

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Drops references to the URI and view before requesting garbage collection.
			imageFileUri = null;
			imageView = null;

			System.gc();
			Runtime.getRuntime().gc();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError err) {
			err.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

}
