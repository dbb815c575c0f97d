/*
 * Shows the signed-in user's profile and lets them change their photo, app theme, scanner
 * alignment and language. The profile arrives through an asynchronous lookup; only on success are
 * the views filled and the click listeners installed. A photo change runs as a chain: the edit
 * button opens a chooser, the host activity takes or picks an image, onActivityResult sends it to
 * cropping, and the cropped result is rescaled and uploaded on a worker thread before the screen
 * refreshes on the UI thread. Theme and language changes are confirmed in a dialog and then
 * restart or reset the app. Camera, gallery and crop requests only work when the host is a
 * TSHomeActivity.
 */
package com.valnoro.tasksys.tasksys.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.valnoro.common.context.StaticContext;
import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.crypto.IActivityResultListener;
import com.valnoro.common.dialogs.AlertDialogs;
import com.valnoro.common.generics.IObjectResult;
import com.valnoro.common.keychain.KeychainManager;
import com.valnoro.common.lazyloader.FileCache;
import com.valnoro.common.lazyloader.ImageLoader;
import com.valnoro.common.manager.ApplicationManager;
import com.valnoro.common.manager.TSFragmentX;
import com.valnoro.common.manager.locale.LocaleManager;
import com.valnoro.common.model.tasksys.profile.AUserProfile;
import com.valnoro.common.model.tasksys.profile.enterprise.AEnterpriseProfile;
import com.valnoro.common.model.tasksys.profile.enterprise.AThemeType;
import com.valnoro.common.model.tasksys.scanner.ASWScannerProfile;
import com.valnoro.common.soundcloud.crop.Crop;
import com.valnoro.common.utility.AppUtils;
import com.valnoro.common.utility.ImageUtils;
import com.valnoro.common.utility.Log;
import com.valnoro.common.utility.Utils;
import com.valnoro.common.webservice.api.tasksys.ProfileServices;
import com.valnoro.tasksys.LogoutManager;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.ValnoroAppManager;
import com.valnoro.tasksys.databinding.FragmentProfileBinding;
import com.valnoro.tasksys.tasksys.home.TSHomeActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements IActivityResultListener so the host activity can pass camera, gallery and crop
 * results back to onActivityResult; each request hands `this` to the activity for that purpose.
 */
public class ProfileFragment extends TSFragmentX implements IActivityResultListener {

    /**
     * Set in onCreateView; every other method reaches its views through it, so none of them may
     * run before onCreateView.
     */
    private FragmentProfileBinding binding;
    /**
     * Filled by the asynchronous lookup and replaced after a successful upload; setupProfileImage
     * and setupUserDetails read it, so they are only called once it is set.
     */
    private AUserProfile userProfile;
    /**
     * Set in showCameraPicker just before the camera is launched and read again when the camera
     * result (request code 150) arrives, because that branch crops this file rather than reading
     * the result intent.
     */
    private Uri userImgUri;
    /**
     * Holds the capture file IMG_USER.jpg and the crop output IMG_USER_CROP.jpg; both photo paths
     * depend on it having been created in onCreate.
     */
    private FileCache cache;
    /**
     * One dialog helper shared by the theme and language confirmations.
     */
    private AlertDialogs mAlertDialogs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Backs the cache with the app's external files storage under the "Media/Profile/"
        // subfolder.
        cache = new FileCache(getActivity(), FileCache.StorageType.EXTERNAL_FILES, "Media/Profile/", true);
        mAlertDialogs = new AlertDialogs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment framework attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_profile, container, false);
        // Until this lookup succeeds, no views are filled and no listeners are set, so taps on the
        // edit and theme buttons do nothing.
        StaticContext.tryGetLoggedInUserProfile().getResult(new IObjectResult<AUserProfile>() {
            @Override
            public void success(AUserProfile userProfile) {
                ProfileFragment.this.userProfile = userProfile;
                setupUIComponents(inflater.getContext());
                setupListeners();
            }

            @Override
            public void failed(Exception e) {
                // Posting to the root view's queue makes the visibility change run on the UI
                // thread. The content is hidden and the empty placeholder is shown in its place.
                binding.getRoot().post(new Runnable() {
                    @Override
                    public void run() {
                        binding.profileContentScroll.setVisibility(View.INVISIBLE);
                        binding.emptyContent.emptyContent.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onNetConnected(boolean isInitialCall) {
        super.onNetConnected(isInitialCall);
        // Posted to the button's queue so it runs on the UI thread whichever thread reports
        // connectivity. The photo edit button is visible only while connected; onNetDisconnected
        // hides it again.
        binding.editImage.post(new Runnable() {
            @Override
            public void run() {
                binding.editImage.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onNetDisconnected(boolean isInitialCall) {
        super.onNetDisconnected(isInitialCall);
        binding.editImage.post(new Runnable() {
            @Override
            public void run() {
                // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                // shift when connectivity changes.
                binding.editImage.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Fills the static parts of the screen. It reads the enterprise profile's config, so that
     * profile and its config must be present here. theme1 stands for DARK and theme2 for LIGHT
     * throughout this class.
     */
    private void setupUIComponents(Context c) {
        binding.profileToolbar.toolbar.setNavigationIcon(R.drawable.nav_menu);
        binding.profileToolbar.toolbar.setTitle(R.string.profile);
        final AEnterpriseProfile enterpriseProfile = ApplicationManager.getInstacne().getEnterpriseProfile();
        binding.userEnterprise.setText(enterpriseProfile.config.domain);
        binding.theme1.setImageDrawable(getRectangleImage(getContext(), R.color.base_bg));
        binding.theme2.setImageDrawable(getRectangleImage(getContext(), R.color.gray_300));
        setThemeThumbBackground(getContext(), binding.theme1);
        setThemeThumbBackground(getContext(), binding.theme2);
        // Marks the thumbnail of the active theme as selected, which makes its stroke show. A
        // theme type other than DARK or LIGHT matches no case and leaves both selection states as
        // they were.
        switch (enterpriseProfile.config.theme.getThemeType(getContext())) {
            case DARK:
                binding.theme1.setSelected(true);
                binding.theme2.setSelected(false);
                break;

            case LIGHT:
                binding.theme1.setSelected(false);
                binding.theme2.setSelected(true);
                break;
        }
        setupProfileImage();
        setupUserDetails();
        setupSWScannerProfile();
        setupLocale();
    }

    /**
     * Builds a plain rectangle filled with the colour resource colorId, resolved through
     * ContextCompat against the given context.
     */
    private GradientDrawable getRectangleImage(Context context, int colorId) {
        final GradientDrawable rect = new GradientDrawable();
        rect.setColor(ContextCompat.getColor(context, colorId));
        rect.setShape(GradientDrawable.RECTANGLE);
        return rect;
    }

    /**
     * The background draws only an outline, of width theme_thumb_stroke in the theme's
     * colorForeground colour. It appears when the button is pressed or selected; there is no
     * default state, so an idle, unselected thumbnail has no border.
     */
    private void setThemeThumbBackground(Context context, AppCompatImageButton imageButton) {
        final StateListDrawable stateListDrawable = new StateListDrawable();
        final GradientDrawable stroke = new GradientDrawable();
        stroke.setShape(GradientDrawable.RECTANGLE);
        // Fully transparent ARGB fill, so only the stroke is visible over the colour swatch.
        stroke.setColor(0x00000000);
        stroke.setStroke(
                getResources().getDimensionPixelSize(R.dimen.theme_thumb_stroke),
                Utils.getThemeAttrColor(context, R.attr.colorForeground));
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, stroke);
        stateListDrawable.addState(new int[] {android.R.attr.state_selected}, stroke);
        imageButton.setBackgroundDrawable(stateListDrawable);
    }

    private void setupProfileImage() {
        // getDimension returns pixels as a float; the cast truncates, so 95.7px becomes 95.
        int logoHeight = (int) getResources().getDimension(R.dimen.profile_image_height);
        int logoWidth = (int) getResources().getDimension(R.dimen.profile_image_width);
        // A new loader is made on every call, so the image is reloaded when setUserProfile calls
        // this again after an upload.
        ImageLoader imageLoader = new ImageLoader(FileCache.StorageType.EXTERNAL_FILES, getActivity(), logoWidth, logoHeight, ImageLoader.TransformationType.Circle);
        // ic_account serves as the placeholder image for photoUri.
        imageLoader.loadImage(
                userProfile.photoUri,
                R.drawable.ic_account,
                binding.userImage,
                true);
    }

    /**
     * Writes the name into the header and into three title/value rows. This also runs again after
     * an upload, so the rows reflect the profile returned by the server.
     */
    private void setupUserDetails() {
        binding.userName.setText(userProfile.name);
        binding.userName2.title.setText(R.string.name);
        binding.userName2.value.setText(userProfile.name);
        binding.userEmail.title.setText(R.string.email);
        binding.userEmail.value.setText(userProfile.primaryEmail);
        binding.userContact.title.setText(R.string.contact);
        binding.userContact.value.setText(userProfile.primaryPhone);
    }

    private void setupSWScannerProfile() {
        // Read once here only to pick the spinner's starting position.
        final ASWScannerProfile swScannerProfile = KeychainManager.storedSWScannerProfile(getContext());
        final List<String> alignmentOptions = new ArrayList<>();
        // Options are the toString values of the AlignmentType constants, and the listener turns
        // them back with valueOf. That round trip holds only while toString returns the constant's
        // name.
        for (ASWScannerProfile.AlignmentType type : ASWScannerProfile.AlignmentType.values()) {
            alignmentOptions.add(type.toString());
        }
        final ArrayAdapter<String> alignmentSpinnerAdapter =
                new ArrayAdapter<>(
                        binding.getRoot().getContext(),
                        android.R.layout.simple_dropdown_item_1line,
                        alignmentOptions);
        binding.alignmentSpinner.setAdapter(alignmentSpinnerAdapter);
        binding.alignmentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Reloads the stored profile so the current plugin type is kept. Only the
                // alignment is replaced, and the new profile is written back to the keychain.
                final ASWScannerProfile profile = KeychainManager.storedSWScannerProfile(view.getContext());
                final ASWScannerProfile newProfile = new ASWScannerProfile(
                        ASWScannerProfile.AlignmentType.valueOf(alignmentOptions.get(i)),
                        profile.getPluginType());
                KeychainManager.storeSWScannerProfile(view.getContext(), newProfile);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }
        });
        // The starting position is the index of the stored alignment's string in the option list,
        // so spinner index i always maps to alignmentOptions.get(i).
        binding.alignmentSpinner.setSelection(alignmentOptions.indexOf(swScannerProfile.getAlignmentType().toString()));

        binding.scanditSettings.setVisibility(View.VISIBLE);
    }

    /**
     * localeList and languageOptions are filled in the same loop, so spinner position i names
     * localeList.get(i); the listener and updateSelectedLocale both rely on that pairing.
     */
    private void setupLocale() {

        final List<String> languageOptions = new ArrayList<>();
        final List<Locale> localeList = new ArrayList<>();
        final AdapterView.OnItemSelectedListener onLanguageSelector = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, final int i, long l) {
                // Every language pick asks for confirmation first. Confirming applies the locale
                // and resets the app; cancelling moves the spinner back to the locale actually in
                // use, so it never shows an unapplied language.
                mAlertDialogs.actionAlert(getActivity(), getString(R.string.confirm_reload), "", new AlertDialogs.ActionListeners() {
                    @Override
                    public void onPositiveClick(DialogInterface dialogInterface, int which) {
                        // The dialog can outlive the fragment's attachment; if the activity is
                        // gone by the time the user confirms, nothing is changed and an error is
                        // logged.
                        if (getActivity() == null) { Log.e("Activity not attached to perform the locale change operation"); return; }
                        // The locale is set on the application's base context, not the activity,
                        // before the reset is requested.
                        LocaleManager.setLocale(ApplicationManager.getInstacne().getBaseContext(), localeList.get(i));
                        LogoutManager.getInstance().requestReset();
                    }

                    @Override
                    public void onNegativeClick(DialogInterface dialogInterface, int which) {
                        updateSelectedLocale(localeList);
                    }
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }
        };

        // Each language is named in its own language because getDisplayLanguage gets the locale
        // itself; for example, a German locale is listed as "Deutsch", whatever the current UI
        // language.
        for (LocaleManager.Languages language : LocaleManager.Languages.values()) {
            final Locale l = language.getLocale();
            localeList.add(l);
            languageOptions.add(l.getDisplayLanguage(l));
        }
        final ArrayAdapter<String> languageSpinnerAdapter =
                new ArrayAdapter<>(
                        binding.getRoot().getContext(),
                        android.R.layout.simple_dropdown_item_1line,
                        languageOptions);
        binding.languageSpinner.setAdapter(languageSpinnerAdapter);
        binding.languageSpinner.setOnItemSelectedListener(onLanguageSelector);

        updateSelectedLocale(localeList);
    }

    /**
     * Scans the list in order and stops at the first entry that LocaleManager.compareIfEqual
     * reports as equal to the current locale.
     */
    private void updateSelectedLocale(List<Locale> localeList) {

        final Locale currentLocale = LocaleManager.getLocale(getContext());
        int langIndex = -1;

        for (int i = 0; i < localeList.size(); i++)
            if (LocaleManager.compareIfEqual(localeList.get(i), currentLocale)) {
                langIndex = i;
                break;
            }

        // If the current locale matches no entry, the spinner keeps its position. The false
        // argument keeps the listener from being told of this selection.
        if (langIndex >= 0) {
            binding.languageSpinner.setSelection(langIndex, false);
        }
    }

    /**
     * Used by the upload callback, which may run off the UI thread. The activity is checked before
     * posting and again inside the runnable, since the fragment can detach in between. After the
     * refresh, a TSHomeActivity host is asked to update its slider thumbnail.
     */
    private void setUserProfileInMainThread(final AUserProfile userProfile) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) { return; }
                    setUserProfile(userProfile);
                    if(getActivity() instanceof TSHomeActivity){
                        ((TSHomeActivity)getActivity()).updateSliderThumbRequest(true);
                    }
                }
            });
        }
    }

    /**
     * Refreshes only the photo and detail rows; the theme, scanner and language controls are left
     * alone.
     */
    private void setUserProfile(final AUserProfile userProfile) {
        this.userProfile = userProfile;
        setupProfileImage();
        setupUserDetails();
    }

    private void setupListeners() {
        binding.profileToolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drawer opens only when the host is a TSHomeActivity; any other host ignores
                // the tap.
                if (getActivity() instanceof TSHomeActivity)
                    ((TSHomeActivity) getActivity()).requestShowDrawer();
            }
        });

        binding.editImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item order is the contract with createMenuAlertDialog: index 0 is the camera
                // and index 1 is the gallery.
                createMenuAlertDialog(new String[]{ getString(R.string.take_photo), getString(R.string.select_from_gallery) });
            }
        });

        final View.OnClickListener onThemeSelectListener = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // Tapping the theme that is already active does nothing, so the dialog appears
                // only for a real change.
                if (view.isSelected()) { return; }

                switch (view.getId()) {
                    case R.id.theme1:
                        showThemeSelectionAlert(AThemeType.DARK);
                        break;
                    case R.id.theme2:
                        showThemeSelectionAlert(AThemeType.LIGHT);
                        break;
                }
            }
        };

        binding.theme1.setOnClickListener(onThemeSelectListener);
        binding.theme2.setOnClickListener(onThemeSelectListener);
    }

    /**
     * Confirming stores the theme in the keychain, hands the current enterprise profile back to
     * setEnterpriseProfile, and restarts the app from the current activity. Cancelling does
     * nothing, and both thumbnails keep their selection states.
     */
    private void showThemeSelectionAlert(final AThemeType newTheme) {
        mAlertDialogs.actionAlert(getActivity(), getString(R.string.confirm_reload), getString(R.string.apply_theme_msg), new AlertDialogs.ActionListeners() {
            @Override
            public void onPositiveClick(DialogInterface dialogInterface, int i) {
                // Same detachment guard as the language dialog: if the activity is gone, the theme
                // is not stored and an error is logged.
                if (getActivity() == null) { Log.e("Activity not attached to perform the locale change operation"); return; }
                KeychainManager.storeTheme(getContext(), newTheme);
                ApplicationManager.getInstacne().setEnterpriseProfile(ApplicationManager.getInstacne().getEnterpriseProfile());
                ValnoroAppManager.getAppInstance().restart(getActivity());
            }

            @Override
            public void onNegativeClick(DialogInterface dialogInterface, int i) { }
        });
    }

    /**
     * The position of the tapped item arrives as which; any index other than 0 or 1 is ignored.
     */
    private void createMenuAlertDialog(String[] arrays) {
        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.choose_option))
                .setItems(arrays, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                showCameraPicker();
                                break;
                            case 1:
                                PickFromGallery();
                                break;
                        }
                    }
                }).create()
                .show();
    }

    /**
     * The capture target is IMG_USER.jpg in the cache, wrapped as a Uri by
     * AppUtils.CompatibleFileUri with the "com.valnoro.tasksys" string and the cache's storage
     * flag. Any exception is logged and swallowed, so the user sees no message.
     */
    private void showCameraPicker() {
        try {
            if (getActivity() instanceof TSHomeActivity) {
                userImgUri = AppUtils.CompatibleFileUri(getActivity(), "com.valnoro.tasksys", cache.getFile("IMG_USER.jpg"), cache.isInternalStorage());
                ((TSHomeActivity) getActivity()).requestTakePicture(userImgUri, this);
            } else {
                Utils.showToast(getActivity(), getString(R.string.app_common_error_msg), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(e.getMessage() + " At showCameraPicker() of ProfileFragment");
        }
    }

    /**
     * The picked image comes back through onActivityResult under Crop.REQUEST_PICK, with its Uri
     * in the intent data. Any exception is logged and swallowed.
     */
    private void PickFromGallery() {
        try {
            if(getActivity() instanceof  TSHomeActivity)
                ((TSHomeActivity) getActivity()).requestPickGalleryPicture(this);
            else
                Utils.showToast(getActivity(), getString(R.string.app_common_error_msg), Toast.LENGTH_SHORT);
        } catch (Exception e){
            e.printStackTrace();
            Log.e(e.getMessage() + " At showCameraPicker() of ProfileFragment");
        }
    }

    /**
     * Shows the generic error toast when the host cannot crop. Otherwise it delegates to
     * requestCrop, which checks the host type again.
     */
    private void beginCrop(final Uri contentUri) {
        if (getActivity() instanceof TSHomeActivity)
            requestCrop(contentUri);
        else
            Utils.showToast(getActivity(), getString(R.string.app_common_error_msg), Toast.LENGTH_SHORT);
    }

    /**
     * The crop writes to IMG_USER_CROP.jpg, a different file from the camera's IMG_USER.jpg, so
     * the source and destination never coincide. The result returns under Crop.REQUEST_CROP.
     */
    private void requestCrop(final Uri contentUri) {
        try {
            if (getActivity() instanceof TSHomeActivity) {
                File croppedFileName = cache.getFile("IMG_USER_CROP.jpg");
                final Uri myUri = AppUtils.CompatibleFileUri(getActivity(), "com.valnoro.tasksys", croppedFileName, cache.isInternalStorage());
                ((TSHomeActivity) getActivity()).requestCrop(contentUri, myUri, croppedFileName, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(e.getMessage() + " At requestCrop(...) of ProfileFragment");
        }
    }

    /**
     * Reads the cropped image's Uri from the result intent and goes straight to upload.
     */
    private void handleCrop(Intent result) {
        final Uri outputUri = Crop.getOutput(result);
        sendProfileImageToServer(outputUri);
    }

    /**
     * The progress dialog and ApplicationContext are created on the calling thread; the rescale
     * and upload then run on a new thread. Every outcome path (success, failure, forced logout,
     * exception) dismisses the dialog.
     */
    private void sendProfileImageToServer(final Uri outputUri){
        final ProgressDialog progress = Utils.getProgress(getActivity(), getString(R.string.updating_profile));
        final ApplicationContext appContext = ApplicationContext.createInstance(getActivity());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Source and destination are the same outputUri, so the cropped file is
                    // rescaled and saved as JPEG at quality 90, and that saved file is what gets
                    // uploaded.
                    ImageUtils.saveScaledBitmap(getActivity(), outputUri, outputUri,
                            413,
                            472,
                            Bitmap.CompressFormat.JPEG, 90, false);

                    final ProfileServices profileServices = new ProfileServices();
                    profileServices.postProfilePhoto(appContext, outputUri, new ProfileServices.ProfileServicesListener<AUserProfile>() {
                        @Override
                        public void onSuccess(AUserProfile object) {
                            // Caches the server's profile globally, so later calls to
                            // tryGetLoggedInUserProfile return the new photo.
                            StaticContext.setLoggedInUserProfile(object, null);
                            setUserProfileInMainThread(object);

                            progress.dismiss();
                        }

                        @Override
                        public void onFailure(Exception ex) {
                            Log.e(ex.getMessage() + " At termConditionAgreedAction() of TermsConditionsFragment Class");
                            // The user sees the exception's message in an alert posted to the main
                            // thread.
                            Utils.showAlertOnMainThread(getActivity(), ex.getMessage());
                            progress.dismiss();
                        }

                        @Override
                        public void onForceLogout(Exception authEx) {
                            Log.e(authEx.getMessage() + " At termConditionAgreedAction() of TermsConditionsFragment Class");
                            progress.dismiss();
                            // The dialog is dismissed before logout is requested, using the
                            // authentication error's message.
                            LogoutManager.getInstance().requestLogout(authEx.getMessage());
                        }
                    });

                } catch (Exception e1) {
                    // Catches failures from rescaling and any exception thrown directly by
                    // postProfilePhoto before a callback runs.
                    Log.e(e1.getMessage() + " At termConditionAgreedAction() of TermsConditionsFragment Class");
                    Utils.showAlertOnMainThread(getActivity(), e1.getMessage());
                    progress.dismiss();
                }
            }
        }).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed results are ignored, so the chain stops and nothing is cropped or
        // uploaded. The camera and gallery codes lead into cropping; the crop code leads to
        // upload.
        if (resultCode == Activity.RESULT_OK)
            switch (requestCode) {
                // photo taken with the camera
                case 150:
                    beginCrop(userImgUri);
                    break;
                // picture picked from the gallery
                case Crop.REQUEST_PICK:
                    // For a gallery pick, the chosen image's content Uri is the intent's data.
                    beginCrop(intent.getData());
                    break;
                // cropped picture ready
                case Crop.REQUEST_CROP:
                    handleCrop(intent);
                    break;
            }
    }

    /**
     * Returns false for every isNavigating value; this fragment adds no back-button behaviour of
     * its own.
     */
    @Override
    public boolean onBackButtonPressed(boolean isNavigating) {
        return false;
    }
}
