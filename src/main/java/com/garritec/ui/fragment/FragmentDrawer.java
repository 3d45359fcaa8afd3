/*
 * Builds and runs the contents of a navigation drawer hosted by SubscriptionActivity. The drawer
 * shows either a flat list of the user's subscriptions or an expandable, feature-filtered menu for
 * one chosen subscription. The activity calls setUpSubscriptionListView or setUpCategoryListView,
 * which attach an ActionBarDrawerToggle to the given DrawerLayout and then install one of three
 * RecyclerView adapters into the same list view. Menu trees are assembled from string-array
 * resources and the subscription's product map, with ids handed out from a shared counter and
 * ineligible feature children pruned afterwards. A fragment-scoped view model makes the network
 * calls, and its events come back through observers that reset the drawer, toggle a progress
 * dialog, cache news and show error dialogs.
 */
package com.garritec.ui.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.garritec.R;
import com.garritec.adapters.MyExpandableRecyclerAdapter;
import com.garritec.adapters.NavDrawerExpandableRecyclerAdapterKotlin;
import com.garritec.bean.NavDrawer;
import com.garritec.bean.Product;
import com.garritec.bean.ResourceFile;
import com.garritec.bean.Subscription;
import com.garritec.bean.TopicBean;
import com.garritec.config.QbankApplication;
import com.garritec.databinding.QbankAsFeaturesItemBinding;
import com.garritec.databinding.QbankAsFeaturesSelectionLayoutBinding;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.ui.customdialogs.CustomPopupWindowFragment;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.FragmentDrawerViewmodelKotlin;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FragmentDrawer extends Fragment {

    /**
     * The one adapter currently bound to subscriptionRecyclerView. Each setup method replaces it,
     * and updateAdapterView, updateNavigator and the product switcher dispatch on its runtime
     * type.
     */
    private RecyclerView.Adapter adapter;
    /**
     * The drawer's own view, found in the activity by the id passed to the setup methods. Item
     * clicks pass it to closeDrawer.
     */
    private View containerView;
    private FragmentDrawerListener drawerListener;
    /**
     * This field and the toggle below are assigned only by setupDrawerToggleAndLayout. The help
     * click, item clicks and the product switcher therefore need one of the public setup methods
     * to have run first.
     */
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private RecyclerView subscriptionRecyclerView;
    private View rootView;
    private LinearLayout subscriptionHeadingLayout, qbankHeadingLayout;
    private View backtoSubscriptionList, helpView;
    private QbankApplication qbankApplication;
    private SubscriptionActivity subscriptionActivity;
    private boolean isSim;
    /**
     * Cached top-level menu for the current subscription. It is kept across instance-state saves
     * and cleared when the user goes back to the subscription list, so setUpCategoryListView only
     * rebuilds it when it is null or empty.
     */
    private List<NavDrawer> navDrawerItemList;
    /**
     * Set once eTextbook volumes have been attached as children, so setUpCategoryListView does not
     * rebuild them on every call. It is cleared together with the cached menu.
     */
    public boolean isETextBookMenuPopulated;
    private boolean isTablet;
    /**
     * Id counter for every child and nested node. Top-level items take ids from 1 upward by
     * position, so starting children at 100 keeps the two ranges apart while there are fewer than
     * 100 top-level items. No method here resets it, so ids keep growing across rebuilds.
     */
    private int childId = 100;
    /**
     * Phone-only product picker. It is created in buildQbankAsFeaturesBottomViews and dismissed
     * through dismissQbankAsFeaturesPopup.
     */
    private BottomSheetDialog qbankAsFeaturesBSD = null;
    private FragmentDrawerViewmodelKotlin fragmentDrawerViewmodel;
    private QbankEnums.TopLevelProduct topLevelProduct;
    /**
     * At most one dialog is held here, because the show observer dismisses any earlier one before
     * creating a new one.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host is cast directly, so this fragment can only be attached to a
        // SubscriptionActivity.
        subscriptionActivity = (SubscriptionActivity) getActivity();
        isTablet = CommonUtils.isTablet((subscriptionActivity));
        qbankApplication = CommonUtils.getApplicationContext(subscriptionActivity);
        // With no application state the user is sent back to login. onCreateView repeats the check
        // and returns no view in that case.
        if (qbankApplication == null) {
            CommonUtils.returnToLoginActivity(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (qbankApplication == null) {
            CommonUtils.returnToLoginActivity(getActivity());
            return null;
        } else {
            rootView = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
            rootView.setClickable(true); // Keeps clicks from reaching the views below the drawer.
            // Keyed by the class's canonical name and scoped to this fragment, so the same view
            // model instance, with its cached lists, survives a configuration change.
            fragmentDrawerViewmodel = ViewModelProviders.of(this).get(FragmentDrawerViewmodelKotlin.class.getCanonicalName(), FragmentDrawerViewmodelKotlin.class);
            fragmentDrawerViewmodel.initializeApiService(qbankApplication.getApiService());
            backtoSubscriptionList = rootView.findViewById(R.id.backtoSubscriptionList);
            helpView = rootView.findViewById(R.id.help);
            subscriptionRecyclerView = rootView.findViewById(R.id.subscriptionList);
            subscriptionHeadingLayout = rootView.findViewById(R.id.subscriptionHeadingLayout);
            qbankHeadingLayout = rootView.findViewById(R.id.qbankHeadingLayout);
            // Restoring these lets the category drawer reuse the saved menu instead of rebuilding
            // it, and keeps the eTextbook flag consistent with that menu.
            if (savedInstanceState != null) {
                isSim = savedInstanceState.getBoolean("IS_SIM");
                isETextBookMenuPopulated = savedInstanceState.getBoolean("isETextBookMenuPopulated");
                navDrawerItemList = (List<NavDrawer>) savedInstanceState.getSerializable("navDrawerItemList");
            }

            // Registering the observers and click listeners.
            initializeObservers();
            initializeClickListeners();

            // Fetching the news and promotions if they have not been loaded yet.
            if (qbankApplication != null) {
                topLevelProduct = CommonUtils.getTopLevelProduct(subscriptionActivity);
                // News and promotions are requested only when a top-level product is known and the
                // application does not hold them yet. The result arrives through
                // newsAndPromotionSingleLiveEvent, which stores it on the application so later
                // views skip the call.
                if ((topLevelProduct != null) && qbankApplication.getNewsAndPromotion() == null) {
                    fragmentDrawerViewmodel.getNewsAndPromotions(topLevelProduct.getTopLevelProductId());
                }
            }
            return rootView;
        }
    }

    /**
     * Binds the help, back-to-subscriptions and logout clicks. It must run after rootView is
     * inflated, because each target is looked up in it.
     */
    private void initializeClickListeners() {
        if (helpView != null) {
            helpView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the drawer first when it is open, then hands the click to the
                    // activity. mDrawerLayout must already be set by a setup method.
                    if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                        mDrawerLayout.closeDrawer(Gravity.START);
                    }
                    subscriptionActivity.clickOnHelp(v);
                }
            });
        }
        backtoSubscriptionList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the product switch icon and the expiry line right away. The actual return
                // to the subscription list happens in the getCoursesSuccessfulEvent observer once
                // the course list has loaded.
                rootView.findViewById(R.id.switch_icon_master).setVisibility(View.GONE);
                rootView.findViewById(R.id.dateHeading).setVisibility(View.GONE);
                if (topLevelProduct != null) {
                    fragmentDrawerViewmodel.getCoursesListRx(topLevelProduct.getTopLevelProductId());
                }
            }
        });

        rootView.findViewById(R.id.logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subscriptionActivity.doLogout(v);
            }
        });
    }

    /**
     * Every observer is bound to this fragment's lifecycle, so LiveData stops delivering to it
     * once the fragment is destroyed.
     */
    private void initializeObservers() {
        fragmentDrawerViewmodel.getCoursesSuccessfulEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void unused) {
                ((ImageView) rootView.findViewById(R.id.uworld_logo)).
                        setImageDrawable(getResources().getDrawable(R.drawable.logo, null));
                // Switches the drawer back to the subscription-list look: default logo and
                // subscription heading, with the back and help views passed false to showHideGone.
                qbankHeadingLayout.setVisibility(View.GONE);
                subscriptionHeadingLayout.setVisibility(View.VISIBLE);
                ((TextView) subscriptionHeadingLayout.findViewById(R.id.uworldHeading)).setText(R.string.uworld);
                CommonUtils.showHideGone(backtoSubscriptionList, false);
                CommonUtils.showHideGone(helpView, false);
                // Dropping the cached menu and the eTextbook flag makes the next
                // setUpCategoryListView build a fresh menu for whichever subscription is chosen.
                navDrawerItemList = null;
                isETextBookMenuPopulated = false;
                qbankApplication.resetWhenBackToSubscriptionList();
                // The freshly loaded subscriptions are stored on the application before the list
                // is rebuilt from the same view model field.
                qbankApplication.setSubscriptionList(fragmentDrawerViewmodel.subscriptionsList);
                subscriptionActivity.setCategoryListScreen(false);
                subscriptionActivity.clearViewModels();
                subscriptionActivity.loadNewsAndsPromotions();
                setupSubscriptionList(fragmentDrawerViewmodel.subscriptionsList);
                if (mDrawerLayout != null) {
                    mDrawerLayout.invalidate();
                }
            }
        });

        fragmentDrawerViewmodel.showProgressDialogEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void unused) {
                // Any dialog still showing is dismissed before a new one is created, so repeated
                // show events never leave an earlier dialog on screen without a reference.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                progressDialog = CommonUtils.showProgressDialog(subscriptionActivity, "Please wait");
            }
        });

        fragmentDrawerViewmodel.dismissProgressDialogEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void unused) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        });

        fragmentDrawerViewmodel.newsAndPromotionSingleLiveEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void unused) {
                // Caching the result on the application is what lets onCreateView skip the request
                // next time.
                qbankApplication.setNewsAndPromotion(fragmentDrawerViewmodel.newsAndPromotion);
            }
        });

        fragmentDrawerViewmodel.exceptionEvent.observe(this, new Observer<CustomException>() {
            @Override
            public void onChanged(CustomException e) {
                // Skips the event when a custom dialog is already on screen or the exception is
                // null, so back-to-back failures show only one dialog.
                if (!CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager()) && (e != null)) {
                    CustomDialogFragment fragment = new CustomDialogFragment();
                    // Non-technical errors show their own title and message, each only when
                    // non-empty, with a single OK button. Technical errors switch the dialog to
                    // its generic technical-error mode instead.
                    if (!e.isTechnicalError()) {
                        fragment.setPositiveButtonText(CustomDialogFragment.OK);
                        if (!CommonUtils.isNullOrEmpty(e.getTitle())) {
                            fragment.setTitle(e.getTitle());
                        }
                        if (!CommonUtils.isNullOrEmpty(e.getMessage())) {
                            fragment.setMessage(e.getMessage());
                        }
                        fragment.setDisplayNegativeButton(false);
                    } else {
                        fragment.setShowTechnicalErrorDialog(true);
                    }
                    fragment.show(getActivity());
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps the progress dialog from outliving the fragment that holds it.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Maps each Subscription, in order, to a flat NavDrawerItem carrying the name, expiry date and
     * the sim, active and elite flags. An empty input gives an empty list.
     */
    private List<NavDrawerItem> getSubscriptionData(List<Subscription> subscriptionList) {
        List<NavDrawerItem> data = new ArrayList<>();
        for (int i = 0; i < subscriptionList.size(); i++) {
            NavDrawerItem navItem = new NavDrawerItem();
            navItem.setTitle(subscriptionList.get(i).getName());
            navItem.setSubscriptionExpiryDate(subscriptionList.get(i).getExpirationDt());
            navItem.setSim(subscriptionList.get(i).isSim());
            navItem.setActive(subscriptionList.get(i).isActive());
            navItem.setElite(subscriptionList.get(i).isElite());
            data.add(navItem);
        }

        return data;
    }

    public void setUpSubscriptionListView(int fragmentId, DrawerLayout drawerLayout, final Toolbar toolbar,
                                          final List<Subscription> subList, final boolean isSim) {
        // The sim flag is stored first because getNavDrawer, isQBankFragment and
        // buildNavDrawerList read it when menus are built later.
        this.isSim = isSim;
        qbankHeadingLayout.setVisibility(View.GONE);
        // The toggle and layout must be in place before the list, because the item click listener
        // closes the drawer through mDrawerLayout and containerView.
        setupDrawerToggleAndLayout(fragmentId, drawerLayout, toolbar);
        setupSubscriptionList(subList);

        // syncState is posted to the drawer's message queue, so it runs after work already queued
        // on that view rather than inside this call.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });
    }

    /**
     * Shows the subscription heading, fills its text through CommonUtils, and binds a
     * NavigationDrawerAdapter over the mapped subscriptions.
     */
    private void setupSubscriptionList(List<Subscription> subscriptionsList) {
        subscriptionHeadingLayout.setVisibility(View.VISIBLE);
        TextView subscriptionHeading = subscriptionHeadingLayout.findViewById(R.id.subscriptionHeading);
        CommonUtils.setSubscriptionHeading(subscriptionActivity, subscriptionHeading);
        setupAdapterAndRecyler(getSubscriptionData(subscriptionsList));
    }

    /**
     * Wires the toggle at once, then posts every view change to the drawer's queue so the heading,
     * expiry line and menu are updated together on the UI thread.
     */
    public void setUpCategoryListView(final Subscription subscription, final int fragmentId, final DrawerLayout drawerLayout, final Toolbar toolbar, final boolean isSubjectReview, final boolean syncState) {
        this.isSim = subscription.isSim();
        setupDrawerToggleAndLayout(fragmentId, drawerLayout, toolbar);

        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                subscriptionHeadingLayout.setVisibility(View.GONE);
                // The alternate logo is set only when CommonUtils classifies the subscription's
                // qbank id that way. Otherwise the current logo is left as it is.
                if (CommonUtils.isLSE(subscription.getqBankId())) {
                    ((ImageView) rootView.findViewById(R.id.uworld_logo)).
                            setImageDrawable(getResources().getDrawable(R.drawable.themis_logo, null));
                }
                qbankHeadingLayout.setVisibility(View.VISIBLE);
                TextView dateHeadingTxtView = rootView.findViewById(R.id.dateHeading);
                dateHeadingTxtView.setVisibility(View.VISIBLE);
                final TextView qbankHeadingText = qbankHeadingLayout.findViewById(R.id.qbankHeading);
                qbankHeadingText.setText(subscription.getCourseShortName());
                // Non-elite subscriptions show the expiry date reformatted from the MM/dd/yyyy
                // hh:mm:ss a pattern to MMM dd, yyyy hh:mm a inside an HTML string. Elite
                // subscriptions show a fixed string with no date.
                if (!subscription.isElite()) {
                    String formatedDate = CommonUtils.formatDate(subscription.getExpirationDt(),
                            "MM/dd/yyyy hh:mm:ss a", "MMM dd, yyyy hh:mm a");
                    dateHeadingTxtView.setText(Html.fromHtml(subscriptionActivity.getString(R.string.qbank_heading_expires, formatedDate)));
                } else {
                    dateHeadingTxtView.setText(Html.fromHtml(subscriptionActivity.getString(R.string.elite_qbank_heading_expires)));
                }
                CommonUtils.showHideGone(backtoSubscriptionList, true);

                // The normal path shows the feature menu and builds it only when nothing is
                // cached. The subject-review path shows the application's topic tree instead. The
                // two paths set the help view with opposite flags.
                if (!isSubjectReview) {
                    if (CommonUtils.isNullOrEmpty(navDrawerItemList)) {
                        navDrawerItemList = new ArrayList<>();
                        navDrawerItemList = buildNavDrawerList(subscription);
                    }
                    CommonUtils.showHideGone(helpView, false);
                    setupNavDrawerAdapterAndExpandableRecyler(navDrawerItemList);
                    // Resource type 1 marks an eTextbook file.
                    if (!isETextBookMenuPopulated && !CommonUtils.isNullOrEmpty(qbankApplication.resourceFilesList) &&
                        (qbankApplication.resourceFilesList.stream().filter(fileObj -> fileObj.getResourceTypeId() == 1).count() > 1)) {
                        // Volumes are attached only when there are at least two eTextbook files.
                        // For example, files of types 1, 1 and 2 give a count of 2 and pass, while
                        // a single eTextbook file leaves the plain item. isETextBookMenuPopulated
                        // stops a second population.
                        populateETextBookVolumes(qbankApplication.resourceFilesList, false);
                    }
                } else {
                    CommonUtils.showHideGone(helpView, true);
                    setupAdapterAndExpandableRecyler(qbankApplication.getTopicBeanList());
                }
                // The toggle is synced here only when the caller asks for it.
                if (syncState) {
                    mDrawerToggle.syncState();
                }

                // With more than one product in the map, the heading shows the current product's
                // course name instead of the short course name, and the switch icon opens the
                // product picker. The lookup uses the subscription's current qbank id as the map
                // key.
                if ((subscription.getQbankMap() != null) && (subscription.getQbankMap().size() > 1)) {
                    final Product product = (Product) subscription.getQbankMap().get(subscription.getqBankId());
                    qbankHeadingText.setText(product.getCourseName());
                    final View switchIconMaster = qbankHeadingLayout.findViewById(R.id.switch_icon_master);
                    switchIconMaster.setVisibility(View.VISIBLE);
                    switchIconMaster.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            buildQbankAsFeaturesBottomViews();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These three values are exactly what onCreateView restores. The cast requires the cached
        // list object to implement Serializable.
        outState.putBoolean("IS_SIM", isSim);
        outState.putSerializable("navDrawerItemList", (Serializable) navDrawerItemList);
        outState.putBoolean("isETextBookMenuPopulated", isETextBookMenuPopulated);
    }

    /**
     * Returns the top-level menu for a subscription, each entry carrying its child and nested
     * nodes, filtered by getDrawerItems at the end. Titles come from fixed arrays when the
     * subscription has no product map, or otherwise from the first product in that map and its
     * flags.
     */
    private List<NavDrawer> buildNavDrawerList(Subscription subscription) {
        List<NavDrawer> navDrawerList = new ArrayList<>();
        List<String> titles = null;
        int productId = -1;
        // Without a product map the menu is a fixed array chosen by the sim flag. eTextbook is
        // dropped only when the features map explicitly maps SHOW_EBOOK to false, so a missing
        // entry keeps it.
        if (CommonUtils.isNullOrEmpty(subscription.getQbankMap())) {
            if (!isSim) {
                titles = new ArrayList<>(Arrays.asList(subscriptionActivity.getResources().getStringArray(R.array.nav_drawer_header_labels)));
            } else if (isSim) {
                titles = new ArrayList<>(Arrays.asList(subscriptionActivity.getResources().getStringArray(R.array.sim_nav_drawer_labels)));
            }
            if (titles.contains(subscriptionActivity.getResources().getString(R.string.header_item_etextbook)) && subscription.getFeaturesMap() != null
                    && subscription.getFeaturesMap().containsKey(QbankEnums.FeaturesMapping.SHOW_EBOOK) && !subscription.getFeaturesMap().get(QbankEnums.FeaturesMapping.SHOW_EBOOK)) {
                titles.remove(subscriptionActivity.getResources().getString(R.string.header_item_etextbook));
            }
        } else {
            titles = new ArrayList<>();
            // The first key the map's iterator yields becomes the product id and is written back
            // into the application's subscription. Later reads of getqBankId in this method and
            // elsewhere then see that product.
            productId = subscription.getQbankMap().keySet().iterator().next();
            qbankApplication.getSubscription().setqBankId(productId);
            Product product = subscription.getQbankMap().entrySet().iterator().next().getValue();
            boolean isEligibleForLectures = CommonUtils.isProductEligibleForLectures(topLevelProduct, productId, subscription);
            // With test prep shown, titles follow a fixed order: lectures or syllabus (only when
            // lectures are the launch screen), eTextbook, formula sheets, official sample, QBank,
            // then the assessments item. Assessment-only products skip all but the last.
            if (qbankApplication.getSubscription().getQbankMap().get(productId).isShowTestPrep()) {
                if (!product.isOnlyAssessment()) {
                    if (isEligibleForLectures &&
                            subscriptionActivity.getResources().getBoolean(R.bool.hasLecturesAsLaunchScreen)) {
                        titles.add(CommonUtils.isWileyProduct(qbankApplication.getSubscription().getqBankId()) ?
                                subscriptionActivity.getResources().getString(R.string.syllabus) :
                                subscriptionActivity.getResources().getString(R.string.header_item_lectures));
                    }
                    if (CommonUtils.isProductEligibleForETextBook(topLevelProduct, product.getQbankId(), subscription)) {
                        titles.add(subscriptionActivity.getResources().getString(R.string.header_item_etextbook));
                    }
                    if ((topLevelProduct == QbankEnums.TopLevelProduct.CFA) && product.getFormulaSheet()) {
                        titles.add(subscriptionActivity.getResources().getString(R.string.simple_sheets));
                    }
                    if ((qbankApplication.getSubscription().getqBankId() == QbankEnums.QBANK_ID.CMT_LEVEL_3.getQbankId()) && product.getOfficialSample()) {
                        titles.add(subscriptionActivity.getResources().getString(R.string.official_sample));
                    }
                    titles.add(subscriptionActivity.getResources().getString(R.string.header_item_qbank));
                }
                // Practice exams / sim items are shown based on the presence of assessments.
                if (!CommonUtils.isNullOrEmpty(product.getAssessmentsMap())) {
                    // The label picked here also sets the tag used by the child-menu switch below,
                    // since tags come from each title's first word.
                    if (CommonUtils.isWileyProduct(product.getQbankId())) {
                        titles.add(subscriptionActivity.getResources().getString(R.string.practice_exams));
                    } else {
                        titles.add(subscriptionActivity.getResources().getString(R.string.header_item_sim_qbank));
                    }
                }
            }
            // This is the exact complement of the launch-screen case above, which needs test prep
            // shown and the launch-screen flag on. Lectures or syllabus is therefore added at most
            // once, and outside that case it lands after the test-prep items.
            if (isEligibleForLectures && (!subscriptionActivity.getResources().getBoolean(R.bool.hasLecturesAsLaunchScreen) || !qbankApplication.getSubscription().getQbankMap().get(productId).isShowTestPrep())) {
                titles.add(CommonUtils.isWileyProduct(qbankApplication.getSubscription().getqBankId()) ?
                        subscriptionActivity.getResources().getString(R.string.syllabus) :
                        subscriptionActivity.getResources().getString(R.string.header_item_lectures));
            }
            if (!qbankApplication.getSubscription().getQbankMap().get(productId).isShowTestPrep()) {
                // These features are added here only when test prep is not shown, so that none of them
                // appears twice in the nav drawer.
                if (CommonUtils.isProductEligibleForETextBook(topLevelProduct, product.getQbankId(), subscription)) {
                    titles.add(subscriptionActivity.getResources().getString(R.string.header_item_etextbook));
                }
                if ((topLevelProduct == QbankEnums.TopLevelProduct.CFA) && product.getFormulaSheet()) {
                    titles.add(subscriptionActivity.getResources().getString(R.string.simple_sheets));
                }
                // Without test prep, a QBank entry is added only for lecture-eligible products in
                // the lecture-only-assessment group.
                if (isEligibleForLectures && isLectureOnlyAssessmentQbanks(productId)) {
                    titles.add(subscriptionActivity.getResources().getString(R.string.header_item_qbank));
                }
                // Practice exams / sim items are shown based on the presence of assessments.
                if (!CommonUtils.isNullOrEmpty(product.getAssessmentsMap())) {
                    if (CommonUtils.isWileyProduct(product.getQbankId())) {
                        titles.add(subscriptionActivity.getResources().getString(R.string.practice_exams));
                    } else {
                        titles.add(subscriptionActivity.getResources().getString(R.string.header_item_sim_qbank));
                    }
                    // Without a QBank item, search and notes are added as top level items.
                    if(!titles.contains(subscriptionActivity.getResources().getString(R.string.header_item_qbank))){
                        // For example, a product with assessments but outside that group ends up
                        // with the assessments item followed by search and notes at the top level.
                        titles.add(subscriptionActivity.getResources().getString(R.string.search));
                        titles.add(subscriptionActivity.getResources().getString(R.string.notes));
                    }
                }
            }
            // Events, when enabled, and then the shared dynamic-approach labels always come last
            // in this branch.
            if (product.getWebinars()) {
                titles.add(subscriptionActivity.getResources().getString(R.string.events));
            }
            titles.addAll(Arrays.asList(subscriptionActivity.getResources().getStringArray(
                    R.array.nav_drawer_header_labels_dynamic_approach)));
            if(isSim){
                // Sim subscriptions have no notebook.
                titles.remove(subscriptionActivity.getString(R.string.header_item_notebook));
            }
        }
        // This applies to both branches, so the item is removed from fixed and product-driven
        // menus alike. Removing a title that is absent changes nothing.
        if(!subscriptionActivity.getResources().getBoolean(R.bool.hasShareMyProgressNavItem)){
            // Removing the share my progress nav item where it is not supported.
            titles.remove(subscriptionActivity.getString(R.string.nav_item_share_my_progress));
        }

        // Creating standard top level menu.
        if (!CommonUtils.isNullOrEmpty(titles)) {
            // Top-level ids are the 1-based positions. Every node starts at depth 0 with parent 0
            // and is marked as having children until the child pass below finds none.
            for (int i = 0; i < titles.size(); i++) {
                NavDrawer navDrawer = new NavDrawer();
                navDrawer.setId(i + 1);
                navDrawer.setName(titles.get(i));
                if (navDrawer.getName() != null) {
                    // The tag is the title's first word in upper case, for example a title like
                    // "Practice Exams" gives PRACTICE. The child-menu switch keys on this tag.
                    navDrawer.setTagName(navDrawer.getName().split(" ", 2)[0].toUpperCase());
                }
                navDrawer.setNodeDepth(0);
                navDrawer.setParentId(0);
                navDrawer.setHasChildren(true);
                if (i == 0) {
                    navDrawer.setExpanded(true);
                }
                // When the QBank item is reached and the currently selected screen belongs to the
                // QBank or performance menus, expansion moves from the first item to QBank. A
                // QBank item that is already first is skipped, because it starts expanded.
                if (!navDrawer.isExpanded() && navDrawer.getName().equals(subscriptionActivity.getResources().getString(R.string.header_item_qbank))) {
                    if ((isQBankFragment())) {
                        if ((navDrawerList.size() > 0) && navDrawerList.get(0).isExpanded()) {
                            navDrawerList.get(0).setExpanded(false);
                        }
                        navDrawer.setExpanded(true);
                    }
                }
                navDrawerList.add(navDrawer);
            }
        }

        if (!CommonUtils.isNullOrEmpty(navDrawerList)) {
            for (int j = 0; j < navDrawerList.size(); j++) {
                int childResourceID = 0;
                // Read from the application subscription, which the product branch above may have
                // set to the first product id.
                final int qbankId = qbankApplication.getSubscription().getqBankId();
                // Tags not listed here leave childResourceID at 0. getIdentifier also returns 0
                // when the named array does not exist. Either way the item becomes a leaf below.
                switch (navDrawerList.get(j).getTagName()) {
                    case "QBANK":
                        childResourceID = subscriptionActivity.getResources().getIdentifier(
                                "nav_qbank", "array", subscriptionActivity.getPackageName());
                        // The default QBank array is replaced for one specific qbank id, for
                        // lecture products without test prep in the lecture-only-assessment group,
                        // or for qualifying ids under one top-level product. The first matching
                        // condition wins.
                        if (qbankId == QbankEnums.QBANK_ID.FNP.getQbankId()) {
                            childResourceID = subscriptionActivity.getResources().getIdentifier(
                                    "nav_qbank_fnp", "array", subscriptionActivity.getPackageName());
                        } else if (CommonUtils.isProductEligibleForLectures(topLevelProduct, productId, subscription) && qbankApplication.getSubscription().getQbankMap() != null &&
                                    !qbankApplication.getSubscription().getQbankMap().get(productId).isShowTestPrep() &&
                                        isLectureOnlyAssessmentQbanks(qbankId)) {
                            childResourceID = subscriptionActivity.getResources().getIdentifier(
                                            "nav_qbank_lecture_only_assessment_subscription", "array", subscriptionActivity.getPackageName());
                        } else if ((topLevelProduct == QbankEnums.TopLevelProduct.CPA) && (CommonUtils.isNewCPA(qbankId) || CommonUtils.isOldCPA(qbankId))) {
                            childResourceID = subscriptionActivity.getResources().getIdentifier(
                                            "nav_qbank_cpa", "array", subscriptionActivity.getPackageName());
                        }
                        break;
                    case "MOCK":
                        // Sim subscriptions and those without a product map use the fixed
                        // assessment array. Otherwise the dynamic marker is chosen only when the
                        // product has assessments; without them the item becomes a leaf.
                        if (isSim || CommonUtils.isNullOrEmpty(subscription.getQbankMap())) {
                            childResourceID = subscriptionActivity.getResources().getIdentifier(
                                    "nav_sim_assessment", "array", subscriptionActivity.getPackageName());
                        } else {
                            if (!CommonUtils.isNullOrEmpty(subscription.getQbankMap().get(productId).getAssessmentsMap())) {
                                childResourceID = subscriptionActivity.getResources().getIdentifier(
                                        "nav_sim_assessment_dynamic", "array", subscriptionActivity.getPackageName());
                            }
                        }
                        break;
                    case "FLASHCARDS":
                        // Flashcards get children only when the app resource flag is on and
                        // CommonUtils allows canned flashcards. Otherwise 0 makes the item a leaf.
                        childResourceID = (subscriptionActivity.getResources().getBoolean(R.bool.has_canned_flashcards)
                                && CommonUtils.isCannedFlashcardsAllowed(qbankApplication)) ? subscriptionActivity.getResources().getIdentifier(
                                "nav_flashcard", "array", subscriptionActivity.getPackageName()) : 0;
                        break;
                    case "LECTURES":
                        childResourceID = subscriptionActivity.getResources().getIdentifier(
                                "nav_lectures", "array", subscriptionActivity.getPackageName());
                        break;
                    case "SYLLABUS":
                        childResourceID = subscriptionActivity.getResources().getIdentifier(
                                "nav_syllabus", "array", subscriptionActivity.getPackageName());
                        break;
                    case "ASSESSMENTS":
                    case "PRACTICE":
                        if (isSim || CommonUtils.isNullOrEmpty(subscription.getQbankMap())) {
                            childResourceID = subscriptionActivity.getResources().getIdentifier(
                                    "nav_sim_assessment", "array", subscriptionActivity.getPackageName());
                        } else {
                            Product product = subscription.getQbankMap().get(productId);
                            if (!CommonUtils.isNullOrEmpty(product.getAssessmentsMap())) {
                                childResourceID = subscriptionActivity.getResources().getIdentifier(
                                        "nav_sim_assessment_dynamic", "array", subscriptionActivity.getPackageName());
                            }
                        }
                        break;
                    case "HELP":
                        // Full help children need a non-sim, non-trial subscription that either
                        // has no product map or whose current product may be reset. Every other
                        // case gets the sim help array.
                        childResourceID = (!isSim && !CommonUtils.isFreeTrial(qbankApplication)
                                && (CommonUtils.isNullOrEmpty(qbankApplication.getSubscription().getQbankMap())
                                || qbankApplication.getSubscription().getQbankMap().get(subscription.getqBankId()).isEligibleToReset())) ?
                                subscriptionActivity.getResources().getIdentifier(
                                        "nav_help", "array", subscriptionActivity.getPackageName()) :
                                subscriptionActivity.getResources().getIdentifier(
                                        "nav_sim_help", "array", subscriptionActivity.getPackageName());
                        break;
                }
                if (childResourceID != 0) {
                    List<NavDrawer> childMenu;
                    // The dynamic array's resource id acts only as a marker. Children come from
                    // the product's assessments map, each using its map key as id rather than
                    // childId, with the top-level item as parent. childId still advances once per
                    // child.
                    if (childResourceID == subscriptionActivity.getResources().getIdentifier("nav_sim_assessment_dynamic",
                            "array", subscriptionActivity.getPackageName())) {
                        childMenu = new ArrayList<>();
                        Product product = subscription.getQbankMap().get(productId);
                        for (int key : product.getAssessmentsMap().keySet()) {
                            childMenu.add(getNavDrawer(product.getAssessmentsMap().get(key).getCourseName(),
                                    key, navDrawerList.get(j).getId(), 1));
                            childId++;
                        }
                        if (!CommonUtils.isNullOrEmpty(childMenu)) {
                            navDrawerList.get(j).setChildList(childMenu);
                        }
                    } else {
                        childMenu = null;
                        // The titles variable is reused here to hold this one item's child array.
                        titles = new ArrayList<>(Arrays.asList(subscriptionActivity.getResources().getStringArray(childResourceID)));
                        if (!CommonUtils.isNullOrEmpty(titles)) {
                            childMenu = new ArrayList<>();
                            for (int k = 0; k < titles.size(); k++) {
                                // For the two product families checked here, a child matching the
                                // full-course label is renamed before its node is built.
                                if (titles.get(k).equalsIgnoreCase(subscriptionActivity.getResources().getString(R.string.full_course))
                                        && (CommonUtils.isCMA11ThHourProduct(qbankApplication.getSubscription().getqBankId())
                                        || CommonUtils.isCFA11ThHourProduct(qbankApplication.getSubscription().getqBankId()))) {
                                    titles.set(k, "11th Hour Review");
                                }
                                childMenu.add(getNavDrawer(titles.get(k), childId, navDrawerList.get(j).getId(), 1));
                                childId++;
                            }
                        }
                    }
                    if (!CommonUtils.isNullOrEmpty(childMenu)) {
                        navDrawerList.get(j).setChildList(childMenu);
                    }
                } else {
                    // A zero id means no child array applies, so the item is marked as a leaf.
                    navDrawerList.get(j).setHasChildren(false);
                }
            }
        }
        // Filtering out the child features the subscription is not eligible for.
        navDrawerList = getDrawerItems(navDrawerList, subscription);
        return navDrawerList;
    }

    /**
     * True when the application's selected nav item title equals an entry of the QBank child array
     * or of the performance array. The sim variant of the performance array is used when isSim is
     * set.
     */
    private boolean isQBankFragment() {
        boolean isWithinQBank = false;
        List<String> titles = new ArrayList<>(Arrays.asList(subscriptionActivity.getResources().getStringArray(R.array.nav_qbank)));
        titles.addAll(Arrays.asList(subscriptionActivity.getResources().getStringArray(
                isSim ? R.array.nav_performance_sim : R.array.nav_performance)));
        for (String menu : titles) {
            if (menu.equals(qbankApplication.getSelectedNavDrawerItem())) {
                isWithinQBank = true;
                break;
            }
        }

        return isWithinQBank;
    }

    /**
     * Builds one level of nodes from a string array, giving each the next childId and the given
     * parent and depth. An empty array gives an empty list.
     */
    private List<NavDrawer> getNestedChildList(int childResourceId, int parentId, int nodeDepthLevel) {
        List<String> list = new ArrayList<>(Arrays.asList(subscriptionActivity.getResources().getStringArray(childResourceId)));
        List<NavDrawer> nestedChildList = new ArrayList<>();
        if (!CommonUtils.isNullOrEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                nestedChildList.add(getNavDrawer(list.get(i), childId, parentId, nodeDepthLevel));
                childId++;
            }
        }
        return nestedChildList;
    }

    /**
     * Creates one node. The performance title, and the flashcards title when allowed, get a nested
     * level with this node's id as parent; every other title becomes a leaf.
     */
    private NavDrawer getNavDrawer(String title, int setId, int setParentId, int setLevel) {
        NavDrawer menu = new NavDrawer();
        menu.setId(setId);
        menu.setName(title);
        menu.setNodeDepth(setLevel);
        menu.setParentId(setParentId);
        if (title.equalsIgnoreCase(subscriptionActivity.getResources().getString(R.string.performance))) {
            int resourceId = isSim ? subscriptionActivity.getResources().getIdentifier(
                    "nav_performance_sim", "array", subscriptionActivity.getPackageName()) :
                    subscriptionActivity.getResources().getIdentifier(
                            "nav_performance", "array", subscriptionActivity.getPackageName());
            // Nested children take depth setLevel + 1, so a performance node at depth 1 has its
            // entries at depth 2.
            menu.setChildList(getNestedChildList(resourceId, setId, setLevel + 1));
            menu.setHasChildren(true);
        } else if (title.equalsIgnoreCase(subscriptionActivity.getResources().getString(R.string.nav_item_flash_cards))
                && subscriptionActivity.getResources().getBoolean(R.bool.has_canned_flashcards)
                && CommonUtils.isCannedFlashcardsAllowed(qbankApplication)) {
            menu.setChildList(getNestedChildList(
                    subscriptionActivity.getResources().getIdentifier("nav_flashcard", "array",
                            subscriptionActivity.getPackageName()), setId, setLevel + 1));
            menu.setHasChildren(true);
        } else {
            menu.setHasChildren(false);
        }

        return menu;
    }

    /**
     * A null or empty list leaves the previously bound adapter in place. A positional click is
     * forwarded to the listener, if any, and then the drawer closes.
     */
    private void setupNavDrawerAdapterAndExpandableRecyler(List<NavDrawer> list) {
        if (!CommonUtils.isNullOrEmpty(list)) {
            adapter = new NavDrawerExpandableRecyclerAdapterKotlin(subscriptionActivity, qbankApplication, list, isSim,
                    new ClickListener() {
                        @Override
                        public void onClick(View v) {
                        }

                        @Override
                        public void onClick(View view, int position) {
                            if (drawerListener != null) {
                                drawerListener.onDrawerItemSelected(view, position);
                            }
                            mDrawerLayout.closeDrawer(containerView);
                        }
                    });

            LinearLayoutManager manager = new LinearLayoutManager(subscriptionActivity);
            subscriptionRecyclerView.setAdapter(adapter);
            subscriptionRecyclerView.setLayoutManager(manager);
        }
    }

    /**
     * Binds the flat subscription list. Unlike the expandable variant, it is installed even when
     * the list is empty.
     */
    private void setupAdapterAndRecyler(List<NavDrawerItem> list) {
        adapter = new NavigationDrawerAdapter(subscriptionActivity, list, new ClickListener() {
            @Override
            public void onClick(View v) {
            }

            @Override
            public void onClick(View view, int position) {
                if (drawerListener != null) {
                    drawerListener.onDrawerItemSelected(view, position);
                }
                mDrawerLayout.closeDrawer(containerView);
            }
        });
        subscriptionRecyclerView.setAdapter(adapter);
        subscriptionRecyclerView.setLayoutManager(new LinearLayoutManager(subscriptionActivity));
    }

    private void setupDrawerToggleAndLayout(int fragmentId, DrawerLayout drawerLayout, final Toolbar toolbar) {
        // containerView must be a view inside the DrawerLayout, since closeDrawer is later called
        // with it.
        containerView = subscriptionActivity.findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        mDrawerToggle = new ActionBarDrawerToggle(
                subscriptionActivity, drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                // The keyboard is closed as the drawer opens. The options menu is rebuilt on both
                // open and close.
                CommonUtils.closeKeyBoard(subscriptionActivity);
                super.onDrawerOpened(drawerView);
                subscriptionActivity.invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                subscriptionActivity.invalidateOptionsMenu();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Fades the toolbar as the drawer slides. The offset runs from 0 when closed to 1
                // when open, so alpha goes from 1 down to 0.5, for example 0.75 at half open.
                toolbar.setAlpha(1 - slideOffset / 2);
            }
        };
        // setDrawerListener replaces the listener set by an earlier call, so each setup call
        // leaves only the newest toggle attached.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    /**
     * Binds the subject-review topic tree. Clicks are routed to the activity by the current qbank
     * id, and ids without a branch do nothing.
     */
    private void setupAdapterAndExpandableRecyler(List<TopicBean> list) {
        adapter = new MyExpandableRecyclerAdapter(subscriptionActivity, qbankApplication, list, new ClickListener() {
            @Override
            public void onClick(View v) {

            }

            @Override
            public void onClick(View view, int position) {
                // For the first id, the click's tag, compared ignoring case with the literal
                // phrase, selects the patient-note variant. The second id passes the tag text on,
                // so that view's tag must be non-null.
                if (subscriptionActivity.getSubscription().getqBankId() == 10) {
                    subscriptionActivity.loadStep2CsWithData(view.getId(), ((view.getTag() != null) &&
                            ("interactive patient note".equalsIgnoreCase(view.getTag().toString()))), position);
                } else if (subscriptionActivity.getSubscription().getqBankId() == 7) {
                    subscriptionActivity.loadSubjectReviewWithQuestion(view.getId(), view.getTag().toString(), position);
                }
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(subscriptionActivity);
        subscriptionRecyclerView.setAdapter(adapter);
        subscriptionRecyclerView.setLayoutManager(manager);
    }

    /**
     * Picks the adapter-specific update by runtime type; with no adapter or another type nothing
     * happens. Any exception thrown during the update is caught and ignored.
     */
    public void updateAdapterView(int selectedpos) {
        try {
            if (adapter instanceof NavigationDrawerAdapterForSubjectReview) {
                ((NavigationDrawerAdapterForSubjectReview) adapter).updateSubtopicView(selectedpos);
            } else if (adapter instanceof MyExpandableRecyclerAdapter) {
                ((MyExpandableRecyclerAdapter) adapter).updateSelectedView(selectedpos);
            } else if (adapter instanceof NavDrawerExpandableRecyclerAdapterKotlin) {
                ((NavDrawerExpandableRecyclerAdapterKotlin) adapter).updateSelectedView(selectedpos);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Only the expandable nav adapter is handled. The selection is stored on the application
     * first, where isQBankFragment reads it. A "Lectures" or "QBANK" selection then expands the
     * first top-level item whose name matches ignoring case, using its list index as the parent
     * position.
     */
    public void updateNavigator(String selectedNavDrawerItem) {
        if (adapter instanceof NavDrawerExpandableRecyclerAdapterKotlin) {
            qbankApplication.setSelectedNavDrawerItem(selectedNavDrawerItem);
            if (selectedNavDrawerItem.equalsIgnoreCase("Lectures")
                    || selectedNavDrawerItem.equalsIgnoreCase("QBANK")) {
                if (!CommonUtils.isNullOrEmpty(navDrawerItemList)) {
                    for (int i = 0; i < navDrawerItemList.size(); i++) {
                        if (navDrawerItemList.get(i).getName().equalsIgnoreCase(selectedNavDrawerItem)) {
                            ((NavDrawerExpandableRecyclerAdapterKotlin) adapter).expandParent(i);
                            break;
                        }
                    }
                }
            }
            // A full refresh lets the adapter redraw selection and expansion state.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Used to update the nav drawer by filtering out those features that are not eligible for subscription
     * If there is no data available then the original unModifiedTiles list is returned.
     *
     * @return -> modified list returned.
     */
    private List<NavDrawer> getDrawerItems(List<NavDrawer> unModifiedTiles, Subscription subscription) {
        // The input list itself is changed and returned. Only each top-level item's direct
        // children are filtered; nested levels are left as they are.
        List<NavDrawer> modifiedDrawerList = unModifiedTiles;
        if (!CommonUtils.isNullOrEmpty(modifiedDrawerList)) {
            List<String> navdDrawerFeatureList = new ArrayList<>(Arrays.asList(subscriptionActivity.getResources()
                    .getStringArray(R.array.nav_drawer_features)));
            for (NavDrawer navDrawer : modifiedDrawerList) {
                if (!navdDrawerFeatureList.isEmpty()) {
                    List<NavDrawer> modifiedFirstNodeChildAsDrawerItemList = new ArrayList<>();
                    if (!CommonUtils.isNullOrEmpty(navDrawer.getChildList())) {
                        for (NavDrawer navDrawerItem : navDrawer.getChildList()) {
                            // Children whose names appear in the feature array are kept only when
                            // the mapped feature is eligible for the subscription. All other
                            // children are kept unchanged and in order.
                            if (navdDrawerFeatureList.contains(navDrawerItem.getName())) {
                                QbankEnums.FeaturesMapping mapping = QbankEnums.FeaturesMapping.getFeatureByFeatureName(navDrawerItem.getName());
                                if (CommonUtils.isFeatureTitleAndEligible(subscription, mapping)) {
                                    modifiedFirstNodeChildAsDrawerItemList.add(navDrawerItem);
                                }
                            } else {
                                modifiedFirstNodeChildAsDrawerItemList.add(navDrawerItem);
                            }
                        }
                        navDrawer.setChildList(modifiedFirstNodeChildAsDrawerItemList);
                    }
                }
            }
        }
        return modifiedDrawerList;
    }


    /**
     * Returns at once when the fragment is detached. Tablets show a shared popup fragment unless
     * one is already showing. Phones build a bottom sheet whose rows come from
     * setUpQbankAsFeaturesView.
     */
    private void buildQbankAsFeaturesBottomViews() {
        if (getContext() == null) {
            return;
        }
        if (isTablet) {
            if (!CommonUtils.isCustomPopupAlreadyShowing(getFragmentManager())) {
                CustomPopupWindowFragment fragment = new CustomPopupWindowFragment();
                fragment.setDialogKey(16);
                fragment.show(subscriptionActivity);
            }
        } else {
            QbankAsFeaturesSelectionLayoutBinding qbankAsFeaturesBinding =
                    DataBindingUtil.inflate(getLayoutInflater(), R.layout.qbank_as_features_selection_layout, null, false);
            qbankAsFeaturesBSD = new BottomSheetDialog(getContext());
            qbankAsFeaturesBSD.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    BottomSheetDialog d = (BottomSheetDialog) dialog;
                    FrameLayout bottomSheet = d.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                    if (bottomSheet != null) {
                        BottomSheetBehavior behaviour = BottomSheetBehavior.from(bottomSheet);
                        // Setting the peek height to the full screen height and the state to
                        // expanded opens the sheet completely instead of at a partial height.
                        behaviour.setPeekHeight(Resources.getSystem().getDisplayMetrics().heightPixels);
                        behaviour.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }

                }
            });
            // Rows are added before the content is set. Passing null marks the bottom-sheet case,
            // so the click handler ignores the cancel button and dismisses through the sheet.
            setUpQbankAsFeaturesView(((LinearLayout) qbankAsFeaturesBinding.getRoot()), null);
            qbankAsFeaturesBSD.setContentView(qbankAsFeaturesBinding.getRoot());
            qbankAsFeaturesBSD.show();
        }
    }

    /**
     * Adds one row per product in the subscription's product map to the master layout and gives
     * every row one shared click handler. The tablet popup passes itself in and receives the same
     * handler.
     */
    public void setUpQbankAsFeaturesView(final LinearLayout qbankAsFeaturesLayout,
                                         final CustomPopupWindowFragment qbankAsFeaturePopupWindowFragment) {
        final LinearLayout qbankAsFeaturesItemMaster = qbankAsFeaturesLayout.findViewById(R.id.qbank_as_features_item_master);
        View.OnClickListener qbankAsFeatureLayoutClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only matters for the popup. In the bottom-sheet case that click falls
                // through and, lacking the row tag, is ignored.
                if (v.getId() == R.id.cancelBtn && qbankAsFeaturePopupWindowFragment != null) {
                    qbankAsFeaturePopupWindowFragment.dismiss();
                    return;
                }
                // Rows are recognised by their tag, and each row's view id is its product key,
                // which is how the click learns the chosen product.
                if ((v.getTag() != null) && ((String) v.getTag()).equals("QBANK_AS_FEATURES_ITEM")) {
                    if (v.getId() == qbankApplication.getSubscription().getqBankId()) {
                        dismissQbankAsFeaturesPopup(qbankAsFeaturePopupWindowFragment);
                    } else if (v.getId() != qbankApplication.getSubscription().getqBankId()) {
                        // Switching product moves the check mark and resets the menu so only the
                        // first item is expanded. It then stores the new qbank id, asks the
                        // activity to reload, and closes both the picker and the drawer.
                        for (int i = 0; i < qbankAsFeaturesItemMaster.getChildCount(); i++) {
                            qbankAsFeaturesItemMaster.getChildAt(i).findViewById(R.id.check_mark).setVisibility(View.INVISIBLE);
                        }
                        v.findViewById(R.id.check_mark).setVisibility(View.VISIBLE);
                        if (adapter instanceof NavDrawerExpandableRecyclerAdapterKotlin) {
                            ((NavDrawerExpandableRecyclerAdapterKotlin) adapter).collapseAllParents();
                            ((NavDrawerExpandableRecyclerAdapterKotlin) adapter).expandParent(0);
                        }
                        subscriptionActivity.resetUsmleReviewFragment();
                        qbankApplication.getSubscription().setqBankId(v.getId());
                        subscriptionActivity.loadCategoryForSubscription(qbankApplication.getSubscription());
                        dismissQbankAsFeaturesPopup(qbankAsFeaturePopupWindowFragment);
                        mDrawerLayout.closeDrawer(containerView);
                    }
                }
            }
        };
        if (qbankAsFeaturePopupWindowFragment != null) {
            qbankAsFeaturePopupWindowFragment.setClickListener(qbankAsFeatureLayoutClickListener);
        }
        for (int optionsKey : qbankApplication.getSubscription().getQbankMap().keySet()) {
            QbankAsFeaturesItemBinding qbankAsFeaturesItemBinding =
                    DataBindingUtil.inflate(getLayoutInflater(), R.layout.qbank_as_features_item, null, false);
            qbankAsFeaturesItemBinding.setQbankName(qbankApplication.getSubscription().getQbankMap().get(optionsKey).getCourseName());
            View view = qbankAsFeaturesItemBinding.getRoot();
            // Using the map key as the view id ties the row to its product; for example, a row
            // built for key 42 reports 42 from getId when clicked.
            view.setId(optionsKey);
            view.setTag("QBANK_AS_FEATURES_ITEM");
            view.setOnClickListener(qbankAsFeatureLayoutClickListener);
            // Row height is scaled from 60 and the start margin from 20 only while a context is
            // attached. Otherwise the inflated layout's own params apply.
            if (getContext() != null) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        CommonUtils.getScaledPixelValue(60, getContext()));
                params.setMarginStart(CommonUtils.getScaledPixelValue(20, getContext()));
                view.setLayoutParams(params);
            }
            // Only the current product's row starts with its check mark shown.
            if (optionsKey == qbankApplication.getSubscription().getqBankId()) {
                qbankAsFeaturesItemBinding.checkMark.setVisibility(View.VISIBLE);
            }
            qbankAsFeaturesItemMaster.addView(view);
        }
    }

    /**
     * Dismisses the corresponding popup based on the device type.
     *
     * @param qbankAsFeaturePopupWindowFragment -> PopupWindowFragment.
     */
    private void dismissQbankAsFeaturesPopup(CustomPopupWindowFragment qbankAsFeaturePopupWindowFragment) {
        // The popup path needs both a tablet and a fragment. Every other case dismisses the bottom
        // sheet, which therefore must already have been created.
        if (isTablet && (qbankAsFeaturePopupWindowFragment != null)) {
            qbankAsFeaturePopupWindowFragment.dismiss();
        } else {
            qbankAsFeaturesBSD.dismiss();
        }

    }

    /**
     * Attaches eTextbook volumes as children of the top-level item named eTextbook, matched
     * ignoring case, and rebinds the drawer. Nothing happens when either list is null, when no
     * such item exists, or when no type-1 file is present. isETextBook decides whether that item
     * is shown expanded.
     */
    public void populateETextBookVolumes(List<ResourceFile> nativeETextBookResourcesList, boolean isETextBook) {
        if ((nativeETextBookResourcesList != null && (navDrawerItemList != null))) {
            NavDrawer nativeETextBookFileItem = navDrawerItemList.stream().filter(navItem ->
                    navItem.getName().equalsIgnoreCase("eTextbook")).findFirst().orElse(null);
            if (nativeETextBookFileItem != null) {
                List<NavDrawer> navDrawerNativeETextBookFileList = new ArrayList<>();
                for (int i = 0; i < nativeETextBookResourcesList.size(); i++) {
                    // Resource type 1 marks an eTextbook file.
                    if (nativeETextBookResourcesList.get(i).getResourceTypeId() == 1) {
                        // Each volume takes the next childId, depth 1 and the eTextbook item as
                        // parent. getNavDrawer makes it a leaf unless its title matches the
                        // performance or flashcards label.
                        NavDrawer eTextbookDrawer = getNavDrawer(nativeETextBookResourcesList.get(i).getFileTitle(), childId++,
                                nativeETextBookFileItem.getId(), 1);
                        eTextbookDrawer.setTagName("eTextbook");
                        navDrawerNativeETextBookFileList.add(eTextbookDrawer);
                    }
                }

                if (!navDrawerNativeETextBookFileList.isEmpty()) {
                    // The current adapter is cast to the expandable nav adapter, so this path
                    // expects the category menu to be bound. Every parent is collapsed before the
                    // tree is changed.
                    if (adapter != null) {
                        ((NavDrawerExpandableRecyclerAdapterKotlin) adapter).collapseAllParents();
                    }
                    nativeETextBookFileItem.setChildList(navDrawerNativeETextBookFileList);
                    nativeETextBookFileItem.setHasChildren(true);
                    nativeETextBookFileItem.setExpanded(isETextBook);
                    // A new adapter is built over the same list so the added children appear. The
                    // flag set next blocks repopulation from setUpCategoryListView.
                    setupNavDrawerAdapterAndExpandableRecyler(navDrawerItemList);
                    isETextBookMenuPopulated = true;
                }
            }
        }
    }

    /**
     * True for several product families checked through CommonUtils and two specific qbank ids.
     * When test prep is hidden, these products get a QBank entry and their own QBank child array.
     */
    private boolean isLectureOnlyAssessmentQbanks(int qbankId) {
        return CommonUtils.isCMAProduct(qbankId) || CommonUtils.isCMTProduct(qbankId) ||
                (qbankId == QbankEnums.QBANK_ID.CFA_LEVEL_3.getQbankId()) ||
                CommonUtils.isCIAProduct(qbankId) || CommonUtils.isCAIAProduct(qbankId) ||
                (qbankId == QbankEnums.QBANK_ID.CIMA.getQbankId());
    }

    /**
     * The listener receives positional clicks from the subscription list and the category menu,
     * but not from the subject-review tree.
     */
    public void setDrawerListener(FragmentDrawerListener listener) {
        this.drawerListener = listener;
    }


    /**
     * Adds a positional click. Every implementation in this class acts only on the positional form
     * and leaves the one-argument onClick empty.
     */
    public interface ClickListener extends View.OnClickListener {
        void onClick(View view, int position);
    }

    /**
     * Called with the clicked view and its adapter position before the drawer closes.
     */
    public interface FragmentDrawerListener {
        void onDrawerItemSelected(View view, int position);
    }
}
