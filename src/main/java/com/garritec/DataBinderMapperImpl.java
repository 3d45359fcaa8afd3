package com.garritec;

import androidx.databinding.DataBinderMapper;

/**
 * Maps each layout to a small private int code. The codes are private, so they mean nothing
 * outside this class. Every value must stay unique, or two layouts would share one code.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Codes start at 1, not 0. Keep them positive and contiguous unless every use of the codes in
   * this class is checked too.
   */
  private static final int LAYOUT_AAMCFRAGMENT = 1;

  private static final int LAYOUT_ACTIVITYCALENDARPOPUP = 2;

  private static final int LAYOUT_ACTIVITYCREATETESTFORPERFORMANCE = 3;

  private static final int LAYOUT_ACTIVITYDECKSETTINGSPOPUP = 4;

  private static final int LAYOUT_ACTIVITYLECTURESLIDESWINDOW = 5;

  private static final int LAYOUT_ACTIVITYLLMSURVEYFORMBOTTOMSHEET = 6;

  private static final int LAYOUT_ACTIVITYSTUDYPLANNERADDTASKBOTTOMSHEET = 7;

  private static final int LAYOUT_ACTIVITYTABLEOFCONTENTS = 8;

  private static final int LAYOUT_ACTIVITYVIDEOFEEDBACKPOPUP = 9;

  private static final int LAYOUT_ACTIVITYVIDEOPOPUP = 10;

  private static final int LAYOUT_ADAPTERCATCOMPARISONCATEGORY = 11;

  private static final int LAYOUT_ADAPTERCATCOMPARISONHEADER = 12;

  private static final int LAYOUT_ADAPTERDOWNLOADLECTUREDETAIL = 13;

  private static final int LAYOUT_ADAPTERINTERACTIVEUBOOKLECTURELIST = 14;

  private static final int LAYOUT_ADAPTERLECTUREDASHBOARD = 15;

  private static final int LAYOUT_ADAPTERLSELECTUREDETAIL = 16;

  private static final int LAYOUT_ADAPTERMODULEPROGRESS = 17;

  private static final int LAYOUT_ADAPTERTBSVIDEODETAILCHILDITEM = 18;

  private static final int LAYOUT_ADAPTERTBSVIDEODETAILPARENTITEM = 19;

  private static final int LAYOUT_ADAPTERTOPICLIST = 20;

  private static final int LAYOUT_ADAPTERWEEKDAY = 21;

  private static final int LAYOUT_ADAPTERWILEYLECTUREDETAIL = 22;

  private static final int LAYOUT_ADAPTERWILEYLESSONLIST = 23;

  private static final int LAYOUT_ADAPTERWILEYSECTIONLIST = 24;

  private static final int LAYOUT_ADAPTERWILEYTOPICLIST = 25;

  private static final int LAYOUT_ADAPTIVETESTINFOTOOLTIP = 26;

  private static final int LAYOUT_ADDEDITFLASHCARDFRAGMENT = 27;

  private static final int LAYOUT_ADDFLASHCARDITEM = 28;

  private static final int LAYOUT_ANNOTATEPOPUPACTIVITY = 29;

  private static final int LAYOUT_ASSESSMENTFRAGMENT = 30;

  private static final int LAYOUT_ASSESSMENTPOPUPACTIVITY = 31;

  private static final int LAYOUT_BOOKMARKLISTLAYOUT = 32;

  private static final int LAYOUT_BURYFLASHCARDSNACKBAR = 33;

  private static final int LAYOUT_CALCULATORCPA = 34;

  private static final int LAYOUT_CALCULATORUWORLD = 35;

  private static final int LAYOUT_CFAINFOPOPUPALERTDIALOG = 36;

  private static final int LAYOUT_CHANCEOFPASSING = 37;

  private static final int LAYOUT_CHANCEOFPASSINGINFOPOPUP = 38;

  private static final int LAYOUT_CHECKBOXLISTITEM = 39;

  private static final int LAYOUT_COLORPICKERITEM = 40;

  private static final int LAYOUT_COLORPICKERPOPUP = 41;

  private static final int LAYOUT_CONFIRMACTIVATIONDIALOG = 42;

  private static final int LAYOUT_CONTACTUS = 43;

  private static final int LAYOUT_CONTENTAREAITEMLIST = 44;

  private static final int LAYOUT_CPACREATETESTEXAM = 45;

  private static final int LAYOUT_CPAEBOOKTOOLBAR = 46;

  private static final int LAYOUT_CPAENDSUSPENDLAYOUT = 47;

  private static final int LAYOUT_CPAEXAMSIMOPTIONALBREAK = 48;

  private static final int LAYOUT_CPAHELPWINDOW = 49;

  private static final int LAYOUT_CPALECTURESEARCHBARMENUSETTINGS = 50;

  private static final int LAYOUT_CPALECTURETOOLBAR = 51;

  /**
   * This code and the next are swapped against declaration order: this one is 53 and the one below
   * is 52. Don't renumber either to match its position without updating every use in this class.
   */
  private static final int LAYOUT_CPAMOCKEXAMSACCOMMODATIONTIMELAYOUT = 53;

  /**
   * Declared after the code 53 but holds 52. The numbers follow their own ordering, not the order
   * of declaration.
   */
  private static final int LAYOUT_CPAMOCKEXAMTESTLETITEM = 52;

  private static final int LAYOUT_CPAPLAYERBUTTONSPOPUPWINDOW = 54;

  private static final int LAYOUT_CPAQUESTIONNAVIGATORLISTITEM = 55;

  private static final int LAYOUT_CPATESTLETLISTITEM = 56;

  private static final int LAYOUT_CREATEEDITDECKPOPUPLAYOUT = 57;

  private static final int LAYOUT_CREATETEST = 58;

  private static final int LAYOUT_CREATETESTGENERATETEST = 59;

  private static final int LAYOUT_CREATETESTLECTURESPOPUP = 60;

  private static final int LAYOUT_CREATETESTSUBJECTS = 61;

  private static final int LAYOUT_CREATETESTSUBJECTSFORPERFORMANCEFRAGMENT = 62;

  /**
   * Holds 64 while the next constant holds 63. Copying "previous value plus one" from nearby lines
   * here would collide with an existing code.
   */
  private static final int LAYOUT_CREATETESTSYSTEMS = 64;

  private static final int LAYOUT_CREATETESTSYSTEMWITHTOPIC = 63;

  private static final int LAYOUT_CUSTOMADDTASKMULTISELECTITEM = 65;

  private static final int LAYOUT_CUSTOMBOOKPROGRESSLAYOUT = 66;

  private static final int LAYOUT_CUSTOMCHECKLISTITEM = 67;

  private static final int LAYOUT_CUSTOMDIALOGEARLYACCESSFEATUREWARNING = 68;

  private static final int LAYOUT_CUSTOMDIALOGEARLYACCESSSUBSCRIPTIONWARNING = 69;

  private static final int LAYOUT_CUSTOMDURATIONSELECTIONLAYOUT = 70;

  private static final int LAYOUT_CUSTOMEDITRECURRINGTASKPOPUPLAYOUT = 71;

  private static final int LAYOUT_CUSTOMENHANCEDDASHBOARDLECTUREPROGRESSITEMLAYOUT = 72;

  private static final int LAYOUT_CUSTOMENHANCEDDASHBOARDUBOOKFLASHCARDQUIZITEMLAYOUT = 73;

  private static final int LAYOUT_CUSTOMGOTOAAMCPOPUPLAYOUT = 74;

  private static final int LAYOUT_CUSTOMRADIOBUTTONWITHINPUT = 75;

  private static final int LAYOUT_CUSTOMSTUDYDAYSAHEADOFSTUDYDIALOGLAYOUT = 76;

  private static final int LAYOUT_CUSTOMSTUDYGUIDEDETAILCHILDSYLLABUSITEM = 77;

  private static final int LAYOUT_CUSTOMSTUDYGUIDEDETAILPARENTSYLLABUSITEM = 78;

  private static final int LAYOUT_CUSTOMSTUDYGUIDESYLLABUSITEM = 79;

  private static final int LAYOUT_CUSTOMSTUDYGUIDESYLLABUSITEMWITHTEST = 80;

  private static final int LAYOUT_CUSTOMTHEMISDASHBOARDSYLLABUSITEM = 81;

  private static final int LAYOUT_CUSTOMTIMEALLOCATIONDETAILSLAYOUT = 82;

  private static final int LAYOUT_CUSTOMUBOOKWITHPROGRESSCARDVIEW = 83;

  private static final int LAYOUT_DECKFLASHCARDLISTITEM = 84;

  private static final int LAYOUT_DECKFLASHCARDLISTITEMKOTLIN = 85;

  private static final int LAYOUT_DECKMERGEMOVEINFOBAR = 86;

  private static final int LAYOUT_DECKOPERATIONS = 87;

  /**
   * These two subscription codes, 91 and 92, come before the settings codes 88, 89 and 90 in
   * declaration order. Check the whole set for a free number before adding one in this block.
   */
  private static final int LAYOUT_DECKSBYSUBSCRIPTION = 91;

  private static final int LAYOUT_DECKSBYSUBSCRIPTIONKOTLIN = 92;

  /**
   * Continues from 87 above, not from 92, because 91 and 92 are already taken just above.
   */
  private static final int LAYOUT_DECKSETTINGSEDITTEXT = 88;

  private static final int LAYOUT_DECKSETTINGSSUBITEM = 89;

  private static final int LAYOUT_DECKWITHTOPFLASHCARDSFRAGMENTKOTLIN = 90;

  private static final int LAYOUT_DIAGNOSISCARD = 93;

  private static final int LAYOUT_DIAGNOSISCARDSUBMITTED = 94;

  private static final int LAYOUT_DIAGNOSISFINDINGS = 95;

  private static final int LAYOUT_DIAGNOSISFINDINGSSUBMITTED = 96;

  private static final int LAYOUT_DIAGNOSTICSTUDY = 97;

  private static final int LAYOUT_DIALOGLEVELOFPREPAREDNESS = 98;

  private static final int LAYOUT_DOWNLOADICONSLAYOUT = 99;

  private static final int LAYOUT_DOWNLOADLECTUREFRAGMENT = 100;

  private static final int LAYOUT_EBOOKINDEXSEARCHTOOLBAR = 101;

  private static final int LAYOUT_EDITTESTMODEDIALOG = 102;

  private static final int LAYOUT_EDITTEXTDATABINDING = 103;

  private static final int LAYOUT_EQUATIONPOPUP = 104;

  private static final int LAYOUT_EXAMSIMREVIEWTESTLETHEADER = 105;

  private static final int LAYOUT_EXTENDTESTTIMEPOPUP = 106;

  private static final int LAYOUT_FEEDBACKPOPUPCFA = 107;

  private static final int LAYOUT_FILTERLISTITEMVIEW = 108;

  private static final int LAYOUT_FLASHCARDBULKBTNSINFOBAR = 109;

  private static final int LAYOUT_FLASHCARDBULKMOVEDECKLIST = 110;

  private static final int LAYOUT_FLASHCARDBULKMOVEDECKSBYSUBSCRIPTION = 111;

  private static final int LAYOUT_FLASHCARDBULKUNDOSNACKBAR = 112;

  private static final int LAYOUT_FLASHCARDBYCATEGORYLISTITEM = 113;

  private static final int LAYOUT_FLASHCARDFILTERPOPUPTABLETLAYOUT = 114;

  private static final int LAYOUT_FLASHCARDFILTERSELECTIONITEM = 115;

  private static final int LAYOUT_FLASHCARDITEM = 116;

  private static final int LAYOUT_FLASHCARDITEMKOTLIN = 117;

  private static final int LAYOUT_FLASHCARDPOPUPACTIVITY = 118;

  private static final int LAYOUT_FLASHCARDQUIZPOPUPLAYOUT = 119;

  private static final int LAYOUT_FLASHCARDQUIZZESSTUDYDECKCARDVIEW = 120;

  private static final int LAYOUT_FLASHCARDQUIZZESUNITLIST = 121;

  private static final int LAYOUT_FLASHCARDRESCHEDULEDIALOG = 122;

  private static final int LAYOUT_FLASHCARDSEARCHKEYWORD = 123;

  private static final int LAYOUT_FLASHCARDSTUDYSTATS = 124;

  private static final int LAYOUT_FLASHCARDUNITLIST = 125;

  private static final int LAYOUT_FLASHCARDVIEWFRAGMENT = 126;

  private static final int LAYOUT_FLASHCARDSQUIZZESCHAPTERFRAGMENT = 127;

  private static final int LAYOUT_FLASHCARDSQUIZZESCHAPTERSLISTITEM = 128;

  private static final int LAYOUT_FRAGMENTARTICLEDETAILS = 129;

  private static final int LAYOUT_FRAGMENTBROWSESTUDYFLASHCARD = 130;

  private static final int LAYOUT_FRAGMENTCHAPTERLIST = 131;

  private static final int LAYOUT_FRAGMENTCOMPOSEMESSAGE = 132;

  private static final int LAYOUT_FRAGMENTCREATETESTFORPERFORMANCE = 133;

  private static final int LAYOUT_FRAGMENTCREATETESTMAXQUESTIONCOUNT = 134;

  private static final int LAYOUT_FRAGMENTDECKSETTINGS = 135;

  private static final int LAYOUT_FRAGMENTDOWNLOADLECTUREDETAIL = 136;

  private static final int LAYOUT_FRAGMENTEBOOK = 137;

  private static final int LAYOUT_FRAGMENTENHANCEDDASHBOARD = 138;

  private static final int LAYOUT_FRAGMENTINTERACTIVEUBOOKSYLLABUSDETAIL = 139;

  private static final int LAYOUT_FRAGMENTLECTUREEBOOK = 140;

  /**
   * Holds 142 while the constant below holds 141. Each name must keep its own number even when the
   * two are reordered.
   */
  private static final int LAYOUT_FRAGMENTLLMCOURSEMATERIALSDASHBOARD = 142;

  private static final int LAYOUT_FRAGMENTLLMCOURSEMATERIALTESTS = 141;

  private static final int LAYOUT_FRAGMENTLLMDOCUMENTSLIST = 143;

  private static final int LAYOUT_FRAGMENTLLMENHANCEDDASHBOARD = 144;

  private static final int LAYOUT_FRAGMENTLLMOUTLINES = 145;

  private static final int LAYOUT_FRAGMENTLSELECTUREDASHBOARD = 146;

  private static final int LAYOUT_FRAGMENTLSELECTUREDETAIL = 147;

  private static final int LAYOUT_FRAGMENTMARKDAYSNOTAVAILABLE = 148;

  private static final int LAYOUT_FRAGMENTMESSAGECENTERDASHBOARD = 149;

  private static final int LAYOUT_FRAGMENTMESSAGEDETAILS = 150;

  private static final int LAYOUT_FRAGMENTMOCKEXAMTESTLETS = 151;

  private static final int LAYOUT_FRAGMENTMULTISELECTCALENDARVIEW = 152;

  private static final int LAYOUT_FRAGMENTMYNOTEBOOKEDIT = 153;

  private static final int LAYOUT_FRAGMENTMYNOTEBOOKSEARCHVIEWLIST = 154;

  private static final int LAYOUT_FRAGMENTMYNOTEBOOKVIEW = 155;

  private static final int LAYOUT_FRAGMENTNAVIGATIONDRAWER = 156;

  private static final int LAYOUT_FRAGMENTNOTEBOOKLIST = 157;

  private static final int LAYOUT_FRAGMENTOUTLINESDASHBOARD = 158;

  private static final int LAYOUT_FRAGMENTREVIEWQUESTIONS = 159;

  private static final int LAYOUT_FRAGMENTSCOREREPORT = 160;

  private static final int LAYOUT_FRAGMENTSECTIONLIST = 161;

  private static final int LAYOUT_FRAGMENTSHAREMYPROGRESS = 162;

  private static final int LAYOUT_FRAGMENTSTUDYGUIDEDETAIL = 163;

  private static final int LAYOUT_FRAGMENTSTUDYGUIDEUNITS = 164;

  private static final int LAYOUT_FRAGMENTSTUDYGUIDESLISTWITHPROGRESS = 165;

  private static final int LAYOUT_FRAGMENTSTUDYGUIDESTOPICSLIST = 166;

  private static final int LAYOUT_FRAGMENTSTUDYPLANNERCALENDARTASKSLIST = 167;

  private static final int LAYOUT_FRAGMENTSTUDYPLANNERCHOOSEYOURPLANTYPE = 168;

  private static final int LAYOUT_FRAGMENTSTUDYPLANNERGETTINGSTARTED = 169;

  private static final int LAYOUT_FRAGMENTSTUDYPLANNERTASKTYPESETTINGS = 170;

  private static final int LAYOUT_FRAGMENTTBSLECTUREDETAIL = 171;

  private static final int LAYOUT_FRAGMENTTESTANALYSIS = 172;

  private static final int LAYOUT_FRAGMENTTHEMISLECTUREDETAIL = 173;

  private static final int LAYOUT_FRAGMENTTOPICLIST = 174;

  private static final int LAYOUT_FRAGMENTTWOLEVELLECTURELIST = 175;

  private static final int LAYOUT_FRAGMENTUNITLIST = 176;

  private static final int LAYOUT_FRAGMENTVIEWPAGERTABS = 177;

  private static final int LAYOUT_FRAGMENTWILEYLECTUREDETAIL = 178;

  private static final int LAYOUT_GENERATENOTESFORLECTURES = 179;

  private static final int LAYOUT_GRIDRESOURCES = 180;

  private static final int LAYOUT_HANDOUTSFRAGMENT = 181;

  private static final int LAYOUT_INTERACTIVENOTESFRAGMENT = 182;

  private static final int LAYOUT_INTERACTIVENOTESSUBMITTEDVIEW = 183;

  private static final int LAYOUT_ITEMARTICLECONTENTHEADER = 184;

  private static final int LAYOUT_ITEMARTICLEHEADER = 185;

  private static final int LAYOUT_ITEMDROPDOWNTEXTFIELD = 186;

  private static final int LAYOUT_ITEMMULTISELECTCALENDARDAY = 187;

  private static final int LAYOUT_ITEMOUTLINEFILE = 188;

  private static final int LAYOUT_ITEMOUTLINESCARD = 189;

  private static final int LAYOUT_ITEMPHARMACYLECTURESYSTEM = 190;

  private static final int LAYOUT_ITEMPHARMACYLECTUREVIDEO = 191;

  private static final int LAYOUT_ITEMPHARMACYSUBJECTLIST = 192;

  private static final int LAYOUT_ITEMSELECTEDOFFDAY = 193;

  /**
   * Holds 200, the highest code in the class, although it is declared between 193 and 194. A new
   * constant cannot take "current maximum plus one" from the last line; 200 is already used here.
   */
  private static final int LAYOUT_ITEMSMESSAGEREFERENCETAGS = 200;

  /**
   * Resumes at 194, directly after the 193 two constants up. The constant above it is out of
   * sequence.
   */
  private static final int LAYOUT_ITEMSORTBYOPTION = 194;

  private static final int LAYOUT_ITEMVIEWLLMSURVEYFORM = 195;

  private static final int LAYOUT_ITEMWHATSNEWHEADER = 196;

  /**
   * Last line but not the highest code: 200 is taken above, and 198 and 199 appear nowhere in this
   * class. Before assigning a new code, search all values for duplicates, since the compiler does
   * not reject two constants with equal values.
   */
  private static final int LAYOUT_ITEMWHATSNEWMOBILE = 197;
}
