/*
 * Shows a list of exhibits passed in the launching intent (images, audio, video, PDF, or documents
 * fetched over the network) inside a popup window whose theme and layout depend on the product,
 * the test interface and the color mode. onCreate reads the extras and any saved state, picks a
 * theme and layout, and sizes the window. onResume then calls initMedia, which wires the
 * previous/next buttons or the exhibit tabs and configures the WebView. Both routes end in
 * loadMedia, which builds an HTML page for the item at mediaIndex, so mediaIndex, mediaList, media
 * and mediaText are state shared by the lifecycle methods and the click handlers. Closing, back,
 * and the flashcard or notebook actions all mark the window closed, set a result intent and
 * finish.
 */
package com.garritec.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.garritec.R;
import com.garritec.asynctasks.DocumentReaderAsyncTask;
import com.garritec.asynctasks.TaskDelegate;
import com.garritec.bean.Media;
import com.garritec.config.QbankApplication;
import com.garritec.util.CommonUtils;
import com.garritec.util.CommonViewUtils;
import com.garritec.util.QbankEnums;

import java.util.ArrayList;

/**
 * Displays exhibit media in a popup window.
 */
public class ExhibitWindowActivity extends PopupWindowActivity{ 

	/**
	 * isExhibitActivityClosed stops onResume from reloading media once the window was closed or
	 * left; isDrugAd hides the flashcard and notebook buttons for image and document exhibits.
	 */
	private boolean isExhibitActivityClosed, isDrugAd = false, showAddToExistingCard, isAddToExistingCard, isTablet;
	private Media media;

	/**
	 * mediaIndex is the position in mediaList of the exhibit being shown; colorMode selects both
	 * the window theme and the page colors in loadMedia.
	 */
	private int mediaIndex, colorMode;
	private QbankApplication qbankApplication;
	private MediaPlayer mp;
	/**
	 * Holds the markup returned by the document reader, so the flashcard and notebook actions can
	 * return it as MEDIA_TEXT.
	 */
	private StringBuilder mediaText;
	private WebView mediaWebView;
	private ExhibitWindowActivity exhibitWindowActivity;
	private ArrayList<Media> mediaList;
	/**
	 * Set by loadMedia from colorMode and used as a CSS class on the document exhibit container.
	 */
	private String colorModeDescription;
	private QbankEnums.TopLevelProduct topLevelProduct;
	private QbankEnums.TestInterface testInterface = QbankEnums.TestInterface.DEFAULT;
	private boolean hasUWorldInterface;

	private MediaController mMediaController;
	private ProgressDialog progressDialog;
	private LinearLayout parentLayout;

	/**
	 * Point size used for the body and table text in every generated page; it defaults to 12 when
	 * the extra is absent.
	 */
	private int CURRENT_FONTSIZE;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before super.onCreate and setContentView, because window features cannot be
		// requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		exhibitWindowActivity = this;
		isTablet = CommonUtils.isTablet(this);
		topLevelProduct = CommonUtils.getTopLevelProduct(exhibitWindowActivity);
		qbankApplication = CommonUtils.getApplicationContext(this);
		// The rest of onCreate reads the subscription from the application object, so without it
		// the user is sent to login (clearing activities above it) and this window finishes early.
		if (qbankApplication == null) {
			Intent i = new Intent(exhibitWindowActivity, LoginActivityKotlin.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
			return;
		}
		final Bundle bundle = getIntent().getExtras();
		if (bundle != null){
			// A missing "mediaList" extra leaves mediaList null; the navigation and tab code check
			// for that, but loadMedia then has no media to show.
			ArrayList<Media> list = bundle.getParcelableArrayList("mediaList");
			if(list!=null){
				mediaList = bundle.getParcelableArrayList("mediaList");
			}else{
				mediaList = null;
			}
			showAddToExistingCard = getIntent().getBooleanExtra("showAddToExistingCard", false);
			colorMode = bundle.getInt("colorMode", QbankEnums.ColorMode.WHITE.getColorModeId());
			CURRENT_FONTSIZE = bundle.getInt("font_size", 12);
			isDrugAd = bundle.getBoolean("isDrugAd", false);

			// The interface flag is derived only when the extra is present; otherwise
			// testInterface stays DEFAULT and the flag stays false.
			if( bundle.containsKey("testInterface") ) {
				testInterface = (QbankEnums.TestInterface) bundle.get("testInterface");
				hasUWorldInterface = CommonUtils.hasUWorldInterface(testInterface);
			}
		}

		//Set the color pallet for the window.
		if(hasUWorldInterface || CommonUtils.isAsCollegePrep(topLevelProduct) &&
				testInterface == QbankEnums.TestInterface.DEFAULT) {
			// Because && binds tighter than ||, this branch is taken when the interface flag is
			// set, or when the product is college prep and the interface is DEFAULT. The theme is
			// applied before setContentView so the inflated layout picks it up.
			CommonUtils.setUWorldInterfaceColorTheme(exhibitWindowActivity, colorMode);
		} else if(isTablet) {
			if((topLevelProduct == QbankEnums.TopLevelProduct.MCAT))
				CommonUtils.setCustomTheme(exhibitWindowActivity, QbankEnums.TopLevelProduct.NCLEX, colorMode);
			else if(CommonUtils.isSubjectReviewSubscription(qbankApplication.getSubscription())){
				// A subject-review subscription passes no product, so its theme depends only on
				// colorMode.
				CommonUtils.setCustomTheme(exhibitWindowActivity, null, colorMode);
			}else{
				CommonUtils.setCustomTheme(exhibitWindowActivity, topLevelProduct, colorMode);
			}
		}
		else{
			CommonUtils.setCustomTheme(exhibitWindowActivity, topLevelProduct, colorMode);
		}

		// The layout is chosen by device, subscription, product and interface; phones always use
		// the plain media_list layout.
		if (isTablet && CommonUtils.isSubjectReviewSubscription(qbankApplication.getSubscription())) {
			setContentView(R.layout.media_list_sat);
		} else if (isTablet) {
			if(topLevelProduct == QbankEnums.TopLevelProduct.CPA || hasUWorldInterface ||
					CommonUtils.isAsCollegePrep(topLevelProduct) &&
					testInterface == QbankEnums.TestInterface.DEFAULT) {
				setContentView(R.layout.media_list_cpa);
			} else if(topLevelProduct == QbankEnums.TopLevelProduct.USMLE){
				if(testInterface == QbankEnums.TestInterface.NBOME){
					setContentView(R.layout.media_list_nbome);
				}else{
					setContentView(R.layout.media_list_nbme);
				}
			}else {
				setContentView(R.layout.media_list_pearson);
			}
		} else {
			setContentView(R.layout.media_list);
		}
		parentLayout = (LinearLayout) findViewById(R.id.mediaPopupHeader);
		// Same condition as the theme choice: that branch shows one close button and hides the
		// other, which the layout is expected to contain.
		if(hasUWorldInterface || CommonUtils.isAsCollegePrep(topLevelProduct) &&
				testInterface == QbankEnums.TestInterface.DEFAULT){
			CommonUtils.showHideGone(parentLayout.findViewById(R.id.closePopupCFABtn), true);
			CommonUtils.showHideGone(parentLayout.findViewById(R.id.closePopupCPABtn), false);
		}
		if(isTablet){
			// On tablets the popup body takes 78% of the screen in each dimension and is centered,
			// leaving a margin around it.
			int width =  CommonUtils.getScaledWidth(0.78, exhibitWindowActivity);
			int height =  CommonUtils.getScaledHeight(0.78, exhibitWindowActivity);
			if(parentLayout != null){
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
				params.width = width;
				params.height = height;
				params.gravity = Gravity.CENTER;
				parentLayout.setLayoutParams(params);
				parentLayout.setOnTouchListener(otl);
				parentLayout.invalidate();
			}
		}
		getWindow().setLayout(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);


		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		mediaWebView = (WebView) findViewById(R.id.mediaWebView);
		// Saved state is read after the intent extras, so after a recreation the saved color mode,
		// font size and index override the launch values.
		if(savedInstanceState != null){
			isExhibitActivityClosed = savedInstanceState.getBoolean("IS_EXHIBIT_ACTIVITY_CLOSED");
			colorMode = savedInstanceState.getInt("COLOR_MODE");
			CURRENT_FONTSIZE = savedInstanceState.getInt("CURRENT_FONTSIZE");
			mediaIndex = savedInstanceState.getInt("MEDIA_INDEX");
		}

	}

	/** Shows the Exhibit window.
	 * @param v
	 * 
	 */
	public void initMedia(View v) {
		// Only three numeric color modes set an exhibit body background here; any other value
		// leaves the layout's own background.
		if(isTablet && topLevelProduct == QbankEnums.TopLevelProduct.USMLE && findViewById(R.id.exhibitBody) != null){
			if(colorMode == 0){
				findViewById(R.id.exhibitBody).setBackgroundColor(Color.parseColor("#3D3D3D"));
			}else if(colorMode == 1){
				findViewById(R.id.exhibitBody).setBackgroundColor(Color.parseColor("#FFFFFF"));
			}else if(colorMode == 2){
				findViewById(R.id.exhibitBody).setBackgroundColor(Color.parseColor("#FAF0D1"));
			}
		}
		// The navigation buttons are shown only when there are at least two exhibits.
		if( mediaList != null && !mediaList.isEmpty() && mediaList.size()>1 ){
			CommonUtils.showHideGone(findViewById(R.id.previousMediaImgBtn),true);
			CommonUtils.showHideGone(findViewById(R.id.nextMediaImgBtn),true);
		}
		if(findViewById(R.id.previousMediaImgBtn ) != null){
			findViewById(R.id.previousMediaImgBtn ).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Clamps at the first exhibit: at index 0 the click does nothing.
					if (mediaList != null && !mediaList.isEmpty() && mediaIndex > 0) {
						mediaIndex = mediaIndex - 1;
						loadMedia();
					}
				}
			});
		}
		if(findViewById(R.id.nextMediaImgBtn ) != null){
			findViewById(R.id.nextMediaImgBtn ).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Clamps at the last exhibit, so with 3 items the index never passes 2.
					if (mediaList != null && !mediaList.isEmpty() && mediaIndex < mediaList.size()-1) {
						mediaIndex = mediaIndex + 1;
						loadMedia();
					}
				}
			});
		}

		// Layouts with exhibit tabs load media through tab selection, so the direct loadMedia call
		// at the end is skipped for them.
		if(findViewById(R.id.exhibitTabLayout) != null) {
			buildExhibitTabs();
		}

		// Shown on every initMedia call and dismissed when a page finishes loading, or in onPause
		// and the close paths.
		progressDialog = CommonUtils.showProgressDialog(exhibitWindowActivity, "Please wait");
		progressDialog.setCancelable(true);

		mediaWebView.getSettings().setJavaScriptEnabled(true);
		mediaWebView.getSettings().setBuiltInZoomControls(true);
		mediaWebView.getSettings().setDisplayZoomControls(false);
		mediaWebView.getSettings().setLoadWithOverviewMode(true);
		// File-URL cross-access starts off here; loadMedia turns it on only for PDF exhibits.
		mediaWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
		mediaWebView.getSettings().setAllowFileAccessFromFileURLs(false);
		mediaWebView.getSettings().setUseWideViewPort(true);
		mediaWebView.setVisibility(View.VISIBLE);
		mediaWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		// Consuming every long press keeps the WebView from running its default long-press
		// handling.
		mediaWebView.setOnLongClickListener(new View.OnLongClickListener(){
			@Override
			public boolean onLongClick(View view){
				return true;
			}
		});

		mediaWebView.setWebChromeClient(new WebChromeClient(){

			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
				b.setMessage(message);
				b.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				}).create();
				b.show();
				result.confirm();
				return true;
			}});

		mediaWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {

				// The isFinishing check avoids dismissing the dialog while the activity is being
				// torn down.
				if(progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
					progressDialog.dismiss();
				}
			}
		});

		if(findViewById(R.id.exhibitTabLayout) == null) {
			try {
				loadMedia();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds one tab per exhibit titled "Exhibit 1", "Exhibit 2" and so on, and loads the exhibit
	 * whose tab is selected.
	 */
	private void buildExhibitTabs(){

		TabLayout tabLayout = findViewById(R.id.exhibitTabLayout);
		// Clears the tabs from an earlier initMedia call, since onResume can call this more than
		// once.
		tabLayout.removeAllTabs();
		String[] tabTitle = new String[mediaList.size()];
		for(int i = 0; i< mediaList.size(); i++) {
			tabTitle[i] = "Exhibit " + (i+1);
		}
		CommonViewUtils.buildTabs(tabLayout, tabTitle);

		TabLayout.OnTabSelectedListener selectedListener = new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {

				// The tab position becomes the shared mediaIndex, so the tabs and the loaded
				// exhibit stay in step.
				mediaIndex = tab.getPosition();
				if (mediaList != null && !mediaList.isEmpty() &&
					(mediaIndex >= 0 && mediaIndex <= mediaList.size())) {

					loadMedia();
				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		};

		tabLayout.addOnTabSelectedListener(selectedListener);

		// Selects the tab for the current (possibly restored) index. The explicit listener call
		// that follows makes that exhibit load even when select() does not report a change to the
		// listener.
		tabLayout.getTabAt(mediaIndex).select();
		selectedListener.onTabSelected(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()));
	}


	/**
	 * Builds and loads an HTML page for mediaList[mediaIndex] according to its media type. Any
	 * exception in the block is printed and reported with the same connection message dialog.
	 */
	private void loadMedia(){

		try {
			if(mediaList!=null)
				media = mediaList.get(mediaIndex);

			// The action buttons are hidden first; only the image and document branches show them
			// again once their content is in place.
			CommonUtils.showHideGone(findViewById(R.id.addToFlashCardBtn),false);
			CommonUtils.showHideGone(findViewById(R.id.addToExistingFlashCardBtn),false);
			CommonUtils.showHideGone(findViewById(R.id.notebookButton),false);

			String mediaCssPath = CommonUtils.getTableMediaCssPath(exhibitWindowActivity);

			mediaWebView.getSettings().setLoadWithOverviewMode(false);
			mediaWebView.getSettings().setLoadWithOverviewMode(true);
			mediaWebView.getSettings().setAllowFileAccess( true );  // let's access the file system in this webview
			// only the bundled PDF viewer needs to fetch documents from its file:// page
			boolean isPdfViewer = media != null && media.getMediaType() == QbankEnums.MediaType.PDF;
			mediaWebView.getSettings().setAllowUniversalAccessFromFileURLs(isPdfViewer);
			mediaWebView.getSettings().setAllowFileAccessFromFileURLs(isPdfViewer);
			mediaWebView.setInitialScale(0);
			StringBuilder abstractHTMKSB = new StringBuilder();
			abstractHTMKSB.append("<html>");
			abstractHTMKSB.append("<head>");
			abstractHTMKSB.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=0.7, maximum-scale=3.5, user-scalable=1\">");
			abstractHTMKSB.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"styles.css\">");
			abstractHTMKSB.append("<link rel=\"stylesheet\" type=\"text/css\" href='" + mediaCssPath+ "'>");
			abstractHTMKSB.append("<style type= \"text/css\">");
			abstractHTMKSB.append("a.textHighlight{background-color:yellow;text-decoration:none;cursor:pointer;color:black;}");
			abstractHTMKSB.append("img {max-width:100%;width:auto;max-height:100%;height:auto;padding:10px;}");
			abstractHTMKSB.append(".scrollMsgDiv {color: black; border:solid 1 #b1d5dd; background-color:#e7f2f5}");


			// The body rule is left open so the color-mode branch below can add its colors and
			// close it; for example, a SEPIA mode yields brown text on a cream background and the
			// class "sepiamode".
			abstractHTMKSB.append("body {font-family: helvetica;" + "nowrap:nowrap;" + "font-size:"+ CURRENT_FONTSIZE+"pt;");
			if (colorMode == QbankEnums.ColorMode.BLACK.getColorModeId()) {
				abstractHTMKSB.append("color:#FFFFFF; background: #3D3D3D;}");
				colorModeDescription = "nightmode";
			} else if (colorMode == QbankEnums.ColorMode.SEPIA.getColorModeId()) {
				abstractHTMKSB.append("color:#5d4037; background: #FAF0D1;}");
				colorModeDescription = "sepiamode";
			} else if (colorMode == QbankEnums.ColorMode.GRAY.getColorModeId()) {
				abstractHTMKSB.append("color:#000000; background: #d9d9d9;}");
				colorModeDescription = "grayMode";
			} else {
				colorModeDescription = "daymode";
				abstractHTMKSB.append("color:#000000; background: #FFF;}");
			}

			abstractHTMKSB.append("table {font-family: helvetica;" + "nowrap:nowrap;" + "font-size:"+ CURRENT_FONTSIZE+"pt;}");

			abstractHTMKSB.append(".player-buttons{" +
					"min-width: 70px; " +
					"margin-right:20px; " +
					"border-radius: 5px; " +
					"border-width: 1px; " +
					"padding: 10px; " +
					"outline:none; " +
					"font-size: 16px;" +
					"}");

			abstractHTMKSB.append("</style>");
			abstractHTMKSB.append("<script type=\"text/javascript\" src=\"media_helper.js\"></script>");
			abstractHTMKSB.append("</head>");
			abstractHTMKSB.append("<body>");

			// Image and drug-ad exhibits are rendered as one img tag whose source is base URL plus
			// file name; the CSS above scales it to fit.
			if (media.getMediaType() == QbankEnums.MediaType.IMAGE
					||  media.getMediaType() == QbankEnums.MediaType.DRUG_AD) {
				
				abstractHTMKSB.append("<img src=").append(media.getBaseUrl()+ media.getFileName()).append(">");
				if (!isDrugAd) {

					CommonUtils.showHideGone(findViewById(R.id.addToFlashCardBtn),true);
					if(showAddToExistingCard){
						CommonUtils.showHideGone(findViewById(R.id.addToExistingFlashCardBtn),true);
					}
					CommonUtils.showHideGone(findViewById(R.id.notebookButton),!qbankApplication.getSubscription().isSim());
				}
				abstractHTMKSB.append("</body>");
				abstractHTMKSB.append("</html>");
				// The asset base URL lets the relative styles.css and media_helper.js references
				// resolve to bundled assets.
				mediaWebView.loadDataWithBaseURL( "file:///android_asset/", abstractHTMKSB.toString(), "text/html", "utf-8", "about:blank" );
				changeMediaNumber();
			} else if (media.getMediaType() == QbankEnums.MediaType.AUDIO) {
				abstractHTMKSB.append("<div style='padding:10px;'>");

				// Only the part of the file name before the first dot is kept. For "heart.mp3" the
				// sources become audio/mp3/heart.mp3, audio/mp4/heart.mov, audio/ogg/heart.ogg and
				// android/heart.mp3 under the base URL, and the player uses the first one it can
				// play.
				String audioDir = media.getFileName().split("\\.")[0];
				abstractHTMKSB.append("<audio id=\"player\" width=\"320\" height=\"140\" controls controlsList=\"nodownload\" preload=\"none\"")
						.append(" onplay='playEvent();'  onpause='pauseEvent();' >");
				abstractHTMKSB.append("<source preload=\"none\" src=\"")
						.append(media.getBaseUrl() + "audio/mp3/" + audioDir + ".mp3")
						.append("\" type=\"audio/mpeg\">");
				abstractHTMKSB.append("<source preload=\"none\" src=\"")
						.append(media.getBaseUrl() + "audio/mp4/" + audioDir + ".mov")
						.append("\" type=\"audio/mp4\">");
				abstractHTMKSB.append("<source preload=\"none\" src=\"")
						.append(media.getBaseUrl() + "audio/ogg/" + audioDir + ".ogg")
						.append("\" type=\"audio/ogg\">");
				abstractHTMKSB.append("<source preload=\"none\" src=\"")
						.append(media.getBaseUrl() + "android/" + audioDir + ".mp3")
						.append("\" type=\"audio/mp3\">");
				abstractHTMKSB.append("Your browser does not support the audio tag.");
				abstractHTMKSB.append("</audio><br/>");
				// Adds Play and Pause buttons whose handlers are script functions expected from
				// media_helper.js.
				buildPlayerButtons(abstractHTMKSB);
				abstractHTMKSB.append("<div style=\"margin-top:40px;padding-top:10px;padding-bottom:10px;\">")
						.append("Note: We recommend using headphones for clarity of this media clip.")
						.append("</div>");
				abstractHTMKSB.append("</div></body>");
				abstractHTMKSB.append("</html>");

				mediaWebView.loadDataWithBaseURL("file:///android_asset/", abstractHTMKSB.toString(), "text/html", "utf-8", "about:blank");
				changeMediaNumber();

			} else if (media.getMediaType() == QbankEnums.MediaType.VIDEO) {
				abstractHTMKSB.append("<div style='padding:10px;'>");
				// Uses the same name stem as audio, trying mp4, mov and ogg under both "video/"
				// and "videos/" folders, and finally a bare .mp4 next to the base URL.
				String videoDir = media.getFileName().split("\\.")[0];
				abstractHTMKSB.append("<video id=\"player\" width=\"100%\" height=\"100%\" controls controlsList=\"nodownload\" preload=\"none\" ")
						.append(" onplay='playEvent();' onpause='pauseEvent();' >");
				abstractHTMKSB.append("<source src=\"").append(media.getBaseUrl() + "video/mp4/" + videoDir + ".mp4").append("\" type=\"video/mp4\">");
				abstractHTMKSB.append("<source src=\"").append(media.getBaseUrl() + "videos/mp4/" + videoDir + ".mp4").append("\" type=\"video/mp4\">");
				abstractHTMKSB.append("<source src=\"").append(media.getBaseUrl() + "video/mov/" + videoDir + ".mov").append("\" type=\"video/mov\">");
				abstractHTMKSB.append("<source src=\"").append(media.getBaseUrl() + "videos/mov/" + videoDir + ".mov").append("\" type=\"video/mov\">");
				abstractHTMKSB.append("<source src=\"").append(media.getBaseUrl() + "video/ogg/" + videoDir + ".ogg").append("\" type=\"video/ogg\">");
				abstractHTMKSB.append("<source src=\"").append(media.getBaseUrl() + "videos/ogg/" + videoDir + ".ogg").append("\" type=\"video/ogg\">");
				abstractHTMKSB.append("<source src=\"").append(media.getBaseUrl() + videoDir + ".mp4").append("\" type=\"video/mp4\">");
				abstractHTMKSB.append("Your browser does not support the video tag.");
				abstractHTMKSB.append("</video><br/>");
				abstractHTMKSB.append("</div></body>");
				abstractHTMKSB.append("</html>");
				mediaWebView.loadDataWithBaseURL("file:///android_asset/", abstractHTMKSB.toString(), "text/html", "utf-8", "about:blank");
				changeMediaNumber();
			} else if (media.getMediaType() == QbankEnums.MediaType.PDF){
				// PDFs show their title in the header instead of the "n of m" counter, and are
				// opened in the bundled viewer with the document URL passed as its file parameter.
				setExhibitText();
				mediaWebView.loadUrl("file:///android_asset/pdfjs/web/viewer.html?file=" + media.getBaseUrl() + media.getFileName());
			}
			else {
				StringBuilder cssPath = new StringBuilder();
				// Produces the lowercased product description; combined with the color-mode class,
				// it forms the container's classes such as "<product>_exhibit daymode exhibit".
				cssPath.append(topLevelProduct.getToLevelProductDesc().toLowerCase()).toString();
				mediaText = new StringBuilder();
				if (CommonUtils.isNetworkAvailable(ExhibitWindowActivity.this)) {
					abstractHTMKSB.append("<div class='scrollMsgDiv' style=\"padding:5px; padding-left: 7px; padding-right: 7px; line-height:1.4em;margin-bottom:10px;\">")
							.append("The following content may require scrolling or zooming.")
							.append("</div>");
					abstractHTMKSB.append("<div id=\"exhibit\" class='" + cssPath.toString() + "_exhibit " + colorModeDescription + " exhibit' >");
					// Other media types are treated as documents fetched at base URL plus file
					// name. The page is only finished and loaded in the callback, which appends to
					// the same builder captured by this closure.
					DocumentReaderAsyncTask documentReaderAsyncTask = new DocumentReaderAsyncTask(exhibitWindowActivity, true, qbankApplication.getSubscription().getqBankId());
					documentReaderAsyncTask.setDelegate(new TaskDelegate() {
						@Override
						public void taskComplete(Object mediaData) {
							// A null result leaves the WebView showing what it had before and the
							// buttons hidden.
							if (mediaData != null) {
								mediaText = (StringBuilder) mediaData;
								abstractHTMKSB.append(mediaText.toString());
								abstractHTMKSB.append("</div>");
								abstractHTMKSB.append("</body>");
								abstractHTMKSB.append("</html>");
								mediaWebView.loadDataWithBaseURL("file:///android_asset/", abstractHTMKSB.toString(), "text/html", "utf-8", "about:blank");
								if(!isDrugAd) {
									CommonUtils.showHideGone(findViewById(R.id.addToFlashCardBtn), true);
									if(showAddToExistingCard){
										CommonUtils.showHideGone(findViewById(R.id.addToExistingFlashCardBtn),true);
									}
									CommonUtils.showHideGone(findViewById(R.id.notebookButton),!qbankApplication.getSubscription().isSim());
								}
								changeMediaNumber();
							}
						}
					});
					documentReaderAsyncTask.execute(media.getBaseUrl() + media.getFileName());
				} else {
					// Without a network connection, a message page is loaded instead and no fetch
					// is started.
					abstractHTMKSB.append("Please check your internet connection. ");
					abstractHTMKSB.append("</body>");
					abstractHTMKSB.append("</html>");
					mediaWebView.loadDataWithBaseURL("file:///android_asset/", abstractHTMKSB.toString(), "text/html", "utf-8", "about:blank");
				}
			}

		}
		catch (Exception e) {
			e.printStackTrace();
			AlertDialog.Builder builder = new AlertDialog.Builder(
					exhibitWindowActivity);
			AlertDialog errorDialog = builder.create();
			errorDialog.setMessage("Please check your internet connection");
			errorDialog.show();
		}
	}

	private void setExhibitText(){
		if(parentLayout != null){
			if(media.getTitle() != null){
				// Tablets show the title in their exhibit label; phones reuse the counter view,
				// which PDFs do not otherwise update.
				CommonViewUtils.setTextInTextView((TextView) parentLayout.findViewById(isTablet? R.id.exhibitTv : R.id.mediaCountTxt), media.getTitle());
			}
		}
	}

	/**
	 * Shows a one-based position, e.g. index 1 of 3 items gives "2 of 3". It reads mediaList, so
	 * it runs only on paths where a media item was taken from the list.
	 */
	private void changeMediaNumber(){
		if(findViewById(R.id.mediaCountTxt) != null){
			((TextView)findViewById(R.id.mediaCountTxt)).setText(String.valueOf(mediaIndex + 1)
					+ " of " + String.valueOf(mediaList.size()));
		}
	}

	@Override
	public void onResume() {
		// isActivtyExited comes from the parent class; when it is set and "forceCloseOnResume" is
		// absent or true, the window asks to finish.
		if(isActivtyExited
				&& getIntent().getBooleanExtra("forceCloseOnResume", true)){
			finish();
		}

		// Each resume rebuilds the WebView setup and reloads the current exhibit unless the window
		// was closed or the user left it.
		if(!isExhibitActivityClosed) {
			initMedia(getCurrentFocus());
		}

		super.onResume();
	}

	/**
	 * Acts only while the current exhibit is audio, stopping and clearing the player and hiding
	 * the controller if they were set.
	 */
	private void stopAudio() {
		if (media != null && media.getMediaType() == QbankEnums.MediaType.AUDIO) {
			if(mp != null){
				mp.stop();
				mp = null;
			}
			if(mMediaController !=null){
				mMediaController.hide();
				mMediaController = null;
			}
		}
	}

	@Override
	protected void onPause() {

		if(progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		// Replacing an audio page with about:blank removes its audio element, so in-page playback
		// does not continue while the window is paused.
		if(media != null && media.getMediaType() == QbankEnums.MediaType.AUDIO) {
			if(mediaWebView != null){
				mediaWebView.loadUrl("about:blank");
			}
			stopAudio();
		}
		super.onPause();
	}

	@Override
	protected void onStop() {
		if(media !=null && media.getMediaType() == QbankEnums.MediaType.AUDIO) {
			stopAudio();
		}
		super.onStop();
	}

	@Override
	protected void onUserLeaveHint() {
		// Marks the window closed when the user leaves it, so the next onResume does not reload
		// media.
		isExhibitActivityClosed = true;
		super.onUserLeaveHint();
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under the keys that onCreate reads back when the activity is recreated.
		outState.putBoolean("IS_EXHIBIT_ACTIVITY_CLOSED",
				isExhibitActivityClosed);
		outState.putInt("CURRENT_FONTSIZE", CURRENT_FONTSIZE);
		outState.putInt("COLOR_MODE", colorMode);
		outState.putInt("MEDIA_INDEX", mediaIndex);
	}

	/** Closes the Exhibit window.
	 * @param v
	 */
	public void closeMedia(View v) {
		// The result tells the caller that the popup was closed rather than paused; mediaIndex is
		// reset so the list would start at the first exhibit.
		isExhibitActivityClosed = true;
		Intent returningIntent = new Intent();
		returningIntent.putExtra("Activity_Paused", false);
		returningIntent.putExtra("isPopupWindowActivityClosed", isExhibitActivityClosed);
		setResult(RESULT_OK, returningIntent);
		mediaIndex = 0;
		mediaWebView.loadUrl("about:blank");
		if(progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back follows the same close steps as closeMedia and also stops audio; returning false
		// after finish means the event is not marked as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			isExhibitActivityClosed = true;
			Intent returningIntent = new Intent();
			returningIntent.putExtra("Activity_Paused", false);
			returningIntent.putExtra("isPopupWindowActivityClosed", isExhibitActivityClosed);
			setResult(RESULT_OK, returningIntent);
			mediaIndex = 0;
			mediaWebView.loadUrl("about:blank");
			if(progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Reads media without a null check.
			if(media.getMediaType() == QbankEnums.MediaType.AUDIO) {
				stopAudio();
			}
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void addToNotebook(View view) {
		// Returns to the caller with "showNotebook" and the current exhibit's data.
		sendDataBackToLaunchTest(true);
	}

	public void addToExistingFlashcard(View v) {
		// isAddToExistingCard is set here and never reset, so it is passed as true to every later
		// flashcard result in this activity.
		isAddToExistingCard = true;
		addToFlashCard(v);
	}

	public void addToFlashCard(View v) {
		sendDataBackToLaunchTest(false);
	}

	/**
	 * Builds the result for the notebook and flashcard actions. Images return their id and a path
	 * built from a fixed host plus the file name; other types return the loaded document text
	 * without style blocks when any text was loaded.
	 */
	private void sendDataBackToLaunchTest(boolean isNotebookSelected){
		isExhibitActivityClosed = true;
		Intent returningIntent = new Intent();
		returningIntent.putExtra("Activity_Paused", false);
		returningIntent.putExtra("isPopupWindowActivityClosed", isExhibitActivityClosed);
		if(isNotebookSelected){
			returningIntent.putExtra("showNotebook", true);
		}else{
			returningIntent.putExtra("isAddToExistingCard", isAddToExistingCard);
			returningIntent.putExtra("showAddToFlashCard", true);
		}
		if(media != null) {
			if (media.getMediaType() == QbankEnums.MediaType.IMAGE) {
				returningIntent.putExtra("MEDIA_ID", media.getMediaId());
				returningIntent.putExtra("MEDIA_PATH", "https://media-host.example/media/" + media.getFileName());
			} else if(mediaText!=null){
				returningIntent.putExtra("MEDIA_TEXT", removeStyleTag(mediaText.toString()));
			}
		}
		setResult(RESULT_OK, returningIntent);
		mediaIndex = 0;
		mediaWebView.loadUrl("about:blank");
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Reads media without a null check.
		if(media.getMediaType() == QbankEnums.MediaType.AUDIO) {
			stopAudio();
		}
		finish();
	}

	/**
	 * (?s) lets the lazy .*? span line breaks, so each bare <style>...</style> block is removed
	 * separately; for example, "<style>p{}</style><p>x</p>" becomes "<p>x</p>". Style tags with
	 * attributes or other casing are left in place.
	 */
	private String removeStyleTag(String media){
		String mediaTextWithoutStyleTag = media;
		if(!CommonUtils.isNullOrEmpty(mediaTextWithoutStyleTag)) {
			mediaTextWithoutStyleTag = media.replaceAll("(?s)<style>.*?</style>", "");
		}
		return mediaTextWithoutStyleTag;
	}

	/**
	 * Pause starts disabled; enabling it is left to the page's play handler.
	 */
	private void buildPlayerButtons(StringBuilder abstractHTMKSB){
		abstractHTMKSB.append("<div style='margin-top:20px;'>")
				.append("<button class='player-buttons' id='playButton' onclick='play(this);'>Play</button>")
				.append("<button class='player-buttons' id='pauseButton' onclick='pause(this);' disabled>Pause</button>")
				.append("</div>");
	}
}
