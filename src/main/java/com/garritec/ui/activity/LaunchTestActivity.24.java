/*
 * Restyles a test review screen for one of four colour modes and builds the HTML for a question's
 * reference and standards sections. The colour methods read the shared fields colorMode,
 * testInterface and isTablet, so those must be set before they run. The UWORLD test interface
 * picks one palette and every other interface picks a second one. addReferences and
 * addStandardsTable append markup to a StringBuilder owned by the caller, choosing sections from
 * topLevelProduct, qbankId and the subscription held by qbankApplication. showPassagePopup hands
 * the current question's passage previews to a popup activity.
 */
package com.garritec.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.garritec.R;
import com.garritec.bean.Abstract;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Question;
import com.garritec.bean.Reference;
import com.garritec.bean.Standard;
import com.garritec.config.QbankApplication;
import com.garritec.ui.filter.ItemClickListener;
import com.garritec.ui.fragment.WebviewHighlightInterface;
import com.garritec.util.CommonUtils;
import com.garritec.util.CourseFeatureUtilsKotlin;
import com.garritec.util.QbankEnumsKotlin;
import java.util.ArrayList;

public class LaunchTestActivity extends ParentActivity
    implements View.OnClickListener, WebviewHighlightInterface,ItemClickListener {


   /**
    * Reference to this activity, used as the Context for resources and for the popup Intent;
    * setSelectedColorModeToLayout and showPassagePopup dereference it, so it must be assigned
    * before either runs.
    */
   private LaunchTestActivity launchTestActivity;

   /**
    * Question whose references, standards and abstract id feed the HTML builders and the passage
    * popup; every method that reads it assumes it is non-null.
    */
   private Question question;

   /**
    * Test whose abstract map is searched with the question's abstract id in showPassagePopup.
    */
   private GeneratedTest generatedTest;
   /**
    * Root layout holding the instruction header, review list header and symbols legend;
    * setLayoutColorInReviewScreenForMcat finds those three through it, while the other review
    * views are looked up in the whole activity window.
    */
   private ViewGroup parentLayout;

   /**
    * The switch statements handle 0 night, 1 white, 2 sepia and 3 gray, and any other value leaves
    * the views unchanged; the value is also sent to the passage popup as the "colorMode" extra.
    */
   public int colorMode;

   /**
    * Supplies the subscription consulted for the free-trial and medical-library checks in
    * addReferences.
    */
   private QbankApplication qbankApplication;

   /**
    * When true the review scroll view is not recoloured, because only the non-tablet branch looks
    * it up.
    */
   private boolean isTablet;
   /**
    * Compared with the NCLEX_RN and NCLEX_PN ids and passed to the AP and DSAT checks when
    * deciding which reference sections to emit.
    */
   private int qbankId;
   /**
    * Product family that, together with qbankId, decides which reference sections addReferences
    * emits.
    */
   private QbankEnumsKotlin.TopLevelProduct topLevelProduct;
   /**
    * Picks the palette in every ternary below: UWORLD gets the first colour, and any other
    * interface, including null, gets the second.
    */
   private QbankEnumsKotlin.TestInterface testInterface;


       /**
        * This method is used for changing the theme of review screen
        * according to selected colour
        */
       private void setLayoutColorInReviewScreenForMcat() {

           //set the colour accordingly
           switch (colorMode) {
               // Each case colours the three headers inside parentLayout, the review screen, the
               // section title and, on phones, the scroll view, then sets header text colours
               // through changeColorForMcatViews.
               case 0: //mean night mode is selected
                   //set the variety background color for views in review screen
                   parentLayout.findViewById(R.id.instructionHeader).setBackgroundColor(getResources().
                           getColor(testInterface==QbankEnumsKotlin.TestInterface.UWORLD?R.color.night_mode_black : R.color.sat_popup_header_nightmode,null));
                   parentLayout.findViewById(R.id.reviewQuestionListHeader).setBackgroundColor(getResources().
                           getColor(testInterface==QbankEnumsKotlin.TestInterface.UWORLD?R.color.night_mode_black : R.color.sat_popup_header_nightmode,null));
                   // Night mode on a non-UWORLD interface, traced: both headers become
                   // sat_popup_header_nightmode, while the legend, review screen, section title
                   // and scroll view become black and the header text turns white.
                   parentLayout.findViewById(R.id.symbolsLegendLayout).setBackgroundColor(getResources().

                           getColor(testInterface==QbankEnumsKotlin.TestInterface.UWORLD? R.color.cfa_night_test_header: R.color.black,null));
                   // Only the review screen is null-checked, so a layout without it is tolerated;
                   // the section title and the views found later must exist, or the chained call
                   // throws.
                   if(findViewById(R.id.mcatReviewScreen)!=null)
                   findViewById(R.id.mcatReviewScreen).setBackgroundColor(getResources().
                           getColor(testInterface==QbankEnumsKotlin.TestInterface.UWORLD? R.color.cfa_night_test_header: R.color.black,null));
                   findViewById(R.id.sectionReviewTv).setBackgroundColor(getResources().
                           getColor(testInterface==QbankEnumsKotlin.TestInterface.UWORLD? R.color.cfa_night_popup_header:R.color.black,null));
                   // Night mode uses white text on both interfaces, so both arguments are the same
                   // colour.
                   changeColorForMcatViews(R.color.white,R.color.white);
                   // The scroll view is looked up only when not on a tablet.
                   if(!isTablet)
                   findViewById(R.id.mcatReviewScrollView).setBackgroundColor(getResources().
                           getColor(testInterface==QbankEnumsKotlin.TestInterface.UWORLD? R.color.cfa_night_test_header:R.color.black,null));
                   break;
               case 1://mean white mode is selected
                   parentLayout.findViewById(R.id.instructionHeader).setBackgroundColor(getResources().
                           getColor(testInterface==QbankEnumsKotlin.TestInterface.UWORLD?R.color.white : R.color.sub_header,null));
                   parentLayout.findViewById(R.id.reviewQuestionListHeader).setBackgroundColor(getResources().
                           getColor(testInterface==QbankEnumsKotlin.TestInterface.UWORLD?R.color.white : R.color.sub_header,null));
                   parentLayout.findViewById(R.id.symbolsLegendLayout).setBackgroundColor(getResources().
                           getColor(testInterface==QbankEnumsKotlin.TestInterface.UWORLD?R.color.flashcard_background : R.color.white,null));
                   if(findViewById(R.id.mcatReviewScreen)!=null)
                   findViewById(R.id.mcatReviewScreen).setBackgroundColor(getResources().
                           getColor(testInterface==QbankEnumsKotlin.TestInterface.UWORLD?R.color.flashcard_background : R.color.white,null));
                   findViewById(R.id.sectionReviewTv).setBackgroundColor(getResources().
                           getColor(testInterface==QbankEnumsKotlin.TestInterface.UWORLD?R.color.sat_nav_header : R.color.white,null));

                   // Header text becomes dark gray on UWORLD and black on other interfaces.
                   changeColorForMcatViews(R.color.text_dark_gray,R.color.black);
                   if(!isTablet)
                   findViewById(R.id.mcatReviewScrollView).setBackgroundColor(getResources().
                           getColor(testInterface==QbankEnumsKotlin.TestInterface.UWORLD?R.color.flashcard_background : R.color.white,null));
                   break;

               // Sepia on a non-UWORLD interface gives both headers cfa_sepia, and gives
               // sepia_mode_default to the legend, review screen, section title and scroll view.
               case 2://mean sepia mode is selected

                   parentLayout.findViewById(R.id.instructionHeader).setBackgroundColor(getResources().
                           getColor(testInterface==QbankEnumsKotlin.TestInterface.UWORLD?R.color.cfa_sepia_popup_background : R.color.cfa_sepia,null));
                   parentLayout.findViewById(R.id.reviewQuestionListHeader).setBackgroundColor(getResources().
                           getColor(testInterface==QbankEnumsKotlin.TestInterface.UWORLD? R.color.cfa_sepia_popup_background: R.color.cfa_sepia,null));
                   parentLayout.findViewById(R.id.symbolsLegendLayout).setBackgroundColor(getResources().
                           getColor(testInterface==QbankEnumsKotlin.TestInterface.UWORLD? R.color.cfa_sepia_flashcard_screen_background_color : R.color.sepia_mode_default,null));

                   if(findViewById(R.id.mcatReviewScreen)!=null)
                   findViewById(R.id.mcatReviewScreen).setBackgroundColor(getResources().
                           getColor(testInterface==QbankEnumsKotlin.TestInterface.UWORLD?R.color.cfa_sepia_flashcard_screen_background_color : R.color.sepia_mode_default,null));
                   findViewById(R.id.sectionReviewTv).setBackgroundColor(getResources().
                           getColor(testInterface==QbankEnumsKotlin.TestInterface.UWORLD?R.color.cfa_sepia_icon : R.color.sepia_mode_default,null));
                   // Order matters: changeColorForMcatViews first gives the section title
                   // cfa_sepia on UWORLD or text_color_white otherwise, and the next statement
                   // overwrites that title with cfa_sepia for both interfaces. On non-UWORLD
                   // screens only the other three header texts keep the white colour.
                   changeColorForMcatViews(R.color.cfa_sepia,R.color.text_color_white);
                   ((TextView) findViewById(R.id.sectionReviewTv)).
                           setTextColor(getResources().getColor(R.color.cfa_sepia,null));
                   if(!isTablet)
                   findViewById(R.id.mcatReviewScrollView).setBackgroundColor(getResources().
                           getColor(testInterface==QbankEnumsKotlin.TestInterface.UWORLD?R.color.cfa_sepia_flashcard_screen_background_color : R.color.sepia_mode_default,null));
                   break;
               // Gray mode ignores testInterface for backgrounds and passes the same text colour
               // twice, so both interfaces look identical.
               case 3://mean gray mode is selected

                   parentLayout.findViewById(R.id.instructionHeader).setBackgroundColor(getResources().
                           getColor(R.color.gray_mode_background_color,null));
                   parentLayout.findViewById(R.id.reviewQuestionListHeader).setBackgroundColor(getResources().
                           getColor(R.color.gray_mode_background_color,null));
                   parentLayout.findViewById(R.id.symbolsLegendLayout).setBackgroundColor(getResources().
                           getColor(R.color.flashcard_background,null));

                   if(findViewById(R.id.mcatReviewScreen)!=null)
                   findViewById(R.id.mcatReviewScreen).setBackgroundColor(getResources().
                           getColor(R.color.flashcard_background,null));
                   findViewById(R.id.sectionReviewTv).setBackgroundColor(getResources().
                           getColor(R.color.flashcard_background,null));
                   changeColorForMcatViews(R.color.text_dark_gray,R.color.text_dark_gray);
                   if(!isTablet)
                   findViewById(R.id.mcatReviewScrollView).setBackgroundColor(getResources().
                           getColor(R.color.flashcard_background,null));
                   break;
           }
       }

       /**
        * Applies colorUWorld when testInterface is UWORLD and colorMcat otherwise to the section
        * title, both header titles and the count label, resolving each colour resource with a null
        * theme.
        */
       private void changeColorForMcatViews(int colorUWorld,int colorMcat) {
           ((TextView) findViewById(R.id.sectionReviewTv)).
                   setTextColor(getResources().getColor(testInterface==QbankEnumsKotlin.TestInterface.UWORLD? colorUWorld:
                           colorMcat,null));
           ((TextView) findViewById(R.id.reviewListHeaderTV)).
                   setTextColor(getResources().getColor(testInterface==QbankEnumsKotlin.TestInterface.UWORLD? colorUWorld:
                           colorMcat,null));
           ((TextView) findViewById(R.id.reviewListHeaderCountsTv)).
                   setTextColor(getResources().getColor(testInterface==QbankEnumsKotlin.TestInterface.UWORLD? colorUWorld:
                           colorMcat,null));
           ((TextView) findViewById(R.id.instructionHeaderTV)).
                   setTextColor(getResources().getColor(testInterface==QbankEnumsKotlin.TestInterface.UWORLD ? colorUWorld : colorMcat,null));
           // The FA text views are touched only on the UWORLD interface, so other layouts need not
           // contain them.
           if(testInterface == QbankEnumsKotlin.TestInterface.UWORLD) {
               ((TextView) findViewById(R.id.instructionHeaderFA)).
                       setTextColor(getResources().getColor(colorUWorld,null));
               ((TextView) findViewById(R.id.reviewListHeaderFA)).
                       setTextColor(getResources().getColor(colorUWorld,null));
           }
       }

    /**
     * Recolours only the direct TextView children of the given layout; TextViews nested inside
     * child ViewGroups are not visited. The parameter hides the parentLayout field, so any layout
     * can be passed in.
     */
    public void changeTextColorOfTextViewsInParentLayout(ViewGroup parentLayout){
        for (int i = 0; i < parentLayout.getChildCount(); i++) {
            View childView = parentLayout.getChildAt(i);
            // Check if the child view is a TextView
            if (childView instanceof TextView) {
                // Night and gray use one colour for both interfaces, while white and sepia branch
                // on testInterface; for example, white mode on a non-UWORLD interface gives
                // text_color_black.
                switch (colorMode) {
                    case 0: //mean night mode is selected
                        ((TextView) childView).setTextColor(getResources().getColor( R.color.text_color_white, null));
                        break;
                    case 1://mean white mode is selected
                        ((TextView) childView).setTextColor(getResources().getColor(testInterface == QbankEnumsKotlin.TestInterface.UWORLD?
                                R.color.text_dark_gray : R.color.text_color_black, null));
                        break;
                    case 2://mean sepia mode is selected
                        ((TextView) childView).setTextColor(getResources().getColor(testInterface == QbankEnumsKotlin.TestInterface.UWORLD?
                                R.color.cfa_sepia: R.color.sepiamode_text, null));
                        break;
                    case 3://mean gray mode is selected
                        ((TextView) childView).setTextColor(getResources().getColor( R.color.text_dark_gray, null));
                        break;
                }
            }

        }
    }


    /**
     * This method adds references in html format for html question
     */
    private void addReferences(StringBuilder questionInHtml) {


        // Because && binds tighter than ||, the free-trial check applies only to the MCAT, AP and
        // DSAT group; USMLE through NEXT and both NCLEX ids qualify even on a free trial. Every
        // product also needs a non-empty references list, so an empty list appends nothing at all.
        if ((topLevelProduct == QbankEnumsKotlin.TopLevelProduct.USMLE
                || topLevelProduct == QbankEnumsKotlin.TopLevelProduct.BOARDS
                || topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CPA
                || topLevelProduct == QbankEnumsKotlin.TopLevelProduct.LEGAL
                || topLevelProduct == QbankEnumsKotlin.TopLevelProduct.PHARMACY
                || topLevelProduct == QbankEnumsKotlin.TopLevelProduct.UKMLA
                || topLevelProduct == QbankEnumsKotlin.TopLevelProduct.NEXT
                || qbankId==QbankEnumsKotlin.QbankId.NCLEX_RN.getQbankId()
                || qbankId==QbankEnumsKotlin.QbankId.NCLEX_PN.getQbankId()
                ||(topLevelProduct == QbankEnumsKotlin.TopLevelProduct.MCAT || CommonUtils.isApQBank(qbankId) || CommonUtils.isDSATQBank(qbankId))
                && !CourseFeatureUtilsKotlin.isFreeTrial(qbankApplication.getSubscription(), CourseFeatureUtilsKotlin.getSyllabusFeature(qbankApplication.getSubscription())))
            && !CommonUtils.isNullOrEmpty(question.getReferencesList())) {

            // Outer wrapper for the whole reference block; the later branches append its closing
            // tag.
            questionInHtml.append("<div id=\"referenceDiv\" class=\"additionalReference\">");

            // Medical-library subscriptions get an article section and a separate non-article
            // section; on the else path below, articles are never rendered.
            if (CourseFeatureUtilsKotlin.isMedicalLibrary(qbankApplication.getSubscription())) {

                //code for checking Medical Library article(s)
                if (question.getReferencesList().stream().anyMatch(reference -> reference.getReferenceTypeId() == QbankEnumsKotlin.ReferenceType.ARTICLE.getReferenceTypeId())) {
                    questionInHtml.append("<div class=\"references\"><b>Medical Library").append("</b></div>");

                    questionInHtml.append("<div class=\"additionalReferenceContent\" style=\"padding-bottom:14px;\">");

                    for (Reference reference : question.getReferencesList()) {

                        if (reference.getReferenceTypeId() == QbankEnumsKotlin.ReferenceType.ARTICLE.getReferenceTypeId()) {
                            questionInHtml.append("<div>");
                            // Article links use an "articleId:" prefix with the reference id
                            // instead of a web address; for example, id 42 gives href
                            // "articleId:42".
                            questionInHtml.append("<a style=\"display:flex; align-items:center;\" href=\"").append("articleId:").append(reference.getReferenceId()).append("\">");
                            questionInHtml.append("<i class=\"fal fa-newspaper\" style=\"padding-right:14px; padding-left: 28px;\"></i>");
                            questionInHtml.append(reference.getTitle());
                            questionInHtml.append("</a>");
                            questionInHtml.append("</div>");
                        }

                    }

                    questionInHtml.append("</div>");
                }

                //code for checking references
                if (question.getReferencesList().stream().anyMatch(reference -> reference.getReferenceTypeId() != QbankEnumsKotlin.ReferenceType.ARTICLE.getReferenceTypeId())) {
                    questionInHtml.append("<div class=\"references\"><b>References").append("</b></div>");

                    questionInHtml.append("<div class=\"additionalReferenceContent\">");
                    questionInHtml.append("<ul>");

                    for (Reference reference : question.getReferencesList()) {

                        if (reference.getReferenceTypeId() == QbankEnumsKotlin.ReferenceType.ARTICLE.getReferenceTypeId())
                            continue;

                        String path = "";
                        String icon = "";


                        // Videos link by "referenceVideoId:" plus the id, and every other type
                        // uses its stored link with an external-link icon.
                        if (reference.getReferenceTypeId() == QbankEnumsKotlin.ReferenceType.VIDEO.getReferenceTypeId()) {

                            path = "referenceVideoId:" + reference.getReferenceId();
                            icon = "<i class=\"fac fal fa-video\" style=\"padding-right:10px;\"></i>";
                        } else {
                            path = reference.getLink();
                            icon = "<i class=\"fac fal fa-arrow-up-right-from-square\" style=\"padding-right:14px; font-size: 14px;\"></i>";
                        }

                        questionInHtml.append("<li style=\"padding:2px;\">")
                            .append("<a href=\"").append(path).append("\">")
                            .append(icon).append(reference.getTitle()).append("</a>").append("</li>");
                    }

                    questionInHtml.append("</ul>");
                    questionInHtml.append("</div>");

                    // Third closing tag, ending the outer referenceDiv after the list and content
                    // div.
                    questionInHtml.append("</div>");
                }
            } else {
                // When every reference is an article there is nothing to show outside the medical
                // library, so the wrapper is closed empty and the method returns.
                if (question.getReferencesList().stream().noneMatch(reference -> reference.getReferenceTypeId() != QbankEnumsKotlin.ReferenceType.ARTICLE.getReferenceTypeId())) {
                    questionInHtml.append("</div>");

                    return;
                }

                questionInHtml.append("<div class=\"references\"><b>").append("References").append("</b></div>");

                questionInHtml.append("<div class=\"additionalReferenceContent\">");

                // PHARMACY and NCLEX list only books, as plain titles, and lectures, as
                // "lectureId:" links, without list markup; every other reference type is left out.
                if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.PHARMACY ||
                    qbankId==QbankEnumsKotlin.QbankId.NCLEX_RN.getQbankId() ||
                    qbankId==QbankEnumsKotlin.QbankId.NCLEX_PN.getQbankId()) {
                    for (Reference reference : question.getReferencesList()) {

                        if (QbankEnumsKotlin.ReferenceType.BOOK.getReferenceTypeId() == reference.getReferenceTypeId()) {
                            questionInHtml.append("<div>");
                            questionInHtml.append("<i class=\"fac fal fa-book\" style=\"padding-right:14px;\"></i>");
                            questionInHtml.append(reference.getTitle());
                            questionInHtml.append("</div>");
                        } else if (QbankEnumsKotlin.ReferenceType.LECTURE.getReferenceTypeId() == reference.getReferenceTypeId()) {
                            questionInHtml.append("<div>");
                            questionInHtml.append("<a href=\"");
                            questionInHtml.append("lectureId:").append(reference.getReferenceId()).append("\">");
                            questionInHtml.append("<i class=\"fac fal fa-video\" style=\"padding-right:10px;\"></i>");
                            questionInHtml.append(reference.getTitle());
                            questionInHtml.append("</a>");
                            questionInHtml.append("</div>");
                        }

                    }

                } else {
                    questionInHtml.append("<ul>");

                    for (Reference reference : question.getReferencesList()) {

                            // TBS solution videos and articles are never listed in this branch.
                            if (reference.getReferenceTypeId() == QbankEnumsKotlin.ReferenceType.TBS_SOLUTION_VIDEO.getReferenceTypeId() || QbankEnumsKotlin.ReferenceType.ARTICLE.getReferenceTypeId() == reference.getReferenceTypeId())
                                continue;

                            questionInHtml.append("<li style=\"padding:2px;\">");

                            // Citations and books have no link target, so only their title is
                            // written inside a paragraph.
                            if (QbankEnumsKotlin.ReferenceType.MBE_CITATION.getReferenceTypeId() == reference.getReferenceTypeId() || QbankEnumsKotlin.ReferenceType.BOOK.getReferenceTypeId() == reference.getReferenceTypeId()) {
                                questionInHtml.append("<p>");
                                questionInHtml.append(reference.getTitle());
                                questionInHtml.append("</p>");
                            } else {
                                String path;
                                String icon;

                                // Lectures and videos share the video icon but differ in prefix; a
                                // lecture with id 7 yields "lectureId:7", while a video with id 7
                                // yields "referenceVideoId:7".
                                if (reference.getReferenceTypeId() == QbankEnumsKotlin.ReferenceType.LECTURE.getReferenceTypeId()) {
                                    path = "lectureId:" + reference.getReferenceId();
                                    icon = "<i class=\"fac fal fa-video\" style=\"padding-right:10px;\"></i>";
                                } else if (reference.getReferenceTypeId() == QbankEnumsKotlin.ReferenceType.VIDEO.getReferenceTypeId()) {
                                    path = "referenceVideoId:" + reference.getReferenceId();
                                    icon = "<i class=\"fac fal fa-video\" style=\"padding-right:10px;\"></i>";
                                } else {
                                    path = reference.getLink();
                                    icon = "<i class=\"fac fal fa-arrow-up-right-from-square\" style=\"padding-right:14px; font-size: 14px;\"></i>";
                                }

                                questionInHtml.append("<a href=\"")
                                    .append(path).append("\">")
                                    .append(icon)
                                    .append(reference.getTitle())
                                    .append("</a>");
                        }
                        questionInHtml.append("</li>");
                    }
                    questionInHtml.append("</ul>");
                }

                // The first close ends additionalReferenceContent and the second ends the
                // referenceDiv wrapper.
                questionInHtml.append("</div>");

                questionInHtml.append("</div>");

            }
        }
    }


    /**
     * Add standards table
     *
     */
    private void addStandardsTable(StringBuilder questionInHtml){

        // Emits one child block per entry in question.getStandards(), inside a titled container;
        // an empty list still yields the title with an empty content div. Each entry is cast to
        // Standard, so the list must hold only that type.
        questionInHtml.append("<div id='educationalStandards' class=\"additionalReference\">");
        questionInHtml.append("<div id='educationalStandardsTitle'><b>");
        questionInHtml.append("Additional Information");
        questionInHtml.append("</b></div>");
        questionInHtml.append("<div id='educationalStandardsContent' class='additionalReferenceContent' >");

        for(int i=0; i<question.getStandards().size(); i++){

            questionInHtml.append("<div class='educationalStandardsContentChild'>");
            questionInHtml.append("<div class='educationalStandardsHeader'>")
                .append(((Standard) question.getStandards().get(i)).getDescription()).append("</div>");
            questionInHtml.append("<div class='educationalStandardsDescription'>")
                .append(((Standard) question.getStandards().get(i)).getHeader()).append("</div>");

            questionInHtml.append("</div>");
        }
        questionInHtml.append("</div>");
        questionInHtml.append("</div>");

    }

    /**
     * This method sets the background of the parent layout for the selected colour mode
     */
    private void setSelectedColorModeToLayout() {

        // BLACK maps to black and SEPIA to sepia_mode_default, and every other mode falls through
        // to white. Resources come from launchTestActivity, so that field must already be set.
        if (colorMode == QbankEnumsKotlin.ColorMode.BLACK.getColorModeId())
            parentLayout.setBackgroundColor(launchTestActivity.getResources().getColor(R.color.black));

        else if (colorMode == QbankEnumsKotlin.ColorMode.SEPIA.getColorModeId())
            parentLayout.setBackgroundColor(launchTestActivity.getResources().getColor(R.color.sepia_mode_default));

        else
            parentLayout.setBackgroundColor(launchTestActivity.getResources().getColor(R.color.white));

    }

    public void showPassagePopup(View view){
        // Opens the passage preview popup with the current colour mode and the passage previews of
        // the question's abstract.
        Intent displayPassagePopup = new Intent(launchTestActivity, PassagePreviewPopupActivityKotlin.class);
        displayPassagePopup.putExtra("colorMode",colorMode);
        // The abstract is found in the test's abstract map by the question's abstract id and cast
        // to Abstract, so the map must hold an entry for that id.
        displayPassagePopup.putParcelableArrayListExtra("passageList", (ArrayList) ((Abstract) generatedTest.getAbstractMap().get(question.getAbstractId())).getPassagePreviewList());
        // Started for a result with request code 50, which lets the result callback tell this
        // popup apart from other launched activities.
        startActivityForResult(displayPassagePopup, 50);
    }
}
