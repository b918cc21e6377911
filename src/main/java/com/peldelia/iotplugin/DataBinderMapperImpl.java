/*
 * Maps layout ids to binding objects for the data binding runtime, and maps binding tag strings
 * back to layout ids. A layout id first goes through INTERNAL_LAYOUT_ID_LOOKUP to a dense local
 * number from 1 to 165. getDataBinder splits that number into blocks of 50 and hands it to one of
 * four createBinding helpers, each of which checks the root view's tag before constructing the
 * matching BindingImpl. getLayoutId reverses the tag-to-layout step through a HashMap built on
 * first use, and convertBrIdToString reads a one-entry table. Every table is filled in a static
 * initializer and only read afterwards.
 */
package com.peldelia.iotplugin;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldelia.iotplugin.databinding.ActivityAiAlbumBindingImpl;
import com.peldelia.iotplugin.databinding.ActivityAiAlbumEventPlayerBindingImpl;
import com.peldelia.iotplugin.databinding.ActivityAiAlbumFaceMangerBindingImpl;
import com.peldelia.iotplugin.databinding.ActivityAiAlbumRoleEventBindingImpl;
import com.peldelia.iotplugin.databinding.ActivityAidlCloudPlayerBindingImpl;
import com.peldelia.iotplugin.databinding.ActivityAlbumBindingImpl;
import com.peldelia.iotplugin.databinding.ActivityAlbumBrowsePlayerBindingImpl;
import com.peldelia.iotplugin.databinding.ActivityAlbumChooseBindingImpl;
import com.peldelia.iotplugin.databinding.ActivityAlbumPlayerBindingImpl;
import com.peldelia.iotplugin.databinding.ActivityAlbumShareBindingImpl;
import com.peldelia.iotplugin.databinding.ActivityAuthFailBindingImpl;
import com.peldelia.iotplugin.databinding.ActivityChooseBindingImpl;
import com.peldelia.iotplugin.databinding.ActivityCloudServiceSetBindingImpl;
import com.peldelia.iotplugin.databinding.ActivityEmptyBindingImpl;
import com.peldelia.iotplugin.databinding.ActivityEnterBindingImpl;
import com.peldelia.iotplugin.databinding.ActivityIPCPlayerTestBindingImpl;
import com.peldelia.iotplugin.databinding.ActivityImgBindingImpl;
import com.peldelia.iotplugin.databinding.ActivityIotMainBindingImpl;
import com.peldelia.iotplugin.databinding.ActivityNpsBindingImpl;
import com.peldelia.iotplugin.databinding.ActivityPanelAboutBindingImpl;
import com.peldelia.iotplugin.databinding.ActivityPlaybackBindingImpl;
import com.peldelia.iotplugin.databinding.ActivityPlaybackPlayerBindingImpl;
import com.peldelia.iotplugin.databinding.ActivityQrActivityBindingImpl;
import com.peldelia.iotplugin.databinding.ActivityResultActivityBindingImpl;
import com.peldelia.iotplugin.databinding.ActivitySameScreenBindingImpl;
import com.peldelia.iotplugin.databinding.ActivitySettingBindingImpl;
import com.peldelia.iotplugin.databinding.ActivitySoundChangeTestBindingImpl;
import com.peldelia.iotplugin.databinding.ActivityTalkTestBindingImpl;
import com.peldelia.iotplugin.databinding.ActivityTransitionBindingImpl;
import com.peldelia.iotplugin.databinding.ActivityWaterMaskTestBindingImpl;
import com.peldelia.iotplugin.databinding.ActivityWebPageBindingImpl;
import com.peldelia.iotplugin.databinding.ActivityWebViewBindingImpl;
import com.peldelia.iotplugin.databinding.BasicAppBarBindingImpl;
import com.peldelia.iotplugin.databinding.DialogCalendarBindingImpl;
import com.peldelia.iotplugin.databinding.DialogChooseBindingImpl;
import com.peldelia.iotplugin.databinding.DialogChooseTimeZoneBindingImpl;
import com.peldelia.iotplugin.databinding.DialogCloudCalendarBindingImpl;
import com.peldelia.iotplugin.databinding.DialogConfirmBindingImpl;
import com.peldelia.iotplugin.databinding.DialogConfirmOrCancelBindingImpl;
import com.peldelia.iotplugin.databinding.DialogFirmwareUpdateBindingImpl;
import com.peldelia.iotplugin.databinding.DialogInputBindingImpl;
import com.peldelia.iotplugin.databinding.DialogLoadingBindingImpl;
import com.peldelia.iotplugin.databinding.DialogPresetAddBindingImpl;
import com.peldelia.iotplugin.databinding.DialogPresetHintBindingImpl;
import com.peldelia.iotplugin.databinding.DialogProgressBindingImpl;
import com.peldelia.iotplugin.databinding.DialogRadioBindingImpl;
import com.peldelia.iotplugin.databinding.DialogSelectTimeBindingImpl;
import com.peldelia.iotplugin.databinding.DialogSystemNoticeBindingImpl;
import com.peldelia.iotplugin.databinding.DialogUserCenterBindingImpl;
import com.peldelia.iotplugin.databinding.FragmentAboutBindingImpl;
import com.peldelia.iotplugin.databinding.FragmentAiCollectBindingImpl;
import com.peldelia.iotplugin.databinding.FragmentAiFaceDiscernBindingImpl;
import com.peldelia.iotplugin.databinding.FragmentAlarmLedBindingImpl;
import com.peldelia.iotplugin.databinding.FragmentAlbumPlayerBindingImpl;
import com.peldelia.iotplugin.databinding.FragmentAudioBindingImpl;
import com.peldelia.iotplugin.databinding.FragmentBasicSettingListBindingImpl;
import com.peldelia.iotplugin.databinding.FragmentBrowseBindingImpl;
import com.peldelia.iotplugin.databinding.FragmentCareAreaBindingImpl;
import com.peldelia.iotplugin.databinding.FragmentCloudPlaybackBindingImpl;
import com.peldelia.iotplugin.databinding.FragmentControlBindingImpl;
import com.peldelia.iotplugin.databinding.FragmentDeviceInfoBindingImpl;
import com.peldelia.iotplugin.databinding.FragmentDeviceNetInfoBindingImpl;
import com.peldelia.iotplugin.databinding.FragmentDeviceVersionInfoBindingImpl;
import com.peldelia.iotplugin.databinding.FragmentDevkitInfoBindingImpl;
import com.peldelia.iotplugin.databinding.FragmentEmptyBindingImpl;
import com.peldelia.iotplugin.databinding.FragmentHousekeepingTimeBindingImpl;
import com.peldelia.iotplugin.databinding.FragmentLocalPlaybackBindingImpl;
import com.peldelia.iotplugin.databinding.FragmentMainBindingImpl;
import com.peldelia.iotplugin.databinding.FragmentMonitorBindingImpl;
import com.peldelia.iotplugin.databinding.FragmentNpsAnswerBindingImpl;
import com.peldelia.iotplugin.databinding.FragmentNpsEnterBindingImpl;
import com.peldelia.iotplugin.databinding.FragmentOperationBindingImpl;
import com.peldelia.iotplugin.databinding.FragmentPlaybackPlayerBindingImpl;
import com.peldelia.iotplugin.databinding.FragmentSameScreenPlayerBindingImpl;
import com.peldelia.iotplugin.databinding.FragmentShareFunctionBindingImpl;
import com.peldelia.iotplugin.databinding.FragmentStorageBindingImpl;
import com.peldelia.iotplugin.databinding.FragmentVoiceRecordBindingImpl;
import com.peldelia.iotplugin.databinding.FragmentVoiceRemindBindingImpl;
import com.peldelia.iotplugin.databinding.ItemAlbumEventItemLayoutBindingImpl;
import com.peldelia.iotplugin.databinding.ItemCalendarBindingImpl;
import com.peldelia.iotplugin.databinding.ItemCircleAvatarBindingImpl;
import com.peldelia.iotplugin.databinding.ItemCircleAvatarOtherBindingImpl;
import com.peldelia.iotplugin.databinding.ItemFaceEventItemLayoutBindingImpl;
import com.peldelia.iotplugin.databinding.ItemFaceEventLayoutBindingImpl;
import com.peldelia.iotplugin.databinding.ItemFaceLayoutBindingImpl;
import com.peldelia.iotplugin.databinding.ItemFilterEventBindingImpl;
import com.peldelia.iotplugin.databinding.ItemGridviewCalendarBindingImpl;
import com.peldelia.iotplugin.databinding.ItemMonitorPlaybackBindingImpl;
import com.peldelia.iotplugin.databinding.ItemMonitorRecordBindingImpl;
import com.peldelia.iotplugin.databinding.ItemOperationViewBindingImpl;
import com.peldelia.iotplugin.databinding.ItemPlaybackEventLayoutBindingImpl;
import com.peldelia.iotplugin.databinding.ItemPopupWindowFaceFloatBindingImpl;
import com.peldelia.iotplugin.databinding.ItemRecylerScrollDateBindingImpl;
import com.peldelia.iotplugin.databinding.ItemSettingChooseBindingImpl;
import com.peldelia.iotplugin.databinding.ItemSettingJumpBindingImpl;
import com.peldelia.iotplugin.databinding.ItemSettingSwitchBindingImpl;
import com.peldelia.iotplugin.databinding.ItemSettingTitleBindingImpl;
import com.peldelia.iotplugin.databinding.ItemTimeZoneBindingImpl;
import com.peldelia.iotplugin.databinding.ItemVoiceChooseBindingImpl;
import com.peldelia.iotplugin.databinding.ItemVoiceTitleBindingImpl;
import com.peldelia.iotplugin.databinding.ItmePopupWindowListBindingImpl;
import com.peldelia.iotplugin.databinding.LayoutDevkitStepBindingImpl;
import com.peldelia.iotplugin.databinding.LayoutRecordButtonBindingImpl;
import com.peldelia.iotplugin.databinding.LayoutRecordingBindingImpl;
import com.peldelia.iotplugin.databinding.LayoutVoiceRecordStatusBindingImpl;
import com.peldelia.iotplugin.databinding.ListDialogChooseItemBindingImpl;
import com.peldelia.iotplugin.databinding.ListDialogRadioBindingImpl;
import com.peldelia.iotplugin.databinding.PageDefaultViewBindingImpl;
import com.peldelia.iotplugin.databinding.PopupVoiceLongClickRemindBindingImpl;
import com.peldelia.iotplugin.databinding.PopupWindowFaceFloatBindingImpl;
import com.peldelia.iotplugin.databinding.PopupWindowListBindingImpl;
import com.peldelia.iotplugin.databinding.PopupWindowNpsHintBindingImpl;
import com.peldelia.iotplugin.databinding.PopupWindowPresetPointBindingImpl;
import com.peldelia.iotplugin.databinding.PopupWindowTipsBindingImpl;
import com.peldelia.iotplugin.databinding.PopupWindowVoiceOperateBindingImpl;
import com.peldelia.iotplugin.databinding.RecycleViewLayoutBindingImpl;
import com.peldelia.iotplugin.databinding.ViewAlbumVideoLandOperationBindingImpl;
import com.peldelia.iotplugin.databinding.ViewAlbumVideoPortOperationBindingImpl;
import com.peldelia.iotplugin.databinding.ViewCloudPlaybackBindingImpl;
import com.peldelia.iotplugin.databinding.ViewCloudStorageStatusBindingImpl;
import com.peldelia.iotplugin.databinding.ViewDivider02533000000BindingImpl;
import com.peldelia.iotplugin.databinding.ViewDivider8CF1f3f5BindingImpl;
import com.peldelia.iotplugin.databinding.ViewFloatingWindowLayoutBindingImpl;
import com.peldelia.iotplugin.databinding.ViewGuideLayoutBindingImpl;
import com.peldelia.iotplugin.databinding.ViewIotMonitorLayoutBindingImpl;
import com.peldelia.iotplugin.databinding.ViewLoadFailStatusBindingImpl;
import com.peldelia.iotplugin.databinding.ViewLoadStatusBindingImpl;
import com.peldelia.iotplugin.databinding.ViewLoadVideoBindingImpl;
import com.peldelia.iotplugin.databinding.ViewLocalHintLayoutBindingImpl;
import com.peldelia.iotplugin.databinding.ViewLocalHintStatusBindingImpl;
import com.peldelia.iotplugin.databinding.ViewLocalPlaybackBindingImpl;
import com.peldelia.iotplugin.databinding.ViewMonitorLandVideoToolsBindingImpl;
import com.peldelia.iotplugin.databinding.ViewMonitorPortVideoToolsBindingImpl;
import com.peldelia.iotplugin.databinding.ViewMonitoringGuide1BindingImpl;
import com.peldelia.iotplugin.databinding.ViewMonitoringGuide2BindingImpl;
import com.peldelia.iotplugin.databinding.ViewMonitoringGuide3BindingImpl;
import com.peldelia.iotplugin.databinding.ViewNoDataStatusBindingImpl;
import com.peldelia.iotplugin.databinding.ViewNoOpenStorageRecordHintBindingImpl;
import com.peldelia.iotplugin.databinding.ViewNormalRuleGuide1BindingImpl;
import com.peldelia.iotplugin.databinding.ViewOpenCloudStatusBindingImpl;
import com.peldelia.iotplugin.databinding.ViewPageErrorStatusBindingImpl;
import com.peldelia.iotplugin.databinding.ViewPageLoadStatusBindingImpl;
import com.peldelia.iotplugin.databinding.ViewPageNoDataStatusBindingImpl;
import com.peldelia.iotplugin.databinding.ViewPageNoRecordStatusBindingImpl;
import com.peldelia.iotplugin.databinding.ViewPageNoResultStatusBindingImpl;
import com.peldelia.iotplugin.databinding.ViewRecordTimeLayoutBindingImpl;
import com.peldelia.iotplugin.databinding.ViewSettingChooseContentBindingImpl;
import com.peldelia.iotplugin.databinding.ViewSettingJumpBindingImpl;
import com.peldelia.iotplugin.databinding.ViewSettingSwitchBindingImpl;
import com.peldelia.iotplugin.databinding.ViewSevenDayHintBindingImpl;
import com.peldelia.iotplugin.databinding.ViewShareUserStatusBindingImpl;
import com.peldelia.iotplugin.databinding.ViewShotBindingImpl;
import com.peldelia.iotplugin.databinding.ViewSwitchBindingImpl;
import com.peldelia.iotplugin.databinding.ViewTalkTimeLayoutBindingImpl;
import com.peldelia.iotplugin.databinding.ViewTfCardEmptyBindingImpl;
import com.peldelia.iotplugin.databinding.ViewTfCardErrorBindingImpl;
import com.peldelia.iotplugin.databinding.ViewTfCardInfoBindingImpl;
import com.peldelia.iotplugin.databinding.ViewVideoFreeLandOperationBindingImpl;
import com.peldelia.iotplugin.databinding.ViewVideoFreePortOperationBindingImpl;
import com.peldelia.iotplugin.databinding.ViewVideoLandOperationBindingImpl;
import com.peldelia.iotplugin.databinding.ViewVideoPortOperationBindingImpl;
import com.peldelia.iotplugin.databinding.ViewVipRuleGuide1BindingImpl;
import com.peldelia.iotplugin.databinding.ViewVoiceChooseBindingImpl;
import com.peldelia.iotplugin.databinding.ViewVolumeControlBindingImpl;
import com.peldelia.iotplugin.databinding.ViewWatchHomeStatusBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the androidx DataBinderMapper so the binding runtime can ask it for a binding by layout
 * id, or for a layout id by tag. For any layout, four places must agree: a LAYOUT_ constant, an
 * INTERNAL_LAYOUT_ID_LOOKUP entry pointing at it, a case in the createBinding helper whose block
 * covers that constant, and a tag key in InnerLayoutIdLookup. If a layout appears in only some of
 * these, getDataBinder returns null or throws for it, or getLayoutId returns 0 for its tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1, not 0, because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as "not a layout of this mapper", so no real layout may use it. The ids
   * run consecutively up to 165, and each value picks a helper: (id - 1) / 50 gives 0 for this
   * one, so ACTIVITYAIALBUM is built by createBinding1To50.
   */
  private static final int LAYOUT_ACTIVITYAIALBUM = 1;

  /**
   * Ids follow the order in which the layout names are listed, so activity_ai_album_event_player,
   * listed right after activity_ai_album, gets 2. The number says nothing about the layout beyond
   * its place in that list and the helper block it falls into.
   */
  private static final int LAYOUT_ACTIVITYAIALBUMEVENTPLAYER = 2;

  /**
   * The constant is the layout name activity_ai_album_face_manger upper-cased with its underscores
   * removed, keeping that spelling. The tag compared in the helper and the key in
   * InnerLayoutIdLookup use the layout name itself, so renaming the layout in one place without
   * the others makes the tag comparison fail.
   */
  private static final int LAYOUT_ACTIVITYAIALBUMFACEMANGER = 3;

  private static final int LAYOUT_ACTIVITYAIALBUMROLEEVENT = 4;

  private static final int LAYOUT_ACTIVITYAIDLCLOUDPLAYER = 5;

  private static final int LAYOUT_ACTIVITYALBUM = 6;

  private static final int LAYOUT_ACTIVITYALBUMBROWSEPLAYER = 7;

  private static final int LAYOUT_ACTIVITYALBUMCHOOSE = 8;

  private static final int LAYOUT_ACTIVITYALBUMPLAYER = 9;

  private static final int LAYOUT_ACTIVITYALBUMSHARE = 10;

  private static final int LAYOUT_ACTIVITYAUTHFAIL = 11;

  private static final int LAYOUT_ACTIVITYCHOOSE = 12;

  private static final int LAYOUT_ACTIVITYCLOUDSERVICESET = 13;

  private static final int LAYOUT_ACTIVITYEMPTY = 14;

  private static final int LAYOUT_ACTIVITYENTER = 15;

  private static final int LAYOUT_ACTIVITYIPCPLAYERTEST = 16;

  /**
   * The layout name activity_i_p_c_player_test has single letters split by underscores, and
   * dropping them gives ACTIVITYIPCPLAYERTEST. The tag string and the R.layout field keep every
   * underscore, so a new entry must copy those spellings rather than rebuild them from the
   * constant.
   */
  private static final int LAYOUT_ACTIVITYIMG = 17;

  private static final int LAYOUT_ACTIVITYIOTMAIN = 18;

  private static final int LAYOUT_ACTIVITYNPS = 19;

  private static final int LAYOUT_ACTIVITYPANELABOUT = 20;

  private static final int LAYOUT_ACTIVITYPLAYBACK = 21;

  private static final int LAYOUT_ACTIVITYPLAYBACKPLAYER = 22;

  private static final int LAYOUT_ACTIVITYQRACTIVITY = 23;

  private static final int LAYOUT_ACTIVITYRESULTACTIVITY = 24;

  private static final int LAYOUT_ACTIVITYSAMESCREEN = 25;

  private static final int LAYOUT_ACTIVITYSETTING = 26;

  private static final int LAYOUT_ACTIVITYSOUNDCHANGETEST = 27;

  private static final int LAYOUT_ACTIVITYTALKTEST = 28;

  private static final int LAYOUT_ACTIVITYTRANSITION = 29;

  private static final int LAYOUT_ACTIVITYWATERMASKTEST = 30;

  private static final int LAYOUT_ACTIVITYWEBPAGE = 31;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 32;

  /**
   * basic_app_bar gets 33 only because it is listed right after the activity_ layouts, not because
   * of any grouping by kind. With (33 - 1) / 50 = 0, it stays in the first helper along with the
   * dialogs that follow.
   */
  private static final int LAYOUT_BASICAPPBAR = 33;

  /**
   * Dialog layouts run from 34 (this one) to 49. Each gives (id - 1) / 50 = 0, so all of them are
   * cases in createBinding1To50.
   */
  private static final int LAYOUT_DIALOGCALENDAR = 34;

  private static final int LAYOUT_DIALOGCHOOSE = 35;

  private static final int LAYOUT_DIALOGCHOOSETIMEZONE = 36;

  private static final int LAYOUT_DIALOGCLOUDCALENDAR = 37;

  private static final int LAYOUT_DIALOGCONFIRM = 38;

  private static final int LAYOUT_DIALOGCONFIRMORCANCEL = 39;

  private static final int LAYOUT_DIALOGFIRMWAREUPDATE = 40;

  private static final int LAYOUT_DIALOGINPUT = 41;

  private static final int LAYOUT_DIALOGLOADING = 42;

  private static final int LAYOUT_DIALOGPRESETADD = 43;

  private static final int LAYOUT_DIALOGPRESETHINT = 44;

  private static final int LAYOUT_DIALOGPROGRESS = 45;

  private static final int LAYOUT_DIALOGRADIO = 46;

  private static final int LAYOUT_DIALOGSELECTTIME = 47;

  private static final int LAYOUT_DIALOGSYSTEMNOTICE = 48;

  private static final int LAYOUT_DIALOGUSERCENTER = 49;

  /**
   * 50 is the last id of the first block: (50 - 1) / 50 = 0, so FRAGMENTABOUT is the final case in
   * createBinding1To50. Its neighbour FRAGMENTAICOLLECT, at 51, gives (51 - 1) / 50 = 1 and
   * belongs to createBinding51To100. Moving either value across that boundary means moving its
   * case into the other helper.
   */
  private static final int LAYOUT_FRAGMENTABOUT = 50;

  private static final int LAYOUT_FRAGMENTAICOLLECT = 51;

  private static final int LAYOUT_FRAGMENTAIFACEDISCERN = 52;

  private static final int LAYOUT_FRAGMENTALARMLED = 53;

  private static final int LAYOUT_FRAGMENTALBUMPLAYER = 54;

  private static final int LAYOUT_FRAGMENTAUDIO = 55;

  private static final int LAYOUT_FRAGMENTBASICSETTINGLIST = 56;

  private static final int LAYOUT_FRAGMENTBROWSE = 57;

  private static final int LAYOUT_FRAGMENTCAREAREA = 58;

  private static final int LAYOUT_FRAGMENTCLOUDPLAYBACK = 59;

  private static final int LAYOUT_FRAGMENTCONTROL = 60;

  private static final int LAYOUT_FRAGMENTDEVICEINFO = 61;

  private static final int LAYOUT_FRAGMENTDEVICENETINFO = 62;

  private static final int LAYOUT_FRAGMENTDEVICEVERSIONINFO = 63;

  private static final int LAYOUT_FRAGMENTDEVKITINFO = 64;

  private static final int LAYOUT_FRAGMENTEMPTY = 65;

  private static final int LAYOUT_FRAGMENTHOUSEKEEPINGTIME = 66;

  private static final int LAYOUT_FRAGMENTLOCALPLAYBACK = 67;

  private static final int LAYOUT_FRAGMENTMAIN = 68;

  private static final int LAYOUT_FRAGMENTMONITOR = 69;

  private static final int LAYOUT_FRAGMENTNPSANSWER = 70;

  private static final int LAYOUT_FRAGMENTNPSENTER = 71;

  private static final int LAYOUT_FRAGMENTOPERATION = 72;

  private static final int LAYOUT_FRAGMENTPLAYBACKPLAYER = 73;

  private static final int LAYOUT_FRAGMENTSAMESCREENPLAYER = 74;

  private static final int LAYOUT_FRAGMENTSHAREFUNCTION = 75;

  private static final int LAYOUT_FRAGMENTSTORAGE = 76;

  private static final int LAYOUT_FRAGMENTVOICERECORD = 77;

  private static final int LAYOUT_FRAGMENTVOICEREMIND = 78;

  /**
   * Item layouts start at 79 and run to 100 under this prefix. Since (79 - 1) / 50 = 1, they share
   * createBinding51To100 with the later fragments.
   */
  private static final int LAYOUT_ITEMALBUMEVENTITEMLAYOUT = 79;

  private static final int LAYOUT_ITEMCALENDAR = 80;

  private static final int LAYOUT_ITEMCIRCLEAVATAR = 81;

  private static final int LAYOUT_ITEMCIRCLEAVATAROTHER = 82;

  private static final int LAYOUT_ITEMFACEEVENTITEMLAYOUT = 83;

  private static final int LAYOUT_ITEMFACEEVENTLAYOUT = 84;

  private static final int LAYOUT_ITEMFACELAYOUT = 85;

  private static final int LAYOUT_ITEMFILTEREVENT = 86;

  private static final int LAYOUT_ITEMGRIDVIEWCALENDAR = 87;

  private static final int LAYOUT_ITEMMONITORPLAYBACK = 88;

  private static final int LAYOUT_ITEMMONITORRECORD = 89;

  private static final int LAYOUT_ITEMOPERATIONVIEW = 90;

  private static final int LAYOUT_ITEMPLAYBACKEVENTLAYOUT = 91;

  private static final int LAYOUT_ITEMPOPUPWINDOWFACEFLOAT = 92;

  private static final int LAYOUT_ITEMRECYLERSCROLLDATE = 93;

  private static final int LAYOUT_ITEMSETTINGCHOOSE = 94;

  private static final int LAYOUT_ITEMSETTINGJUMP = 95;

  private static final int LAYOUT_ITEMSETTINGSWITCH = 96;

  private static final int LAYOUT_ITEMSETTINGTITLE = 97;

  private static final int LAYOUT_ITEMTIMEZONE = 98;

  private static final int LAYOUT_ITEMVOICECHOOSE = 99;

  /**
   * 100 closes the second block: (100 - 1) / 50 = 1, so ITEMVOICETITLE is handled in
   * createBinding51To100. The next id, 101, yields 2 and goes to createBinding101To150.
   */
  private static final int LAYOUT_ITEMVOICETITLE = 100;

  /**
   * The constant keeps the layout name's spelling, itme_popup_window_list. It is a separate layout
   * from popup_window_list (111), with its own tag and its own BindingImpl class.
   */
  private static final int LAYOUT_ITMEPOPUPWINDOWLIST = 101;

  private static final int LAYOUT_LAYOUTDEVKITSTEP = 102;

  private static final int LAYOUT_LAYOUTRECORDBUTTON = 103;

  private static final int LAYOUT_LAYOUTRECORDING = 104;

  private static final int LAYOUT_LAYOUTVOICERECORDSTATUS = 105;

  private static final int LAYOUT_LISTDIALOGCHOOSEITEM = 106;

  private static final int LAYOUT_LISTDIALOGRADIO = 107;

  private static final int LAYOUT_PAGEDEFAULTVIEW = 108;

  private static final int LAYOUT_POPUPVOICELONGCLICKREMIND = 109;

  private static final int LAYOUT_POPUPWINDOWFACEFLOAT = 110;

  private static final int LAYOUT_POPUPWINDOWLIST = 111;

  private static final int LAYOUT_POPUPWINDOWNPSHINT = 112;

  private static final int LAYOUT_POPUPWINDOWPRESETPOINT = 113;

  private static final int LAYOUT_POPUPWINDOWTIPS = 114;

  private static final int LAYOUT_POPUPWINDOWVOICEOPERATE = 115;

  private static final int LAYOUT_RECYCLEVIEWLAYOUT = 116;

  /**
   * View layouts start at 117 and span the third and fourth blocks. Ids up to 150 are cases in
   * createBinding101To150, and ids 151 to 165 are cases in createBinding151To165.
   */
  private static final int LAYOUT_VIEWALBUMVIDEOLANDOPERATION = 117;

  private static final int LAYOUT_VIEWALBUMVIDEOPORTOPERATION = 118;

  private static final int LAYOUT_VIEWCLOUDPLAYBACK = 119;

  private static final int LAYOUT_VIEWCLOUDSTORAGESTATUS = 120;

  /**
   * The divider layout names contain digits and letters of their own. The constant drops the
   * underscores and upper-cases the letters, giving VIEWDIVIDER02533000000 here and
   * VIEWDIVIDER8CF1F3F5 below. The BindingImpl class names use yet another mix of case
   * (ViewDivider8CF1f3f5BindingImpl), so each spelling must be copied from its own place rather
   * than derived from the others.
   */
  private static final int LAYOUT_VIEWDIVIDER02533000000 = 121;

  private static final int LAYOUT_VIEWDIVIDER8CF1F3F5 = 122;

  private static final int LAYOUT_VIEWFLOATINGWINDOWLAYOUT = 123;

  private static final int LAYOUT_VIEWGUIDELAYOUT = 124;

  private static final int LAYOUT_VIEWIOTMONITORLAYOUT = 125;

  private static final int LAYOUT_VIEWLOADFAILSTATUS = 126;

  private static final int LAYOUT_VIEWLOADSTATUS = 127;

  private static final int LAYOUT_VIEWLOADVIDEO = 128;

  private static final int LAYOUT_VIEWLOCALHINTLAYOUT = 129;

  private static final int LAYOUT_VIEWLOCALHINTSTATUS = 130;

  private static final int LAYOUT_VIEWLOCALPLAYBACK = 131;

  private static final int LAYOUT_VIEWMONITORLANDVIDEOTOOLS = 132;

  private static final int LAYOUT_VIEWMONITORPORTVIDEOTOOLS = 133;

  /**
   * The guide layouts end in digits (view_monitoring_guide_1 to _3). Their tags add the usual "_0"
   * after that digit, as in "layout/view_monitoring_guide_1_0", so the tag ends with two numeric
   * parts, and both must be present for the equals checks and the InnerLayoutIdLookup keys to
   * match.
   */
  private static final int LAYOUT_VIEWMONITORINGGUIDE1 = 134;

  private static final int LAYOUT_VIEWMONITORINGGUIDE2 = 135;

  private static final int LAYOUT_VIEWMONITORINGGUIDE3 = 136;

  private static final int LAYOUT_VIEWNODATASTATUS = 137;

  private static final int LAYOUT_VIEWNOOPENSTORAGERECORDHINT = 138;

  private static final int LAYOUT_VIEWNORMALRULEGUIDE1 = 139;

  private static final int LAYOUT_VIEWOPENCLOUDSTATUS = 140;

  private static final int LAYOUT_VIEWPAGEERRORSTATUS = 141;

  private static final int LAYOUT_VIEWPAGELOADSTATUS = 142;

  private static final int LAYOUT_VIEWPAGENODATASTATUS = 143;

  private static final int LAYOUT_VIEWPAGENORECORDSTATUS = 144;

  private static final int LAYOUT_VIEWPAGENORESULTSTATUS = 145;

  private static final int LAYOUT_VIEWRECORDTIMELAYOUT = 146;

  private static final int LAYOUT_VIEWSETTINGCHOOSECONTENT = 147;

  private static final int LAYOUT_VIEWSETTINGJUMP = 148;

  private static final int LAYOUT_VIEWSETTINGSWITCH = 149;

  /**
   * 150 ends the third block: (150 - 1) / 50 = 2 routes VIEWSEVENDAYHINT to createBinding101To150.
   * The next id, 151, gives exactly 3 and starts the last helper.
   */
  private static final int LAYOUT_VIEWSEVENDAYHINT = 150;

  private static final int LAYOUT_VIEWSHAREUSERSTATUS = 151;

  private static final int LAYOUT_VIEWSHOT = 152;

  private static final int LAYOUT_VIEWSWITCH = 153;

  private static final int LAYOUT_VIEWTALKTIMELAYOUT = 154;

  private static final int LAYOUT_VIEWTFCARDEMPTY = 155;

  private static final int LAYOUT_VIEWTFCARDERROR = 156;

  private static final int LAYOUT_VIEWTFCARDINFO = 157;

  private static final int LAYOUT_VIEWVIDEOFREELANDOPERATION = 158;

  private static final int LAYOUT_VIEWVIDEOFREEPORTOPERATION = 159;

  private static final int LAYOUT_VIEWVIDEOLANDOPERATION = 160;

  private static final int LAYOUT_VIEWVIDEOPORTOPERATION = 161;

  private static final int LAYOUT_VIEWVIPRULEGUIDE1 = 162;

  private static final int LAYOUT_VIEWVOICECHOOSE = 163;

  private static final int LAYOUT_VIEWVOLUMECONTROL = 164;

  /**
   * 165 is the highest id and matches the capacity given to INTERNAL_LAYOUT_ID_LOOKUP and
   * InnerLayoutIdLookup.sKeys. Since (165 - 1) / 50 = 3, it is the last case of
   * createBinding151To165. A 166th layout would also give 3, so it would go into that same helper,
   * whose switch would then need the new case.
   */
  private static final int LAYOUT_VIEWWATCHHOMESTATUS = 165;

  /**
   * Maps each R.layout value to its local id above. A SparseIntArray keeps int keys sorted and
   * finds them by binary search without boxing. The initial capacity of 165 matches the number of
   * put calls in the static block, so filling it does not grow the arrays. The table is filled
   * once while the class initializes and is only read afterwards.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(165);

  static {
    // Each put pairs a layout field with its local constant. A key put twice would keep only the
    // last value, and a missing put makes getDataBinder fall through to null for that layout. The
    // entries follow the constant order 1 to 165, but SparseIntArray sorts keys itself, so lookups
    // do not depend on the order of these calls.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ai_album, LAYOUT_ACTIVITYAIALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ai_album_event_player, LAYOUT_ACTIVITYAIALBUMEVENTPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ai_album_face_manger, LAYOUT_ACTIVITYAIALBUMFACEMANGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ai_album_role_event, LAYOUT_ACTIVITYAIALBUMROLEEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_aidl_cloud_player, LAYOUT_ACTIVITYAIDLCLOUDPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_album, LAYOUT_ACTIVITYALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_album_browse_player, LAYOUT_ACTIVITYALBUMBROWSEPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_album_choose, LAYOUT_ACTIVITYALBUMCHOOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_album_player, LAYOUT_ACTIVITYALBUMPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_album_share, LAYOUT_ACTIVITYALBUMSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_auth_fail, LAYOUT_ACTIVITYAUTHFAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose, LAYOUT_ACTIVITYCHOOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cloud_service_set, LAYOUT_ACTIVITYCLOUDSERVICESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_empty, LAYOUT_ACTIVITYEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_enter, LAYOUT_ACTIVITYENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_i_p_c_player_test, LAYOUT_ACTIVITYIPCPLAYERTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_img, LAYOUT_ACTIVITYIMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_iot_main, LAYOUT_ACTIVITYIOTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_nps, LAYOUT_ACTIVITYNPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_panel_about, LAYOUT_ACTIVITYPANELABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_playback, LAYOUT_ACTIVITYPLAYBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_playback_player, LAYOUT_ACTIVITYPLAYBACKPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_qr_activity, LAYOUT_ACTIVITYQRACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_result_activity, LAYOUT_ACTIVITYRESULTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_same_screen, LAYOUT_ACTIVITYSAMESCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sound_change_test, LAYOUT_ACTIVITYSOUNDCHANGETEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_talk_test, LAYOUT_ACTIVITYTALKTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_transition, LAYOUT_ACTIVITYTRANSITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_water_mask_test, LAYOUT_ACTIVITYWATERMASKTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_page, LAYOUT_ACTIVITYWEBPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_view, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.basic_app_bar, LAYOUT_BASICAPPBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_calendar, LAYOUT_DIALOGCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_choose, LAYOUT_DIALOGCHOOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_choose_time_zone, LAYOUT_DIALOGCHOOSETIMEZONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_cloud_calendar, LAYOUT_DIALOGCLOUDCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_confirm, LAYOUT_DIALOGCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_confirm_or_cancel, LAYOUT_DIALOGCONFIRMORCANCEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_firmware_update, LAYOUT_DIALOGFIRMWAREUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_input, LAYOUT_DIALOGINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_loading, LAYOUT_DIALOGLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_preset_add, LAYOUT_DIALOGPRESETADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_preset_hint, LAYOUT_DIALOGPRESETHINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_progress, LAYOUT_DIALOGPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_radio, LAYOUT_DIALOGRADIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_time, LAYOUT_DIALOGSELECTTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_system_notice, LAYOUT_DIALOGSYSTEMNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_user_center, LAYOUT_DIALOGUSERCENTER);
    // fragment_about maps to 50 here, and fragment_ai_collect on the next line maps to 51. These
    // two entries sit on either side of the split between the first and second createBinding
    // helpers.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about, LAYOUT_FRAGMENTABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ai_collect, LAYOUT_FRAGMENTAICOLLECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ai_face_discern, LAYOUT_FRAGMENTAIFACEDISCERN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_alarm_led, LAYOUT_FRAGMENTALARMLED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_album_player, LAYOUT_FRAGMENTALBUMPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_audio, LAYOUT_FRAGMENTAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_basic_setting_list, LAYOUT_FRAGMENTBASICSETTINGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_browse, LAYOUT_FRAGMENTBROWSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_care_area, LAYOUT_FRAGMENTCAREAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cloud_playback, LAYOUT_FRAGMENTCLOUDPLAYBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_control, LAYOUT_FRAGMENTCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_info, LAYOUT_FRAGMENTDEVICEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_net_info, LAYOUT_FRAGMENTDEVICENETINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_version_info, LAYOUT_FRAGMENTDEVICEVERSIONINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_devkit_info, LAYOUT_FRAGMENTDEVKITINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_empty, LAYOUT_FRAGMENTEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_housekeeping_time, LAYOUT_FRAGMENTHOUSEKEEPINGTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_local_playback, LAYOUT_FRAGMENTLOCALPLAYBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_monitor, LAYOUT_FRAGMENTMONITOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_nps_answer, LAYOUT_FRAGMENTNPSANSWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_nps_enter, LAYOUT_FRAGMENTNPSENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_operation, LAYOUT_FRAGMENTOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_playback_player, LAYOUT_FRAGMENTPLAYBACKPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_same_screen_player, LAYOUT_FRAGMENTSAMESCREENPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_share_function, LAYOUT_FRAGMENTSHAREFUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_storage, LAYOUT_FRAGMENTSTORAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_voice_record, LAYOUT_FRAGMENTVOICERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_voice_remind, LAYOUT_FRAGMENTVOICEREMIND);
    // From this entry on, the values are item layouts starting at 79, still inside the second
    // helper block. Keeping the put calls in constant order has no effect on lookups, but it lets
    // each line be checked against the constant with the same number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_album_event_item_layout, LAYOUT_ITEMALBUMEVENTITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_calendar, LAYOUT_ITEMCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_circle_avatar, LAYOUT_ITEMCIRCLEAVATAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_circle_avatar_other, LAYOUT_ITEMCIRCLEAVATAROTHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_face_event_item_layout, LAYOUT_ITEMFACEEVENTITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_face_event_layout, LAYOUT_ITEMFACEEVENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_face_layout, LAYOUT_ITEMFACELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_filter_event, LAYOUT_ITEMFILTEREVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_gridview_calendar, LAYOUT_ITEMGRIDVIEWCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_monitor_playback, LAYOUT_ITEMMONITORPLAYBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_monitor_record, LAYOUT_ITEMMONITORRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_operation_view, LAYOUT_ITEMOPERATIONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_playback_event_layout, LAYOUT_ITEMPLAYBACKEVENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_popup_window_face_float, LAYOUT_ITEMPOPUPWINDOWFACEFLOAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recyler_scroll_date, LAYOUT_ITEMRECYLERSCROLLDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_setting_choose, LAYOUT_ITEMSETTINGCHOOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_setting_jump, LAYOUT_ITEMSETTINGJUMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_setting_switch, LAYOUT_ITEMSETTINGSWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_setting_title, LAYOUT_ITEMSETTINGTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_time_zone, LAYOUT_ITEMTIMEZONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_voice_choose, LAYOUT_ITEMVOICECHOOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_voice_title, LAYOUT_ITEMVOICETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.itme_popup_window_list, LAYOUT_ITMEPOPUPWINDOWLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_devkit_step, LAYOUT_LAYOUTDEVKITSTEP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_record_button, LAYOUT_LAYOUTRECORDBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_recording, LAYOUT_LAYOUTRECORDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_voice_record_status, LAYOUT_LAYOUTVOICERECORDSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_dialog_choose_item, LAYOUT_LISTDIALOGCHOOSEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_dialog_radio, LAYOUT_LISTDIALOGRADIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_default_view, LAYOUT_PAGEDEFAULTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_voice_long_click_remind, LAYOUT_POPUPVOICELONGCLICKREMIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_window_face_float, LAYOUT_POPUPWINDOWFACEFLOAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_window_list, LAYOUT_POPUPWINDOWLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_window_nps_hint, LAYOUT_POPUPWINDOWNPSHINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_window_preset_point, LAYOUT_POPUPWINDOWPRESETPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_window_tips, LAYOUT_POPUPWINDOWTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_window_voice_operate, LAYOUT_POPUPWINDOWVOICEOPERATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycle_view_layout, LAYOUT_RECYCLEVIEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_album_video_land_operation, LAYOUT_VIEWALBUMVIDEOLANDOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_album_video_port_operation, LAYOUT_VIEWALBUMVIDEOPORTOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_cloud_playback, LAYOUT_VIEWCLOUDPLAYBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_cloud_storage_status, LAYOUT_VIEWCLOUDSTORAGESTATUS);
    // The two divider layouts are stored like every other entry. No code in this class reads
    // anything from the digits in their names; the digits are only part of the key and tag text.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_divider_0_25_33000000, LAYOUT_VIEWDIVIDER02533000000);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_divider_8_c_f1f3f5, LAYOUT_VIEWDIVIDER8CF1F3F5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_floating_window_layout, LAYOUT_VIEWFLOATINGWINDOWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_guide_layout, LAYOUT_VIEWGUIDELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_iot_monitor_layout, LAYOUT_VIEWIOTMONITORLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_load_fail_status, LAYOUT_VIEWLOADFAILSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_load_status, LAYOUT_VIEWLOADSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_load_video, LAYOUT_VIEWLOADVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_local_hint_layout, LAYOUT_VIEWLOCALHINTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_local_hint_status, LAYOUT_VIEWLOCALHINTSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_local_playback, LAYOUT_VIEWLOCALPLAYBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_monitor_land_video_tools, LAYOUT_VIEWMONITORLANDVIDEOTOOLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_monitor_port_video_tools, LAYOUT_VIEWMONITORPORTVIDEOTOOLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_monitoring_guide_1, LAYOUT_VIEWMONITORINGGUIDE1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_monitoring_guide_2, LAYOUT_VIEWMONITORINGGUIDE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_monitoring_guide_3, LAYOUT_VIEWMONITORINGGUIDE3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_no_data_status, LAYOUT_VIEWNODATASTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_no_open_storage_record_hint, LAYOUT_VIEWNOOPENSTORAGERECORDHINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_normal_rule_guide_1, LAYOUT_VIEWNORMALRULEGUIDE1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_open_cloud_status, LAYOUT_VIEWOPENCLOUDSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_error_status, LAYOUT_VIEWPAGEERRORSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_load_status, LAYOUT_VIEWPAGELOADSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_no_data_status, LAYOUT_VIEWPAGENODATASTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_no_record_status, LAYOUT_VIEWPAGENORECORDSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_no_result_status, LAYOUT_VIEWPAGENORESULTSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_record_time_layout, LAYOUT_VIEWRECORDTIMELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_setting_choose_content, LAYOUT_VIEWSETTINGCHOOSECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_setting_jump, LAYOUT_VIEWSETTINGJUMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_setting_switch, LAYOUT_VIEWSETTINGSWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_seven_day_hint, LAYOUT_VIEWSEVENDAYHINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_share_user_status, LAYOUT_VIEWSHAREUSERSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_shot, LAYOUT_VIEWSHOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_switch, LAYOUT_VIEWSWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_talk_time_layout, LAYOUT_VIEWTALKTIMELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_tf_card_empty, LAYOUT_VIEWTFCARDEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_tf_card_error, LAYOUT_VIEWTFCARDERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_tf_card_info, LAYOUT_VIEWTFCARDINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_video_free_land_operation, LAYOUT_VIEWVIDEOFREELANDOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_video_free_port_operation, LAYOUT_VIEWVIDEOFREEPORTOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_video_land_operation, LAYOUT_VIEWVIDEOLANDOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_video_port_operation, LAYOUT_VIEWVIDEOPORTOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_vip_rule_guide_1, LAYOUT_VIEWVIPRULEGUIDE1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_voice_choose, LAYOUT_VIEWVOICECHOOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_volume_control, LAYOUT_VIEWVOLUMECONTROL);
    // Last entry, local id 165. After this block the lookup holds one key for every layout that
    // the four helpers handle.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_watch_home_status, LAYOUT_VIEWWATCHHOMESTATUS);
  }

  /**
   * Returns the other mappers that the runtime should also consult. The list holds exactly one
   * element, with its capacity of 1 sized to match, and no instance of this class is added to it.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A fresh list is built on every call, so changing the returned list has no effect on later
    // calls.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // This adds the base adapters mapper from the androidx data binding library, as another mapper
    // the data binding runtime can use for layouts this class does not handle. The adapter library
    // (com.chad.library) ships no data-binding layouts and so no mapper of its own.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves a single-root layout to its binding in four steps: translate layoutId to a local id,
   * reject a view without a tag, pick a helper by block of 50, and let that helper compare the tag
   * and construct the binding. Example: the R.layout value of view_shot maps to 152, and (152 - 1)
   * / 50 = 3, so createBinding151To165 handles it and returns a ViewShotBindingImpl when the tag
   * is "layout/view_shot_0".
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any layoutId that was not put into the lookup, including one that belongs to another mapper,
    // comes back as 0, which is SparseIntArray.get's default for a missing key.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive ids belong to this mapper. A 0 skips everything below and goes straight to the
    // final return null, which tells the runtime that this mapper has no binding for the layout.
    if(localizedLayoutId > 0) {
      // The tag is read before the helper is chosen because every helper compares it. The same
      // object is passed down to the helper and quoted in that helper's exception message.
      final Object tag = view.getTag();
      // A null tag means the root view carries no binding tag at all. It is reported here as a
      // RuntimeException, separate from the IllegalArgumentException that the helpers throw for a
      // tag that is present but does not match.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The bindings are split across helpers in blocks of 50 ids, starting at 1
      int methodIndex = (localizedLayoutId - 1) / 50;
      // methodIndex lies between 0 and 3 for ids 1 to 165: id 1 gives 0, id 50 gives 0, id 51
      // gives 1, id 101 gives 2 and id 165 gives 3. A value above 3 would match no case and fall
      // out of the switch to the return null below.
      switch(methodIndex) {
        case 0: {
          // Handles ids 1 to 50: the activity_ layouts, basic_app_bar, the dialog_ layouts and
          // fragment_about.
          return createBinding1To50(component, view, localizedLayoutId, tag);
        }
        case 1: {
          // Handles ids 51 to 100: the fragments from fragment_ai_collect onward and the item_
          // layouts.
          return createBinding51To100(component, view, localizedLayoutId, tag);
        }
        case 2: {
          // Handles ids 101 to 150: everything from itme_popup_window_list through
          // view_seven_day_hint.
          return createBinding101To150(component, view, localizedLayoutId, tag);
        }
        case 3: {
          // Handles ids 151 to 165. This block holds fewer than 50 ids, so its helper has only 15
          // cases.
          return createBinding151To165(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached only when the local id is 0 or when methodIndex has no case in the switch. A null
    // from a helper is returned by its case and never gets here. In every case the caller receives
    // null rather than an exception.
    return null;
  }

  /**
   * Reverses the tag check: given a tag such as "layout/activity_ai_album_0", it returns the
   * R.layout value of activity_ai_album. The answer comes from InnerLayoutIdLookup, whose map is
   * built the first time this method touches it, not when the outer class loads.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered with 0 before the map is touched. HashMap would also accept a null
    // key and return null, but returning early also avoids initializing InnerLayoutIdLookup for a
    // call that could never match.
    if (tag == null) {
      return 0;
    }
    // Only exact strings match, so a tag without the "layout/" prefix or the "_0" suffix finds
    // nothing. Example: "layout/view_shot_0" yields R.layout.view_shot, while "view_shot" yields
    // null here.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Null is turned into 0 before the Integer is unboxed, so an unknown tag returns 0 instead of
    // throwing a NullPointerException. Callers must read 0 as "no layout", the same meaning
    // getDataBinder gives a missing local id.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable id into its name for the runtime. This mapper knows only id 0, named
   * "_all", so any other id, such as 1, returns null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get with one argument returns null for a missing key, so no default is needed.
    // Reading InnerBrLookup.sKeys here is also what first initializes that nested class and runs
    // its static block.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Handles a layout whose binding spans several root views. It checks its input the way the
   * single-view method does, but reads the tag from the first view only. Every path ends either in
   * a RuntimeException for a missing tag or in a null return; this method constructs no binding
   * for any layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is only read when
    // the array has at least one element.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view method: an unknown layoutId gives 0, and the tag
    // check below is then skipped.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      // For a known layout whose first view has no tag, this throws the same RuntimeException as
      // the single-view method. When a tag is present, the method goes on to the null return.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned for every input that does not throw: null or empty arrays, unknown layouts, and
    // known layouts whose first view has a tag.
    return null;
  }

  /**
   * Builds bindings for local ids 1 to 50. Each case compares the tag with one fixed string, then
   * either constructs that layout's BindingImpl from the component and view or throws; no case
   * falls through to the next. Example: internalId 38 (LAYOUT_DIALOGCONFIRM) with tag
   * "layout/dialog_confirm_0" returns a new DialogConfirmBindingImpl.
   */
  private final ViewDataBinding createBinding1To50(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // The switch tests the LAYOUT_ constants, so the cases could sit in any order. What matters is
    // the set of constants, which must be exactly the ids for which (id - 1) / 50 equals 0.
    switch(internalId) {
      case  LAYOUT_ACTIVITYAIALBUM: {
        // The literal comes first in equals, so the check works for any tag object: a String with
        // other text, or a tag that is not a String, simply yields false. The tag cannot be null
        // here, because getDataBinder has already thrown for that case.
        if ("layout/activity_ai_album_0".equals(tag)) {
          return new ActivityAiAlbumBindingImpl(component, view);
        }
        // A tag that is present but different is reported together with the received value, for
        // example "layout/activity_album_0" arriving with the id of activity_ai_album. The message
        // therefore names both the expected layout and the tag actually found.
        throw new IllegalArgumentException("The tag for activity_ai_album is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAIALBUMEVENTPLAYER: {
        if ("layout/activity_ai_album_event_player_0".equals(tag)) {
          return new ActivityAiAlbumEventPlayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ai_album_event_player is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAIALBUMFACEMANGER: {
        if ("layout/activity_ai_album_face_manger_0".equals(tag)) {
          return new ActivityAiAlbumFaceMangerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ai_album_face_manger is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAIALBUMROLEEVENT: {
        if ("layout/activity_ai_album_role_event_0".equals(tag)) {
          return new ActivityAiAlbumRoleEventBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ai_album_role_event is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAIDLCLOUDPLAYER: {
        if ("layout/activity_aidl_cloud_player_0".equals(tag)) {
          return new ActivityAidlCloudPlayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_aidl_cloud_player is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYALBUM: {
        if ("layout/activity_album_0".equals(tag)) {
          return new ActivityAlbumBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_album is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYALBUMBROWSEPLAYER: {
        if ("layout/activity_album_browse_player_0".equals(tag)) {
          return new ActivityAlbumBrowsePlayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_album_browse_player is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYALBUMCHOOSE: {
        if ("layout/activity_album_choose_0".equals(tag)) {
          return new ActivityAlbumChooseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_album_choose is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYALBUMPLAYER: {
        if ("layout/activity_album_player_0".equals(tag)) {
          return new ActivityAlbumPlayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_album_player is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYALBUMSHARE: {
        if ("layout/activity_album_share_0".equals(tag)) {
          return new ActivityAlbumShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_album_share is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAUTHFAIL: {
        if ("layout/activity_auth_fail_0".equals(tag)) {
          return new ActivityAuthFailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_auth_fail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHOOSE: {
        if ("layout/activity_choose_0".equals(tag)) {
          return new ActivityChooseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_choose is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCLOUDSERVICESET: {
        if ("layout/activity_cloud_service_set_0".equals(tag)) {
          return new ActivityCloudServiceSetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cloud_service_set is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEMPTY: {
        if ("layout/activity_empty_0".equals(tag)) {
          return new ActivityEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYENTER: {
        if ("layout/activity_enter_0".equals(tag)) {
          return new ActivityEnterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_enter is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYIPCPLAYERTEST: {
        // The tag and the message keep the layout's underscored name, activity_i_p_c_player_test,
        // while the class is named ActivityIPCPlayerTestBindingImpl. A new tag must be copied from
        // the layout name, not rebuilt from the class name.
        if ("layout/activity_i_p_c_player_test_0".equals(tag)) {
          return new ActivityIPCPlayerTestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_i_p_c_player_test is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYIMG: {
        if ("layout/activity_img_0".equals(tag)) {
          return new ActivityImgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_img is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYIOTMAIN: {
        if ("layout/activity_iot_main_0".equals(tag)) {
          return new ActivityIotMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_iot_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNPS: {
        if ("layout/activity_nps_0".equals(tag)) {
          return new ActivityNpsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_nps is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPANELABOUT: {
        if ("layout/activity_panel_about_0".equals(tag)) {
          return new ActivityPanelAboutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_panel_about is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPLAYBACK: {
        if ("layout/activity_playback_0".equals(tag)) {
          return new ActivityPlaybackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_playback is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPLAYBACKPLAYER: {
        if ("layout/activity_playback_player_0".equals(tag)) {
          return new ActivityPlaybackPlayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_playback_player is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYQRACTIVITY: {
        if ("layout/activity_qr_activity_0".equals(tag)) {
          return new ActivityQrActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_qr_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRESULTACTIVITY: {
        if ("layout/activity_result_activity_0".equals(tag)) {
          return new ActivityResultActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_result_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSAMESCREEN: {
        if ("layout/activity_same_screen_0".equals(tag)) {
          return new ActivitySameScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_same_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTING: {
        if ("layout/activity_setting_0".equals(tag)) {
          return new ActivitySettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSOUNDCHANGETEST: {
        if ("layout/activity_sound_change_test_0".equals(tag)) {
          return new ActivitySoundChangeTestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sound_change_test is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTALKTEST: {
        if ("layout/activity_talk_test_0".equals(tag)) {
          return new ActivityTalkTestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_talk_test is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTRANSITION: {
        if ("layout/activity_transition_0".equals(tag)) {
          return new ActivityTransitionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_transition is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWATERMASKTEST: {
        if ("layout/activity_water_mask_test_0".equals(tag)) {
          return new ActivityWaterMaskTestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_water_mask_test is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEBPAGE: {
        if ("layout/activity_web_page_0".equals(tag)) {
          return new ActivityWebPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_web_page is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEBVIEW: {
        if ("layout/activity_web_view_0".equals(tag)) {
          return new ActivityWebViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
      }
      // basic_app_bar follows the same tag rule as the activity and dialog entries, even though
      // its name has neither prefix. The helpers group layouts only by id block, never by name
      // prefix.
      case  LAYOUT_BASICAPPBAR: {
        if ("layout/basic_app_bar_0".equals(tag)) {
          return new BasicAppBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for basic_app_bar is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCALENDAR: {
        if ("layout/dialog_calendar_0".equals(tag)) {
          return new DialogCalendarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_calendar is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCHOOSE: {
        if ("layout/dialog_choose_0".equals(tag)) {
          return new DialogChooseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_choose is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCHOOSETIMEZONE: {
        if ("layout/dialog_choose_time_zone_0".equals(tag)) {
          return new DialogChooseTimeZoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_choose_time_zone is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCLOUDCALENDAR: {
        if ("layout/dialog_cloud_calendar_0".equals(tag)) {
          return new DialogCloudCalendarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_cloud_calendar is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCONFIRM: {
        if ("layout/dialog_confirm_0".equals(tag)) {
          return new DialogConfirmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_confirm is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCONFIRMORCANCEL: {
        if ("layout/dialog_confirm_or_cancel_0".equals(tag)) {
          return new DialogConfirmOrCancelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_confirm_or_cancel is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFIRMWAREUPDATE: {
        if ("layout/dialog_firmware_update_0".equals(tag)) {
          return new DialogFirmwareUpdateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_firmware_update is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGINPUT: {
        if ("layout/dialog_input_0".equals(tag)) {
          return new DialogInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_input is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLOADING: {
        if ("layout/dialog_loading_0".equals(tag)) {
          return new DialogLoadingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_loading is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPRESETADD: {
        if ("layout/dialog_preset_add_0".equals(tag)) {
          return new DialogPresetAddBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_preset_add is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPRESETHINT: {
        if ("layout/dialog_preset_hint_0".equals(tag)) {
          return new DialogPresetHintBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_preset_hint is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPROGRESS: {
        if ("layout/dialog_progress_0".equals(tag)) {
          return new DialogProgressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_progress is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGRADIO: {
        if ("layout/dialog_radio_0".equals(tag)) {
          return new DialogRadioBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_radio is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSELECTTIME: {
        if ("layout/dialog_select_time_0".equals(tag)) {
          return new DialogSelectTimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_select_time is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSYSTEMNOTICE: {
        if ("layout/dialog_system_notice_0".equals(tag)) {
          return new DialogSystemNoticeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_system_notice is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGUSERCENTER: {
        if ("layout/dialog_user_center_0".equals(tag)) {
          return new DialogUserCenterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_user_center is invalid. Received: " + tag);
      }
      // Last case of this helper, id 50. The next layout, fragment_ai_collect, is handled in
      // createBinding51To100.
      case  LAYOUT_FRAGMENTABOUT: {
        if ("layout/fragment_about_0".equals(tag)) {
          return new FragmentAboutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
      }
    }
    // Reached only for an internalId that has no case here, and getDataBinder passes that null
    // straight back to its caller. Every id from 1 to 50 has a case above, so no id that
    // getDataBinder routes to this helper reaches this line.
    return null;
  }

  /**
   * Builds bindings for local ids 51 to 100 with the same check-then-construct pattern. A tag
   * equal to "layout/<name>_0" returns the new BindingImpl, and any other non-null tag throws
   * IllegalArgumentException. Example: internalId 69 (LAYOUT_FRAGMENTMONITOR) with tag
   * "layout/fragment_monitor_0" returns a FragmentMonitorBindingImpl.
   */
  private final ViewDataBinding createBinding51To100(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // The cases here cover exactly the 50 ids from 51 to 100, the ids for which (id - 1) / 50
    // equals 1.
    switch(internalId) {
      // First case of the second block, id 51. Its predecessor fragment_about, id 50, lives in
      // createBinding1To50 even though the two names are listed side by side.
      case  LAYOUT_FRAGMENTAICOLLECT: {
        if ("layout/fragment_ai_collect_0".equals(tag)) {
          return new FragmentAiCollectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ai_collect is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAIFACEDISCERN: {
        if ("layout/fragment_ai_face_discern_0".equals(tag)) {
          return new FragmentAiFaceDiscernBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ai_face_discern is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTALARMLED: {
        if ("layout/fragment_alarm_led_0".equals(tag)) {
          return new FragmentAlarmLedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_alarm_led is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTALBUMPLAYER: {
        if ("layout/fragment_album_player_0".equals(tag)) {
          return new FragmentAlbumPlayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_album_player is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAUDIO: {
        if ("layout/fragment_audio_0".equals(tag)) {
          return new FragmentAudioBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_audio is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBASICSETTINGLIST: {
        if ("layout/fragment_basic_setting_list_0".equals(tag)) {
          return new FragmentBasicSettingListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_basic_setting_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBROWSE: {
        if ("layout/fragment_browse_0".equals(tag)) {
          return new FragmentBrowseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_browse is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCAREAREA: {
        if ("layout/fragment_care_area_0".equals(tag)) {
          return new FragmentCareAreaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_care_area is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCLOUDPLAYBACK: {
        if ("layout/fragment_cloud_playback_0".equals(tag)) {
          return new FragmentCloudPlaybackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cloud_playback is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONTROL: {
        if ("layout/fragment_control_0".equals(tag)) {
          return new FragmentControlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_control is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDEVICEINFO: {
        if ("layout/fragment_device_info_0".equals(tag)) {
          return new FragmentDeviceInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_device_info is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDEVICENETINFO: {
        if ("layout/fragment_device_net_info_0".equals(tag)) {
          return new FragmentDeviceNetInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_device_net_info is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDEVICEVERSIONINFO: {
        if ("layout/fragment_device_version_info_0".equals(tag)) {
          return new FragmentDeviceVersionInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_device_version_info is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDEVKITINFO: {
        if ("layout/fragment_devkit_info_0".equals(tag)) {
          return new FragmentDevkitInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_devkit_info is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEMPTY: {
        if ("layout/fragment_empty_0".equals(tag)) {
          return new FragmentEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHOUSEKEEPINGTIME: {
        if ("layout/fragment_housekeeping_time_0".equals(tag)) {
          return new FragmentHousekeepingTimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_housekeeping_time is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOCALPLAYBACK: {
        if ("layout/fragment_local_playback_0".equals(tag)) {
          return new FragmentLocalPlaybackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_local_playback is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMAIN: {
        if ("layout/fragment_main_0".equals(tag)) {
          return new FragmentMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMONITOR: {
        if ("layout/fragment_monitor_0".equals(tag)) {
          return new FragmentMonitorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_monitor is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNPSANSWER: {
        if ("layout/fragment_nps_answer_0".equals(tag)) {
          return new FragmentNpsAnswerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_nps_answer is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNPSENTER: {
        if ("layout/fragment_nps_enter_0".equals(tag)) {
          return new FragmentNpsEnterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_nps_enter is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOPERATION: {
        if ("layout/fragment_operation_0".equals(tag)) {
          return new FragmentOperationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_operation is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPLAYBACKPLAYER: {
        if ("layout/fragment_playback_player_0".equals(tag)) {
          return new FragmentPlaybackPlayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_playback_player is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSAMESCREENPLAYER: {
        if ("layout/fragment_same_screen_player_0".equals(tag)) {
          return new FragmentSameScreenPlayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_same_screen_player is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSHAREFUNCTION: {
        if ("layout/fragment_share_function_0".equals(tag)) {
          return new FragmentShareFunctionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_share_function is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTORAGE: {
        if ("layout/fragment_storage_0".equals(tag)) {
          return new FragmentStorageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_storage is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVOICERECORD: {
        if ("layout/fragment_voice_record_0".equals(tag)) {
          return new FragmentVoiceRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_voice_record is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVOICEREMIND: {
        if ("layout/fragment_voice_remind_0".equals(tag)) {
          return new FragmentVoiceRemindBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_voice_remind is invalid. Received: " + tag);
      }
      // The item_ layouts begin here at id 79. They share this helper with the fragments only
      // because their ids fall between 51 and 100.
      case  LAYOUT_ITEMALBUMEVENTITEMLAYOUT: {
        if ("layout/item_album_event_item_layout_0".equals(tag)) {
          return new ItemAlbumEventItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_album_event_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCALENDAR: {
        if ("layout/item_calendar_0".equals(tag)) {
          return new ItemCalendarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_calendar is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCIRCLEAVATAR: {
        if ("layout/item_circle_avatar_0".equals(tag)) {
          return new ItemCircleAvatarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_circle_avatar is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCIRCLEAVATAROTHER: {
        if ("layout/item_circle_avatar_other_0".equals(tag)) {
          return new ItemCircleAvatarOtherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_circle_avatar_other is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFACEEVENTITEMLAYOUT: {
        if ("layout/item_face_event_item_layout_0".equals(tag)) {
          return new ItemFaceEventItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_face_event_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFACEEVENTLAYOUT: {
        if ("layout/item_face_event_layout_0".equals(tag)) {
          return new ItemFaceEventLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_face_event_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFACELAYOUT: {
        if ("layout/item_face_layout_0".equals(tag)) {
          return new ItemFaceLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_face_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFILTEREVENT: {
        if ("layout/item_filter_event_0".equals(tag)) {
          return new ItemFilterEventBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_filter_event is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGRIDVIEWCALENDAR: {
        if ("layout/item_gridview_calendar_0".equals(tag)) {
          return new ItemGridviewCalendarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_gridview_calendar is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMONITORPLAYBACK: {
        if ("layout/item_monitor_playback_0".equals(tag)) {
          return new ItemMonitorPlaybackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_monitor_playback is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMONITORRECORD: {
        if ("layout/item_monitor_record_0".equals(tag)) {
          return new ItemMonitorRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_monitor_record is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMOPERATIONVIEW: {
        if ("layout/item_operation_view_0".equals(tag)) {
          return new ItemOperationViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_operation_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPLAYBACKEVENTLAYOUT: {
        if ("layout/item_playback_event_layout_0".equals(tag)) {
          return new ItemPlaybackEventLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_playback_event_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPOPUPWINDOWFACEFLOAT: {
        if ("layout/item_popup_window_face_float_0".equals(tag)) {
          return new ItemPopupWindowFaceFloatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_popup_window_face_float is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECYLERSCROLLDATE: {
        if ("layout/item_recyler_scroll_date_0".equals(tag)) {
          return new ItemRecylerScrollDateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recyler_scroll_date is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSETTINGCHOOSE: {
        if ("layout/item_setting_choose_0".equals(tag)) {
          return new ItemSettingChooseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_setting_choose is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSETTINGJUMP: {
        if ("layout/item_setting_jump_0".equals(tag)) {
          return new ItemSettingJumpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_setting_jump is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSETTINGSWITCH: {
        if ("layout/item_setting_switch_0".equals(tag)) {
          return new ItemSettingSwitchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_setting_switch is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSETTINGTITLE: {
        if ("layout/item_setting_title_0".equals(tag)) {
          return new ItemSettingTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_setting_title is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTIMEZONE: {
        if ("layout/item_time_zone_0".equals(tag)) {
          return new ItemTimeZoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_time_zone is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVOICECHOOSE: {
        if ("layout/item_voice_choose_0".equals(tag)) {
          return new ItemVoiceChooseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_voice_choose is invalid. Received: " + tag);
      }
      // Last case of this block, id 100. itme_popup_window_list, at 101, continues in
      // createBinding101To150.
      case  LAYOUT_ITEMVOICETITLE: {
        if ("layout/item_voice_title_0".equals(tag)) {
          return new ItemVoiceTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_voice_title is invalid. Received: " + tag);
      }
    }
    // Returned only for an id with no case in this switch. Every id from 51 to 100 has a case
    // above, so getDataBinder never gets null from this line.
    return null;
  }

  /**
   * Builds bindings for local ids 101 to 150, those for which (id - 1) / 50 equals 2. Example: id
   * 127 (LAYOUT_VIEWLOADSTATUS) with tag "layout/view_load_status_0" returns a
   * ViewLoadStatusBindingImpl. The same id with tag "layout/view_load_fail_status_0" throws, and
   * the message names view_load_status and the received tag.
   */
  private final ViewDataBinding createBinding101To150(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // itme_popup_window_list and popup_window_list (id 111, below) are separate layouts with
      // separate tags and binding classes. A tag for one arriving with the other's id throws.
      case  LAYOUT_ITMEPOPUPWINDOWLIST: {
        if ("layout/itme_popup_window_list_0".equals(tag)) {
          return new ItmePopupWindowListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for itme_popup_window_list is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDEVKITSTEP: {
        if ("layout/layout_devkit_step_0".equals(tag)) {
          return new LayoutDevkitStepBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_devkit_step is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTRECORDBUTTON: {
        if ("layout/layout_record_button_0".equals(tag)) {
          return new LayoutRecordButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_record_button is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTRECORDING: {
        if ("layout/layout_recording_0".equals(tag)) {
          return new LayoutRecordingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_recording is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTVOICERECORDSTATUS: {
        if ("layout/layout_voice_record_status_0".equals(tag)) {
          return new LayoutVoiceRecordStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_voice_record_status is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTDIALOGCHOOSEITEM: {
        if ("layout/list_dialog_choose_item_0".equals(tag)) {
          return new ListDialogChooseItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_dialog_choose_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTDIALOGRADIO: {
        if ("layout/list_dialog_radio_0".equals(tag)) {
          return new ListDialogRadioBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_dialog_radio is invalid. Received: " + tag);
      }
      case  LAYOUT_PAGEDEFAULTVIEW: {
        if ("layout/page_default_view_0".equals(tag)) {
          return new PageDefaultViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for page_default_view is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPVOICELONGCLICKREMIND: {
        if ("layout/popup_voice_long_click_remind_0".equals(tag)) {
          return new PopupVoiceLongClickRemindBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_voice_long_click_remind is invalid. Received: " + tag);
      }
      // popup_window_face_float (110) and item_popup_window_face_float (92) are distinct layouts
      // handled in different helpers. Their tags differ only by the "item_" prefix, and the exact
      // equals check keeps them apart.
      case  LAYOUT_POPUPWINDOWFACEFLOAT: {
        if ("layout/popup_window_face_float_0".equals(tag)) {
          return new PopupWindowFaceFloatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_window_face_float is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPWINDOWLIST: {
        if ("layout/popup_window_list_0".equals(tag)) {
          return new PopupWindowListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_window_list is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPWINDOWNPSHINT: {
        if ("layout/popup_window_nps_hint_0".equals(tag)) {
          return new PopupWindowNpsHintBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_window_nps_hint is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPWINDOWPRESETPOINT: {
        if ("layout/popup_window_preset_point_0".equals(tag)) {
          return new PopupWindowPresetPointBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_window_preset_point is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPWINDOWTIPS: {
        if ("layout/popup_window_tips_0".equals(tag)) {
          return new PopupWindowTipsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_window_tips is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPWINDOWVOICEOPERATE: {
        if ("layout/popup_window_voice_operate_0".equals(tag)) {
          return new PopupWindowVoiceOperateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_window_voice_operate is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLEVIEWLAYOUT: {
        if ("layout/recycle_view_layout_0".equals(tag)) {
          return new RecycleViewLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for recycle_view_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWALBUMVIDEOLANDOPERATION: {
        if ("layout/view_album_video_land_operation_0".equals(tag)) {
          return new ViewAlbumVideoLandOperationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_album_video_land_operation is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWALBUMVIDEOPORTOPERATION: {
        if ("layout/view_album_video_port_operation_0".equals(tag)) {
          return new ViewAlbumVideoPortOperationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_album_video_port_operation is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCLOUDPLAYBACK: {
        if ("layout/view_cloud_playback_0".equals(tag)) {
          return new ViewCloudPlaybackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_cloud_playback is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCLOUDSTORAGESTATUS: {
        if ("layout/view_cloud_storage_status_0".equals(tag)) {
          return new ViewCloudStorageStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_cloud_storage_status is invalid. Received: " + tag);
      }
      // The tag is the full layout name plus "_0", so the layout's own digits stay unchanged
      // inside the string. The class name ViewDivider02533000000BindingImpl drops the underscores
      // instead.
      case  LAYOUT_VIEWDIVIDER02533000000: {
        if ("layout/view_divider_0_25_33000000_0".equals(tag)) {
          return new ViewDivider02533000000BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_divider_0_25_33000000 is invalid. Received: " + tag);
      }
      // The class name ViewDivider8CF1f3f5BindingImpl uses a different mix of case from both the
      // constant VIEWDIVIDER8CF1F3F5 and the layout name. Each of the three must be spelled
      // exactly as it appears here.
      case  LAYOUT_VIEWDIVIDER8CF1F3F5: {
        if ("layout/view_divider_8_c_f1f3f5_0".equals(tag)) {
          return new ViewDivider8CF1f3f5BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_divider_8_c_f1f3f5 is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWFLOATINGWINDOWLAYOUT: {
        if ("layout/view_floating_window_layout_0".equals(tag)) {
          return new ViewFloatingWindowLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_floating_window_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWGUIDELAYOUT: {
        if ("layout/view_guide_layout_0".equals(tag)) {
          return new ViewGuideLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_guide_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWIOTMONITORLAYOUT: {
        if ("layout/view_iot_monitor_layout_0".equals(tag)) {
          return new ViewIotMonitorLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_iot_monitor_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWLOADFAILSTATUS: {
        if ("layout/view_load_fail_status_0".equals(tag)) {
          return new ViewLoadFailStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_load_fail_status is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWLOADSTATUS: {
        if ("layout/view_load_status_0".equals(tag)) {
          return new ViewLoadStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_load_status is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWLOADVIDEO: {
        if ("layout/view_load_video_0".equals(tag)) {
          return new ViewLoadVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_load_video is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWLOCALHINTLAYOUT: {
        if ("layout/view_local_hint_layout_0".equals(tag)) {
          return new ViewLocalHintLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_local_hint_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWLOCALHINTSTATUS: {
        if ("layout/view_local_hint_status_0".equals(tag)) {
          return new ViewLocalHintStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_local_hint_status is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWLOCALPLAYBACK: {
        if ("layout/view_local_playback_0".equals(tag)) {
          return new ViewLocalPlaybackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_local_playback is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMONITORLANDVIDEOTOOLS: {
        if ("layout/view_monitor_land_video_tools_0".equals(tag)) {
          return new ViewMonitorLandVideoToolsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_monitor_land_video_tools is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMONITORPORTVIDEOTOOLS: {
        if ("layout/view_monitor_port_video_tools_0".equals(tag)) {
          return new ViewMonitorPortVideoToolsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_monitor_port_video_tools is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMONITORINGGUIDE1: {
        if ("layout/view_monitoring_guide_1_0".equals(tag)) {
          return new ViewMonitoringGuide1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_monitoring_guide_1 is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMONITORINGGUIDE2: {
        if ("layout/view_monitoring_guide_2_0".equals(tag)) {
          return new ViewMonitoringGuide2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_monitoring_guide_2 is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMONITORINGGUIDE3: {
        if ("layout/view_monitoring_guide_3_0".equals(tag)) {
          return new ViewMonitoringGuide3BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_monitoring_guide_3 is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWNODATASTATUS: {
        if ("layout/view_no_data_status_0".equals(tag)) {
          return new ViewNoDataStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_no_data_status is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWNOOPENSTORAGERECORDHINT: {
        if ("layout/view_no_open_storage_record_hint_0".equals(tag)) {
          return new ViewNoOpenStorageRecordHintBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_no_open_storage_record_hint is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWNORMALRULEGUIDE1: {
        if ("layout/view_normal_rule_guide_1_0".equals(tag)) {
          return new ViewNormalRuleGuide1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_normal_rule_guide_1 is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWOPENCLOUDSTATUS: {
        if ("layout/view_open_cloud_status_0".equals(tag)) {
          return new ViewOpenCloudStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_open_cloud_status is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPAGEERRORSTATUS: {
        if ("layout/view_page_error_status_0".equals(tag)) {
          return new ViewPageErrorStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_page_error_status is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPAGELOADSTATUS: {
        if ("layout/view_page_load_status_0".equals(tag)) {
          return new ViewPageLoadStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_page_load_status is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPAGENODATASTATUS: {
        if ("layout/view_page_no_data_status_0".equals(tag)) {
          return new ViewPageNoDataStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_page_no_data_status is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPAGENORECORDSTATUS: {
        if ("layout/view_page_no_record_status_0".equals(tag)) {
          return new ViewPageNoRecordStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_page_no_record_status is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPAGENORESULTSTATUS: {
        if ("layout/view_page_no_result_status_0".equals(tag)) {
          return new ViewPageNoResultStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_page_no_result_status is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWRECORDTIMELAYOUT: {
        if ("layout/view_record_time_layout_0".equals(tag)) {
          return new ViewRecordTimeLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_record_time_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSETTINGCHOOSECONTENT: {
        if ("layout/view_setting_choose_content_0".equals(tag)) {
          return new ViewSettingChooseContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_setting_choose_content is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSETTINGJUMP: {
        if ("layout/view_setting_jump_0".equals(tag)) {
          return new ViewSettingJumpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_setting_jump is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSETTINGSWITCH: {
        if ("layout/view_setting_switch_0".equals(tag)) {
          return new ViewSettingSwitchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_setting_switch is invalid. Received: " + tag);
      }
      // Last case of the third block, id 150. view_share_user_status, at 151, is handled in
      // createBinding151To165.
      case  LAYOUT_VIEWSEVENDAYHINT: {
        if ("layout/view_seven_day_hint_0".equals(tag)) {
          return new ViewSevenDayHintBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_seven_day_hint is invalid. Received: " + tag);
      }
    }
    // Null for an id without a case. Every id from 101 to 150 has a case above, so getDataBinder
    // does not reach this line.
    return null;
  }

  /**
   * Builds bindings for the final 15 local ids, 151 to 165. A new layout given id 166 would also
   * compute (166 - 1) / 50 = 3 and be routed here, and the same holds for every id up to 200. Id
   * 201 would compute 4 and need a new helper plus a new case in getDataBinder's switch.
   */
  private final ViewDataBinding createBinding151To165(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // First case of the last block, id 151, which directly follows view_seven_day_hint (id 150)
      // in the previous helper.
      case  LAYOUT_VIEWSHAREUSERSTATUS: {
        if ("layout/view_share_user_status_0".equals(tag)) {
          return new ViewShareUserStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_share_user_status is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSHOT: {
        if ("layout/view_shot_0".equals(tag)) {
          return new ViewShotBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_shot is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSWITCH: {
        if ("layout/view_switch_0".equals(tag)) {
          return new ViewSwitchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_switch is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWTALKTIMELAYOUT: {
        if ("layout/view_talk_time_layout_0".equals(tag)) {
          return new ViewTalkTimeLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_talk_time_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWTFCARDEMPTY: {
        if ("layout/view_tf_card_empty_0".equals(tag)) {
          return new ViewTfCardEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_tf_card_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWTFCARDERROR: {
        if ("layout/view_tf_card_error_0".equals(tag)) {
          return new ViewTfCardErrorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_tf_card_error is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWTFCARDINFO: {
        if ("layout/view_tf_card_info_0".equals(tag)) {
          return new ViewTfCardInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_tf_card_info is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWVIDEOFREELANDOPERATION: {
        if ("layout/view_video_free_land_operation_0".equals(tag)) {
          return new ViewVideoFreeLandOperationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_video_free_land_operation is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWVIDEOFREEPORTOPERATION: {
        if ("layout/view_video_free_port_operation_0".equals(tag)) {
          return new ViewVideoFreePortOperationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_video_free_port_operation is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWVIDEOLANDOPERATION: {
        if ("layout/view_video_land_operation_0".equals(tag)) {
          return new ViewVideoLandOperationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_video_land_operation is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWVIDEOPORTOPERATION: {
        if ("layout/view_video_port_operation_0".equals(tag)) {
          return new ViewVideoPortOperationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_video_port_operation is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWVIPRULEGUIDE1: {
        if ("layout/view_vip_rule_guide_1_0".equals(tag)) {
          return new ViewVipRuleGuide1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_vip_rule_guide_1 is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWVOICECHOOSE: {
        if ("layout/view_voice_choose_0".equals(tag)) {
          return new ViewVoiceChooseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_voice_choose is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWVOLUMECONTROL: {
        if ("layout/view_volume_control_0".equals(tag)) {
          return new ViewVolumeControlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_volume_control is invalid. Received: " + tag);
      }
      // Highest id, 165. Every id from 151 up to here has a case in this switch.
      case  LAYOUT_VIEWWATCHHOMESTATUS: {
        if ("layout/view_watch_home_status_0".equals(tag)) {
          return new ViewWatchHomeStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_watch_home_status is invalid. Received: " + tag);
      }
    }
    // Returned for an id from 151 to 200 that has no case, which means 166 to 200. No entry in
    // INTERNAL_LAYOUT_ID_LOOKUP currently produces such an id.
    return null;
  }

  /**
   * Holds the table of binding variable ids and names read by convertBrIdToString. As a nested
   * static class, it is initialized on first access to sKeys, not when DataBinderMapperImpl loads,
   * so its static block runs only if that method is called.
   */
  private static class InnerBrLookup {
    /**
     * The initial capacity of 2 only sizes the backing arrays. Just one key is put below, so the
     * arrays never grow.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Id 0 is the only variable name this mapper knows, so convertBrIdToString returns null for
      // every other id.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Maps tags to layouts for getLayoutId. It sits in its own nested class so the 165-entry HashMap
   * is built only when getLayoutId first needs it. The JVM runs the static block once, under its
   * class-initialization lock, before any thread can read sKeys.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the exact tag strings that the createBinding helpers compare against, and each
     * value is the layout field as an Integer. HashMap rounds the capacity of 165 up to a table of
     * 256, whose resize threshold at the default load factor of 0.75 is 192, so the 165 puts below
     * fit without a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(165);

    static {
      // Each key equals the tag literal in the matching createBinding case, and each value equals
      // the key of the matching INTERNAL_LAYOUT_ID_LOOKUP entry. So getLayoutId(tag), followed by
      // getDataBinder with that layout id, leads back to the same case. Example:
      // "layout/activity_ai_album_0" gives R.layout.activity_ai_album, which maps to local id 1
      // and the first case of createBinding1To50.
      sKeys.put("layout/activity_ai_album_0", R.layout.activity_ai_album);
      sKeys.put("layout/activity_ai_album_event_player_0", R.layout.activity_ai_album_event_player);
      sKeys.put("layout/activity_ai_album_face_manger_0", R.layout.activity_ai_album_face_manger);
      sKeys.put("layout/activity_ai_album_role_event_0", R.layout.activity_ai_album_role_event);
      sKeys.put("layout/activity_aidl_cloud_player_0", R.layout.activity_aidl_cloud_player);
      sKeys.put("layout/activity_album_0", R.layout.activity_album);
      sKeys.put("layout/activity_album_browse_player_0", R.layout.activity_album_browse_player);
      sKeys.put("layout/activity_album_choose_0", R.layout.activity_album_choose);
      sKeys.put("layout/activity_album_player_0", R.layout.activity_album_player);
      sKeys.put("layout/activity_album_share_0", R.layout.activity_album_share);
      sKeys.put("layout/activity_auth_fail_0", R.layout.activity_auth_fail);
      sKeys.put("layout/activity_choose_0", R.layout.activity_choose);
      sKeys.put("layout/activity_cloud_service_set_0", R.layout.activity_cloud_service_set);
      sKeys.put("layout/activity_empty_0", R.layout.activity_empty);
      sKeys.put("layout/activity_enter_0", R.layout.activity_enter);
      // The key keeps every underscore of activity_i_p_c_player_test. A key built from the class
      // name would match no view tag that the helpers check.
      sKeys.put("layout/activity_i_p_c_player_test_0", R.layout.activity_i_p_c_player_test);
      sKeys.put("layout/activity_img_0", R.layout.activity_img);
      sKeys.put("layout/activity_iot_main_0", R.layout.activity_iot_main);
      sKeys.put("layout/activity_nps_0", R.layout.activity_nps);
      sKeys.put("layout/activity_panel_about_0", R.layout.activity_panel_about);
      sKeys.put("layout/activity_playback_0", R.layout.activity_playback);
      sKeys.put("layout/activity_playback_player_0", R.layout.activity_playback_player);
      sKeys.put("layout/activity_qr_activity_0", R.layout.activity_qr_activity);
      sKeys.put("layout/activity_result_activity_0", R.layout.activity_result_activity);
      sKeys.put("layout/activity_same_screen_0", R.layout.activity_same_screen);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_sound_change_test_0", R.layout.activity_sound_change_test);
      sKeys.put("layout/activity_talk_test_0", R.layout.activity_talk_test);
      sKeys.put("layout/activity_transition_0", R.layout.activity_transition);
      sKeys.put("layout/activity_water_mask_test_0", R.layout.activity_water_mask_test);
      sKeys.put("layout/activity_web_page_0", R.layout.activity_web_page);
      sKeys.put("layout/activity_web_view_0", R.layout.activity_web_view);
      sKeys.put("layout/basic_app_bar_0", R.layout.basic_app_bar);
      sKeys.put("layout/dialog_calendar_0", R.layout.dialog_calendar);
      sKeys.put("layout/dialog_choose_0", R.layout.dialog_choose);
      sKeys.put("layout/dialog_choose_time_zone_0", R.layout.dialog_choose_time_zone);
      sKeys.put("layout/dialog_cloud_calendar_0", R.layout.dialog_cloud_calendar);
      sKeys.put("layout/dialog_confirm_0", R.layout.dialog_confirm);
      sKeys.put("layout/dialog_confirm_or_cancel_0", R.layout.dialog_confirm_or_cancel);
      sKeys.put("layout/dialog_firmware_update_0", R.layout.dialog_firmware_update);
      sKeys.put("layout/dialog_input_0", R.layout.dialog_input);
      sKeys.put("layout/dialog_loading_0", R.layout.dialog_loading);
      sKeys.put("layout/dialog_preset_add_0", R.layout.dialog_preset_add);
      sKeys.put("layout/dialog_preset_hint_0", R.layout.dialog_preset_hint);
      sKeys.put("layout/dialog_progress_0", R.layout.dialog_progress);
      sKeys.put("layout/dialog_radio_0", R.layout.dialog_radio);
      sKeys.put("layout/dialog_select_time_0", R.layout.dialog_select_time);
      sKeys.put("layout/dialog_system_notice_0", R.layout.dialog_system_notice);
      sKeys.put("layout/dialog_user_center_0", R.layout.dialog_user_center);
      sKeys.put("layout/fragment_about_0", R.layout.fragment_about);
      sKeys.put("layout/fragment_ai_collect_0", R.layout.fragment_ai_collect);
      sKeys.put("layout/fragment_ai_face_discern_0", R.layout.fragment_ai_face_discern);
      sKeys.put("layout/fragment_alarm_led_0", R.layout.fragment_alarm_led);
      sKeys.put("layout/fragment_album_player_0", R.layout.fragment_album_player);
      sKeys.put("layout/fragment_audio_0", R.layout.fragment_audio);
      sKeys.put("layout/fragment_basic_setting_list_0", R.layout.fragment_basic_setting_list);
      sKeys.put("layout/fragment_browse_0", R.layout.fragment_browse);
      sKeys.put("layout/fragment_care_area_0", R.layout.fragment_care_area);
      sKeys.put("layout/fragment_cloud_playback_0", R.layout.fragment_cloud_playback);
      sKeys.put("layout/fragment_control_0", R.layout.fragment_control);
      sKeys.put("layout/fragment_device_info_0", R.layout.fragment_device_info);
      sKeys.put("layout/fragment_device_net_info_0", R.layout.fragment_device_net_info);
      sKeys.put("layout/fragment_device_version_info_0", R.layout.fragment_device_version_info);
      sKeys.put("layout/fragment_devkit_info_0", R.layout.fragment_devkit_info);
      sKeys.put("layout/fragment_empty_0", R.layout.fragment_empty);
      sKeys.put("layout/fragment_housekeeping_time_0", R.layout.fragment_housekeeping_time);
      sKeys.put("layout/fragment_local_playback_0", R.layout.fragment_local_playback);
      sKeys.put("layout/fragment_main_0", R.layout.fragment_main);
      sKeys.put("layout/fragment_monitor_0", R.layout.fragment_monitor);
      sKeys.put("layout/fragment_nps_answer_0", R.layout.fragment_nps_answer);
      sKeys.put("layout/fragment_nps_enter_0", R.layout.fragment_nps_enter);
      sKeys.put("layout/fragment_operation_0", R.layout.fragment_operation);
      sKeys.put("layout/fragment_playback_player_0", R.layout.fragment_playback_player);
      sKeys.put("layout/fragment_same_screen_player_0", R.layout.fragment_same_screen_player);
      sKeys.put("layout/fragment_share_function_0", R.layout.fragment_share_function);
      sKeys.put("layout/fragment_storage_0", R.layout.fragment_storage);
      sKeys.put("layout/fragment_voice_record_0", R.layout.fragment_voice_record);
      sKeys.put("layout/fragment_voice_remind_0", R.layout.fragment_voice_remind);
      sKeys.put("layout/item_album_event_item_layout_0", R.layout.item_album_event_item_layout);
      sKeys.put("layout/item_calendar_0", R.layout.item_calendar);
      sKeys.put("layout/item_circle_avatar_0", R.layout.item_circle_avatar);
      sKeys.put("layout/item_circle_avatar_other_0", R.layout.item_circle_avatar_other);
      sKeys.put("layout/item_face_event_item_layout_0", R.layout.item_face_event_item_layout);
      sKeys.put("layout/item_face_event_layout_0", R.layout.item_face_event_layout);
      sKeys.put("layout/item_face_layout_0", R.layout.item_face_layout);
      sKeys.put("layout/item_filter_event_0", R.layout.item_filter_event);
      sKeys.put("layout/item_gridview_calendar_0", R.layout.item_gridview_calendar);
      sKeys.put("layout/item_monitor_playback_0", R.layout.item_monitor_playback);
      sKeys.put("layout/item_monitor_record_0", R.layout.item_monitor_record);
      sKeys.put("layout/item_operation_view_0", R.layout.item_operation_view);
      sKeys.put("layout/item_playback_event_layout_0", R.layout.item_playback_event_layout);
      sKeys.put("layout/item_popup_window_face_float_0", R.layout.item_popup_window_face_float);
      sKeys.put("layout/item_recyler_scroll_date_0", R.layout.item_recyler_scroll_date);
      sKeys.put("layout/item_setting_choose_0", R.layout.item_setting_choose);
      sKeys.put("layout/item_setting_jump_0", R.layout.item_setting_jump);
      sKeys.put("layout/item_setting_switch_0", R.layout.item_setting_switch);
      sKeys.put("layout/item_setting_title_0", R.layout.item_setting_title);
      sKeys.put("layout/item_time_zone_0", R.layout.item_time_zone);
      sKeys.put("layout/item_voice_choose_0", R.layout.item_voice_choose);
      sKeys.put("layout/item_voice_title_0", R.layout.item_voice_title);
      sKeys.put("layout/itme_popup_window_list_0", R.layout.itme_popup_window_list);
      sKeys.put("layout/layout_devkit_step_0", R.layout.layout_devkit_step);
      sKeys.put("layout/layout_record_button_0", R.layout.layout_record_button);
      sKeys.put("layout/layout_recording_0", R.layout.layout_recording);
      sKeys.put("layout/layout_voice_record_status_0", R.layout.layout_voice_record_status);
      sKeys.put("layout/list_dialog_choose_item_0", R.layout.list_dialog_choose_item);
      sKeys.put("layout/list_dialog_radio_0", R.layout.list_dialog_radio);
      sKeys.put("layout/page_default_view_0", R.layout.page_default_view);
      sKeys.put("layout/popup_voice_long_click_remind_0", R.layout.popup_voice_long_click_remind);
      sKeys.put("layout/popup_window_face_float_0", R.layout.popup_window_face_float);
      sKeys.put("layout/popup_window_list_0", R.layout.popup_window_list);
      sKeys.put("layout/popup_window_nps_hint_0", R.layout.popup_window_nps_hint);
      sKeys.put("layout/popup_window_preset_point_0", R.layout.popup_window_preset_point);
      sKeys.put("layout/popup_window_tips_0", R.layout.popup_window_tips);
      sKeys.put("layout/popup_window_voice_operate_0", R.layout.popup_window_voice_operate);
      sKeys.put("layout/recycle_view_layout_0", R.layout.recycle_view_layout);
      sKeys.put("layout/view_album_video_land_operation_0", R.layout.view_album_video_land_operation);
      sKeys.put("layout/view_album_video_port_operation_0", R.layout.view_album_video_port_operation);
      sKeys.put("layout/view_cloud_playback_0", R.layout.view_cloud_playback);
      sKeys.put("layout/view_cloud_storage_status_0", R.layout.view_cloud_storage_status);
      // The key is the layout name followed by "_0", and the value is the field of the same
      // layout. A duplicate key here would silently replace the earlier value in the HashMap, and
      // getLayoutId would then return the later layout for that tag.
      sKeys.put("layout/view_divider_0_25_33000000_0", R.layout.view_divider_0_25_33000000);
      sKeys.put("layout/view_divider_8_c_f1f3f5_0", R.layout.view_divider_8_c_f1f3f5);
      sKeys.put("layout/view_floating_window_layout_0", R.layout.view_floating_window_layout);
      sKeys.put("layout/view_guide_layout_0", R.layout.view_guide_layout);
      sKeys.put("layout/view_iot_monitor_layout_0", R.layout.view_iot_monitor_layout);
      sKeys.put("layout/view_load_fail_status_0", R.layout.view_load_fail_status);
      sKeys.put("layout/view_load_status_0", R.layout.view_load_status);
      sKeys.put("layout/view_load_video_0", R.layout.view_load_video);
      sKeys.put("layout/view_local_hint_layout_0", R.layout.view_local_hint_layout);
      sKeys.put("layout/view_local_hint_status_0", R.layout.view_local_hint_status);
      sKeys.put("layout/view_local_playback_0", R.layout.view_local_playback);
      sKeys.put("layout/view_monitor_land_video_tools_0", R.layout.view_monitor_land_video_tools);
      sKeys.put("layout/view_monitor_port_video_tools_0", R.layout.view_monitor_port_video_tools);
      sKeys.put("layout/view_monitoring_guide_1_0", R.layout.view_monitoring_guide_1);
      sKeys.put("layout/view_monitoring_guide_2_0", R.layout.view_monitoring_guide_2);
      sKeys.put("layout/view_monitoring_guide_3_0", R.layout.view_monitoring_guide_3);
      sKeys.put("layout/view_no_data_status_0", R.layout.view_no_data_status);
      sKeys.put("layout/view_no_open_storage_record_hint_0", R.layout.view_no_open_storage_record_hint);
      sKeys.put("layout/view_normal_rule_guide_1_0", R.layout.view_normal_rule_guide_1);
      sKeys.put("layout/view_open_cloud_status_0", R.layout.view_open_cloud_status);
      sKeys.put("layout/view_page_error_status_0", R.layout.view_page_error_status);
      sKeys.put("layout/view_page_load_status_0", R.layout.view_page_load_status);
      sKeys.put("layout/view_page_no_data_status_0", R.layout.view_page_no_data_status);
      sKeys.put("layout/view_page_no_record_status_0", R.layout.view_page_no_record_status);
      sKeys.put("layout/view_page_no_result_status_0", R.layout.view_page_no_result_status);
      sKeys.put("layout/view_record_time_layout_0", R.layout.view_record_time_layout);
      sKeys.put("layout/view_setting_choose_content_0", R.layout.view_setting_choose_content);
      sKeys.put("layout/view_setting_jump_0", R.layout.view_setting_jump);
      sKeys.put("layout/view_setting_switch_0", R.layout.view_setting_switch);
      sKeys.put("layout/view_seven_day_hint_0", R.layout.view_seven_day_hint);
      sKeys.put("layout/view_share_user_status_0", R.layout.view_share_user_status);
      sKeys.put("layout/view_shot_0", R.layout.view_shot);
      sKeys.put("layout/view_switch_0", R.layout.view_switch);
      sKeys.put("layout/view_talk_time_layout_0", R.layout.view_talk_time_layout);
      sKeys.put("layout/view_tf_card_empty_0", R.layout.view_tf_card_empty);
      sKeys.put("layout/view_tf_card_error_0", R.layout.view_tf_card_error);
      sKeys.put("layout/view_tf_card_info_0", R.layout.view_tf_card_info);
      sKeys.put("layout/view_video_free_land_operation_0", R.layout.view_video_free_land_operation);
      sKeys.put("layout/view_video_free_port_operation_0", R.layout.view_video_free_port_operation);
      sKeys.put("layout/view_video_land_operation_0", R.layout.view_video_land_operation);
      sKeys.put("layout/view_video_port_operation_0", R.layout.view_video_port_operation);
      sKeys.put("layout/view_vip_rule_guide_1_0", R.layout.view_vip_rule_guide_1);
      sKeys.put("layout/view_voice_choose_0", R.layout.view_voice_choose);
      sKeys.put("layout/view_volume_control_0", R.layout.view_volume_control);
      // Final entry. After this block the map holds one key per local id, 165 in all, and is only
      // read from then on.
      sKeys.put("layout/view_watch_home_status_0", R.layout.view_watch_home_status);
    }
  }
}
