/*
 * Maps layout resource ids to data binding classes for the screens and list items bound here. A
 * static SparseIntArray turns each R.layout id into an internal id from 1 to 57. getDataBinder
 * looks that id up, requires the root view to carry a tag, and passes it to one of two switch
 * methods; these check the tag text and construct the matching binding. getLayoutId goes the other
 * way, from a tag string back to the resource id, using the LAYOUT_NAMES array and the same table.
 * Layouts unknown to the table yield null or 0, and collectDependencies supplies one further
 * mapper from the data binding base adapters package.
 */
package com.zenneto;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;
import com.zenneto.databinding.AccountBannedFragmentBindingImpl;
import com.zenneto.databinding.AccountConfirmFragmentBindingImpl;
import com.zenneto.databinding.AccountFragmentBindingImpl;
import com.zenneto.databinding.AstroloveBsdBindingImpl;
import com.zenneto.databinding.CameraAnalyseFragmentBindingImpl;
import com.zenneto.databinding.CameraFragmentBindingImpl;
import com.zenneto.databinding.CardItemBindingImpl;
import com.zenneto.databinding.DevSettingItemBindingImpl;
import com.zenneto.databinding.DevSettingSubtitleBindingImpl;
import com.zenneto.databinding.HomeFragmentBindingImpl;
import com.zenneto.databinding.MagicModeAstroloveFragmentBindingImpl;
import com.zenneto.databinding.MagicModeRatingFragmentBindingImpl;
import com.zenneto.databinding.MagicModeRivalsFragmentBindingImpl;
import com.zenneto.databinding.MagicModeSurveyFragmentBindingImpl;
import com.zenneto.databinding.MagicModeSurveyItemBindingImpl;
import com.zenneto.databinding.MagicSearchGeneratorProfileCriteriaBsdBindingImpl;
import com.zenneto.databinding.MagicSearchGeneratorViewTitleChipBindingImpl;
import com.zenneto.databinding.MatchingSurveyBsdBindingImpl;
import com.zenneto.databinding.MatchingSurveyChoiceItemBindingImpl;
import com.zenneto.databinding.NotificationWithPictureBindingImpl;
import com.zenneto.databinding.OnboardingPicturesEditFragmentBindingImpl;
import com.zenneto.databinding.PictureAddItemBindingImpl;
import com.zenneto.databinding.PictureGalleryFragmentBindingImpl;
import com.zenneto.databinding.PictureItemBindingImpl;
import com.zenneto.databinding.PictureLocalAddItemBindingImpl;
import com.zenneto.databinding.PictureLocalItemBindingImpl;
import com.zenneto.databinding.PictureSelectionFolderItemBindingImpl;
import com.zenneto.databinding.PictureViewpagerItemBindingImpl;
import com.zenneto.databinding.PicturesEditBlocBindingImpl;
import com.zenneto.databinding.PicturesLocalEditBlocBindingImpl;
import com.zenneto.databinding.ProfileEditAddressFragmentBindingImpl;
import com.zenneto.databinding.ProfileEditBirthdateFragmentBindingImpl;
import com.zenneto.databinding.ProfileEditPicturesFragmentBindingImpl;
import com.zenneto.databinding.ProfileEditQuestionFragmentBindingImpl;
import com.zenneto.databinding.ProfileEditTextFragmentBindingImpl;
import com.zenneto.databinding.ProfileFragmentBindingImpl;
import com.zenneto.databinding.ProfileHeaderBlocBindingImpl;
import com.zenneto.databinding.ProfileOtherBlocBindingImpl;
import com.zenneto.databinding.ProfileViewHeaderFirstSectionBindingImpl;
import com.zenneto.databinding.ProfileViewRatingsBindingImpl;
import com.zenneto.databinding.ProfileViewSectionBindingImpl;
import com.zenneto.databinding.RegistrationBirthdateFragmentBindingImpl;
import com.zenneto.databinding.RegistrationEmailPasswordFragmentBindingImpl;
import com.zenneto.databinding.RegistrationGenderFragmentBindingImpl;
import com.zenneto.databinding.RegistrationGeolocationFragmentBindingImpl;
import com.zenneto.databinding.RegistrationPicturesFragmentBindingImpl;
import com.zenneto.databinding.RegistrationPseudoFragmentBindingImpl;
import com.zenneto.databinding.SearchSettingsFragmentBindingImpl;
import com.zenneto.databinding.ShopFragmentBindingImpl;
import com.zenneto.databinding.ShopItemBindingImpl;
import com.zenneto.databinding.SwipeErrorBindingImpl;
import com.zenneto.databinding.SwipeFragmentBindingImpl;
import com.zenneto.databinding.ThreadListFragmentBindingImpl;
import com.zenneto.databinding.TrackingConsentFragmentBindingImpl;
import com.zenneto.databinding.TrackingSettingsFragmentBindingImpl;
import com.zenneto.databinding.UserRoundedCardItemBindingImpl;
import com.zenneto.databinding.WebviewFragmentBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids run from 1 to 57 with no gaps, one per bound layout, in the same order as
   * LAYOUT_NAMES below. Zero is never used, because SparseIntArray.get returns 0 for a missing key
   * and getDataBinder reads 0 as "layout unknown". A new layout needs a new constant, a put in the
   * static block, a case in the right switch method and a name at the matching LAYOUT_NAMES index.
   * Skipping any one of these makes lookups quietly return null or 0.
   */
  private static final int LAYOUT_ACCOUNTBANNEDFRAGMENT = 1;

  private static final int LAYOUT_ACCOUNTCONFIRMFRAGMENT = 2;

  private static final int LAYOUT_ACCOUNTFRAGMENT = 3;

  private static final int LAYOUT_ASTROLOVEBSD = 4;

  private static final int LAYOUT_CAMERAANALYSEFRAGMENT = 5;

  private static final int LAYOUT_CAMERAFRAGMENT = 6;

  private static final int LAYOUT_CARDITEM = 7;

  private static final int LAYOUT_DEVSETTINGITEM = 8;

  private static final int LAYOUT_DEVSETTINGSUBTITLE = 9;

  private static final int LAYOUT_HOMEFRAGMENT = 10;

  private static final int LAYOUT_MAGICMODEASTROLOVEFRAGMENT = 11;

  private static final int LAYOUT_MAGICMODERATINGFRAGMENT = 12;

  private static final int LAYOUT_MAGICMODERIVALSFRAGMENT = 13;

  private static final int LAYOUT_MAGICMODESURVEYFRAGMENT = 14;

  private static final int LAYOUT_MAGICMODESURVEYITEM = 15;

  private static final int LAYOUT_MAGICSEARCHGENERATORPROFILECRITERIABSD = 16;

  private static final int LAYOUT_MAGICSEARCHGENERATORVIEWTITLECHIP = 17;

  private static final int LAYOUT_MATCHINGSURVEYBSD = 18;

  private static final int LAYOUT_MATCHINGSURVEYCHOICEITEM = 19;

  private static final int LAYOUT_NOTIFICATIONWITHPICTURE = 20;

  private static final int LAYOUT_ONBOARDINGPICTURESEDITFRAGMENT = 21;

  private static final int LAYOUT_PICTUREADDITEM = 22;

  private static final int LAYOUT_PICTUREGALLERYFRAGMENT = 23;

  private static final int LAYOUT_PICTUREITEM = 24;

  private static final int LAYOUT_PICTURELOCALADDITEM = 25;

  private static final int LAYOUT_PICTURELOCALITEM = 26;

  private static final int LAYOUT_PICTURESELECTIONFOLDERITEM = 27;

  private static final int LAYOUT_PICTUREVIEWPAGERITEM = 28;

  private static final int LAYOUT_PICTURESEDITBLOC = 29;

  private static final int LAYOUT_PICTURESLOCALEDITBLOC = 30;

  private static final int LAYOUT_PROFILEEDITADDRESSFRAGMENT = 31;

  private static final int LAYOUT_PROFILEEDITBIRTHDATEFRAGMENT = 32;

  private static final int LAYOUT_PROFILEEDITPICTURESFRAGMENT = 33;

  private static final int LAYOUT_PROFILEEDITQUESTIONFRAGMENT = 34;

  private static final int LAYOUT_PROFILEEDITTEXTFRAGMENT = 35;

  private static final int LAYOUT_PROFILEFRAGMENT = 36;

  private static final int LAYOUT_PROFILEHEADERBLOC = 37;

  private static final int LAYOUT_PROFILEOTHERBLOC = 38;

  private static final int LAYOUT_PROFILEVIEWHEADERFIRSTSECTION = 39;

  private static final int LAYOUT_PROFILEVIEWRATINGS = 40;

  private static final int LAYOUT_PROFILEVIEWSECTION = 41;

  private static final int LAYOUT_REGISTRATIONBIRTHDATEFRAGMENT = 42;

  private static final int LAYOUT_REGISTRATIONEMAILPASSWORDFRAGMENT = 43;

  private static final int LAYOUT_REGISTRATIONGENDERFRAGMENT = 44;

  private static final int LAYOUT_REGISTRATIONGEOLOCATIONFRAGMENT = 45;

  private static final int LAYOUT_REGISTRATIONPICTURESFRAGMENT = 46;

  private static final int LAYOUT_REGISTRATIONPSEUDOFRAGMENT = 47;

  private static final int LAYOUT_SEARCHSETTINGSFRAGMENT = 48;

  private static final int LAYOUT_SHOPFRAGMENT = 49;

  /**
   * Id 50 is the last one routed to internalGetViewDataBinding0, since (50 - 1) / 50 is 0.
   */
  private static final int LAYOUT_SHOPITEM = 50;

  /**
   * Id 51 starts the second group: (51 - 1) / 50 is 1, so swipe_error and every later id go to
   * internalGetViewDataBinding1.
   */
  private static final int LAYOUT_SWIPEERROR = 51;

  private static final int LAYOUT_SWIPEFRAGMENT = 52;

  private static final int LAYOUT_THREADLISTFRAGMENT = 53;

  private static final int LAYOUT_TRACKINGCONSENTFRAGMENT = 54;

  private static final int LAYOUT_TRACKINGSETTINGSFRAGMENT = 55;

  private static final int LAYOUT_USERROUNDEDCARDITEM = 56;

  /**
   * This is the highest id in use. It matches the initial capacity of 57 given to
   * INTERNAL_LAYOUT_ID_LOOKUP and the 57 entries of LAYOUT_NAMES.
   */
  private static final int LAYOUT_WEBVIEWFRAGMENT = 57;

  /**
   * Keys are R.layout resource ids and values are the internal ids above. The table is public,
   * static and mutable; both getDataBinder methods and getLayoutId read it. The static block below
   * fills it once when the class loads, so it is complete before any lookup runs. The 57 passed
   * here is only the initial array size.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(57);

  static {
    // Each put pairs one resource id with its internal id, and distinct layouts have distinct
    // resource ids, so no put overwrites another. Values must also stay unique, because
    // getLayoutId finds a resource id by searching for its internal id as a value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_banned_fragment, LAYOUT_ACCOUNTBANNEDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_confirm_fragment, LAYOUT_ACCOUNTCONFIRMFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_fragment, LAYOUT_ACCOUNTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.astrolove_bsd, LAYOUT_ASTROLOVEBSD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.camera_analyse_fragment, LAYOUT_CAMERAANALYSEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.camera_fragment, LAYOUT_CAMERAFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_item, LAYOUT_CARDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dev_setting_item, LAYOUT_DEVSETTINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dev_setting_subtitle, LAYOUT_DEVSETTINGSUBTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_fragment, LAYOUT_HOMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.magic_mode_astrolove_fragment, LAYOUT_MAGICMODEASTROLOVEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.magic_mode_rating_fragment, LAYOUT_MAGICMODERATINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.magic_mode_rivals_fragment, LAYOUT_MAGICMODERIVALSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.magic_mode_survey_fragment, LAYOUT_MAGICMODESURVEYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.magic_mode_survey_item, LAYOUT_MAGICMODESURVEYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.magic_search_generator_profile_criteria_bsd, LAYOUT_MAGICSEARCHGENERATORPROFILECRITERIABSD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.magic_search_generator_view_title_chip, LAYOUT_MAGICSEARCHGENERATORVIEWTITLECHIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.matching_survey_bsd, LAYOUT_MATCHINGSURVEYBSD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.matching_survey_choice_item, LAYOUT_MATCHINGSURVEYCHOICEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notification_with_picture, LAYOUT_NOTIFICATIONWITHPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onboarding_pictures_edit_fragment, LAYOUT_ONBOARDINGPICTURESEDITFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.picture_add_item, LAYOUT_PICTUREADDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.picture_gallery_fragment, LAYOUT_PICTUREGALLERYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.picture_item, LAYOUT_PICTUREITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.picture_local_add_item, LAYOUT_PICTURELOCALADDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.picture_local_item, LAYOUT_PICTURELOCALITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.picture_selection_folder_item, LAYOUT_PICTURESELECTIONFOLDERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.picture_viewpager_item, LAYOUT_PICTUREVIEWPAGERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pictures_edit_bloc, LAYOUT_PICTURESEDITBLOC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pictures_local_edit_bloc, LAYOUT_PICTURESLOCALEDITBLOC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_edit_address_fragment, LAYOUT_PROFILEEDITADDRESSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_edit_birthdate_fragment, LAYOUT_PROFILEEDITBIRTHDATEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_edit_pictures_fragment, LAYOUT_PROFILEEDITPICTURESFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_edit_question_fragment, LAYOUT_PROFILEEDITQUESTIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_edit_text_fragment, LAYOUT_PROFILEEDITTEXTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_fragment, LAYOUT_PROFILEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_header_bloc, LAYOUT_PROFILEHEADERBLOC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_other_bloc, LAYOUT_PROFILEOTHERBLOC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_view_header_first_section, LAYOUT_PROFILEVIEWHEADERFIRSTSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_view_ratings, LAYOUT_PROFILEVIEWRATINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_view_section, LAYOUT_PROFILEVIEWSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.registration_birthdate_fragment, LAYOUT_REGISTRATIONBIRTHDATEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.registration_email_password_fragment, LAYOUT_REGISTRATIONEMAILPASSWORDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.registration_gender_fragment, LAYOUT_REGISTRATIONGENDERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.registration_geolocation_fragment, LAYOUT_REGISTRATIONGEOLOCATIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.registration_pictures_fragment, LAYOUT_REGISTRATIONPICTURESFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.registration_pseudo_fragment, LAYOUT_REGISTRATIONPSEUDOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_settings_fragment, LAYOUT_SEARCHSETTINGSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_fragment, LAYOUT_SHOPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shop_item, LAYOUT_SHOPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.swipe_error, LAYOUT_SWIPEERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.swipe_fragment, LAYOUT_SWIPEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.thread_list_fragment, LAYOUT_THREADLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tracking_consent_fragment, LAYOUT_TRACKINGCONSENTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tracking_settings_fragment, LAYOUT_TRACKINGSETTINGSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_rounded_card_item, LAYOUT_USERROUNDEDCARDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.webview_fragment, LAYOUT_WEBVIEWFRAGMENT);
  }

  /**
   * Builds the binding for internal ids 1 to 50. Each case accepts exactly one tag, the string
   * "layout/<layout name>_0", and constructs the matching BindingImpl from the given component and
   * root view. Any other tag, including one that is not a String, ends in IllegalArgumentException
   * naming the layout and echoing the tag received. An id with no case falls out of the switch to
   * null. getDataBinder has already rejected a null tag before calling this; a null passed
   * directly would fail the comparison and throw.
   */
  public final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // The case labels are the private int constants above, which are compile-time constants, so
    // the switch does not depend on the R.layout values themselves.
    switch(internalId) {
      case  LAYOUT_ACCOUNTBANNEDFRAGMENT: {
        // Calling equals on the literal rather than on tag means a tag of any other type simply
        // fails to match instead of being cast. Example: a root view tagged
        // "layout/account_banned_fragment_0" yields an AccountBannedFragmentBindingImpl, while
        // "layout/account_banned_fragment_1" reaches the throw below.
        if ("layout/account_banned_fragment_0".equals(tag)) {
          return new AccountBannedFragmentBindingImpl(component, view);
        }
        // Reaching this line means the resource id matched but the view's tag did not. The message
        // names the expected layout and includes the tag actually found, so the two can be
        // compared.
        throw new IllegalArgumentException("The tag for account_banned_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ACCOUNTCONFIRMFRAGMENT: {
        if ("layout/account_confirm_fragment_0".equals(tag)) {
          return new AccountConfirmFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for account_confirm_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ACCOUNTFRAGMENT: {
        if ("layout/account_fragment_0".equals(tag)) {
          return new AccountFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for account_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ASTROLOVEBSD: {
        if ("layout/astrolove_bsd_0".equals(tag)) {
          return new AstroloveBsdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for astrolove_bsd is invalid. Received: " + tag);
      }
      case  LAYOUT_CAMERAANALYSEFRAGMENT: {
        if ("layout/camera_analyse_fragment_0".equals(tag)) {
          return new CameraAnalyseFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for camera_analyse_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_CAMERAFRAGMENT: {
        if ("layout/camera_fragment_0".equals(tag)) {
          return new CameraFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for camera_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDITEM: {
        if ("layout/card_item_0".equals(tag)) {
          return new CardItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DEVSETTINGITEM: {
        if ("layout/dev_setting_item_0".equals(tag)) {
          return new DevSettingItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dev_setting_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DEVSETTINGSUBTITLE: {
        if ("layout/dev_setting_subtitle_0".equals(tag)) {
          return new DevSettingSubtitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dev_setting_subtitle is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEFRAGMENT: {
        if ("layout/home_fragment_0".equals(tag)) {
          return new HomeFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MAGICMODEASTROLOVEFRAGMENT: {
        if ("layout/magic_mode_astrolove_fragment_0".equals(tag)) {
          return new MagicModeAstroloveFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for magic_mode_astrolove_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MAGICMODERATINGFRAGMENT: {
        if ("layout/magic_mode_rating_fragment_0".equals(tag)) {
          return new MagicModeRatingFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for magic_mode_rating_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MAGICMODERIVALSFRAGMENT: {
        if ("layout/magic_mode_rivals_fragment_0".equals(tag)) {
          return new MagicModeRivalsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for magic_mode_rivals_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MAGICMODESURVEYFRAGMENT: {
        if ("layout/magic_mode_survey_fragment_0".equals(tag)) {
          return new MagicModeSurveyFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for magic_mode_survey_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MAGICMODESURVEYITEM: {
        if ("layout/magic_mode_survey_item_0".equals(tag)) {
          return new MagicModeSurveyItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for magic_mode_survey_item is invalid. Received: " + tag);
      }
      // Long layout names need no special handling: the tag is still the full name wrapped in
      // "layout/" and "_0", here "layout/magic_search_generator_profile_criteria_bsd_0".
      case  LAYOUT_MAGICSEARCHGENERATORPROFILECRITERIABSD: {
        if ("layout/magic_search_generator_profile_criteria_bsd_0".equals(tag)) {
          return new MagicSearchGeneratorProfileCriteriaBsdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for magic_search_generator_profile_criteria_bsd is invalid. Received: " + tag);
      }
      case  LAYOUT_MAGICSEARCHGENERATORVIEWTITLECHIP: {
        if ("layout/magic_search_generator_view_title_chip_0".equals(tag)) {
          return new MagicSearchGeneratorViewTitleChipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for magic_search_generator_view_title_chip is invalid. Received: " + tag);
      }
      case  LAYOUT_MATCHINGSURVEYBSD: {
        if ("layout/matching_survey_bsd_0".equals(tag)) {
          return new MatchingSurveyBsdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for matching_survey_bsd is invalid. Received: " + tag);
      }
      case  LAYOUT_MATCHINGSURVEYCHOICEITEM: {
        if ("layout/matching_survey_choice_item_0".equals(tag)) {
          return new MatchingSurveyChoiceItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for matching_survey_choice_item is invalid. Received: " + tag);
      }
      case  LAYOUT_NOTIFICATIONWITHPICTURE: {
        if ("layout/notification_with_picture_0".equals(tag)) {
          return new NotificationWithPictureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for notification_with_picture is invalid. Received: " + tag);
      }
      case  LAYOUT_ONBOARDINGPICTURESEDITFRAGMENT: {
        if ("layout/onboarding_pictures_edit_fragment_0".equals(tag)) {
          return new OnboardingPicturesEditFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for onboarding_pictures_edit_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PICTUREADDITEM: {
        if ("layout/picture_add_item_0".equals(tag)) {
          return new PictureAddItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for picture_add_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PICTUREGALLERYFRAGMENT: {
        if ("layout/picture_gallery_fragment_0".equals(tag)) {
          return new PictureGalleryFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for picture_gallery_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PICTUREITEM: {
        if ("layout/picture_item_0".equals(tag)) {
          return new PictureItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for picture_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PICTURELOCALADDITEM: {
        if ("layout/picture_local_add_item_0".equals(tag)) {
          return new PictureLocalAddItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for picture_local_add_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PICTURELOCALITEM: {
        if ("layout/picture_local_item_0".equals(tag)) {
          return new PictureLocalItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for picture_local_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PICTURESELECTIONFOLDERITEM: {
        if ("layout/picture_selection_folder_item_0".equals(tag)) {
          return new PictureSelectionFolderItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for picture_selection_folder_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PICTUREVIEWPAGERITEM: {
        if ("layout/picture_viewpager_item_0".equals(tag)) {
          return new PictureViewpagerItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for picture_viewpager_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PICTURESEDITBLOC: {
        if ("layout/pictures_edit_bloc_0".equals(tag)) {
          return new PicturesEditBlocBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pictures_edit_bloc is invalid. Received: " + tag);
      }
      case  LAYOUT_PICTURESLOCALEDITBLOC: {
        if ("layout/pictures_local_edit_bloc_0".equals(tag)) {
          return new PicturesLocalEditBlocBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pictures_local_edit_bloc is invalid. Received: " + tag);
      }
      case  LAYOUT_PROFILEEDITADDRESSFRAGMENT: {
        if ("layout/profile_edit_address_fragment_0".equals(tag)) {
          return new ProfileEditAddressFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_edit_address_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PROFILEEDITBIRTHDATEFRAGMENT: {
        if ("layout/profile_edit_birthdate_fragment_0".equals(tag)) {
          return new ProfileEditBirthdateFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_edit_birthdate_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PROFILEEDITPICTURESFRAGMENT: {
        if ("layout/profile_edit_pictures_fragment_0".equals(tag)) {
          return new ProfileEditPicturesFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_edit_pictures_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PROFILEEDITQUESTIONFRAGMENT: {
        if ("layout/profile_edit_question_fragment_0".equals(tag)) {
          return new ProfileEditQuestionFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_edit_question_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PROFILEEDITTEXTFRAGMENT: {
        if ("layout/profile_edit_text_fragment_0".equals(tag)) {
          return new ProfileEditTextFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_edit_text_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PROFILEFRAGMENT: {
        if ("layout/profile_fragment_0".equals(tag)) {
          return new ProfileFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PROFILEHEADERBLOC: {
        if ("layout/profile_header_bloc_0".equals(tag)) {
          return new ProfileHeaderBlocBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_header_bloc is invalid. Received: " + tag);
      }
      case  LAYOUT_PROFILEOTHERBLOC: {
        if ("layout/profile_other_bloc_0".equals(tag)) {
          return new ProfileOtherBlocBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_other_bloc is invalid. Received: " + tag);
      }
      case  LAYOUT_PROFILEVIEWHEADERFIRSTSECTION: {
        if ("layout/profile_view_header_first_section_0".equals(tag)) {
          return new ProfileViewHeaderFirstSectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_view_header_first_section is invalid. Received: " + tag);
      }
      case  LAYOUT_PROFILEVIEWRATINGS: {
        if ("layout/profile_view_ratings_0".equals(tag)) {
          return new ProfileViewRatingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_view_ratings is invalid. Received: " + tag);
      }
      case  LAYOUT_PROFILEVIEWSECTION: {
        if ("layout/profile_view_section_0".equals(tag)) {
          return new ProfileViewSectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_view_section is invalid. Received: " + tag);
      }
      case  LAYOUT_REGISTRATIONBIRTHDATEFRAGMENT: {
        if ("layout/registration_birthdate_fragment_0".equals(tag)) {
          return new RegistrationBirthdateFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for registration_birthdate_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_REGISTRATIONEMAILPASSWORDFRAGMENT: {
        if ("layout/registration_email_password_fragment_0".equals(tag)) {
          return new RegistrationEmailPasswordFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for registration_email_password_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_REGISTRATIONGENDERFRAGMENT: {
        if ("layout/registration_gender_fragment_0".equals(tag)) {
          return new RegistrationGenderFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for registration_gender_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_REGISTRATIONGEOLOCATIONFRAGMENT: {
        if ("layout/registration_geolocation_fragment_0".equals(tag)) {
          return new RegistrationGeolocationFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for registration_geolocation_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_REGISTRATIONPICTURESFRAGMENT: {
        if ("layout/registration_pictures_fragment_0".equals(tag)) {
          return new RegistrationPicturesFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for registration_pictures_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_REGISTRATIONPSEUDOFRAGMENT: {
        if ("layout/registration_pseudo_fragment_0".equals(tag)) {
          return new RegistrationPseudoFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for registration_pseudo_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHSETTINGSFRAGMENT: {
        if ("layout/search_settings_fragment_0".equals(tag)) {
          return new SearchSettingsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_settings_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SHOPFRAGMENT: {
        if ("layout/shop_fragment_0".equals(tag)) {
          return new ShopFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_fragment is invalid. Received: " + tag);
      }
      // shop_item, id 50, closes this method's range. A layout given id 51 or higher must get its
      // case in internalGetViewDataBinding1, because getDataBinder routes it there; a case added
      // here would never be reached through getDataBinder.
      case  LAYOUT_SHOPITEM: {
        if ("layout/shop_item_0".equals(tag)) {
          return new ShopItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shop_item is invalid. Received: " + tag);
      }
    }
    // Reached only for an internal id with no case above. Through getDataBinder this happens only
    // if a constant from 1 to 50 lacks its case, since ids 51 and up are never sent here.
    return null;
  }

  /**
   * Follows the same pattern as internalGetViewDataBinding0, for internal ids 51 to 100. Only 51
   * to 57 are in use, so this switch has seven cases.
   */
  public final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Example: for R.layout.swipe_error the table gives 51. getDataBinder computes (51 - 1) / 50
      // = 1 and lands here, and the tag must then read "layout/swipe_error_0".
      case  LAYOUT_SWIPEERROR: {
        if ("layout/swipe_error_0".equals(tag)) {
          return new SwipeErrorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for swipe_error is invalid. Received: " + tag);
      }
      case  LAYOUT_SWIPEFRAGMENT: {
        if ("layout/swipe_fragment_0".equals(tag)) {
          return new SwipeFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for swipe_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_THREADLISTFRAGMENT: {
        if ("layout/thread_list_fragment_0".equals(tag)) {
          return new ThreadListFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for thread_list_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_TRACKINGCONSENTFRAGMENT: {
        if ("layout/tracking_consent_fragment_0".equals(tag)) {
          return new TrackingConsentFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tracking_consent_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_TRACKINGSETTINGSFRAGMENT: {
        if ("layout/tracking_settings_fragment_0".equals(tag)) {
          return new TrackingSettingsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tracking_settings_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_USERROUNDEDCARDITEM: {
        if ("layout/user_rounded_card_item_0".equals(tag)) {
          return new UserRoundedCardItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for user_rounded_card_item is invalid. Received: " + tag);
      }
      // webview_fragment is the last id, 57. This group has room for ids up to 100; ids above 100
      // match neither group check in getDataBinder and come back as null.
      case  LAYOUT_WEBVIEWFRAGMENT: {
        if ("layout/webview_fragment_0".equals(tag)) {
          return new WebviewFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for webview_fragment is invalid. Received: " + tag);
      }
    }
    // Ids 58 to 100 reaching this switch without a case return null here.
    return null;
  }

  /**
   * Returns the binding for a single inflated root view, or null when layoutId is not one of the
   * 57 layouts in the table. It translates the resource id, requires a non-null tag, then picks
   * the switch method by group; that method compares the tag and constructs the binding. Example:
   * R.layout.home_fragment maps to 10, and (10 - 1) / 50 = 0, so internalGetViewDataBinding0
   * builds a HomeFragmentBindingImpl if the tag is "layout/home_fragment_0".
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId gives 0, the SparseIntArray default, which fails the test below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Every internal id is at least 1, so greater than zero means exactly "layout known".
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is read only for known layouts; an unknown layout returns null without touching
      // it. A known layout whose root view has no tag is a hard error, not a fallback to null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are split into groups of 50 per lookup method
      if ((localizedLayoutId - 1) / 50 == 0) {
        // Subtracting 1 first keeps id 50 in this group. Without it, 50 / 50 would be 1, and
        // shop_item would go to the second method and get null.
        return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
      }
      // Covers ids 51 to 100. There is no third group check, so an id of 101 or more would fall
      // through to null.
      if ((localizedLayoutId - 1) / 50 == 1) {
        return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
      }
    }
    // Null here means layoutId is not in this table.
    return null;
  }

  /**
   * Array form, for layouts whose binding spans several root views. It returns null for a null or
   * empty array, reads the tag from views[0] only, and throws when a known layout's first view has
   * no tag. No binding is constructed from the array in this class, so any call that does not
   * throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The null test comes first, so views.length is never read on null. The length test guards the
    // read of views[0] below.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view form; 0 means the layout is unknown, and then no tag is
    // read.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other array entries are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached both for unknown layouts and for known layouts whose first view has a tag.
    return null;
  }

  /**
   * Ignores localId and answers null for every value, because this class keeps no id-to-name
   * table.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Variable ids are resolved by the dependency mappers; ids not known here yield null.
    return null;
  }

  /**
   * Layout names in internal id order, so the name at index i belongs to internal id i + 1.
   */
  private static final String[] LAYOUT_NAMES = {
    "account_banned_fragment", "account_confirm_fragment", "account_fragment", "astrolove_bsd",
    "camera_analyse_fragment", "camera_fragment", "card_item", "dev_setting_item",
    "dev_setting_subtitle", "home_fragment", "magic_mode_astrolove_fragment",
    "magic_mode_rating_fragment", "magic_mode_rivals_fragment", "magic_mode_survey_fragment",
    "magic_mode_survey_item", "magic_search_generator_profile_criteria_bsd",
    "magic_search_generator_view_title_chip", "matching_survey_bsd", "matching_survey_choice_item",
    "notification_with_picture", "onboarding_pictures_edit_fragment", "picture_add_item",
    "picture_gallery_fragment", "picture_item", "picture_local_add_item", "picture_local_item",
    "picture_selection_folder_item", "picture_viewpager_item", "pictures_edit_bloc",
    "pictures_local_edit_bloc", "profile_edit_address_fragment", "profile_edit_birthdate_fragment",
    "profile_edit_pictures_fragment", "profile_edit_question_fragment", "profile_edit_text_fragment",
    "profile_fragment", "profile_header_bloc", "profile_other_bloc",
    "profile_view_header_first_section", "profile_view_ratings", "profile_view_section",
    "registration_birthdate_fragment", "registration_email_password_fragment",
    "registration_gender_fragment", "registration_geolocation_fragment",
    "registration_pictures_fragment", "registration_pseudo_fragment", "search_settings_fragment",
    "shop_fragment", "shop_item", "swipe_error", "swipe_fragment", "thread_list_fragment",
    "tracking_consent_fragment", "tracking_settings_fragment", "user_rounded_card_item",
    "webview_fragment"
  };

  /**
   * Reverse of the static table: maps a root-view tag string to its R.layout id, or 0 when the tag
   * names no layout here. It scans LAYOUT_NAMES in order, so a lookup costs up to 57 string builds
   * and comparisons. A null or non-matching tag runs the whole loop before returning 0.
   */
  @Override
  public int getLayoutId(String tag) {
    for (int i = 0; i < LAYOUT_NAMES.length; i++) {
      // The tag is rebuilt as "layout/" + name + "_0", the same form the switch methods accept, so
      // any tag getDataBinder would accept is found here too. Example: "layout/card_item_0"
      // matches at i = 6.
      if (("layout/" + LAYOUT_NAMES[i] + "_0").equals(tag)) {
        // LAYOUT_NAMES index i belongs to internal id i + 1, so i = 6 searches for value 7.
        // indexOfValue scans the table's values and gives the position of the first match, or a
        // negative number when no value matches. keyAt then turns that position into the resource
        // id, here R.layout.card_item.
        int index = INTERNAL_LAYOUT_ID_LOOKUP.indexOfValue(i + 1);
        // A negative index means LAYOUT_NAMES holds a name whose internal id was never put in the
        // table. It is reported as 0, the same answer as for an unknown tag.
        return index < 0 ? 0 : INTERNAL_LAYOUT_ID_LOOKUP.keyAt(index);
      }
    }
    // 0 signals no match, including for a null tag or a tag with any suffix other than _0.
    return 0;
  }

  /**
   * Names the one other mapper this one relies on: an instance of the DataBinderMapperImpl from
   * the data binding library's baseAdapters package. That is a different class from this one
   * despite the shared simple name. A new list and a new instance are made on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 fits the single entry added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The name is fully qualified because, inside this file, the simple name DataBinderMapperImpl
    // means this class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
