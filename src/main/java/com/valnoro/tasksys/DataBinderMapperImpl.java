/*
 * Resolves this module's data-bound layouts to their binding classes for the androidx data binding
 * library, using static tables that must stay in step. getDataBinder turns an R.layout resource id
 * into a dense local number from 1 to 166 through INTERNAL_LAYOUT_ID_LOOKUP and switches on that
 * number. It then checks that the root view's tag is exactly the matching "layout/<name>_0" string
 * and constructs the corresponding *BindingImpl. getLayoutId goes the other way, from tag string
 * to resource id, through InnerLayoutIdLookup, while convertBrIdToString reads the one-entry
 * InnerBrLookup. Ids and tags outside these tables give 0 or null rather than an error, and
 * collectDependencies names two further mappers.
 */
package com.valnoro.tasksys;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valnoro.tasksys.databinding.ActivityAboutBindingImpl;
import com.valnoro.tasksys.databinding.ActivityEnterpriseBindingImpl;
import com.valnoro.tasksys.databinding.ActivityLoginBindingImpl;
import com.valnoro.tasksys.databinding.BottomsheetImmediateActionBindingImpl;
import com.valnoro.tasksys.databinding.BundlePickerActiveCardBindingImpl;
import com.valnoro.tasksys.databinding.BundlePickerInactiveCardBindingImpl;
import com.valnoro.tasksys.databinding.ClerkActionLayoutBindingImpl;
import com.valnoro.tasksys.databinding.ClerkBundlePickerActiveCardBindingImpl;
import com.valnoro.tasksys.databinding.ClerkBundlePickerInactiveCardBindingImpl;
import com.valnoro.tasksys.databinding.CpTaskInfoViewBindingImpl;
import com.valnoro.tasksys.databinding.DialogActionsWizardBindingImpl;
import com.valnoro.tasksys.databinding.DialogAdminPrefBindingImpl;
import com.valnoro.tasksys.databinding.DialogBundlePickerBindingImpl;
import com.valnoro.tasksys.databinding.DialogDepositDetailsBindingImpl;
import com.valnoro.tasksys.databinding.DialogDepositWizardBindingImpl;
import com.valnoro.tasksys.databinding.DialogFragmentVisitScannerBindingImpl;
import com.valnoro.tasksys.databinding.DialogLocalePickerBindingImpl;
import com.valnoro.tasksys.databinding.DialogMapBindingImpl;
import com.valnoro.tasksys.databinding.DialogPhotoSignViewerBindingImpl;
import com.valnoro.tasksys.databinding.DialogWalletCollectDetailBindingImpl;
import com.valnoro.tasksys.databinding.FragmentActionSelectInputBindingImpl;
import com.valnoro.tasksys.databinding.FragmentExcludedLineItemBindingImpl;
import com.valnoro.tasksys.databinding.FragmentInOutBoundBindingImpl;
import com.valnoro.tasksys.databinding.FragmentItemDetailBindingImpl;
import com.valnoro.tasksys.databinding.FragmentItemInfoBindingImpl;
import com.valnoro.tasksys.databinding.FragmentPhysicalRegisterBindingImpl;
import com.valnoro.tasksys.databinding.FragmentPointDashboardBindingImpl;
import com.valnoro.tasksys.databinding.FragmentProfileBindingImpl;
import com.valnoro.tasksys.databinding.FragmentSelectionTaskBindingImpl;
import com.valnoro.tasksys.databinding.FragmentSimpleTaskListBindingImpl;
import com.valnoro.tasksys.databinding.FragmentSyncProgressBindingImpl;
import com.valnoro.tasksys.databinding.FragmentTaskLineItemsBindingImpl;
import com.valnoro.tasksys.databinding.FragmentTransactionSelectionBindingImpl;
import com.valnoro.tasksys.databinding.FragmentVirtualRegisterBindingImpl;
import com.valnoro.tasksys.databinding.FragmentVisitItemsListBindingImpl;
import com.valnoro.tasksys.databinding.FragmentVisitsListBindingImpl;
import com.valnoro.tasksys.databinding.FragmentWalletCollectBindingImpl;
import com.valnoro.tasksys.databinding.FragmentWalletDepositBindingImpl;
import com.valnoro.tasksys.databinding.OfflineActionCardBindingImpl;
import com.valnoro.tasksys.databinding.OfflineActionMediaCardBindingImpl;
import com.valnoro.tasksys.databinding.ScanSortHistoryCardBindingImpl;
import com.valnoro.tasksys.databinding.ScanSortResultCardBindingImpl;
import com.valnoro.tasksys.databinding.TsActivityHomeBindingImpl;
import com.valnoro.tasksys.databinding.TsClerkTaskCardBindingImpl;
import com.valnoro.tasksys.databinding.TsCpTaskMoneyViewBindingImpl;
import com.valnoro.tasksys.databinding.TsCpTaskNumericViewBindingImpl;
import com.valnoro.tasksys.databinding.TsCpTaskOptionViewBindingImpl;
import com.valnoro.tasksys.databinding.TsCpTaskTextViewBindingImpl;
import com.valnoro.tasksys.databinding.TsEmptyViewBindingImpl;
import com.valnoro.tasksys.databinding.TsFragmentBucketBindingImpl;
import com.valnoro.tasksys.databinding.TsFragmentCombinedTaskBindingImpl;
import com.valnoro.tasksys.databinding.TsFragmentGlobalSearchBindingImpl;
import com.valnoro.tasksys.databinding.TsFragmentInfoBindingImpl;
import com.valnoro.tasksys.databinding.TsFragmentInfoDetailBindingImpl;
import com.valnoro.tasksys.databinding.TsFragmentInfoMessagesBindingImpl;
import com.valnoro.tasksys.databinding.TsProfileRowViewBindingImpl;
import com.valnoro.tasksys.databinding.TsViewActionCustompropBindingImpl;
import com.valnoro.tasksys.databinding.TsViewActionPhotoBindingImpl;
import com.valnoro.tasksys.databinding.TsViewBundleInfoBlockBindingImpl;
import com.valnoro.tasksys.databinding.TsViewBundleInfoBlockInverseBindingImpl;
import com.valnoro.tasksys.databinding.TsViewCsPreviewBindingImpl;
import com.valnoro.tasksys.databinding.TsViewInfoAssignedResourcesBindingImpl;
import com.valnoro.tasksys.databinding.TsViewInfoDetailCpBindingImpl;
import com.valnoro.tasksys.databinding.TsViewInfoMessageBindingImpl;
import com.valnoro.tasksys.databinding.TsViewRatingBindingImpl;
import com.valnoro.tasksys.databinding.TsViewRatingOldBindingImpl;
import com.valnoro.tasksys.databinding.TsViewToolbarBindingImpl;
import com.valnoro.tasksys.databinding.ViewActionItemCardBindingImpl;
import com.valnoro.tasksys.databinding.ViewActionTitleInfoBindingImpl;
import com.valnoro.tasksys.databinding.ViewAddressContentBindingImpl;
import com.valnoro.tasksys.databinding.ViewAddressContentInverseBindingImpl;
import com.valnoro.tasksys.databinding.ViewBucketSyncStatusBindingImpl;
import com.valnoro.tasksys.databinding.ViewCamScannerBindingImpl;
import com.valnoro.tasksys.databinding.ViewCardHeaderBindingImpl;
import com.valnoro.tasksys.databinding.ViewCardHeaderInverseBindingImpl;
import com.valnoro.tasksys.databinding.ViewClerkActionsBindingImpl;
import com.valnoro.tasksys.databinding.ViewClerkDisplayPropertiesBindingImpl;
import com.valnoro.tasksys.databinding.ViewClerkLockMsgBindingImpl;
import com.valnoro.tasksys.databinding.ViewClerkMessagePreviewContentBindingImpl;
import com.valnoro.tasksys.databinding.ViewClerkPrimaryContentBindingImpl;
import com.valnoro.tasksys.databinding.ViewCodItemCardBindingImpl;
import com.valnoro.tasksys.databinding.ViewCodItemEditCardBindingImpl;
import com.valnoro.tasksys.databinding.ViewCodTotalItemCardBindingImpl;
import com.valnoro.tasksys.databinding.ViewCollectDetailItemBindingImpl;
import com.valnoro.tasksys.databinding.ViewCompanyContentBindingImpl;
import com.valnoro.tasksys.databinding.ViewContactIdContentBindingImpl;
import com.valnoro.tasksys.databinding.ViewContactIdContentInverseBindingImpl;
import com.valnoro.tasksys.databinding.ViewCpItemEditableBindingImpl;
import com.valnoro.tasksys.databinding.ViewCustomToolbarBindingImpl;
import com.valnoro.tasksys.databinding.ViewDateItemBindingImpl;
import com.valnoro.tasksys.databinding.ViewDepositHistoryItemBindingImpl;
import com.valnoro.tasksys.databinding.ViewExcludedLiActionRowBindingImpl;
import com.valnoro.tasksys.databinding.ViewFloatTitleBindingImpl;
import com.valnoro.tasksys.databinding.ViewGroupClerkTasksHeaderBindingImpl;
import com.valnoro.tasksys.databinding.ViewHeaderCodSummaryBindingImpl;
import com.valnoro.tasksys.databinding.ViewHeaderCpSummaryBindingImpl;
import com.valnoro.tasksys.databinding.ViewHeaderCsSummaryBindingImpl;
import com.valnoro.tasksys.databinding.ViewHeaderExliActionsBindingImpl;
import com.valnoro.tasksys.databinding.ViewHeaderItemSummaryBindingImpl;
import com.valnoro.tasksys.databinding.ViewHeaderPhotoSummaryBindingImpl;
import com.valnoro.tasksys.databinding.ViewHeaderSelectInputSummaryBindingImpl;
import com.valnoro.tasksys.databinding.ViewHeaderSignSummaryBindingImpl;
import com.valnoro.tasksys.databinding.ViewHeaderStatusBindingImpl;
import com.valnoro.tasksys.databinding.ViewHeaderSummaryBindingImpl;
import com.valnoro.tasksys.databinding.ViewHeaderUserInputSummaryBindingImpl;
import com.valnoro.tasksys.databinding.ViewInoutAddressContentBindingImpl;
import com.valnoro.tasksys.databinding.ViewInoutBoundCardBindingImpl;
import com.valnoro.tasksys.databinding.ViewInoutBoundHeaderBindingImpl;
import com.valnoro.tasksys.databinding.ViewInoutBoundHeaderBlockBindingImpl;
import com.valnoro.tasksys.databinding.ViewInoutCardHeaderBindingImpl;
import com.valnoro.tasksys.databinding.ViewInoutNameContentBindingImpl;
import com.valnoro.tasksys.databinding.ViewInoutTimeContentBindingImpl;
import com.valnoro.tasksys.databinding.ViewInoutVisitAddressContentBindingImpl;
import com.valnoro.tasksys.databinding.ViewInoutVisitTimeContentBindingImpl;
import com.valnoro.tasksys.databinding.ViewInternalAddressContentBindingImpl;
import com.valnoro.tasksys.databinding.ViewLiUnitBindingImpl;
import com.valnoro.tasksys.databinding.ViewLiUnitCardBindingImpl;
import com.valnoro.tasksys.databinding.ViewLiUnitCardEditableBindingImpl;
import com.valnoro.tasksys.databinding.ViewLiUnitCardEditableHeaderBindingImpl;
import com.valnoro.tasksys.databinding.ViewLiUnitDetailBindingImpl;
import com.valnoro.tasksys.databinding.ViewLiUnitEdgesBindingImpl;
import com.valnoro.tasksys.databinding.ViewLifecycleActionsBindingImpl;
import com.valnoro.tasksys.databinding.ViewLineItemBindingImpl;
import com.valnoro.tasksys.databinding.ViewLineItemCardBindingImpl;
import com.valnoro.tasksys.databinding.ViewLineItemCardEditableBindingImpl;
import com.valnoro.tasksys.databinding.ViewLineItemDetailBindingImpl;
import com.valnoro.tasksys.databinding.ViewLineItemHeaderBindingImpl;
import com.valnoro.tasksys.databinding.ViewLockMsgBindingImpl;
import com.valnoro.tasksys.databinding.ViewNameContentBindingImpl;
import com.valnoro.tasksys.databinding.ViewNameContentInverseBindingImpl;
import com.valnoro.tasksys.databinding.ViewNumberContentBindingImpl;
import com.valnoro.tasksys.databinding.ViewOfflineBalanceBindingImpl;
import com.valnoro.tasksys.databinding.ViewPhyRegHeaderItemBindingImpl;
import com.valnoro.tasksys.databinding.ViewPointActiveItemBindingImpl;
import com.valnoro.tasksys.databinding.ViewPointInactiveItemBindingImpl;
import com.valnoro.tasksys.databinding.ViewRegisterItemHeaderBindingImpl;
import com.valnoro.tasksys.databinding.ViewRegisterPhyItemBindingImpl;
import com.valnoro.tasksys.databinding.ViewRegisterVirItemBindingImpl;
import com.valnoro.tasksys.databinding.ViewScanHistoryBindingImpl;
import com.valnoro.tasksys.databinding.ViewSelCountFullBindingImpl;
import com.valnoro.tasksys.databinding.ViewSelectionCountBindingImpl;
import com.valnoro.tasksys.databinding.ViewSlaTimeContentBindingImpl;
import com.valnoro.tasksys.databinding.ViewStopCountBindingImpl;
import com.valnoro.tasksys.databinding.ViewSummaryCodItemBindingImpl;
import com.valnoro.tasksys.databinding.ViewSummaryCodTotalItemBindingImpl;
import com.valnoro.tasksys.databinding.ViewSummaryCpItemBindingImpl;
import com.valnoro.tasksys.databinding.ViewSummaryPhotoActionBindingImpl;
import com.valnoro.tasksys.databinding.ViewSummarySelCountBindingImpl;
import com.valnoro.tasksys.databinding.ViewSummarySelectInputBindingImpl;
import com.valnoro.tasksys.databinding.ViewSummarySignBindingImpl;
import com.valnoro.tasksys.databinding.ViewSummaryToggleItemBindingImpl;
import com.valnoro.tasksys.databinding.ViewSummaryUserInputBindingImpl;
import com.valnoro.tasksys.databinding.ViewTaskItemBindingImpl;
import com.valnoro.tasksys.databinding.ViewTaskItemEditableBindingImpl;
import com.valnoro.tasksys.databinding.ViewTimeContentBindingImpl;
import com.valnoro.tasksys.databinding.ViewTimeContentInverseBindingImpl;
import com.valnoro.tasksys.databinding.ViewTitleCountBindingImpl;
import com.valnoro.tasksys.databinding.ViewTitleCountFlipBindingImpl;
import com.valnoro.tasksys.databinding.ViewTitleValueBindingImpl;
import com.valnoro.tasksys.databinding.ViewToolbarLogoBindingImpl;
import com.valnoro.tasksys.databinding.ViewTransactionInfoBindingImpl;
import com.valnoro.tasksys.databinding.ViewTransactionItemBindingImpl;
import com.valnoro.tasksys.databinding.ViewTransactionSelectItemBindingImpl;
import com.valnoro.tasksys.databinding.ViewUserCardBindingImpl;
import com.valnoro.tasksys.databinding.ViewVisitDescContentBindingImpl;
import com.valnoro.tasksys.databinding.ViewWalletBalanceBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Carries no instance fields: every table is static, filled once during class initialisation and
 * only read by the methods below, so all instances behave the same. Adding a layout takes five
 * matching pieces: an import, a LAYOUT_ constant, a put into INTERNAL_LAYOUT_ID_LOOKUP, a switch
 * case and a tag entry in InnerLayoutIdLookup. Leaving out the put or the case makes getDataBinder
 * return null for that layout, and leaving out the tag entry makes getLayoutId return 0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbering starts at 1 because SparseIntArray.get answers 0 for a key it does not hold,
   * and getDataBinder reads 0 as "not a layout of this module". A layout given the number 0 here
   * could never be bound.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  /**
   * Each constant must be unique and positive. Uniqueness is enforced by the switch in
   * getDataBinder, which would not compile with two equal case labels. The values follow the
   * alphabetical order of the layout file names, but no code here relies on that order.
   */
  private static final int LAYOUT_ACTIVITYENTERPRISE = 2;

  private static final int LAYOUT_ACTIVITYLOGIN = 3;

  private static final int LAYOUT_BOTTOMSHEETIMMEDIATEACTION = 4;

  private static final int LAYOUT_BUNDLEPICKERACTIVECARD = 5;

  private static final int LAYOUT_BUNDLEPICKERINACTIVECARD = 6;

  private static final int LAYOUT_CLERKACTIONLAYOUT = 7;

  private static final int LAYOUT_CLERKBUNDLEPICKERACTIVECARD = 8;

  private static final int LAYOUT_CLERKBUNDLEPICKERINACTIVECARD = 9;

  private static final int LAYOUT_CPTASKINFOVIEW = 10;

  private static final int LAYOUT_DIALOGACTIONSWIZARD = 11;

  private static final int LAYOUT_DIALOGADMINPREF = 12;

  private static final int LAYOUT_DIALOGBUNDLEPICKER = 13;

  private static final int LAYOUT_DIALOGDEPOSITDETAILS = 14;

  private static final int LAYOUT_DIALOGDEPOSITWIZARD = 15;

  private static final int LAYOUT_DIALOGFRAGMENTVISITSCANNER = 16;

  private static final int LAYOUT_DIALOGLOCALEPICKER = 17;

  /**
   * Worked path: a call with R.layout.dialog_map is mapped to 18 by the static block. Case 18
   * accepts only the tag "layout/dialog_map_0" and returns a new DialogMapBindingImpl.
   */
  private static final int LAYOUT_DIALOGMAP = 18;

  private static final int LAYOUT_DIALOGPHOTOSIGNVIEWER = 19;

  private static final int LAYOUT_DIALOGWALLETCOLLECTDETAIL = 20;

  private static final int LAYOUT_FRAGMENTACTIONSELECTINPUT = 21;

  private static final int LAYOUT_FRAGMENTEXCLUDEDLINEITEM = 22;

  private static final int LAYOUT_FRAGMENTINOUTBOUND = 23;

  private static final int LAYOUT_FRAGMENTITEMDETAIL = 24;

  private static final int LAYOUT_FRAGMENTITEMINFO = 25;

  private static final int LAYOUT_FRAGMENTPHYSICALREGISTER = 26;

  private static final int LAYOUT_FRAGMENTPOINTDASHBOARD = 27;

  private static final int LAYOUT_FRAGMENTPROFILE = 28;

  private static final int LAYOUT_FRAGMENTSELECTIONTASK = 29;

  private static final int LAYOUT_FRAGMENTSIMPLETASKLIST = 30;

  private static final int LAYOUT_FRAGMENTSYNCPROGRESS = 31;

  private static final int LAYOUT_FRAGMENTTASKLINEITEMS = 32;

  private static final int LAYOUT_FRAGMENTTRANSACTIONSELECTION = 33;

  private static final int LAYOUT_FRAGMENTVIRTUALREGISTER = 34;

  private static final int LAYOUT_FRAGMENTVISITITEMSLIST = 35;

  private static final int LAYOUT_FRAGMENTVISITSLIST = 36;

  private static final int LAYOUT_FRAGMENTWALLETCOLLECT = 37;

  private static final int LAYOUT_FRAGMENTWALLETDEPOSIT = 38;

  private static final int LAYOUT_OFFLINEACTIONCARD = 39;

  private static final int LAYOUT_OFFLINEACTIONMEDIACARD = 40;

  private static final int LAYOUT_SCANSORTHISTORYCARD = 41;

  private static final int LAYOUT_SCANSORTRESULTCARD = 42;

  private static final int LAYOUT_TSACTIVITYHOME = 43;

  private static final int LAYOUT_TSCLERKTASKCARD = 44;

  private static final int LAYOUT_TSCPTASKMONEYVIEW = 45;

  private static final int LAYOUT_TSCPTASKNUMERICVIEW = 46;

  private static final int LAYOUT_TSCPTASKOPTIONVIEW = 47;

  private static final int LAYOUT_TSCPTASKTEXTVIEW = 48;

  private static final int LAYOUT_TSEMPTYVIEW = 49;

  private static final int LAYOUT_TSFRAGMENTBUCKET = 50;

  private static final int LAYOUT_TSFRAGMENTCOMBINEDTASK = 51;

  private static final int LAYOUT_TSFRAGMENTGLOBALSEARCH = 52;

  private static final int LAYOUT_TSFRAGMENTINFO = 53;

  private static final int LAYOUT_TSFRAGMENTINFODETAIL = 54;

  private static final int LAYOUT_TSFRAGMENTINFOMESSAGES = 55;

  private static final int LAYOUT_TSPROFILEROWVIEW = 56;

  private static final int LAYOUT_TSVIEWACTIONCUSTOMPROP = 57;

  private static final int LAYOUT_TSVIEWACTIONPHOTO = 58;

  private static final int LAYOUT_TSVIEWBUNDLEINFOBLOCK = 59;

  /**
   * The inverse layout is a separate entry with its own number, tag and binding class. Nothing in
   * this mapper links it to ts_view_bundle_info_block (59) beyond the shared name prefix.
   */
  private static final int LAYOUT_TSVIEWBUNDLEINFOBLOCKINVERSE = 60;

  private static final int LAYOUT_TSVIEWCSPREVIEW = 61;

  private static final int LAYOUT_TSVIEWINFOASSIGNEDRESOURCES = 62;

  private static final int LAYOUT_TSVIEWINFODETAILCP = 63;

  private static final int LAYOUT_TSVIEWINFOMESSAGE = 64;

  private static final int LAYOUT_TSVIEWRATING = 65;

  private static final int LAYOUT_TSVIEWRATINGOLD = 66;

  private static final int LAYOUT_TSVIEWTOOLBAR = 67;

  private static final int LAYOUT_VIEWACTIONITEMCARD = 68;

  private static final int LAYOUT_VIEWACTIONTITLEINFO = 69;

  private static final int LAYOUT_VIEWADDRESSCONTENT = 70;

  private static final int LAYOUT_VIEWADDRESSCONTENTINVERSE = 71;

  private static final int LAYOUT_VIEWBUCKETSYNCSTATUS = 72;

  private static final int LAYOUT_VIEWCAMSCANNER = 73;

  private static final int LAYOUT_VIEWCARDHEADER = 74;

  private static final int LAYOUT_VIEWCARDHEADERINVERSE = 75;

  private static final int LAYOUT_VIEWCLERKACTIONS = 76;

  private static final int LAYOUT_VIEWCLERKDISPLAYPROPERTIES = 77;

  private static final int LAYOUT_VIEWCLERKLOCKMSG = 78;

  private static final int LAYOUT_VIEWCLERKMESSAGEPREVIEWCONTENT = 79;

  private static final int LAYOUT_VIEWCLERKPRIMARYCONTENT = 80;

  private static final int LAYOUT_VIEWCODITEMCARD = 81;

  private static final int LAYOUT_VIEWCODITEMEDITCARD = 82;

  private static final int LAYOUT_VIEWCODTOTALITEMCARD = 83;

  private static final int LAYOUT_VIEWCOLLECTDETAILITEM = 84;

  private static final int LAYOUT_VIEWCOMPANYCONTENT = 85;

  private static final int LAYOUT_VIEWCONTACTIDCONTENT = 86;

  private static final int LAYOUT_VIEWCONTACTIDCONTENTINVERSE = 87;

  private static final int LAYOUT_VIEWCPITEMEDITABLE = 88;

  private static final int LAYOUT_VIEWCUSTOMTOOLBAR = 89;

  private static final int LAYOUT_VIEWDATEITEM = 90;

  private static final int LAYOUT_VIEWDEPOSITHISTORYITEM = 91;

  private static final int LAYOUT_VIEWEXCLUDEDLIACTIONROW = 92;

  private static final int LAYOUT_VIEWFLOATTITLE = 93;

  private static final int LAYOUT_VIEWGROUPCLERKTASKSHEADER = 94;

  private static final int LAYOUT_VIEWHEADERCODSUMMARY = 95;

  private static final int LAYOUT_VIEWHEADERCPSUMMARY = 96;

  private static final int LAYOUT_VIEWHEADERCSSUMMARY = 97;

  private static final int LAYOUT_VIEWHEADEREXLIACTIONS = 98;

  private static final int LAYOUT_VIEWHEADERITEMSUMMARY = 99;

  private static final int LAYOUT_VIEWHEADERPHOTOSUMMARY = 100;

  private static final int LAYOUT_VIEWHEADERSELECTINPUTSUMMARY = 101;

  private static final int LAYOUT_VIEWHEADERSIGNSUMMARY = 102;

  private static final int LAYOUT_VIEWHEADERSTATUS = 103;

  private static final int LAYOUT_VIEWHEADERSUMMARY = 104;

  private static final int LAYOUT_VIEWHEADERUSERINPUTSUMMARY = 105;

  private static final int LAYOUT_VIEWINOUTADDRESSCONTENT = 106;

  private static final int LAYOUT_VIEWINOUTBOUNDCARD = 107;

  private static final int LAYOUT_VIEWINOUTBOUNDHEADER = 108;

  private static final int LAYOUT_VIEWINOUTBOUNDHEADERBLOCK = 109;

  private static final int LAYOUT_VIEWINOUTCARDHEADER = 110;

  private static final int LAYOUT_VIEWINOUTNAMECONTENT = 111;

  private static final int LAYOUT_VIEWINOUTTIMECONTENT = 112;

  private static final int LAYOUT_VIEWINOUTVISITADDRESSCONTENT = 113;

  private static final int LAYOUT_VIEWINOUTVISITTIMECONTENT = 114;

  private static final int LAYOUT_VIEWINTERNALADDRESSCONTENT = 115;

  /**
   * The view_li_unit group takes 116 to 121, and view_lifecycle_actions follows at 122. In
   * character order the underscore (code 95) sorts before the letter f (code 102).
   */
  private static final int LAYOUT_VIEWLIUNIT = 116;

  private static final int LAYOUT_VIEWLIUNITCARD = 117;

  private static final int LAYOUT_VIEWLIUNITCARDEDITABLE = 118;

  private static final int LAYOUT_VIEWLIUNITCARDEDITABLEHEADER = 119;

  private static final int LAYOUT_VIEWLIUNITDETAIL = 120;

  private static final int LAYOUT_VIEWLIUNITEDGES = 121;

  private static final int LAYOUT_VIEWLIFECYCLEACTIONS = 122;

  private static final int LAYOUT_VIEWLINEITEM = 123;

  private static final int LAYOUT_VIEWLINEITEMCARD = 124;

  private static final int LAYOUT_VIEWLINEITEMCARDEDITABLE = 125;

  private static final int LAYOUT_VIEWLINEITEMDETAIL = 126;

  private static final int LAYOUT_VIEWLINEITEMHEADER = 127;

  private static final int LAYOUT_VIEWLOCKMSG = 128;

  private static final int LAYOUT_VIEWNAMECONTENT = 129;

  private static final int LAYOUT_VIEWNAMECONTENTINVERSE = 130;

  private static final int LAYOUT_VIEWNUMBERCONTENT = 131;

  private static final int LAYOUT_VIEWOFFLINEBALANCE = 132;

  private static final int LAYOUT_VIEWPHYREGHEADERITEM = 133;

  private static final int LAYOUT_VIEWPOINTACTIVEITEM = 134;

  private static final int LAYOUT_VIEWPOINTINACTIVEITEM = 135;

  private static final int LAYOUT_VIEWREGISTERITEMHEADER = 136;

  private static final int LAYOUT_VIEWREGISTERPHYITEM = 137;

  private static final int LAYOUT_VIEWREGISTERVIRITEM = 138;

  private static final int LAYOUT_VIEWSCANHISTORY = 139;

  private static final int LAYOUT_VIEWSELCOUNTFULL = 140;

  /**
   * view_sel_count_full (140) sits before view_selection_count (141) for the same reason: the
   * underscore after "sel" sorts before the "e" of "selection". The two are unrelated entries with
   * distinct tags.
   */
  private static final int LAYOUT_VIEWSELECTIONCOUNT = 141;

  private static final int LAYOUT_VIEWSLATIMECONTENT = 142;

  private static final int LAYOUT_VIEWSTOPCOUNT = 143;

  private static final int LAYOUT_VIEWSUMMARYCODITEM = 144;

  private static final int LAYOUT_VIEWSUMMARYCODTOTALITEM = 145;

  private static final int LAYOUT_VIEWSUMMARYCPITEM = 146;

  private static final int LAYOUT_VIEWSUMMARYPHOTOACTION = 147;

  private static final int LAYOUT_VIEWSUMMARYSELCOUNT = 148;

  private static final int LAYOUT_VIEWSUMMARYSELECTINPUT = 149;

  private static final int LAYOUT_VIEWSUMMARYSIGN = 150;

  private static final int LAYOUT_VIEWSUMMARYTOGGLEITEM = 151;

  private static final int LAYOUT_VIEWSUMMARYUSERINPUT = 152;

  private static final int LAYOUT_VIEWTASKITEM = 153;

  private static final int LAYOUT_VIEWTASKITEMEDITABLE = 154;

  private static final int LAYOUT_VIEWTIMECONTENT = 155;

  private static final int LAYOUT_VIEWTIMECONTENTINVERSE = 156;

  private static final int LAYOUT_VIEWTITLECOUNT = 157;

  private static final int LAYOUT_VIEWTITLECOUNTFLIP = 158;

  private static final int LAYOUT_VIEWTITLEVALUE = 159;

  private static final int LAYOUT_VIEWTOOLBARLOGO = 160;

  private static final int LAYOUT_VIEWTRANSACTIONINFO = 161;

  private static final int LAYOUT_VIEWTRANSACTIONITEM = 162;

  private static final int LAYOUT_VIEWTRANSACTIONSELECTITEM = 163;

  private static final int LAYOUT_VIEWUSERCARD = 164;

  private static final int LAYOUT_VIEWVISITDESCCONTENT = 165;

  /**
   * 166 is both the highest local number and the entry count of each layout table, and the
   * capacity hints of 166 below assume that count. A new layout would take 167, and the sized
   * structures would simply grow on demand.
   */
  private static final int LAYOUT_VIEWWALLETBALANCE = 166;

  /**
   * The key is the app-wide R.layout resource id and the value is the local number. SparseIntArray
   * keeps its keys sorted and finds one by binary search, so with 166 entries a lookup needs at
   * most 8 probes (2^8 = 256) and no Integer boxing. The 166 is an initial capacity, not a limit.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(166);

  static {
    // Static initialisers run in source order, so this block sees the array already created above,
    // and the field must stay declared before it. R.layout ids are distinct, so no put replaces
    // another, and the order of the puts does not change the sorted result.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_enterprise, LAYOUT_ACTIVITYENTERPRISE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottomsheet_immediate_action, LAYOUT_BOTTOMSHEETIMMEDIATEACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bundle_picker_active_card, LAYOUT_BUNDLEPICKERACTIVECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bundle_picker_inactive_card, LAYOUT_BUNDLEPICKERINACTIVECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.clerk_action_layout, LAYOUT_CLERKACTIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.clerk_bundle_picker_active_card, LAYOUT_CLERKBUNDLEPICKERACTIVECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.clerk_bundle_picker_inactive_card, LAYOUT_CLERKBUNDLEPICKERINACTIVECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cp_task_info_view, LAYOUT_CPTASKINFOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_actions_wizard, LAYOUT_DIALOGACTIONSWIZARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_admin_pref, LAYOUT_DIALOGADMINPREF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_bundle_picker, LAYOUT_DIALOGBUNDLEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_deposit_details, LAYOUT_DIALOGDEPOSITDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_deposit_wizard, LAYOUT_DIALOGDEPOSITWIZARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_visit_scanner, LAYOUT_DIALOGFRAGMENTVISITSCANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_locale_picker, LAYOUT_DIALOGLOCALEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_map, LAYOUT_DIALOGMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_photo_sign_viewer, LAYOUT_DIALOGPHOTOSIGNVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_wallet_collect_detail, LAYOUT_DIALOGWALLETCOLLECTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_action_select_input, LAYOUT_FRAGMENTACTIONSELECTINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_excluded_line_item, LAYOUT_FRAGMENTEXCLUDEDLINEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_in_out_bound, LAYOUT_FRAGMENTINOUTBOUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_item_detail, LAYOUT_FRAGMENTITEMDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_item_info, LAYOUT_FRAGMENTITEMINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_physical_register, LAYOUT_FRAGMENTPHYSICALREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_point_dashboard, LAYOUT_FRAGMENTPOINTDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_selection_task, LAYOUT_FRAGMENTSELECTIONTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_simple_task_list, LAYOUT_FRAGMENTSIMPLETASKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sync_progress, LAYOUT_FRAGMENTSYNCPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_task_line_items, LAYOUT_FRAGMENTTASKLINEITEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_transaction_selection, LAYOUT_FRAGMENTTRANSACTIONSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_virtual_register, LAYOUT_FRAGMENTVIRTUALREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_visit_items_list, LAYOUT_FRAGMENTVISITITEMSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_visits_list, LAYOUT_FRAGMENTVISITSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wallet_collect, LAYOUT_FRAGMENTWALLETCOLLECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wallet_deposit, LAYOUT_FRAGMENTWALLETDEPOSIT);
    // Each value is a constant name rather than a literal, so changing a LAYOUT_ value moves this
    // entry and its switch case together. What has to be kept right by pairing is the resource id
    // on the left with the constant on the right.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.offline_action_card, LAYOUT_OFFLINEACTIONCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.offline_action_media_card, LAYOUT_OFFLINEACTIONMEDIACARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scan_sort_history_card, LAYOUT_SCANSORTHISTORYCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scan_sort_result_card, LAYOUT_SCANSORTRESULTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ts_activity_home, LAYOUT_TSACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ts_clerk_task_card, LAYOUT_TSCLERKTASKCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ts_cp_task_money_view, LAYOUT_TSCPTASKMONEYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ts_cp_task_numeric_view, LAYOUT_TSCPTASKNUMERICVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ts_cp_task_option_view, LAYOUT_TSCPTASKOPTIONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ts_cp_task_text_view, LAYOUT_TSCPTASKTEXTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ts_empty_view, LAYOUT_TSEMPTYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ts_fragment_bucket, LAYOUT_TSFRAGMENTBUCKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ts_fragment_combined_task, LAYOUT_TSFRAGMENTCOMBINEDTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ts_fragment_global_search, LAYOUT_TSFRAGMENTGLOBALSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ts_fragment_info, LAYOUT_TSFRAGMENTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ts_fragment_info_detail, LAYOUT_TSFRAGMENTINFODETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ts_fragment_info_messages, LAYOUT_TSFRAGMENTINFOMESSAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ts_profile_row_view, LAYOUT_TSPROFILEROWVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ts_view_action_customprop, LAYOUT_TSVIEWACTIONCUSTOMPROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ts_view_action_photo, LAYOUT_TSVIEWACTIONPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ts_view_bundle_info_block, LAYOUT_TSVIEWBUNDLEINFOBLOCK);
    // The inverse layout gets its own put: a lookup of R.layout.ts_view_bundle_info_block_inverse
    // gives 60 and never 59, so the two cannot be confused at this step.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ts_view_bundle_info_block_inverse, LAYOUT_TSVIEWBUNDLEINFOBLOCKINVERSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ts_view_cs_preview, LAYOUT_TSVIEWCSPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ts_view_info_assigned_resources, LAYOUT_TSVIEWINFOASSIGNEDRESOURCES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ts_view_info_detail_cp, LAYOUT_TSVIEWINFODETAILCP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ts_view_info_message, LAYOUT_TSVIEWINFOMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ts_view_rating, LAYOUT_TSVIEWRATING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ts_view_rating_old, LAYOUT_TSVIEWRATINGOLD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ts_view_toolbar, LAYOUT_TSVIEWTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_action_item_card, LAYOUT_VIEWACTIONITEMCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_action_title_info, LAYOUT_VIEWACTIONTITLEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_address_content, LAYOUT_VIEWADDRESSCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_address_content_inverse, LAYOUT_VIEWADDRESSCONTENTINVERSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_bucket_sync_status, LAYOUT_VIEWBUCKETSYNCSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_cam_scanner, LAYOUT_VIEWCAMSCANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_card_header, LAYOUT_VIEWCARDHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_card_header_inverse, LAYOUT_VIEWCARDHEADERINVERSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_clerk_actions, LAYOUT_VIEWCLERKACTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_clerk_display_properties, LAYOUT_VIEWCLERKDISPLAYPROPERTIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_clerk_lock_msg, LAYOUT_VIEWCLERKLOCKMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_clerk_message_preview_content, LAYOUT_VIEWCLERKMESSAGEPREVIEWCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_clerk_primary_content, LAYOUT_VIEWCLERKPRIMARYCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_cod_item_card, LAYOUT_VIEWCODITEMCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_cod_item_edit_card, LAYOUT_VIEWCODITEMEDITCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_cod_total_item_card, LAYOUT_VIEWCODTOTALITEMCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_collect_detail_item, LAYOUT_VIEWCOLLECTDETAILITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_company_content, LAYOUT_VIEWCOMPANYCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_contact_id_content, LAYOUT_VIEWCONTACTIDCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_contact_id_content_inverse, LAYOUT_VIEWCONTACTIDCONTENTINVERSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_cp_item_editable, LAYOUT_VIEWCPITEMEDITABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_custom_toolbar, LAYOUT_VIEWCUSTOMTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_date_item, LAYOUT_VIEWDATEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_deposit_history_item, LAYOUT_VIEWDEPOSITHISTORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_excluded_li_action_row, LAYOUT_VIEWEXCLUDEDLIACTIONROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_float_title, LAYOUT_VIEWFLOATTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_group_clerk_tasks_header, LAYOUT_VIEWGROUPCLERKTASKSHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_header_cod_summary, LAYOUT_VIEWHEADERCODSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_header_cp_summary, LAYOUT_VIEWHEADERCPSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_header_cs_summary, LAYOUT_VIEWHEADERCSSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_header_exli_actions, LAYOUT_VIEWHEADEREXLIACTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_header_item_summary, LAYOUT_VIEWHEADERITEMSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_header_photo_summary, LAYOUT_VIEWHEADERPHOTOSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_header_select_input_summary, LAYOUT_VIEWHEADERSELECTINPUTSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_header_sign_summary, LAYOUT_VIEWHEADERSIGNSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_header_status, LAYOUT_VIEWHEADERSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_header_summary, LAYOUT_VIEWHEADERSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_header_user_input_summary, LAYOUT_VIEWHEADERUSERINPUTSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_inout_address_content, LAYOUT_VIEWINOUTADDRESSCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_inout_bound_card, LAYOUT_VIEWINOUTBOUNDCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_inout_bound_header, LAYOUT_VIEWINOUTBOUNDHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_inout_bound_header_block, LAYOUT_VIEWINOUTBOUNDHEADERBLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_inout_card_header, LAYOUT_VIEWINOUTCARDHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_inout_name_content, LAYOUT_VIEWINOUTNAMECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_inout_time_content, LAYOUT_VIEWINOUTTIMECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_inout_visit_address_content, LAYOUT_VIEWINOUTVISITADDRESSCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_inout_visit_time_content, LAYOUT_VIEWINOUTVISITTIMECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_internal_address_content, LAYOUT_VIEWINTERNALADDRESSCONTENT);
    // view_li_unit and its five longer-named siblings are six unrelated resource ids here. A
    // shared name prefix means nothing to the sparse array, which compares integers only.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_li_unit, LAYOUT_VIEWLIUNIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_li_unit_card, LAYOUT_VIEWLIUNITCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_li_unit_card_editable, LAYOUT_VIEWLIUNITCARDEDITABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_li_unit_card_editable_header, LAYOUT_VIEWLIUNITCARDEDITABLEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_li_unit_detail, LAYOUT_VIEWLIUNITDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_li_unit_edges, LAYOUT_VIEWLIUNITEDGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_lifecycle_actions, LAYOUT_VIEWLIFECYCLEACTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_line_item, LAYOUT_VIEWLINEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_line_item_card, LAYOUT_VIEWLINEITEMCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_line_item_card_editable, LAYOUT_VIEWLINEITEMCARDEDITABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_line_item_detail, LAYOUT_VIEWLINEITEMDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_line_item_header, LAYOUT_VIEWLINEITEMHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_lock_msg, LAYOUT_VIEWLOCKMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_name_content, LAYOUT_VIEWNAMECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_name_content_inverse, LAYOUT_VIEWNAMECONTENTINVERSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_number_content, LAYOUT_VIEWNUMBERCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_offline_balance, LAYOUT_VIEWOFFLINEBALANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_phy_reg_header_item, LAYOUT_VIEWPHYREGHEADERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_point_active_item, LAYOUT_VIEWPOINTACTIVEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_point_inactive_item, LAYOUT_VIEWPOINTINACTIVEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_register_item_header, LAYOUT_VIEWREGISTERITEMHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_register_phy_item, LAYOUT_VIEWREGISTERPHYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_register_vir_item, LAYOUT_VIEWREGISTERVIRITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_scan_history, LAYOUT_VIEWSCANHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_sel_count_full, LAYOUT_VIEWSELCOUNTFULL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_selection_count, LAYOUT_VIEWSELECTIONCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_sla_time_content, LAYOUT_VIEWSLATIMECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_stop_count, LAYOUT_VIEWSTOPCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_summary_cod_item, LAYOUT_VIEWSUMMARYCODITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_summary_cod_total_item, LAYOUT_VIEWSUMMARYCODTOTALITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_summary_cp_item, LAYOUT_VIEWSUMMARYCPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_summary_photo_action, LAYOUT_VIEWSUMMARYPHOTOACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_summary_sel_count, LAYOUT_VIEWSUMMARYSELCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_summary_select_input, LAYOUT_VIEWSUMMARYSELECTINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_summary_sign, LAYOUT_VIEWSUMMARYSIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_summary_toggle_item, LAYOUT_VIEWSUMMARYTOGGLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_summary_user_input, LAYOUT_VIEWSUMMARYUSERINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_task_item, LAYOUT_VIEWTASKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_task_item_editable, LAYOUT_VIEWTASKITEMEDITABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_time_content, LAYOUT_VIEWTIMECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_time_content_inverse, LAYOUT_VIEWTIMECONTENTINVERSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_title_count, LAYOUT_VIEWTITLECOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_title_count_flip, LAYOUT_VIEWTITLECOUNTFLIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_title_value, LAYOUT_VIEWTITLEVALUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_toolbar_logo, LAYOUT_VIEWTOOLBARLOGO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_transaction_info, LAYOUT_VIEWTRANSACTIONINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_transaction_item, LAYOUT_VIEWTRANSACTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_transaction_select_item, LAYOUT_VIEWTRANSACTIONSELECTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_user_card, LAYOUT_VIEWUSERCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_visit_desc_content, LAYOUT_VIEWVISITDESCCONTENT);
    // Last of the 166 puts. A layout that has a constant and a case but no put here is
    // unreachable: its id looks up as 0, and getDataBinder returns null for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_wallet_balance, LAYOUT_VIEWWALLETBALANCE);
  }

  /**
   * Returns the binding for one inflated root view, or null when layoutId is not one of this
   * module's layouts; that null is how this mapper declines ids that other mappers may cover. For
   * a known id it insists on a tag that names the same layout. A missing tag raises
   * RuntimeException and a mismatching one IllegalArgumentException, so a view is never wrapped in
   * a binding for a different layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.view_wallet_balance gives 166 and R.layout.fragment_profile gives 28. An
    // id absent from the static block, such as one from another module, gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The lookup comes first, so the tag of a view from an unknown layout is never read. An
    // untagged view under such an id therefore returns null instead of throwing.
    if(localizedLayoutId > 0) {
      // getTag returns an Object. It is kept as such and compared against the literal strings
      // below, never cast.
      final Object tag = view.getTag();
      // Without this check a null tag would still fail, because "...".equals(null) is false, but
      // as an IllegalArgumentException reporting "Received: null". The separate RuntimeException
      // keeps a missing tag apart from a wrong one.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every local number from 1 to 166 has a case, and every case ends in return or throw, so no
      // case falls through to the next. A number added without a case would leave the switch
      // silently and reach the final return null.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUT: {
          // The literal is the receiver of equals, so a tag of another type, such as an Integer
          // set on the view, just compares false and leads to the exception below rather than a
          // ClassCastException. The match is exact: "layout/activity_about_1", or the same name
          // under another folder prefix, does not pass.
          if ("layout/activity_about_0".equals(tag)) {
            // Passes the caller's DataBindingComponent and the root view straight to the binding
            // constructor; this mapper keeps no reference to either.
            return new ActivityAboutBindingImpl(component, view);
          }
          // Reached when the id says activity_about but the root's tag names something else, for
          // example a view of another layout passed with this id. The message appends the received
          // tag through string concatenation, which uses its toString.
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        // Each remaining case follows the same three steps: compare the tag, construct the
        // binding, or throw with the expected layout name and the received tag.
        case  LAYOUT_ACTIVITYENTERPRISE: {
          if ("layout/activity_enterprise_0".equals(tag)) {
            return new ActivityEnterpriseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_enterprise is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETIMMEDIATEACTION: {
          if ("layout/bottomsheet_immediate_action_0".equals(tag)) {
            return new BottomsheetImmediateActionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottomsheet_immediate_action is invalid. Received: " + tag);
        }
        case  LAYOUT_BUNDLEPICKERACTIVECARD: {
          if ("layout/bundle_picker_active_card_0".equals(tag)) {
            return new BundlePickerActiveCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bundle_picker_active_card is invalid. Received: " + tag);
        }
        case  LAYOUT_BUNDLEPICKERINACTIVECARD: {
          if ("layout/bundle_picker_inactive_card_0".equals(tag)) {
            return new BundlePickerInactiveCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bundle_picker_inactive_card is invalid. Received: " + tag);
        }
        case  LAYOUT_CLERKACTIONLAYOUT: {
          if ("layout/clerk_action_layout_0".equals(tag)) {
            return new ClerkActionLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for clerk_action_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CLERKBUNDLEPICKERACTIVECARD: {
          if ("layout/clerk_bundle_picker_active_card_0".equals(tag)) {
            return new ClerkBundlePickerActiveCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for clerk_bundle_picker_active_card is invalid. Received: " + tag);
        }
        case  LAYOUT_CLERKBUNDLEPICKERINACTIVECARD: {
          if ("layout/clerk_bundle_picker_inactive_card_0".equals(tag)) {
            return new ClerkBundlePickerInactiveCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for clerk_bundle_picker_inactive_card is invalid. Received: " + tag);
        }
        case  LAYOUT_CPTASKINFOVIEW: {
          if ("layout/cp_task_info_view_0".equals(tag)) {
            return new CpTaskInfoViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cp_task_info_view is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGACTIONSWIZARD: {
          if ("layout/dialog_actions_wizard_0".equals(tag)) {
            return new DialogActionsWizardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_actions_wizard is invalid. Received: " + tag);
        }
        // Worked path: R.layout.dialog_admin_pref looks up as 12 and this case runs. A root tagged
        // "layout/dialog_admin_pref_0" yields a DialogAdminPrefBindingImpl, while a root tagged
        // "layout/dialog_map_0" throws, naming dialog_admin_pref as the layout expected.
        case  LAYOUT_DIALOGADMINPREF: {
          if ("layout/dialog_admin_pref_0".equals(tag)) {
            return new DialogAdminPrefBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_admin_pref is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBUNDLEPICKER: {
          if ("layout/dialog_bundle_picker_0".equals(tag)) {
            return new DialogBundlePickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_bundle_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDEPOSITDETAILS: {
          if ("layout/dialog_deposit_details_0".equals(tag)) {
            return new DialogDepositDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_deposit_details is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDEPOSITWIZARD: {
          if ("layout/dialog_deposit_wizard_0".equals(tag)) {
            return new DialogDepositWizardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_deposit_wizard is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFRAGMENTVISITSCANNER: {
          if ("layout/dialog_fragment_visit_scanner_0".equals(tag)) {
            return new DialogFragmentVisitScannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_visit_scanner is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOCALEPICKER: {
          if ("layout/dialog_locale_picker_0".equals(tag)) {
            return new DialogLocalePickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_locale_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMAP: {
          if ("layout/dialog_map_0".equals(tag)) {
            return new DialogMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_map is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPHOTOSIGNVIEWER: {
          if ("layout/dialog_photo_sign_viewer_0".equals(tag)) {
            return new DialogPhotoSignViewerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_photo_sign_viewer is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGWALLETCOLLECTDETAIL: {
          if ("layout/dialog_wallet_collect_detail_0".equals(tag)) {
            return new DialogWalletCollectDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_wallet_collect_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACTIONSELECTINPUT: {
          if ("layout/fragment_action_select_input_0".equals(tag)) {
            return new FragmentActionSelectInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_action_select_input is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEXCLUDEDLINEITEM: {
          if ("layout/fragment_excluded_line_item_0".equals(tag)) {
            return new FragmentExcludedLineItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_excluded_line_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINOUTBOUND: {
          if ("layout/fragment_in_out_bound_0".equals(tag)) {
            return new FragmentInOutBoundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_in_out_bound is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTITEMDETAIL: {
          if ("layout/fragment_item_detail_0".equals(tag)) {
            return new FragmentItemDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_item_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTITEMINFO: {
          if ("layout/fragment_item_info_0".equals(tag)) {
            return new FragmentItemInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_item_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHYSICALREGISTER: {
          if ("layout/fragment_physical_register_0".equals(tag)) {
            return new FragmentPhysicalRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_physical_register is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPOINTDASHBOARD: {
          if ("layout/fragment_point_dashboard_0".equals(tag)) {
            return new FragmentPointDashboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_point_dashboard is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILE: {
          if ("layout/fragment_profile_0".equals(tag)) {
            return new FragmentProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTIONTASK: {
          if ("layout/fragment_selection_task_0".equals(tag)) {
            return new FragmentSelectionTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_selection_task is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIMPLETASKLIST: {
          if ("layout/fragment_simple_task_list_0".equals(tag)) {
            return new FragmentSimpleTaskListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_simple_task_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSYNCPROGRESS: {
          if ("layout/fragment_sync_progress_0".equals(tag)) {
            return new FragmentSyncProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sync_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTASKLINEITEMS: {
          if ("layout/fragment_task_line_items_0".equals(tag)) {
            return new FragmentTaskLineItemsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_task_line_items is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRANSACTIONSELECTION: {
          if ("layout/fragment_transaction_selection_0".equals(tag)) {
            return new FragmentTransactionSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_transaction_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIRTUALREGISTER: {
          if ("layout/fragment_virtual_register_0".equals(tag)) {
            return new FragmentVirtualRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_virtual_register is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVISITITEMSLIST: {
          if ("layout/fragment_visit_items_list_0".equals(tag)) {
            return new FragmentVisitItemsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_visit_items_list is invalid. Received: " + tag);
        }
        // fragment_visits_list (36) and fragment_visit_items_list (35) differ only inside the
        // name, yet their tags are distinct strings. Each root is therefore accepted by exactly
        // one of the two cases.
        case  LAYOUT_FRAGMENTVISITSLIST: {
          if ("layout/fragment_visits_list_0".equals(tag)) {
            return new FragmentVisitsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_visits_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWALLETCOLLECT: {
          if ("layout/fragment_wallet_collect_0".equals(tag)) {
            return new FragmentWalletCollectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wallet_collect is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWALLETDEPOSIT: {
          if ("layout/fragment_wallet_deposit_0".equals(tag)) {
            return new FragmentWalletDepositBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wallet_deposit is invalid. Received: " + tag);
        }
        case  LAYOUT_OFFLINEACTIONCARD: {
          if ("layout/offline_action_card_0".equals(tag)) {
            return new OfflineActionCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for offline_action_card is invalid. Received: " + tag);
        }
        case  LAYOUT_OFFLINEACTIONMEDIACARD: {
          if ("layout/offline_action_media_card_0".equals(tag)) {
            return new OfflineActionMediaCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for offline_action_media_card is invalid. Received: " + tag);
        }
        case  LAYOUT_SCANSORTHISTORYCARD: {
          if ("layout/scan_sort_history_card_0".equals(tag)) {
            return new ScanSortHistoryCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scan_sort_history_card is invalid. Received: " + tag);
        }
        case  LAYOUT_SCANSORTRESULTCARD: {
          if ("layout/scan_sort_result_card_0".equals(tag)) {
            return new ScanSortResultCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scan_sort_result_card is invalid. Received: " + tag);
        }
        // Layout names starting with ts_ are ordinary entries; the prefix gets no special handling
        // in the lookup or the tag check.
        case  LAYOUT_TSACTIVITYHOME: {
          if ("layout/ts_activity_home_0".equals(tag)) {
            return new TsActivityHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ts_activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_TSCLERKTASKCARD: {
          if ("layout/ts_clerk_task_card_0".equals(tag)) {
            return new TsClerkTaskCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ts_clerk_task_card is invalid. Received: " + tag);
        }
        case  LAYOUT_TSCPTASKMONEYVIEW: {
          if ("layout/ts_cp_task_money_view_0".equals(tag)) {
            return new TsCpTaskMoneyViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ts_cp_task_money_view is invalid. Received: " + tag);
        }
        case  LAYOUT_TSCPTASKNUMERICVIEW: {
          if ("layout/ts_cp_task_numeric_view_0".equals(tag)) {
            return new TsCpTaskNumericViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ts_cp_task_numeric_view is invalid. Received: " + tag);
        }
        case  LAYOUT_TSCPTASKOPTIONVIEW: {
          if ("layout/ts_cp_task_option_view_0".equals(tag)) {
            return new TsCpTaskOptionViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ts_cp_task_option_view is invalid. Received: " + tag);
        }
        case  LAYOUT_TSCPTASKTEXTVIEW: {
          if ("layout/ts_cp_task_text_view_0".equals(tag)) {
            return new TsCpTaskTextViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ts_cp_task_text_view is invalid. Received: " + tag);
        }
        case  LAYOUT_TSEMPTYVIEW: {
          if ("layout/ts_empty_view_0".equals(tag)) {
            return new TsEmptyViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ts_empty_view is invalid. Received: " + tag);
        }
        case  LAYOUT_TSFRAGMENTBUCKET: {
          if ("layout/ts_fragment_bucket_0".equals(tag)) {
            return new TsFragmentBucketBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ts_fragment_bucket is invalid. Received: " + tag);
        }
        case  LAYOUT_TSFRAGMENTCOMBINEDTASK: {
          if ("layout/ts_fragment_combined_task_0".equals(tag)) {
            return new TsFragmentCombinedTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ts_fragment_combined_task is invalid. Received: " + tag);
        }
        // Worked path: R.layout.ts_fragment_global_search maps to 52, and only the tag
        // "layout/ts_fragment_global_search_0" reaches the constructor of
        // TsFragmentGlobalSearchBindingImpl.
        case  LAYOUT_TSFRAGMENTGLOBALSEARCH: {
          if ("layout/ts_fragment_global_search_0".equals(tag)) {
            return new TsFragmentGlobalSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ts_fragment_global_search is invalid. Received: " + tag);
        }
        case  LAYOUT_TSFRAGMENTINFO: {
          if ("layout/ts_fragment_info_0".equals(tag)) {
            return new TsFragmentInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ts_fragment_info is invalid. Received: " + tag);
        }
        case  LAYOUT_TSFRAGMENTINFODETAIL: {
          if ("layout/ts_fragment_info_detail_0".equals(tag)) {
            return new TsFragmentInfoDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ts_fragment_info_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_TSFRAGMENTINFOMESSAGES: {
          if ("layout/ts_fragment_info_messages_0".equals(tag)) {
            return new TsFragmentInfoMessagesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ts_fragment_info_messages is invalid. Received: " + tag);
        }
        case  LAYOUT_TSPROFILEROWVIEW: {
          if ("layout/ts_profile_row_view_0".equals(tag)) {
            return new TsProfileRowViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ts_profile_row_view is invalid. Received: " + tag);
        }
        case  LAYOUT_TSVIEWACTIONCUSTOMPROP: {
          if ("layout/ts_view_action_customprop_0".equals(tag)) {
            return new TsViewActionCustompropBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ts_view_action_customprop is invalid. Received: " + tag);
        }
        case  LAYOUT_TSVIEWACTIONPHOTO: {
          if ("layout/ts_view_action_photo_0".equals(tag)) {
            return new TsViewActionPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ts_view_action_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_TSVIEWBUNDLEINFOBLOCK: {
          if ("layout/ts_view_bundle_info_block_0".equals(tag)) {
            return new TsViewBundleInfoBlockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ts_view_bundle_info_block is invalid. Received: " + tag);
        }
        // The comparison covers the whole string, so a root tagged
        // "layout/ts_view_bundle_info_block_0" arriving under the inverse id throws here, even
        // though the names share a prefix. The inverse root must carry
        // "layout/ts_view_bundle_info_block_inverse_0".
        case  LAYOUT_TSVIEWBUNDLEINFOBLOCKINVERSE: {
          if ("layout/ts_view_bundle_info_block_inverse_0".equals(tag)) {
            return new TsViewBundleInfoBlockInverseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ts_view_bundle_info_block_inverse is invalid. Received: " + tag);
        }
        case  LAYOUT_TSVIEWCSPREVIEW: {
          if ("layout/ts_view_cs_preview_0".equals(tag)) {
            return new TsViewCsPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ts_view_cs_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_TSVIEWINFOASSIGNEDRESOURCES: {
          if ("layout/ts_view_info_assigned_resources_0".equals(tag)) {
            return new TsViewInfoAssignedResourcesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ts_view_info_assigned_resources is invalid. Received: " + tag);
        }
        case  LAYOUT_TSVIEWINFODETAILCP: {
          if ("layout/ts_view_info_detail_cp_0".equals(tag)) {
            return new TsViewInfoDetailCpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ts_view_info_detail_cp is invalid. Received: " + tag);
        }
        case  LAYOUT_TSVIEWINFOMESSAGE: {
          if ("layout/ts_view_info_message_0".equals(tag)) {
            return new TsViewInfoMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ts_view_info_message is invalid. Received: " + tag);
        }
        case  LAYOUT_TSVIEWRATING: {
          if ("layout/ts_view_rating_0".equals(tag)) {
            return new TsViewRatingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ts_view_rating is invalid. Received: " + tag);
        }
        // ts_view_rating (65) and ts_view_rating_old (66) never accept each other's root. The
        // extra "_old" makes the strings unequal, and equals does no prefix matching.
        case  LAYOUT_TSVIEWRATINGOLD: {
          if ("layout/ts_view_rating_old_0".equals(tag)) {
            return new TsViewRatingOldBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ts_view_rating_old is invalid. Received: " + tag);
        }
        case  LAYOUT_TSVIEWTOOLBAR: {
          if ("layout/ts_view_toolbar_0".equals(tag)) {
            return new TsViewToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ts_view_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWACTIONITEMCARD: {
          if ("layout/view_action_item_card_0".equals(tag)) {
            return new ViewActionItemCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_action_item_card is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWACTIONTITLEINFO: {
          if ("layout/view_action_title_info_0".equals(tag)) {
            return new ViewActionTitleInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_action_title_info is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWADDRESSCONTENT: {
          if ("layout/view_address_content_0".equals(tag)) {
            return new ViewAddressContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_address_content is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWADDRESSCONTENTINVERSE: {
          if ("layout/view_address_content_inverse_0".equals(tag)) {
            return new ViewAddressContentInverseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_address_content_inverse is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWBUCKETSYNCSTATUS: {
          if ("layout/view_bucket_sync_status_0".equals(tag)) {
            return new ViewBucketSyncStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_bucket_sync_status is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCAMSCANNER: {
          if ("layout/view_cam_scanner_0".equals(tag)) {
            return new ViewCamScannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_cam_scanner is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCARDHEADER: {
          if ("layout/view_card_header_0".equals(tag)) {
            return new ViewCardHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_card_header is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCARDHEADERINVERSE: {
          if ("layout/view_card_header_inverse_0".equals(tag)) {
            return new ViewCardHeaderInverseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_card_header_inverse is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCLERKACTIONS: {
          if ("layout/view_clerk_actions_0".equals(tag)) {
            return new ViewClerkActionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_clerk_actions is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCLERKDISPLAYPROPERTIES: {
          if ("layout/view_clerk_display_properties_0".equals(tag)) {
            return new ViewClerkDisplayPropertiesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_clerk_display_properties is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCLERKLOCKMSG: {
          if ("layout/view_clerk_lock_msg_0".equals(tag)) {
            return new ViewClerkLockMsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_clerk_lock_msg is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCLERKMESSAGEPREVIEWCONTENT: {
          if ("layout/view_clerk_message_preview_content_0".equals(tag)) {
            return new ViewClerkMessagePreviewContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_clerk_message_preview_content is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCLERKPRIMARYCONTENT: {
          if ("layout/view_clerk_primary_content_0".equals(tag)) {
            return new ViewClerkPrimaryContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_clerk_primary_content is invalid. Received: " + tag);
        }
        // view_cod_item_card (81) and view_cod_item_edit_card (82) are separate layouts whose tags
        // differ by "_edit", so each root passes only its own case.
        case  LAYOUT_VIEWCODITEMCARD: {
          if ("layout/view_cod_item_card_0".equals(tag)) {
            return new ViewCodItemCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_cod_item_card is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCODITEMEDITCARD: {
          if ("layout/view_cod_item_edit_card_0".equals(tag)) {
            return new ViewCodItemEditCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_cod_item_edit_card is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCODTOTALITEMCARD: {
          if ("layout/view_cod_total_item_card_0".equals(tag)) {
            return new ViewCodTotalItemCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_cod_total_item_card is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCOLLECTDETAILITEM: {
          if ("layout/view_collect_detail_item_0".equals(tag)) {
            return new ViewCollectDetailItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_collect_detail_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCOMPANYCONTENT: {
          if ("layout/view_company_content_0".equals(tag)) {
            return new ViewCompanyContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_company_content is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCONTACTIDCONTENT: {
          if ("layout/view_contact_id_content_0".equals(tag)) {
            return new ViewContactIdContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_contact_id_content is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCONTACTIDCONTENTINVERSE: {
          if ("layout/view_contact_id_content_inverse_0".equals(tag)) {
            return new ViewContactIdContentInverseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_contact_id_content_inverse is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCPITEMEDITABLE: {
          if ("layout/view_cp_item_editable_0".equals(tag)) {
            return new ViewCpItemEditableBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_cp_item_editable is invalid. Received: " + tag);
        }
        // view_custom_toolbar (89), ts_view_toolbar (67) and view_toolbar_logo (160) are three
        // independent layouts; no case here accepts another's tag.
        case  LAYOUT_VIEWCUSTOMTOOLBAR: {
          if ("layout/view_custom_toolbar_0".equals(tag)) {
            return new ViewCustomToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_custom_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDATEITEM: {
          if ("layout/view_date_item_0".equals(tag)) {
            return new ViewDateItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_date_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDEPOSITHISTORYITEM: {
          if ("layout/view_deposit_history_item_0".equals(tag)) {
            return new ViewDepositHistoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_deposit_history_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWEXCLUDEDLIACTIONROW: {
          if ("layout/view_excluded_li_action_row_0".equals(tag)) {
            return new ViewExcludedLiActionRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_excluded_li_action_row is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWFLOATTITLE: {
          if ("layout/view_float_title_0".equals(tag)) {
            return new ViewFloatTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_float_title is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWGROUPCLERKTASKSHEADER: {
          if ("layout/view_group_clerk_tasks_header_0".equals(tag)) {
            return new ViewGroupClerkTasksHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_group_clerk_tasks_header is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHEADERCODSUMMARY: {
          if ("layout/view_header_cod_summary_0".equals(tag)) {
            return new ViewHeaderCodSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_header_cod_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHEADERCPSUMMARY: {
          if ("layout/view_header_cp_summary_0".equals(tag)) {
            return new ViewHeaderCpSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_header_cp_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHEADERCSSUMMARY: {
          if ("layout/view_header_cs_summary_0".equals(tag)) {
            return new ViewHeaderCsSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_header_cs_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHEADEREXLIACTIONS: {
          if ("layout/view_header_exli_actions_0".equals(tag)) {
            return new ViewHeaderExliActionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_header_exli_actions is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHEADERITEMSUMMARY: {
          if ("layout/view_header_item_summary_0".equals(tag)) {
            return new ViewHeaderItemSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_header_item_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHEADERPHOTOSUMMARY: {
          if ("layout/view_header_photo_summary_0".equals(tag)) {
            return new ViewHeaderPhotoSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_header_photo_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHEADERSELECTINPUTSUMMARY: {
          if ("layout/view_header_select_input_summary_0".equals(tag)) {
            return new ViewHeaderSelectInputSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_header_select_input_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHEADERSIGNSUMMARY: {
          if ("layout/view_header_sign_summary_0".equals(tag)) {
            return new ViewHeaderSignSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_header_sign_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHEADERSTATUS: {
          if ("layout/view_header_status_0".equals(tag)) {
            return new ViewHeaderStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_header_status is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHEADERSUMMARY: {
          if ("layout/view_header_summary_0".equals(tag)) {
            return new ViewHeaderSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_header_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHEADERUSERINPUTSUMMARY: {
          if ("layout/view_header_user_input_summary_0".equals(tag)) {
            return new ViewHeaderUserInputSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_header_user_input_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWINOUTADDRESSCONTENT: {
          if ("layout/view_inout_address_content_0".equals(tag)) {
            return new ViewInoutAddressContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_inout_address_content is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWINOUTBOUNDCARD: {
          if ("layout/view_inout_bound_card_0".equals(tag)) {
            return new ViewInoutBoundCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_inout_bound_card is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWINOUTBOUNDHEADER: {
          if ("layout/view_inout_bound_header_0".equals(tag)) {
            return new ViewInoutBoundHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_inout_bound_header is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWINOUTBOUNDHEADERBLOCK: {
          if ("layout/view_inout_bound_header_block_0".equals(tag)) {
            return new ViewInoutBoundHeaderBlockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_inout_bound_header_block is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWINOUTCARDHEADER: {
          if ("layout/view_inout_card_header_0".equals(tag)) {
            return new ViewInoutCardHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_inout_card_header is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWINOUTNAMECONTENT: {
          if ("layout/view_inout_name_content_0".equals(tag)) {
            return new ViewInoutNameContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_inout_name_content is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWINOUTTIMECONTENT: {
          if ("layout/view_inout_time_content_0".equals(tag)) {
            return new ViewInoutTimeContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_inout_time_content is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWINOUTVISITADDRESSCONTENT: {
          if ("layout/view_inout_visit_address_content_0".equals(tag)) {
            return new ViewInoutVisitAddressContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_inout_visit_address_content is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWINOUTVISITTIMECONTENT: {
          if ("layout/view_inout_visit_time_content_0".equals(tag)) {
            return new ViewInoutVisitTimeContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_inout_visit_time_content is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWINTERNALADDRESSCONTENT: {
          if ("layout/view_internal_address_content_0".equals(tag)) {
            return new ViewInternalAddressContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_internal_address_content is invalid. Received: " + tag);
        }
        // Worked path: R.layout.view_li_unit maps to 116. Only "layout/view_li_unit_0" passes;
        // "layout/view_li_unit_card_0" under the same id throws, because a longer name with the
        // same start is a different string.
        case  LAYOUT_VIEWLIUNIT: {
          if ("layout/view_li_unit_0".equals(tag)) {
            return new ViewLiUnitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_li_unit is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLIUNITCARD: {
          if ("layout/view_li_unit_card_0".equals(tag)) {
            return new ViewLiUnitCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_li_unit_card is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLIUNITCARDEDITABLE: {
          if ("layout/view_li_unit_card_editable_0".equals(tag)) {
            return new ViewLiUnitCardEditableBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_li_unit_card_editable is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLIUNITCARDEDITABLEHEADER: {
          if ("layout/view_li_unit_card_editable_header_0".equals(tag)) {
            return new ViewLiUnitCardEditableHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_li_unit_card_editable_header is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLIUNITDETAIL: {
          if ("layout/view_li_unit_detail_0".equals(tag)) {
            return new ViewLiUnitDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_li_unit_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLIUNITEDGES: {
          if ("layout/view_li_unit_edges_0".equals(tag)) {
            return new ViewLiUnitEdgesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_li_unit_edges is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLIFECYCLEACTIONS: {
          if ("layout/view_lifecycle_actions_0".equals(tag)) {
            return new ViewLifecycleActionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_lifecycle_actions is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLINEITEM: {
          if ("layout/view_line_item_0".equals(tag)) {
            return new ViewLineItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_line_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLINEITEMCARD: {
          if ("layout/view_line_item_card_0".equals(tag)) {
            return new ViewLineItemCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_line_item_card is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLINEITEMCARDEDITABLE: {
          if ("layout/view_line_item_card_editable_0".equals(tag)) {
            return new ViewLineItemCardEditableBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_line_item_card_editable is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLINEITEMDETAIL: {
          if ("layout/view_line_item_detail_0".equals(tag)) {
            return new ViewLineItemDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_line_item_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLINEITEMHEADER: {
          if ("layout/view_line_item_header_0".equals(tag)) {
            return new ViewLineItemHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_line_item_header is invalid. Received: " + tag);
        }
        // view_lock_msg (128) and view_clerk_lock_msg (78) are separate layouts with separate
        // binding classes. A root tagged for one and passed under the other's id fails the check.
        case  LAYOUT_VIEWLOCKMSG: {
          if ("layout/view_lock_msg_0".equals(tag)) {
            return new ViewLockMsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_lock_msg is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWNAMECONTENT: {
          if ("layout/view_name_content_0".equals(tag)) {
            return new ViewNameContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_name_content is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWNAMECONTENTINVERSE: {
          if ("layout/view_name_content_inverse_0".equals(tag)) {
            return new ViewNameContentInverseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_name_content_inverse is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWNUMBERCONTENT: {
          if ("layout/view_number_content_0".equals(tag)) {
            return new ViewNumberContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_number_content is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWOFFLINEBALANCE: {
          if ("layout/view_offline_balance_0".equals(tag)) {
            return new ViewOfflineBalanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_offline_balance is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPHYREGHEADERITEM: {
          if ("layout/view_phy_reg_header_item_0".equals(tag)) {
            return new ViewPhyRegHeaderItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_phy_reg_header_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPOINTACTIVEITEM: {
          if ("layout/view_point_active_item_0".equals(tag)) {
            return new ViewPointActiveItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_point_active_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPOINTINACTIVEITEM: {
          if ("layout/view_point_inactive_item_0".equals(tag)) {
            return new ViewPointInactiveItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_point_inactive_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWREGISTERITEMHEADER: {
          if ("layout/view_register_item_header_0".equals(tag)) {
            return new ViewRegisterItemHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_register_item_header is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWREGISTERPHYITEM: {
          if ("layout/view_register_phy_item_0".equals(tag)) {
            return new ViewRegisterPhyItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_register_phy_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWREGISTERVIRITEM: {
          if ("layout/view_register_vir_item_0".equals(tag)) {
            return new ViewRegisterVirItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_register_vir_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSCANHISTORY: {
          if ("layout/view_scan_history_0".equals(tag)) {
            return new ViewScanHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_scan_history is invalid. Received: " + tag);
        }
        // Trace of a wrong pairing: an id that maps to 140 with a root tagged
        // "layout/view_selection_count_0" skips the return. It throws with "The tag for
        // view_sel_count_full is invalid. Received: layout/view_selection_count_0".
        case  LAYOUT_VIEWSELCOUNTFULL: {
          if ("layout/view_sel_count_full_0".equals(tag)) {
            return new ViewSelCountFullBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_sel_count_full is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSELECTIONCOUNT: {
          if ("layout/view_selection_count_0".equals(tag)) {
            return new ViewSelectionCountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_selection_count is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSLATIMECONTENT: {
          if ("layout/view_sla_time_content_0".equals(tag)) {
            return new ViewSlaTimeContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_sla_time_content is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSTOPCOUNT: {
          if ("layout/view_stop_count_0".equals(tag)) {
            return new ViewStopCountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_stop_count is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSUMMARYCODITEM: {
          if ("layout/view_summary_cod_item_0".equals(tag)) {
            return new ViewSummaryCodItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_summary_cod_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSUMMARYCODTOTALITEM: {
          if ("layout/view_summary_cod_total_item_0".equals(tag)) {
            return new ViewSummaryCodTotalItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_summary_cod_total_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSUMMARYCPITEM: {
          if ("layout/view_summary_cp_item_0".equals(tag)) {
            return new ViewSummaryCpItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_summary_cp_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSUMMARYPHOTOACTION: {
          if ("layout/view_summary_photo_action_0".equals(tag)) {
            return new ViewSummaryPhotoActionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_summary_photo_action is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSUMMARYSELCOUNT: {
          if ("layout/view_summary_sel_count_0".equals(tag)) {
            return new ViewSummarySelCountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_summary_sel_count is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSUMMARYSELECTINPUT: {
          if ("layout/view_summary_select_input_0".equals(tag)) {
            return new ViewSummarySelectInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_summary_select_input is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSUMMARYSIGN: {
          if ("layout/view_summary_sign_0".equals(tag)) {
            return new ViewSummarySignBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_summary_sign is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSUMMARYTOGGLEITEM: {
          if ("layout/view_summary_toggle_item_0".equals(tag)) {
            return new ViewSummaryToggleItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_summary_toggle_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSUMMARYUSERINPUT: {
          if ("layout/view_summary_user_input_0".equals(tag)) {
            return new ViewSummaryUserInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_summary_user_input is invalid. Received: " + tag);
        }
        // Worked path: R.layout.view_task_item maps to 153 and builds ViewTaskItemBindingImpl. The
        // editable variant at 154 needs its own "_editable" tag.
        case  LAYOUT_VIEWTASKITEM: {
          if ("layout/view_task_item_0".equals(tag)) {
            return new ViewTaskItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_task_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTASKITEMEDITABLE: {
          if ("layout/view_task_item_editable_0".equals(tag)) {
            return new ViewTaskItemEditableBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_task_item_editable is invalid. Received: " + tag);
        }
        // view_time_content (155) and its inverse (156) each need their own tag; the inverse case
        // follows directly.
        case  LAYOUT_VIEWTIMECONTENT: {
          if ("layout/view_time_content_0".equals(tag)) {
            return new ViewTimeContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_time_content is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTIMECONTENTINVERSE: {
          if ("layout/view_time_content_inverse_0".equals(tag)) {
            return new ViewTimeContentInverseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_time_content_inverse is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTITLECOUNT: {
          if ("layout/view_title_count_0".equals(tag)) {
            return new ViewTitleCountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_title_count is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTITLECOUNTFLIP: {
          if ("layout/view_title_count_flip_0".equals(tag)) {
            return new ViewTitleCountFlipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_title_count_flip is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTITLEVALUE: {
          if ("layout/view_title_value_0".equals(tag)) {
            return new ViewTitleValueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_title_value is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTOOLBARLOGO: {
          if ("layout/view_toolbar_logo_0".equals(tag)) {
            return new ViewToolbarLogoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_toolbar_logo is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTRANSACTIONINFO: {
          if ("layout/view_transaction_info_0".equals(tag)) {
            return new ViewTransactionInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_transaction_info is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTRANSACTIONITEM: {
          if ("layout/view_transaction_item_0".equals(tag)) {
            return new ViewTransactionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_transaction_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTRANSACTIONSELECTITEM: {
          if ("layout/view_transaction_select_item_0".equals(tag)) {
            return new ViewTransactionSelectItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_transaction_select_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWUSERCARD: {
          if ("layout/view_user_card_0".equals(tag)) {
            return new ViewUserCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_user_card is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWVISITDESCCONTENT: {
          if ("layout/view_visit_desc_content_0".equals(tag)) {
            return new ViewVisitDescContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_visit_desc_content is invalid. Received: " + tag);
        }
        // Last case, local number 166. Its tag string must equal the key stored for the same
        // layout in InnerLayoutIdLookup, or getLayoutId and this check would disagree about which
        // tag belongs to the layout.
        case  LAYOUT_VIEWWALLETBALANCE: {
          if ("layout/view_wallet_balance_0".equals(tag)) {
            return new ViewWalletBalanceBindingImpl(component, view);
          }
          // After this throw every case has ended in return or throw, so the code following the
          // switch is reached only when the lookup gave 0.
          throw new IllegalArgumentException("The tag for view_wallet_balance is invalid. Received: " + tag);
        }
      }
    }
    // Result for any layout id outside INTERNAL_LAYOUT_ID_LOOKUP; such a call never reads the
    // view's tag and never throws.
    return null;
  }

  /**
   * Variant for a layout whose inflation produced several root views. It returns null for a null
   * or empty array and for unknown ids. For a known id it requires the first view to have a tag
   * and then still returns null, because this method has no switch, so no layout of this module
   * yields a binding through this path.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Both guards come before any indexing, so views[0] below is never read from a null or empty
    // array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view method: 0 means the id belongs elsewhere and skips the tag
    // check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the other elements may be null or untagged without
      // effect.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // A missing tag on the first view is the one failure this method reports; the tag's value
        // is never compared.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, so for known and unknown ids alike this method
    // yields no binding.
    return null;
  }

  /**
   * Converts a root view tag back to its R.layout id, the inverse of the tag check in
   * getDataBinder. Example: "layout/view_li_unit_0" returns R.layout.view_li_unit, while
   * "layout/view_li_unit_1" or a tag from another module returns 0. The first call with a non-null
   * tag is what initialises InnerLayoutIdLookup.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap accepts a null key and would answer null as well. Returning here means a null tag
    // never causes the map to be built.
    if (tag == null) {
      return 0;
    }
    // get answers null for any tag not among the 166 keys; the boxed Integer keeps that case apart
    // from a real id.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The conditional unboxes only a non-null value, since unboxing null throws
    // NullPointerException. This method and INTERNAL_LAYOUT_ID_LOOKUP both use 0 for unknown, but
    // their other results differ in kind: a resource id here, a local number from 1 to 166 there.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Names a BR field id using InnerBrLookup, which holds a single mapping, 0 to "_all". Any other
   * id, for example 3, returns null, because SparseArray.get yields null for an absent key;
   * nothing is thrown.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the two other mappers whose layouts this one does not hold: the androidx base adapters
   * mapper and the mapper of the com.valnoro.common module. Every call creates a new list and new
   * mapper instances; nothing is cached.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Initial capacity 2 matches the two adds, so the backing array never has to grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Written with its full package name because it shares the simple name DataBinderMapperImpl
    // with this class, which would otherwise shadow it.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Covers the layouts of the com.valnoro.common module, which this mapper's lookup table does
    // not hold.
    result.add(new com.valnoro.common.DataBinderMapperImpl());
    // The returned ArrayList is mutable and belongs to this call alone, so changing it affects no
    // later call.
    return result;
  }

  /**
   * Holder class for the tag-to-id map. Java initialises a nested class on first use, so its
   * static block runs the first time getLayoutId reads sKeys with a non-null tag. getDataBinder
   * never touches it, so binding views alone never builds this map.
   */
  private static class InnerLayoutIdLookup {
    /**
     * With the default load factor of 0.75, a requested capacity of 166 becomes a table of 256
     * buckets with a resize threshold of 192, so the 166 entries fit without rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(166);

    static {
      // Each key must match, character for character, the literal in the corresponding case of
      // getDataBinder. A key that differed would make getLayoutId return 0 for a tag that
      // getDataBinder accepts. The keys are distinct strings, so no put overwrites another.
      sKeys.put("layout/activity_about_0", R.layout.activity_about);
      sKeys.put("layout/activity_enterprise_0", R.layout.activity_enterprise);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/bottomsheet_immediate_action_0", R.layout.bottomsheet_immediate_action);
      sKeys.put("layout/bundle_picker_active_card_0", R.layout.bundle_picker_active_card);
      sKeys.put("layout/bundle_picker_inactive_card_0", R.layout.bundle_picker_inactive_card);
      sKeys.put("layout/clerk_action_layout_0", R.layout.clerk_action_layout);
      sKeys.put("layout/clerk_bundle_picker_active_card_0", R.layout.clerk_bundle_picker_active_card);
      sKeys.put("layout/clerk_bundle_picker_inactive_card_0", R.layout.clerk_bundle_picker_inactive_card);
      sKeys.put("layout/cp_task_info_view_0", R.layout.cp_task_info_view);
      sKeys.put("layout/dialog_actions_wizard_0", R.layout.dialog_actions_wizard);
      sKeys.put("layout/dialog_admin_pref_0", R.layout.dialog_admin_pref);
      sKeys.put("layout/dialog_bundle_picker_0", R.layout.dialog_bundle_picker);
      sKeys.put("layout/dialog_deposit_details_0", R.layout.dialog_deposit_details);
      sKeys.put("layout/dialog_deposit_wizard_0", R.layout.dialog_deposit_wizard);
      sKeys.put("layout/dialog_fragment_visit_scanner_0", R.layout.dialog_fragment_visit_scanner);
      sKeys.put("layout/dialog_locale_picker_0", R.layout.dialog_locale_picker);
      sKeys.put("layout/dialog_map_0", R.layout.dialog_map);
      sKeys.put("layout/dialog_photo_sign_viewer_0", R.layout.dialog_photo_sign_viewer);
      sKeys.put("layout/dialog_wallet_collect_detail_0", R.layout.dialog_wallet_collect_detail);
      sKeys.put("layout/fragment_action_select_input_0", R.layout.fragment_action_select_input);
      sKeys.put("layout/fragment_excluded_line_item_0", R.layout.fragment_excluded_line_item);
      sKeys.put("layout/fragment_in_out_bound_0", R.layout.fragment_in_out_bound);
      sKeys.put("layout/fragment_item_detail_0", R.layout.fragment_item_detail);
      sKeys.put("layout/fragment_item_info_0", R.layout.fragment_item_info);
      sKeys.put("layout/fragment_physical_register_0", R.layout.fragment_physical_register);
      sKeys.put("layout/fragment_point_dashboard_0", R.layout.fragment_point_dashboard);
      sKeys.put("layout/fragment_profile_0", R.layout.fragment_profile);
      sKeys.put("layout/fragment_selection_task_0", R.layout.fragment_selection_task);
      sKeys.put("layout/fragment_simple_task_list_0", R.layout.fragment_simple_task_list);
      sKeys.put("layout/fragment_sync_progress_0", R.layout.fragment_sync_progress);
      sKeys.put("layout/fragment_task_line_items_0", R.layout.fragment_task_line_items);
      sKeys.put("layout/fragment_transaction_selection_0", R.layout.fragment_transaction_selection);
      sKeys.put("layout/fragment_virtual_register_0", R.layout.fragment_virtual_register);
      sKeys.put("layout/fragment_visit_items_list_0", R.layout.fragment_visit_items_list);
      sKeys.put("layout/fragment_visits_list_0", R.layout.fragment_visits_list);
      sKeys.put("layout/fragment_wallet_collect_0", R.layout.fragment_wallet_collect);
      sKeys.put("layout/fragment_wallet_deposit_0", R.layout.fragment_wallet_deposit);
      sKeys.put("layout/offline_action_card_0", R.layout.offline_action_card);
      sKeys.put("layout/offline_action_media_card_0", R.layout.offline_action_media_card);
      sKeys.put("layout/scan_sort_history_card_0", R.layout.scan_sort_history_card);
      sKeys.put("layout/scan_sort_result_card_0", R.layout.scan_sort_result_card);
      sKeys.put("layout/ts_activity_home_0", R.layout.ts_activity_home);
      sKeys.put("layout/ts_clerk_task_card_0", R.layout.ts_clerk_task_card);
      sKeys.put("layout/ts_cp_task_money_view_0", R.layout.ts_cp_task_money_view);
      sKeys.put("layout/ts_cp_task_numeric_view_0", R.layout.ts_cp_task_numeric_view);
      sKeys.put("layout/ts_cp_task_option_view_0", R.layout.ts_cp_task_option_view);
      sKeys.put("layout/ts_cp_task_text_view_0", R.layout.ts_cp_task_text_view);
      sKeys.put("layout/ts_empty_view_0", R.layout.ts_empty_view);
      sKeys.put("layout/ts_fragment_bucket_0", R.layout.ts_fragment_bucket);
      sKeys.put("layout/ts_fragment_combined_task_0", R.layout.ts_fragment_combined_task);
      sKeys.put("layout/ts_fragment_global_search_0", R.layout.ts_fragment_global_search);
      sKeys.put("layout/ts_fragment_info_0", R.layout.ts_fragment_info);
      sKeys.put("layout/ts_fragment_info_detail_0", R.layout.ts_fragment_info_detail);
      sKeys.put("layout/ts_fragment_info_messages_0", R.layout.ts_fragment_info_messages);
      sKeys.put("layout/ts_profile_row_view_0", R.layout.ts_profile_row_view);
      sKeys.put("layout/ts_view_action_customprop_0", R.layout.ts_view_action_customprop);
      sKeys.put("layout/ts_view_action_photo_0", R.layout.ts_view_action_photo);
      sKeys.put("layout/ts_view_bundle_info_block_0", R.layout.ts_view_bundle_info_block);
      // The inverse key is its own string with its own resource id. A lookup of
      // "layout/ts_view_bundle_info_block_0" never returns this entry's id.
      sKeys.put("layout/ts_view_bundle_info_block_inverse_0", R.layout.ts_view_bundle_info_block_inverse);
      sKeys.put("layout/ts_view_cs_preview_0", R.layout.ts_view_cs_preview);
      sKeys.put("layout/ts_view_info_assigned_resources_0", R.layout.ts_view_info_assigned_resources);
      sKeys.put("layout/ts_view_info_detail_cp_0", R.layout.ts_view_info_detail_cp);
      sKeys.put("layout/ts_view_info_message_0", R.layout.ts_view_info_message);
      sKeys.put("layout/ts_view_rating_0", R.layout.ts_view_rating);
      sKeys.put("layout/ts_view_rating_old_0", R.layout.ts_view_rating_old);
      sKeys.put("layout/ts_view_toolbar_0", R.layout.ts_view_toolbar);
      sKeys.put("layout/view_action_item_card_0", R.layout.view_action_item_card);
      sKeys.put("layout/view_action_title_info_0", R.layout.view_action_title_info);
      sKeys.put("layout/view_address_content_0", R.layout.view_address_content);
      sKeys.put("layout/view_address_content_inverse_0", R.layout.view_address_content_inverse);
      sKeys.put("layout/view_bucket_sync_status_0", R.layout.view_bucket_sync_status);
      sKeys.put("layout/view_cam_scanner_0", R.layout.view_cam_scanner);
      sKeys.put("layout/view_card_header_0", R.layout.view_card_header);
      sKeys.put("layout/view_card_header_inverse_0", R.layout.view_card_header_inverse);
      sKeys.put("layout/view_clerk_actions_0", R.layout.view_clerk_actions);
      sKeys.put("layout/view_clerk_display_properties_0", R.layout.view_clerk_display_properties);
      sKeys.put("layout/view_clerk_lock_msg_0", R.layout.view_clerk_lock_msg);
      sKeys.put("layout/view_clerk_message_preview_content_0", R.layout.view_clerk_message_preview_content);
      sKeys.put("layout/view_clerk_primary_content_0", R.layout.view_clerk_primary_content);
      sKeys.put("layout/view_cod_item_card_0", R.layout.view_cod_item_card);
      sKeys.put("layout/view_cod_item_edit_card_0", R.layout.view_cod_item_edit_card);
      sKeys.put("layout/view_cod_total_item_card_0", R.layout.view_cod_total_item_card);
      sKeys.put("layout/view_collect_detail_item_0", R.layout.view_collect_detail_item);
      sKeys.put("layout/view_company_content_0", R.layout.view_company_content);
      sKeys.put("layout/view_contact_id_content_0", R.layout.view_contact_id_content);
      sKeys.put("layout/view_contact_id_content_inverse_0", R.layout.view_contact_id_content_inverse);
      sKeys.put("layout/view_cp_item_editable_0", R.layout.view_cp_item_editable);
      sKeys.put("layout/view_custom_toolbar_0", R.layout.view_custom_toolbar);
      sKeys.put("layout/view_date_item_0", R.layout.view_date_item);
      sKeys.put("layout/view_deposit_history_item_0", R.layout.view_deposit_history_item);
      sKeys.put("layout/view_excluded_li_action_row_0", R.layout.view_excluded_li_action_row);
      sKeys.put("layout/view_float_title_0", R.layout.view_float_title);
      sKeys.put("layout/view_group_clerk_tasks_header_0", R.layout.view_group_clerk_tasks_header);
      sKeys.put("layout/view_header_cod_summary_0", R.layout.view_header_cod_summary);
      sKeys.put("layout/view_header_cp_summary_0", R.layout.view_header_cp_summary);
      sKeys.put("layout/view_header_cs_summary_0", R.layout.view_header_cs_summary);
      sKeys.put("layout/view_header_exli_actions_0", R.layout.view_header_exli_actions);
      sKeys.put("layout/view_header_item_summary_0", R.layout.view_header_item_summary);
      sKeys.put("layout/view_header_photo_summary_0", R.layout.view_header_photo_summary);
      sKeys.put("layout/view_header_select_input_summary_0", R.layout.view_header_select_input_summary);
      sKeys.put("layout/view_header_sign_summary_0", R.layout.view_header_sign_summary);
      sKeys.put("layout/view_header_status_0", R.layout.view_header_status);
      sKeys.put("layout/view_header_summary_0", R.layout.view_header_summary);
      sKeys.put("layout/view_header_user_input_summary_0", R.layout.view_header_user_input_summary);
      sKeys.put("layout/view_inout_address_content_0", R.layout.view_inout_address_content);
      sKeys.put("layout/view_inout_bound_card_0", R.layout.view_inout_bound_card);
      sKeys.put("layout/view_inout_bound_header_0", R.layout.view_inout_bound_header);
      sKeys.put("layout/view_inout_bound_header_block_0", R.layout.view_inout_bound_header_block);
      sKeys.put("layout/view_inout_card_header_0", R.layout.view_inout_card_header);
      sKeys.put("layout/view_inout_name_content_0", R.layout.view_inout_name_content);
      sKeys.put("layout/view_inout_time_content_0", R.layout.view_inout_time_content);
      sKeys.put("layout/view_inout_visit_address_content_0", R.layout.view_inout_visit_address_content);
      sKeys.put("layout/view_inout_visit_time_content_0", R.layout.view_inout_visit_time_content);
      sKeys.put("layout/view_internal_address_content_0", R.layout.view_internal_address_content);
      // Prefix-sharing keys such as this one and "layout/view_li_unit_card_0" are independent.
      // HashMap compares whole strings, so a lookup never returns a neighbour's id.
      sKeys.put("layout/view_li_unit_0", R.layout.view_li_unit);
      sKeys.put("layout/view_li_unit_card_0", R.layout.view_li_unit_card);
      sKeys.put("layout/view_li_unit_card_editable_0", R.layout.view_li_unit_card_editable);
      sKeys.put("layout/view_li_unit_card_editable_header_0", R.layout.view_li_unit_card_editable_header);
      sKeys.put("layout/view_li_unit_detail_0", R.layout.view_li_unit_detail);
      sKeys.put("layout/view_li_unit_edges_0", R.layout.view_li_unit_edges);
      sKeys.put("layout/view_lifecycle_actions_0", R.layout.view_lifecycle_actions);
      sKeys.put("layout/view_line_item_0", R.layout.view_line_item);
      sKeys.put("layout/view_line_item_card_0", R.layout.view_line_item_card);
      sKeys.put("layout/view_line_item_card_editable_0", R.layout.view_line_item_card_editable);
      sKeys.put("layout/view_line_item_detail_0", R.layout.view_line_item_detail);
      sKeys.put("layout/view_line_item_header_0", R.layout.view_line_item_header);
      sKeys.put("layout/view_lock_msg_0", R.layout.view_lock_msg);
      sKeys.put("layout/view_name_content_0", R.layout.view_name_content);
      sKeys.put("layout/view_name_content_inverse_0", R.layout.view_name_content_inverse);
      sKeys.put("layout/view_number_content_0", R.layout.view_number_content);
      sKeys.put("layout/view_offline_balance_0", R.layout.view_offline_balance);
      sKeys.put("layout/view_phy_reg_header_item_0", R.layout.view_phy_reg_header_item);
      sKeys.put("layout/view_point_active_item_0", R.layout.view_point_active_item);
      sKeys.put("layout/view_point_inactive_item_0", R.layout.view_point_inactive_item);
      sKeys.put("layout/view_register_item_header_0", R.layout.view_register_item_header);
      sKeys.put("layout/view_register_phy_item_0", R.layout.view_register_phy_item);
      sKeys.put("layout/view_register_vir_item_0", R.layout.view_register_vir_item);
      sKeys.put("layout/view_scan_history_0", R.layout.view_scan_history);
      sKeys.put("layout/view_sel_count_full_0", R.layout.view_sel_count_full);
      sKeys.put("layout/view_selection_count_0", R.layout.view_selection_count);
      sKeys.put("layout/view_sla_time_content_0", R.layout.view_sla_time_content);
      sKeys.put("layout/view_stop_count_0", R.layout.view_stop_count);
      sKeys.put("layout/view_summary_cod_item_0", R.layout.view_summary_cod_item);
      sKeys.put("layout/view_summary_cod_total_item_0", R.layout.view_summary_cod_total_item);
      sKeys.put("layout/view_summary_cp_item_0", R.layout.view_summary_cp_item);
      sKeys.put("layout/view_summary_photo_action_0", R.layout.view_summary_photo_action);
      sKeys.put("layout/view_summary_sel_count_0", R.layout.view_summary_sel_count);
      sKeys.put("layout/view_summary_select_input_0", R.layout.view_summary_select_input);
      sKeys.put("layout/view_summary_sign_0", R.layout.view_summary_sign);
      sKeys.put("layout/view_summary_toggle_item_0", R.layout.view_summary_toggle_item);
      sKeys.put("layout/view_summary_user_input_0", R.layout.view_summary_user_input);
      sKeys.put("layout/view_task_item_0", R.layout.view_task_item);
      sKeys.put("layout/view_task_item_editable_0", R.layout.view_task_item_editable);
      sKeys.put("layout/view_time_content_0", R.layout.view_time_content);
      sKeys.put("layout/view_time_content_inverse_0", R.layout.view_time_content_inverse);
      sKeys.put("layout/view_title_count_0", R.layout.view_title_count);
      sKeys.put("layout/view_title_count_flip_0", R.layout.view_title_count_flip);
      sKeys.put("layout/view_title_value_0", R.layout.view_title_value);
      sKeys.put("layout/view_toolbar_logo_0", R.layout.view_toolbar_logo);
      sKeys.put("layout/view_transaction_info_0", R.layout.view_transaction_info);
      sKeys.put("layout/view_transaction_item_0", R.layout.view_transaction_item);
      sKeys.put("layout/view_transaction_select_item_0", R.layout.view_transaction_select_item);
      sKeys.put("layout/view_user_card_0", R.layout.view_user_card);
      sKeys.put("layout/view_visit_desc_content_0", R.layout.view_visit_desc_content);
      // Last of the 166 entries, the same count as INTERNAL_LAYOUT_ID_LOOKUP. A layout present in
      // one table but not the other resolves in one direction only.
      sKeys.put("layout/view_wallet_balance_0", R.layout.view_wallet_balance);
    }
  }

  /**
   * Holder for BR id names. Like InnerLayoutIdLookup, it is initialised only when
   * convertBrIdToString first reads sKeys.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 2 leaves room beyond the single entry put below; it is a sizing hint only.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Id 0 is the only BR id this mapper knows, and it is named "_all"; every other id resolves
      // to null in convertBrIdToString.
      sKeys.put(0, "_all");
    }
  }
}
