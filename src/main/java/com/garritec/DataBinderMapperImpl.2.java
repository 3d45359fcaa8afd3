package com.garritec;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

/**
 * Maps layouts to small int ids for androidx data binding. Each LAYOUT_ constant is one layout's
 * id, and every value here is distinct. The ids rise by one from 198 to 385. The only exception is
 * 200, which no field below takes. A new entry needs a value not already in this run. Changing an
 * existing value changes which layout that id stands for.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * These ids are plain ints, not resource ids. Both adjacent pairs, TABLETLEFT/TABLETRIGHT at
   * 198/199, follow the same one-step pattern as the rest.
   */
  private static final int LAYOUT_ITEMWHATSNEWTABLETLEFT = 198;

  private static final int LAYOUT_ITEMWHATSNEWTABLETRIGHT = 199;

  /**
   * The numbering skips 200 here: 199 is followed by 201. Any code that takes the count of ids to
   * be 385 − 198 + 1 = 188 would be off by one. There are 187 fields.
   */
  private static final int LAYOUT_LABSPOPUPUSMLECONTENT = 201;

  private static final int LAYOUT_LABSUSMLEFRAMENBME = 202;

  private static final int LAYOUT_LABSUSMLEFRAMEUWORLD = 203;

  private static final int LAYOUT_LAUNCHCPA = 204;

  private static final int LAYOUT_LAUNCHFNP = 205;

  private static final int LAYOUT_LAUNCHSAT = 206;

  private static final int LAYOUT_LAUNCHTESTPOPUPCFA = 207;

  private static final int LAYOUT_LAYOUTACHIEVEMENTITEM = 208;

  private static final int LAYOUT_LAYOUTADAPTIVETEST = 209;

  private static final int LAYOUT_LAYOUTARTICLEDETAILSSETTINGS = 210;

  private static final int LAYOUT_LAYOUTARTICLESEARCHFILTERS = 211;

  private static final int LAYOUT_LAYOUTARTICLETABLEOFCONTENTS = 212;

  private static final int LAYOUT_LAYOUTGETTINGSTARTEDTASKTYPEOPTIONS = 213;

  private static final int LAYOUT_LAYOUTLECTUREPROGRESS = 214;

  private static final int LAYOUT_LAYOUTPHARMACYLECTUREFILTERS = 215;

  private static final int LAYOUT_LAYOUTSEARCHINARTICLEBAR = 216;

  private static final int LAYOUT_LAYOUTSEARCHMEDICALLIBRARYCHOOSESCOPE = 217;

  private static final int LAYOUT_LAYOUTSETUPSTUDYPLAN = 218;

  private static final int LAYOUT_LECTURECOURSEPROGRESSLAYOUT = 219;

  private static final int LAYOUT_LECTUREDETAILITEM = 220;

  private static final int LAYOUT_LECTUREFRAGMENT = 221;

  private static final int LAYOUT_LECTUREITEMVIEW = 222;

  private static final int LAYOUT_LECTURELISTITEM = 223;

  private static final int LAYOUT_LECTURENOTESHEADINGLISTITEM = 224;

  private static final int LAYOUT_LECTURENOTESLISTITEM = 225;

  private static final int LAYOUT_LECTURESLIDEIMAGEITEM = 226;

  private static final int LAYOUT_LECTURESUPERDIVISIONITEMVIEW = 227;

  private static final int LAYOUT_LECTURETAGVIEW = 228;

  private static final int LAYOUT_LECTURETOPICLISTADAPTER = 229;

  private static final int LAYOUT_LECTURESFILTERSLAYOUT = 230;

  private static final int LAYOUT_LECTURESLISTFRAGMENT = 231;

  private static final int LAYOUT_LESSONLISTITEM = 232;

  private static final int LAYOUT_LEVELOFPREPAREDNESS = 233;

  private static final int LAYOUT_LINKSUBSCRIPTIONSITEM = 234;

  private static final int LAYOUT_LINKSUBSCRIPTIONSPOPUP = 235;

  private static final int LAYOUT_LINKSUBSCRIPTIONSPOPUPKOTLIN = 236;

  private static final int LAYOUT_LINKEDQBANKITEM = 237;

  private static final int LAYOUT_LISTFLASHCARDBYCATEGORYFRAGMENT = 238;

  private static final int LAYOUT_LISTITEMSATQUESTIONNUMBER = 239;

  private static final int LAYOUT_LLMCOURSEMATERIALTESTSCHILDLISTITEM = 240;

  private static final int LAYOUT_LLMCOURSEMATERIALTESTSPARENTLISTITEM = 241;

  private static final int LAYOUT_LLMDOCUMENTSCHILDITEM = 242;

  private static final int LAYOUT_LLMDOCUMENTSPARENTITEM = 243;

  private static final int LAYOUT_LLMOUTLINEITEM = 244;

  private static final int LAYOUT_LOGIN = 245;

  private static final int LAYOUT_MARKFLASHCARDLAYOUT = 246;

  private static final int LAYOUT_MEDICALLIBRARYBASEFRAGMENT = 247;

  private static final int LAYOUT_MEDICALLIBRARYBOOKMARKSFRAGMENT = 248;

  private static final int LAYOUT_MEDICALLIBRARYDASHBOARD = 249;

  private static final int LAYOUT_MEDICALLIBRARYDASHBOARDADAPTERITEM = 250;

  private static final int LAYOUT_MEDICALLIBRARYPOPUPACTIVITY = 251;

  private static final int LAYOUT_MESSAGECENTERBULKOPERATIONBAR = 252;

  private static final int LAYOUT_MESSAGECENTERITEM = 253;

  private static final int LAYOUT_MYNOTEBOOKPOPUPACTIVITY = 254;

  private static final int LAYOUT_NAVDRAWERITEMNEW = 255;

  private static final int LAYOUT_NBOMEREVIEWLIST = 256;

  private static final int LAYOUT_NEWSUPDATES = 257;

  /**
   * This field is declared before the 258 field but is numbered 259. The numbers do not follow the
   * order in which the fields appear. The next free value cannot be read off from a field's
   * position in this list. Check the whole run for uniqueness instead.
   */
  private static final int LAYOUT_NONEDITTEXTDATABINDING = 259;

  /**
   * Numbered 258, one below the field declared just above it. The pair is swapped relative to the
   * declaration order, but each value is still used once.
   */
  private static final int LAYOUT_NGNSIMOVERALLPERFORMANCESTANDARDDATABLOCK = 258;

  private static final int LAYOUT_NOTEBOOKBREADCRUMBSITEM = 260;

  private static final int LAYOUT_NOTEBOOKBYSUBSCRIPTION = 261;

  private static final int LAYOUT_NOTEBOOKMOREOPTIONS = 262;

  private static final int LAYOUT_NOTEBOOKPARENTITEM = 263;

  private static final int LAYOUT_NOTEBOOKSEARCHLISTITEM = 264;

  private static final int LAYOUT_NOTEBOOKUNDOSNACKBAR = 265;

  private static final int LAYOUT_NOTEBOOKVIEWITEM = 266;

  private static final int LAYOUT_NOTESCARDITEM = 267;

  private static final int LAYOUT_NOTESEDITDELETEDIALOG = 268;

  private static final int LAYOUT_NOTESFRAGMENT = 269;

  private static final int LAYOUT_NOTESINWEBVIEWPOPUP = 270;

  private static final int LAYOUT_NOTESSORTBY = 271;

  private static final int LAYOUT_NOTESVIEWDETAILS = 272;

  private static final int LAYOUT_NOTESVIEWFRAGMENT = 273;

  private static final int LAYOUT_NURSINGLECTUREFRAGMENT = 274;

  private static final int LAYOUT_ORDERSUBLISTITEM = 275;

  private static final int LAYOUT_OVERALLPERFORMANCE = 276;

  private static final int LAYOUT_OVERALLPERFORMANCEDATABLOCKCOL = 277;

  private static final int LAYOUT_OVERALLPERFORMANCEDATABLOCKHEADER = 278;

  private static final int LAYOUT_OVERALLPERFORMANCEDATABLOCKROW = 279;

  private static final int LAYOUT_OVERALLPERFORMANCEFILTERSVIEW = 280;

  private static final int LAYOUT_OVERALLPERFORMANCESTANDARDDATABLOCK = 281;

  private static final int LAYOUT_PASSAGEPREVIEWPOPUPACTIVITY = 282;

  private static final int LAYOUT_PERFORMANCEHORIZONTALSCROLLVIEW = 283;

  private static final int LAYOUT_PERFORMANCEREPORTSSCROLLVIEWSUBLISTITEM = 284;

  private static final int LAYOUT_PERIODICTABLE = 285;

  private static final int LAYOUT_PHARMACYLECTUREFRAGMENT = 286;

  private static final int LAYOUT_PHARMACYLECTURELISTPARENTITEM = 287;

  private static final int LAYOUT_PHARMACYLECTURENAVIGATIONLISTITEM = 288;

  private static final int LAYOUT_PHARMACYLECTURESLISTFRAGMENT = 289;

  private static final int LAYOUT_POPUPDIRECTIONSSAT = 290;

  private static final int LAYOUT_POPUPHELPSAT = 291;

  private static final int LAYOUT_POPUPQUESTIONSNAVIGATORSAT = 292;

  private static final int LAYOUT_POPUPSTUDYPLANNERTASKDATEVIEWOPTIONS = 293;

  private static final int LAYOUT_POPUPSTUDYPLANNERTASKOPTIONS = 294;

  private static final int LAYOUT_POPUPTESTMOREMENUSAT = 295;

  private static final int LAYOUT_POPUPTEXTVIEW = 296;

  private static final int LAYOUT_POPUPTIMERWARNINGSAT = 297;

  private static final int LAYOUT_PRESETLISTITEM = 298;

  private static final int LAYOUT_PREVTESTDIALOG = 299;

  /**
   * From here the ids reach three digits past 299. They are still consecutive: 299, 300, 301.
   */
  private static final int LAYOUT_PREVIOUSTEST = 300;

  private static final int LAYOUT_PREVIOUSTESTFILTER = 301;

  private static final int LAYOUT_PREVIOUSTESTGRID = 302;

  private static final int LAYOUT_PREVIOUSTESTGRIDTESTTYPE = 303;

  private static final int LAYOUT_PREVIOUSTESTHEADERSECTIONTYPE = 304;

  private static final int LAYOUT_PREVIOUSTESTHEADERTESTTYPE = 305;

  private static final int LAYOUT_PREVIOUSTESTTOOLBAR = 306;

  private static final int LAYOUT_PROMETRICMENUSETTINGS = 307;

  private static final int LAYOUT_PROMETRICMENUSETTINGSFEATUREINFO = 308;

  private static final int LAYOUT_PROMETRICQUESTIONLISTNAVIGATIONITEMLAYOUT = 309;

  private static final int LAYOUT_PROMETRICSECTIONREVIEW = 310;

  private static final int LAYOUT_PROMETRICSECTIONREVIEWNAVIGATIONITEMLAYOUT = 311;

  private static final int LAYOUT_PROMETRICSINGLEQUESTIONLISTNAVIGATIONITEMLAYOUT = 312;

  private static final int LAYOUT_PROMETRICSUSPENDORENDTESTDIALOG = 313;

  private static final int LAYOUT_QUESTIONNAVIGATORPOPUPFNP = 314;

  private static final int LAYOUT_RADIOLISTITEM = 315;

  private static final int LAYOUT_REPORTSFILTERPOPUPLAYOUTTABLET = 316;

  private static final int LAYOUT_REPORTSFRAGMENT = 317;

  private static final int LAYOUT_RESET = 318;

  private static final int LAYOUT_RESETUNDOSNACKBAR = 319;

  private static final int LAYOUT_RESTARTORSWITCHPLANPOPUP = 320;

  private static final int LAYOUT_REVIEWTESTLISTITEM = 321;

  private static final int LAYOUT_SEARCH = 322;

  private static final int LAYOUT_SEARCHMEDICALLIBRARYFRAGMENT = 323;

  private static final int LAYOUT_SEARCHMEDICALLIBRARYRECENTITEM = 324;

  private static final int LAYOUT_SEARCHMEDICALLIBRARYRESULTSITEM = 325;

  private static final int LAYOUT_SEARCHRECENTLAYOUT = 326;

  private static final int LAYOUT_SEARCHRESULTSLAYOUT = 327;

  private static final int LAYOUT_SEEALLFLASHCARDSBYCATEGORYFRAGMENT = 328;

  private static final int LAYOUT_SELECTCHAPTERITEM = 329;

  private static final int LAYOUT_SELECTCHAPTERITEMDETAILED = 330;

  private static final int LAYOUT_SELECTSTATESCUSTOMPOPUP = 331;

  private static final int LAYOUT_SELECTTESTDATECUSTOMPOPUP = 332;

  private static final int LAYOUT_SESSIONRECODINGOPTIONLIST = 333;

  private static final int LAYOUT_SESSIONSTATUSLIST = 334;

  private static final int LAYOUT_SETQUESTIONCHILDLAYOUT = 335;

  private static final int LAYOUT_SETQUESTIONPARENTLAYOUT = 336;

  private static final int LAYOUT_SHOWDELETEDNOTESSETTINGS = 337;

  private static final int LAYOUT_SIMPERFORMANCE = 338;

  private static final int LAYOUT_SIMPERFORMANCESECTIONRANGETAGS = 339;

  private static final int LAYOUT_SIMTESTEXTENDEDTIMEDIALOGLAYOUT = 340;

  private static final int LAYOUT_SINGLELINELISTITEM = 341;

  private static final int LAYOUT_SMARTPATHFRAGMENT = 342;

  private static final int LAYOUT_SMARTPATHLISTITEM = 343;

  private static final int LAYOUT_SMARTPATHPOPUP = 344;

  private static final int LAYOUT_SORTBYNARROWBYFILTERPOPUPLAYOUT = 345;

  private static final int LAYOUT_STATELISTPOPUP = 346;

  private static final int LAYOUT_STUDYDASHBOARD = 347;

  private static final int LAYOUT_STUDYDASHBOARDSORT = 348;

  private static final int LAYOUT_STUDYDASHBOARDSTAT = 349;

  private static final int LAYOUT_STUDYDECKASPOPUPFORTABLET = 350;

  private static final int LAYOUT_STUDYDECKCARDVIEW = 351;

  private static final int LAYOUT_STUDYGUIDEDOWNLOADDOCFILECHECKBOXITEM = 352;

  private static final int LAYOUT_STUDYGUIDEFILEDOWNLOADOPTIONS = 353;

  private static final int LAYOUT_STUDYPLANNERDAYSAVAILABLEITEMVIEW = 354;

  private static final int LAYOUT_STUDYPLANNERFILTERITEM = 355;

  private static final int LAYOUT_STUDYPLANNERFILTERTASKSDIALOG = 356;

  private static final int LAYOUT_STUDYPLANNERFREQUENCYWEEKDAYSELECTIONITEMVIEW = 357;

  private static final int LAYOUT_STUDYPLANNERNEWTASKSAVAILABLEPOPUP = 358;

  private static final int LAYOUT_STUDYPLANNEROVERDUETASKSDIALOG = 359;

  private static final int LAYOUT_STUDYPLANNERSUBJECTITEMVIEW = 360;

  private static final int LAYOUT_STUDYPLANNERTASKLISTHEADERITEM = 361;

  private static final int LAYOUT_STUDYPLANNERTASKLISTTASKITEM = 362;

  private static final int LAYOUT_STUDYPLANNERTASKTYPECOLORSETTINGSITEM = 363;

  private static final int LAYOUT_STUDYPLANNERTASKTYPEORDERSETTINGSITEM = 364;

  private static final int LAYOUT_STUDYPLANNERTASKTYPEVIEWITEMLAYOUT = 365;

  private static final int LAYOUT_SUBJECTSYSTEMPERFORMANCELISTVIEW = 366;

  private static final int LAYOUT_SUMMATIVEASSESSMENTINFOTOOLTIP = 367;

  private static final int LAYOUT_SYLLABUSPROGRESSLAYOUT = 368;

  private static final int LAYOUT_SYSTEMWITHTOPICCHILDROW = 369;

  private static final int LAYOUT_SYSTEMWITHTOPICPARENTROW = 370;

  private static final int LAYOUT_TABLAYOUT = 371;

  private static final int LAYOUT_TESTDATEPOPUPACTIVITY = 372;

  private static final int LAYOUT_TESTRESULTANDANALYSISFRAGMENT = 373;

  private static final int LAYOUT_TESTRESULTFRAGMENT = 374;

  private static final int LAYOUT_TESTLETCARDVIEW = 375;

  private static final int LAYOUT_TESTLETMOCKEXAMDESCRIPTIONITEMLAYOUT = 376;

  private static final int LAYOUT_THEMISASSESSMENTPOPUPACTIVITY = 377;

  private static final int LAYOUT_THEMISLECTUREDETAILITEMVIEW = 378;

  private static final int LAYOUT_VIDEOPLAYERVIEW = 379;

  private static final int LAYOUT_VIEWFLASHCARDDETAILS = 380;

  private static final int LAYOUT_VIEWFLASHCARDMENU = 381;

  private static final int LAYOUT_VIEWMESSAGESNACKBAR = 382;

  private static final int LAYOUT_WEBINARLISTFRAGMENT = 383;

  private static final int LAYOUT_WEBINARLISTITEM = 384;

  /**
   * 385 is the highest id in the class. The lookup table below is sized to this number.
   */
  private static final int LAYOUT_WHATSNEWFRAGMENT = 385;

  /**
   * SparseIntArray maps int keys to int values without boxing them into Integer objects. It keeps
   * keys sorted and finds them by binary search, so a lookup costs O(log n) rather than a hash
   * probe. The constructor argument 385 is only an initial capacity, matching the largest id
   * above. It is not a limit: putting more entries grows the backing arrays, and the array starts
   * with no entries. A get on a key that was never put returns 0 unless a default is supplied.
   * None of the constants above is 0, so a 0 result cannot be mistaken for a real id.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(385);

}
